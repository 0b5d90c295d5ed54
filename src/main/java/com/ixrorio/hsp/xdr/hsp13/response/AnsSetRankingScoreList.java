/*
 * Reads and writes a reply made only of an AnsHeader, preceded by a message identifier unless the
 * message is nested. The sub-message flag is the only state that changes the layout, so it must be
 * set identically when encoding and decoding. Array decoding validates the offset, checks the
 * identifier, lets Serializer parse the header, and returns the consumed byte count. Array
 * encoding allocates GetMaxLength() bytes and returns exactly the written portion.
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

public class AnsSetRankingScoreList implements Message2 {

	/**
	 * True means this message is carried inside another, so the identifier is skipped in length,
	 * Load and Save.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * Expected leading int for a top-level message; Load throws on any other value.
	 */
	public static final int nMsgID = 56325866;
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
		return "AnsSetRankingScoreList";
	}

	/**
	 * Adds the identifier length only when the message stands alone, then adds the header's
	 * serialized length.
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

	// max length of AnsSetRankingScoreList data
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
	 * The offset must satisfy 0 <= nOffset < length; any other value, and every empty array,
	 * throws.
	 */
	@Override
	public int Load( byte[] bytesBuffer, int nOffset ) throws XdrException, UnsupportedEncodingException
	{
		// Check data for deserialization
		if ( nOffset >= bytesBuffer.length || nOffset < 0 )
			throw new XdrException( "AnsSetRankingScoreList.Load() - Invalid value of offset" );

		// The read begins at nOffset; the Buffer cast routes the call to Buffer.position(int).
		ByteBuffer byteBufferBuffer = ByteBuffer.wrap( bytesBuffer );
		( (Buffer) byteBufferBuffer ).position( nOffset );

		// A big-endian read that matches the putInt in Save(); if fewer than four bytes remain, it
		// fails with BufferUnderflowException.
		if ( !bSubMessageFlag && nMsgID != byteBufferBuffer.getInt() )
			throw new XdrException( "AnsSetRankingScoreList.Load() - Invalid message identifier" );

		Serializer.LoadMessage( byteBufferBuffer, header );

		// Offset 12 with the cursor ending at 50 returns 38, the length of this message.
		return byteBufferBuffer.position() - nOffset;
	}

	/**
	 * Same checks as the array form but over a stream; EOFException arises if the identifier is
	 * cut short.
	 */
	@Override
	public void Load( InputStream inputstream ) throws XdrException, IOException
	{
		DataInputStream datainputstreamInputStream = new DataInputStream( inputstream );

		if ( !bSubMessageFlag && nMsgID != datainputstreamInputStream.readInt() )
			throw new XdrException( "AnsSetRankingScoreList.Load() - Invalid message identifier" );

		Serializer.LoadMessage( datainputstreamInputStream, header );
	}

	/**
	 * Writes directly to the caller's stream in the same order as Save(); the stream stays open.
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

		// If the buffer was only partly filled, for example 25 of 30 bytes, a 25-byte copy is
		// returned so callers never see unused trailing bytes.
		if ( byteBufferBuffer.position() != bytesSerialBuffer.length )
		{
			byte[] bytesSerialBuffer2 = new byte[ byteBufferBuffer.position()];
			System.arraycopy( bytesSerialBuffer, 0, bytesSerialBuffer2, 0, byteBufferBuffer.position() );
			return bytesSerialBuffer2;
		}

		return bytesSerialBuffer;
	}
}
