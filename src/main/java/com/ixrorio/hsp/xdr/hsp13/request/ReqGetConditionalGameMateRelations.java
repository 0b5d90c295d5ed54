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
 * Wire order is the ID (top level only), header, gameNo, memberNo, offset, count,
 * relationCodeList, then setProfile. This differs from the field declaration order; all six
 * methods must follow the wire order.
 */
public class ReqGetConditionalGameMateRelations implements Message2 {

public static final int nMsgID = 50491498;

public ReqHeader header;
public int	gameNo;
public long	memberNo;
/**
 * A raw Vector in which only String elements can be serialized. Any other element, including null,
 * makes the length and Save methods throw XdrException.
 */
public Vector relationCodeList;
public int offset;
public boolean setProfile;
public int count;

private boolean bSubMessageFlag = false;

// Constructor(s)
public ReqGetConditionalGameMateRelations()
{
	header = new ReqHeader();
	// Created once. Load clears and refills this same Vector rather than replacing it.
	relationCodeList = new Vector();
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
	return new String("ReqGetConditionalGameMateRelations");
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
	nLength += Serializer.GetIntLength(gameNo);
	nLength += Serializer.GetLongLength(memberNo);
	nLength += Serializer.GetIntLength(offset);
	nLength += Serializer.GetIntLength(count);
	// Four bytes for the element count written ahead of the list. Example: two codes add 4 plus
	// each string's encoded length.
	nLength += 4;	/* relationCodeList.size() */
	for( int i = 0; i < relationCodeList.size(); i++ )
	{
	    Object obj = relationCodeList.elementAt( i );
		// A null element fails instanceof and ends in the throw below.
		if( obj instanceof String )
		{
			String elementType = (String)obj;
			nLength += Serializer.GetStringLength( elementType, "" );
		}
		else
		{
			throw new XdrException("ReqGetConditionalGameMateRelations.GetLength() - " + 
				"Invalid element type. Element type must be String.");
		}
	}
	nLength += Serializer.GetBooleanLength(setProfile);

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
	nMaxLength += Serializer.GetIntLength(gameNo);
	nMaxLength += Serializer.GetLongLength(memberNo);
	nMaxLength += Serializer.GetIntLength(offset);
	nMaxLength += Serializer.GetIntLength(count);
	// Same count prefix as GetLength; only the per-string size uses the maximum.
	nMaxLength += 4;	/* relationCodeList.size() */
	for( int i = 0; i < relationCodeList.size(); i++ )
	{
	    Object obj = relationCodeList.elementAt( i );
		if( obj instanceof String )
		{
			String elementType = (String)obj;
			nMaxLength += Serializer.GetStringMaxLength( elementType, "" );
		}
		else
		{
			throw new XdrException("ReqGetConditionalGameMateRelations.GetLength() - " + 
				"Invalid element type. Element type must be String.");
		}
	}
	nMaxLength += Serializer.GetBooleanLength(setProfile);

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
	// An offset at or past the end throws, so an empty array never reaches the reads.
	if ( in_nOffset >= in_byteBlock.length || in_nOffset < 0 )
	{
		throw new XdrException("ReqGetConditionalGameMateRelations.Load() - " + 
			"Invalid value of offset");
	}
	ByteBuffer	bb = ByteBuffer.wrap( in_byteBlock );
	bb.position( in_nOffset );

	if( bSubMessageFlag == false )
	{
		if( nMsgID != bb.getInt() )
		{
			throw new XdrException("ReqGetConditionalGameMateRelations.Load() - " + 
				"Invalid message identifier");
		}
	}
	/* header */
	Serializer.LoadMessage( bb, header );
	/* gameNo */
	gameNo = Serializer.LoadInt(bb);
	/* memberNo */
	memberNo = Serializer.LoadLong(bb);
	/* offset */
	offset = Serializer.LoadInt(bb);
	/* count */
	count = Serializer.LoadInt(bb);
	/* relationCodeList */
	relationCodeList.clear();
	// The list was cleared just above, so a reused instance does not append to earlier results. A
	// count of zero or below leaves the list empty.
	int vectorSize = Serializer.LoadInt(bb);
	for( int i = 0; i < vectorSize; i++ )
	{
		String elementType = new String (Serializer.LoadString(bb, ""));
		relationCodeList.addElement( elementType );
	}
	/* setProfile */
	setProfile = Serializer.LoadBoolean(bb);

	// Bytes consumed, including the count prefix and every string.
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
			throw new XdrException("ReqGetConditionalGameMateRelations.Load() - " +
				"Invalid message identifier");
		}
	}
	/* header */
	Serializer.LoadMessage( dis, header );
	/* gameNo */
	gameNo = Serializer.LoadInt(dis);
	/* memberNo */
	memberNo = Serializer.LoadLong(dis);
	/* offset */
	offset = Serializer.LoadInt(dis);
	/* count */
	count = Serializer.LoadInt(dis);
	/* relationCodeList */
	relationCodeList.clear();
	// Same rule as the byte-array Load: clear first, and a count of zero or below yields an empty
	// list.
	int vectorSize = Serializer.LoadInt(dis);
	for( int i = 0; i < vectorSize; i++ )
	{
		String elementType = new String (Serializer.LoadString(dis, ""));
		relationCodeList.addElement( elementType );
	}
	/* setProfile */
	setProfile = Serializer.LoadBoolean(dis);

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
		// Written only at top level, matching the check in both Load methods.
		dos.writeInt( nMsgID );
	}
	/* header */
	Serializer.SaveMessage( dos, header );
	/* gameNo */
	Serializer.SaveInt( dos, gameNo );
	/* memberNo */
	Serializer.SaveLong( dos, memberNo );
	/* offset */
	Serializer.SaveInt( dos, offset );
	/* count */
	Serializer.SaveInt( dos, count );
	/* relationCodeList */
	Serializer.SaveInt( dos, relationCodeList.size() );
	// The count is already on the stream when a bad element throws, so the stream may be left
	// holding a partial message.
	for( int i = 0; i < relationCodeList.size(); i++ )
	{
	    Object obj = relationCodeList.elementAt( i );
		if( obj instanceof String )
		{
			String elementType = (String)obj;
	    	Serializer.SaveString( dos, elementType, "" );
		}
		else
		{
			throw new XdrException("ReqGetConditionalGameMateRelations.GetLength() - " + 
				"Invalid element type. Element type must be String.");
		}
	}
	/* setProfile */
	Serializer.SaveBoolean( dos, setProfile );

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
	// GetMaxLength throws on a non-String element before anything is written. Otherwise it gives
	// the upper bound that is trimmed below.
	byteMessage = new byte[GetMaxLength()];
	ByteBuffer bb = ByteBuffer.wrap( byteMessage );

	if( bSubMessageFlag == false )
	{
		bb.putInt( nMsgID );
	}
	/* header */
	Serializer.SaveMessage( bb, header );
	/* gameNo */
	Serializer.SaveInt( bb, gameNo );
	/* memberNo */
	Serializer.SaveLong( bb, memberNo );
	/* offset */
	Serializer.SaveInt( bb, offset );
	/* count */
	Serializer.SaveInt( bb, count );
	/* relationCodeList */
	Serializer.SaveInt( bb, relationCodeList.size() );
	for( int i = 0; i < relationCodeList.size(); i++ )
	{
	    Object obj = relationCodeList.elementAt( i );
		if( obj instanceof String )
		{
			String elementType = (String)obj;
	    	Serializer.SaveString( bb, elementType, "" );
		}
		else
		{
			throw new XdrException("ReqGetConditionalGameMateRelations.GetLength() - " + 
				"Invalid element type. Element type must be String.");
		}
	}
	/* setProfile */
	Serializer.SaveBoolean( bb, setProfile );

	byte[] newByteMessage = byteMessage;
	// Trims the unused tail; no copy is made when nothing was left over.
	if( bb.position() != byteMessage.length )
	{
		newByteMessage = new byte[bb.position()];
		System.arraycopy( byteMessage, 0, newByteMessage, 0, bb.position() );
	}
	return newByteMessage;
}
}
