/*
 * Encodes and decodes one reply whose only body is an AnsHeader, either as a byte array or through
 * a stream. Every path first writes or checks an optional big-endian int message identifier, then
 * passes the header to Serializer. Both sides must therefore agree on bSubMessageFlag before any
 * length, Load or Save call. Save() sizes its buffer with GetMaxLength(), and Load(byte[], int)
 * returns the bytes it consumed so a caller can keep parsing after it.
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

public class AnsSetPresenceExtraList implements Message2 {

	/**
	 * When true, the message sits inside another one, so no identifier prefix is written or
	 * expected.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * Load compares this against the leading int whenever the sub-message flag is off, and throws
	 * on any mismatch.
	 */
	public static final int nMsgID = 16851882;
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
		return "AnsSetPresenceExtraList";
	}

	/**
	 * Sum of the identifier length, added only for a top-level message, and whatever Serializer
	 * reports for the header.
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

	// max length of AnsSetPresenceExtraList data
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
	 * The offset must lie inside the array, so an empty array always throws here; a 10-byte array
	 * with offset 10 is rejected too.
	 */
	@Override
	public int Load( byte[] bytesBuffer, int nOffset ) throws XdrException, UnsupportedEncodingException
	{
		// Check data for deserialization
		if ( nOffset >= bytesBuffer.length || nOffset < 0 )
			throw new XdrException( "AnsSetPresenceExtraList.Load() - Invalid value of offset" );

		// Reading starts at nOffset; the cast makes the call resolve to Buffer.position(int).
		ByteBuffer byteBufferBuffer = ByteBuffer.wrap( bytesBuffer );
		( (Buffer) byteBufferBuffer ).position( nOffset );

		// ByteBuffer reads big-endian by default, which matches the order Save writes.
		if ( !bSubMessageFlag && nMsgID != byteBufferBuffer.getInt() )
			throw new XdrException( "AnsSetPresenceExtraList.Load() - Invalid message identifier" );

		Serializer.LoadMessage( byteBufferBuffer, header );

		// Bytes consumed from nOffset: starting at 8 and ending at 30 returns 22.
		return byteBufferBuffer.position() - nOffset;
	}

	/**
	 * Unlike the array form, this cannot report how many bytes it read; readInt throws
	 * EOFException if the stream ends first.
	 */
	@Override
	public void Load( InputStream inputstream ) throws XdrException, IOException
	{
		DataInputStream datainputstreamInputStream = new DataInputStream( inputstream );

		if ( !bSubMessageFlag && nMsgID != datainputstreamInputStream.readInt() )
			throw new XdrException( "AnsSetPresenceExtraList.Load() - Invalid message identifier" );

		Serializer.LoadMessage( datainputstreamInputStream, header );
	}

	/**
	 * Same layout as Save(), written directly to the caller's stream, which is left open.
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

		// A shorter write is trimmed by copying only the written prefix; for example, 20 bytes
		// allocated and 18 written returns an 18-byte array.
		if ( byteBufferBuffer.position() != bytesSerialBuffer.length )
		{
			byte[] bytesSerialBuffer2 = new byte[ byteBufferBuffer.position()];
			System.arraycopy( bytesSerialBuffer, 0, bytesSerialBuffer2, 0, byteBufferBuffer.position() );
			return bytesSerialBuffer2;
		}

		return bytesSerialBuffer;
	}
}
