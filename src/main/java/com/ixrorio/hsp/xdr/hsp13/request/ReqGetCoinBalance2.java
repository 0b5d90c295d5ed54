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

/**
 * Same layout as ReqGetCoinBalance with a trailing balance long. The leading fields are identical,
 * so only the distinct message ID tells the two apart on the wire.
 */
public class ReqGetCoinBalance2 implements Message2 {

public static final int nMsgID = 152224618;

public ReqHeader header;
public long targetMemberNo;
public String coinTypeCode;
/**
 * Serialized last, after coinTypeCode. Moving it changes the wire layout for both Load and Save.
 */
public long balance;

private boolean bSubMessageFlag = false;

// Constructor(s)
public ReqGetCoinBalance2()
{
	// Load fills this header in place rather than replacing it.
	header = new ReqHeader();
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
	return new String("ReqGetCoinBalance2");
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
	nLength += Serializer.GetLongLength( targetMemberNo );
	nLength += Serializer.GetStringLength( coinTypeCode, "" );
	nLength += Serializer.GetLongLength( balance );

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
	nMaxLength += Serializer.GetLongLength( targetMemberNo );
	nMaxLength += Serializer.GetStringMaxLength( coinTypeCode, "" );
	// A fixed-size field, so it adds the same amount to the maximum as to the exact length.
	nMaxLength += Serializer.GetLongLength( balance );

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
	// The offset must fall inside the array. An empty array, or an offset at its end, throws.
	if ( in_nOffset >= in_byteBlock.length || in_nOffset < 0 )
	{
		throw new XdrException("ReqGetCoinBalance2.Load() - " + 
			"Invalid value of offset");
	}
	// Big-endian by default, matching DataInputStream and DataOutputStream, so both Load overloads
	// accept the output of either Save.
	ByteBuffer	bb = ByteBuffer.wrap( in_byteBlock );
	bb.position( in_nOffset );

	if( bSubMessageFlag == false )
	{
		// Checked only for a top-level message; a sub message starts directly at the header.
		if( nMsgID != bb.getInt() )
		{
			throw new XdrException("ReqGetCoinBalance2.Load() - " + 
				"Invalid message identifier");
		}
	}
	/* header */
	Serializer.LoadMessage( bb, header );
	/* targetMemberNo */
	targetMemberNo = Serializer.LoadLong(bb);
	/* coinTypeCode */
	coinTypeCode = Serializer.LoadString(bb, "");
	/* balance */
	balance = Serializer.LoadLong(bb);

	// Counts the bytes read from in_nOffset, including the four-byte ID when present.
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
		// On a stream shorter than four bytes, readInt ends in EOFException before the ID can be
		// compared.
		if( nMsgID != dis.readInt() )
		{
			throw new XdrException("ReqGetCoinBalance2.Load() - " +
				"Invalid message identifier");
		}
	}
	/* header */
	Serializer.LoadMessage( dis, header );
	/* targetMemberNo */
	targetMemberNo = Serializer.LoadLong(dis);
	/* coinTypeCode */
	coinTypeCode = Serializer.LoadString(dis, "");
	/* balance */
	balance = Serializer.LoadLong(dis);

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
		// Omitted for sub messages, matching the skipped check in both Load methods.
		dos.writeInt( nMsgID );
	}
	/* header */
	Serializer.SaveMessage( dos, header );
	/* targetMemberNo */
	Serializer.SaveLong( dos, targetMemberNo );
	/* coinTypeCode */
	Serializer.SaveString( dos, coinTypeCode, "" );
	/* balance */
	Serializer.SaveLong( dos, balance );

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
	// Sized from GetMaxLength, not GetLength, so the buffer is an upper bound and is trimmed
	// below.
	byteMessage = new byte[GetMaxLength()];
	ByteBuffer bb = ByteBuffer.wrap( byteMessage );

	if( bSubMessageFlag == false )
	{
		bb.putInt( nMsgID );
	}
	/* header */
	Serializer.SaveMessage( bb, header );
	/* targetMemberNo */
	Serializer.SaveLong( bb, targetMemberNo );
	/* coinTypeCode */
	Serializer.SaveString( bb, coinTypeCode, "" );
	/* balance */
	Serializer.SaveLong( bb, balance );

	byte[] newByteMessage = byteMessage;
	// Example: if the maximum is 40 bytes and 32 were written, a 32-byte copy is returned.
	if( bb.position() != byteMessage.length )
	{
		newByteMessage = new byte[bb.position()];
		System.arraycopy( byteMessage, 0, newByteMessage, 0, bb.position() );
	}
	return newByteMessage;
}
}
