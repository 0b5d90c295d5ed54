package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * Wire layout is the ID (top level only), the header, then an int count followed by that many
 * longs from memberNoList.
 */
public class ReqGetCurrentGameNo implements Message2 {

public static final int nMsgID = 97885690;

public ReqHeader header;
/**
 * A raw Vector that must hold only Long. A null or any other type makes GetLength, GetMaxLength
 * and both Save methods throw XdrException.
 */
public Vector memberNoList;

private boolean bSubMessageFlag = false;

// Constructor(s)
public ReqGetCurrentGameNo()
{
	header = new ReqHeader();
	// Kept for the life of the message; Load clears and refills it.
	memberNoList = new Vector();
}

/**
 * Gets ID of this XDR Message.
 */
@Override
public int GetID()
{
	return nMsgID;
}

/**
 * Gets name of this XDR Message.
 */
@Override
public String GetName()
{
	return new String("ReqGetCurrentGameNo");
}

/**
 * Checks if this XDR message is being used as a sub message or not.
 */
@Override
public boolean GetSubMessageFlag()
{
	return bSubMessageFlag;
}

/**
 * Sets a sub message flag.
 */
@Override
public void SetSubMessageFlag(boolean in_bSubMessageFlag)
{
	bSubMessageFlag = in_bSubMessageFlag;
}

/**
 * Gets XDR serialized byte array length of this XDR Message.
 * @return Standard Byte array length
 */
@Override
public int GetLength() throws XdrException


{
	int nLength = 0;

	if( bSubMessageFlag == false )
	{
		nLength += Serializer.GetIntLength( nMsgID );
	}
	nLength += Serializer.GetMessageLength( header );
	// The four-byte count prefix. Example: three member numbers add 4 plus three times
	// GetLongLength.
	nLength += 4;	/* memberNoList.size() */
	for( int i = 0; i < memberNoList.size(); i++ )
	{
	    Object obj = memberNoList.elementAt( i );
		if( obj instanceof Long )
		{
			Long elementType = (Long)obj;
			nLength += Serializer.GetLongLength( elementType.longValue() );
		}
		else
		{
			throw new XdrException("ReqGetCurrentGameNo.GetLength() - " + 
				"Invalid element type. Element type must be Long.");
		}
	}

	return nLength;
}

/**
 * Gets Max XDR serialized byte array length of this XDR Message.
 * @return Max Byte array length
 */
public int GetMaxLength() throws XdrException


{
	int nMaxLength = 0;

	if( bSubMessageFlag == false )
	{
		nMaxLength += Serializer.GetIntLength( nMsgID );
	}
	nMaxLength += Serializer.GetMessageLength( header );
	// Equal to GetLength here, since no element varies in size.
	nMaxLength += 4;	/* memberNoList.size() */
	for( int i = 0; i < memberNoList.size(); i++ )
	{
	    Object obj = memberNoList.elementAt( i );
		if( obj instanceof Long )
		{
			Long elementType = (Long)obj;
			nMaxLength += Serializer.GetLongLength( elementType.longValue() );
		}
		else
		{
			throw new XdrException("ReqGetCurrentGameNo.GetLength() - " + 
				"Invalid element type. Element type must be Long.");
		}
	}

	return nMaxLength;
}

/**
 * Deserializes data in the specified byte array starting at the specified 
 * offset into XDR.
 * @param in_byteBlock Deserialing byte array
 * @param in_nOffset Deserialing start point of the byte array
 * @return number of bytes read
 * @throws XdrException
 * @throws UnsupportedEncodingException
 */
@Override
public int Load( byte[] in_byteBlock, int in_nOffset ) throws XdrException
, UnsupportedEncodingException


{
	// Rejects an empty array, or an offset at or beyond its end, before any read.
	if ( in_nOffset >= in_byteBlock.length || in_nOffset < 0 )
	{
		throw new XdrException("ReqGetCurrentGameNo.Load() - " + 
			"Invalid value of offset");
	}
	ByteBuffer	bb = ByteBuffer.wrap( in_byteBlock );
	bb.position( in_nOffset );

	if( bSubMessageFlag == false )
	{
		// Top-level messages must start with this class's ID; sub messages go straight to the
		// header.
		if( nMsgID != bb.getInt() )
		{
			throw new XdrException("ReqGetCurrentGameNo.Load() - " + 
				"Invalid message identifier");
		}
	}
	/* header */
	Serializer.LoadMessage( bb, header );
	/* memberNoList */
	memberNoList.clear();
	// The list was cleared first so a reused instance does not append. A count of zero or less
	// leaves it empty.
	int vectorSize = Serializer.LoadInt(bb);
	for( int i = 0; i < vectorSize; i++ )
	{
		Long elementType = new Long (Serializer.LoadLong(bb));
		memberNoList.addElement( elementType );
	}

	// Bytes read from in_nOffset, so the caller can advance past this message.
	return (bb.position() - in_nOffset);
}

/**
 * Deserializes data in the specified InputStream into XDR.
 * @param in_InStream Deserialing InputStream
 * @throws XdrException
 * @throws IOException
 */
@Override
public void Load(InputStream in_InStream) throws XdrException
, IOException


{
	DataInputStream	dis = new DataInputStream( in_InStream );
	if( bSubMessageFlag == false )
	{
		if( nMsgID != dis.readInt() )
		{
			throw new XdrException("ReqGetCurrentGameNo.Load() - " +
				"Invalid message identifier");
		}
	}
	/* header */
	Serializer.LoadMessage( dis, header );
	/* memberNoList */
	memberNoList.clear();
	// Same order as the byte-array Load: the count first, then that many longs.
	int vectorSize = Serializer.LoadInt(dis);
	for( int i = 0; i < vectorSize; i++ )
	{
		Long elementType = new Long (Serializer.LoadLong(dis));
		memberNoList.addElement( elementType );
	}

}

/**
 * Serializes data into the specified OutputStream.
 * @param in_OutStream Serialing OutputStream
 * @throws XdrException
 * @throws IOException
 */
@Override
public void Save(OutputStream in_OutStream) throws XdrException
, IOException


{
	DataOutputStream	dos = new DataOutputStream( in_OutStream );

	if( bSubMessageFlag == false )
	{
		dos.writeInt( nMsgID );
	}
	/* header */
	Serializer.SaveMessage( dos, header );
	/* memberNoList */
	Serializer.SaveInt( dos, memberNoList.size() );
	// If an element is not a Long, the count and any earlier elements are already on the stream
	// when it throws.
	for( int i = 0; i < memberNoList.size(); i++ )
	{
	    Object obj = memberNoList.elementAt( i );
		if( obj instanceof Long )
		{
			Long elementType = (Long)obj;
	    	Serializer.SaveLong( dos, elementType.longValue() );
		}
		else
		{
			throw new XdrException("ReqGetCurrentGameNo.GetLength() - " + 
				"Invalid element type. Element type must be Long.");
		}
	}

}

/**
 * Serializes data into the specified byte array.
 * @return Serialized byte array
 * @throws XdrException 
 */
@Override
public byte[] Save() throws XdrException


{
	byte[] byteMessage = null;
	// GetMaxLength runs first and throws on a bad element, so nothing is written into the buffer
	// in that case.
	byteMessage = new byte[GetMaxLength()];
	ByteBuffer bb = ByteBuffer.wrap( byteMessage );

	if( bSubMessageFlag == false )
	{
		bb.putInt( nMsgID );
	}
	/* header */
	Serializer.SaveMessage( bb, header );
	/* memberNoList */
	Serializer.SaveInt( bb, memberNoList.size() );
	for( int i = 0; i < memberNoList.size(); i++ )
	{
	    Object obj = memberNoList.elementAt( i );
		if( obj instanceof Long )
		{
			Long elementType = (Long)obj;
	    	Serializer.SaveLong( bb, elementType.longValue() );
		}
		else
		{
			throw new XdrException("ReqGetCurrentGameNo.GetLength() - " + 
				"Invalid element type. Element type must be Long.");
		}
	}

	byte[] newByteMessage = byteMessage;
	// Trims only when the upper bound overshot; otherwise the buffer is returned as it is.
	if( bb.position() != byteMessage.length )
	{
		newByteMessage = new byte[bb.position()];
		System.arraycopy( byteMessage, 0, newByteMessage, 0, bb.position() );
	}
	return newByteMessage;
}
}
