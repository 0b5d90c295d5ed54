/*
 * Provides the byte-level encoding of an answer consisting solely of an AnsHeader. When the
 * message is not nested, a big-endian int identifier precedes the header; Load checks it and Save
 * writes it, and both leave the header itself to Serializer. The sub-message flag therefore
 * governs the layout and must be set before any length, Load or Save call. Save() relies on
 * GetMaxLength() for its buffer and trims the result to the bytes actually written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsSetSocialExtraData implements Message2 {

	/**
	 * When set, the identifier is neither counted, written nor read; false is the standalone
	 * default.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * Checked against the first int of a standalone message, and a mismatch throws.
	 */
	public static final int nMsgID = 14923642;
	public AnsHeader header = new AnsHeader();

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	@Override
	public String GetName()
	{
		return "AnsSetSocialExtraData";
	}

	/**
	 * The identifier length is included only without the flag; Serializer supplies the header
	 * part.
	 */
	@Override
	public int GetLength() throws XdrException
	{
		int nBufferLength = 0;

		// Message identifier
		if ( !bSubMessageFlag )
			nBufferLength += Serializer.GetIntLength( nMsgID );

		nBufferLength += Serializer.GetMessageLength( header );

		return nBufferLength;
	}

	// max length of AnsSetSocialExtraData data
	public int GetMaxLength() throws XdrException
	{
		int nBufferLength = 0;

		// Message identifier
		if ( !bSubMessageFlag )
			nBufferLength += Serializer.GetIntLength( nMsgID );

		nBufferLength += Serializer.GetMessageLength( header );

		return nBufferLength;
	}

	/**
	 * The offset is validated first, so a negative offset, an offset at the end, or an empty array
	 * throws before any byte is read.
	 */
	@Override
	public int Load( byte[] bytesBuffer, int nOffset ) throws XdrException, UnsupportedEncodingException
	{
		// Check data for deserialization
		if ( nOffset >= bytesBuffer.length || nOffset < 0 )
			throw new XdrException( "AnsSetSocialExtraData.Load() - Invalid value of offset" );

		// The cursor moves to nOffset through Buffer.position(int), the method the cast selects.
		ByteBuffer byteBufferBuffer = ByteBuffer.wrap( bytesBuffer );
		( (Buffer) byteBufferBuffer ).position( nOffset );

		// The int is read big-endian by default, so it matches Save's putInt byte for byte.
		if ( !bSubMessageFlag && nMsgID != byteBufferBuffer.getInt() )
			throw new XdrException( "AnsSetSocialExtraData.Load() - Invalid message identifier" );

		Serializer.LoadMessage( byteBufferBuffer, header );

		// Returns the bytes used by this message, for example 20 when starting at 10 and ending at
		// 30.
		return byteBufferBuffer.position() - nOffset;
	}

	/**
	 * There is no offset or length result here; readInt throws EOFException if the stream ends
	 * before four bytes.
	 */
	@Override
	public void Load( InputStream inputstream ) throws XdrException, IOException
	{
		DataInputStream datainputstreamInputStream = new DataInputStream( inputstream );

		if ( !bSubMessageFlag && nMsgID != datainputstreamInputStream.readInt() )
			throw new XdrException( "AnsSetSocialExtraData.Load() - Invalid message identifier" );

		Serializer.LoadMessage( datainputstreamInputStream, header );
	}

	/**
	 * Same byte layout as Save(); the wrapper writes through to the caller's stream and leaves it
	 * open.
	 */
	@Override
	public void Save( OutputStream outputstream ) throws XdrException, IOException
	{
		DataOutputStream dataoutstreamOutputStream = new DataOutputStream( outputstream );

		if ( !bSubMessageFlag )
			dataoutstreamOutputStream.writeInt( nMsgID );

		Serializer.SaveMessage( dataoutstreamOutputStream, header );
	}

	@Override
	public byte[] Save() throws XdrException
	{
		byte[] bytesSerialBuffer = new byte[ GetMaxLength() ];
		ByteBuffer byteBufferBuffer = ByteBuffer.wrap( bytesSerialBuffer );

		if ( !bSubMessageFlag )
			byteBufferBuffer.putInt( nMsgID );

		Serializer.SaveMessage( byteBufferBuffer, header );

		// A write shorter than the allocated size, such as 14 of 16 bytes, is copied into an array
		// of exactly 14 bytes.
		if ( byteBufferBuffer.position() != bytesSerialBuffer.length )
		{
			byte[] bytesSerialBuffer2 = new byte[ byteBufferBuffer.position()];
			System.arraycopy( bytesSerialBuffer, 0, bytesSerialBuffer2, 0, byteBufferBuffer.position() );
			return bytesSerialBuffer2;
		}

		return bytesSerialBuffer;
	}
}
