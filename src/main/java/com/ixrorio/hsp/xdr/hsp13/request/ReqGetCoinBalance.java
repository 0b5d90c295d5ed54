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
 * One request message whose wire layout is the message ID (top level only), then header,
 * targetMemberNo and coinTypeCode, in that order. Load, Save and both length methods must keep to
 * this order.
 */
public class ReqGetCoinBalance implements Message2 {

public static final int nMsgID = 10928506;

public ReqHeader header;
public long targetMemberNo;
public String coinTypeCode;

/**
 * When true, the message is nested inside another, and its four-byte ID is neither written nor
 * expected.
 */
private boolean bSubMessageFlag = false;

// Constructor(s)
public ReqGetCoinBalance()
{
	// Load fills this header in place, so the same object is reused across loads.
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
	return new String("ReqGetCoinBalance");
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
	// Only the string varies in encoded size; every other field has a size fixed by its type.
	nLength += Serializer.GetStringLength( coinTypeCode, "" );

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
	// The one difference from GetLength is the string's maximum encoded size. Save() uses this
	// total to size its buffer before writing.
	nMaxLength += Serializer.GetStringMaxLength( coinTypeCode, "" );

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
	// An offset equal to the array length is rejected, so an empty array always throws here.
	if ( in_nOffset >= in_byteBlock.length || in_nOffset < 0 )
	{
		throw new XdrException("ReqGetCoinBalance.Load() - " + 
			"Invalid value of offset");
	}
	// ByteBuffer is big-endian by default, the same byte order DataInputStream and
	// DataOutputStream use, so either Load reads what either Save writes.
	ByteBuffer	bb = ByteBuffer.wrap( in_byteBlock );
	bb.position( in_nOffset );

	if( bSubMessageFlag == false )
	{
		// A mismatched ID throws before the header or any field is read, so the previous contents
		// stay as they were.
		if( nMsgID != bb.getInt() )
		{
			throw new XdrException("ReqGetCoinBalance.Load() - " + 
				"Invalid message identifier");
		}
	}
	/* header */
	Serializer.LoadMessage( bb, header );
	/* targetMemberNo */
	targetMemberNo = Serializer.LoadLong(bb);
	/* coinTypeCode */
	coinTypeCode = Serializer.LoadString(bb, "");

	// Bytes consumed from the offset, so a caller can step to the next message in the same block.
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
	// The wrapper is never closed, so the caller's stream stays open.
	DataInputStream	dis = new DataInputStream( in_InStream );
	if( bSubMessageFlag == false )
	{
		if( nMsgID != dis.readInt() )
		{
			throw new XdrException("ReqGetCoinBalance.Load() - " +
				"Invalid message identifier");
		}
	}
	/* header */
	Serializer.LoadMessage( dis, header );
	/* targetMemberNo */
	targetMemberNo = Serializer.LoadLong(dis);
	/* coinTypeCode */
	coinTypeCode = Serializer.LoadString(dis, "");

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
	/* targetMemberNo */
	Serializer.SaveLong( dos, targetMemberNo );
	/* coinTypeCode */
	Serializer.SaveString( dos, coinTypeCode, "" );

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
	// Written into an upper-bound buffer first, because the exact string size is only known after
	// encoding.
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

	byte[] newByteMessage = byteMessage;
	// Trims the unused tail. When the estimate was exact, the same array is returned without a
	// copy.
	if( bb.position() != byteMessage.length )
	{
		newByteMessage = new byte[bb.position()];
		System.arraycopy( byteMessage, 0, newByteMessage, 0, bb.position() );
	}
	return newByteMessage;
}
}
