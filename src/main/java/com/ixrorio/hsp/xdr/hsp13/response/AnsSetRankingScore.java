/*
 * Turns a header-only reply into bytes and back, over either a byte array or a stream. Each
 * direction handles an optional int identifier first and then delegates the AnsHeader to
 * Serializer. For that reason, Load and Save must see the same sub-message flag. GetLength and
 * GetMaxLength both add the two parts. Save() fills an array sized by GetMaxLength() and returns a
 * trimmed copy if the write fell short.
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

public class AnsSetRankingScore implements Message2 {

	/**
	 * While true, the identifier prefix is omitted on write and not checked on read; the default
	 * false gives a standalone message.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * Compared with the first int of a standalone message; any mismatch throws.
	 */
	public static final int nMsgID = 224010170;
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
		return "AnsSetRankingScore";
	}

	/**
	 * Example: a standalone message adds GetIntLength(nMsgID) to the header length, while a
	 * sub-message returns only the header length.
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

	// max length of AnsSetRankingScore data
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
	 * The guard rejects offset -1 and offset equal to the length, so a zero-length array can never
	 * load.
	 */
	@Override
	public int Load( byte[] bytesBuffer, int nOffset ) throws XdrException, UnsupportedEncodingException
	{
		// Check data for deserialization
		if ( nOffset >= bytesBuffer.length || nOffset < 0 )
			throw new XdrException( "AnsSetRankingScore.Load() - Invalid value of offset" );

		// The cast to Buffer makes the call use Buffer.position(int) when moving the read cursor
		// to nOffset.
		ByteBuffer byteBufferBuffer = ByteBuffer.wrap( bytesBuffer );
		( (Buffer) byteBufferBuffer ).position( nOffset );

		// The read is big-endian by ByteBuffer default, the same order Save() writes with putInt.
		if ( !bSubMessageFlag && nMsgID != byteBufferBuffer.getInt() )
			throw new XdrException( "AnsSetRankingScore.Load() - Invalid message identifier" );

		Serializer.LoadMessage( byteBufferBuffer, header );

		// Consumed length: a load from offset 0 that stops at 16 returns 16.
		return byteBufferBuffer.position() - nOffset;
	}

	/**
	 * The stream version has no offset and no return value; a premature end throws EOFException
	 * from readInt.
	 */
	@Override
	public void Load( InputStream inputstream ) throws XdrException, IOException
	{
		DataInputStream datainputstreamInputStream = new DataInputStream( inputstream );

		if ( !bSubMessageFlag && nMsgID != datainputstreamInputStream.readInt() )
			throw new XdrException( "AnsSetRankingScore.Load() - Invalid message identifier" );

		Serializer.LoadMessage( datainputstreamInputStream, header );
	}

	/**
	 * Writes the identifier, when present, and then the header to the caller's stream, which this
	 * method does not close.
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

		// If the write stopped short of the allocated size, for example 18 of 20 bytes, the first
		// 18 bytes are copied into an exact-size array.
		if ( byteBufferBuffer.position() != bytesSerialBuffer.length )
		{
			byte[] bytesSerialBuffer2 = new byte[ byteBufferBuffer.position()];
			System.arraycopy( bytesSerialBuffer, 0, bytesSerialBuffer2, 0, byteBufferBuffer.position() );
			return bytesSerialBuffer2;
		}

		return bytesSerialBuffer;
	}
}
