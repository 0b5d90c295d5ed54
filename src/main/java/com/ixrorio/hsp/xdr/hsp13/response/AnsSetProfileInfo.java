/*
 * Handles the wire form of a reply that carries nothing but an AnsHeader. Writing puts an optional
 * message identifier before the header, and reading checks that identifier before handing the rest
 * to Serializer. The sub-message flag decides whether the identifier is present, so it has to be
 * set the same way on the writing and reading sides. The array-based Load reports its consumed
 * length, and Save() allocates from GetMaxLength() and then trims to what it actually wrote.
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

public class AnsSetProfileInfo implements Message2 {

	/**
	 * Set to true when this message is nested in another, which drops the identifier from every
	 * length, Load and Save path.
	 */
	private boolean bSubMessageFlag = false;
	/**
	 * This is the expected first int of a top-level message; any other value makes Load throw.
	 */
	public static final int nMsgID = 75400106;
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
		return "AnsSetProfileInfo";
	}

	/**
	 * The identifier length counts only when the flag is off; the header length comes from
	 * Serializer.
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

	// max length of AnsSetProfileInfo data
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
	 * Negative offsets and offsets at or beyond the array end throw before any read; an empty
	 * array therefore always fails.
	 */
	@Override
	public int Load( byte[] bytesBuffer, int nOffset ) throws XdrException, UnsupportedEncodingException
	{
		// Check data for deserialization
		if ( nOffset >= bytesBuffer.length || nOffset < 0 )
			throw new XdrException( "AnsSetProfileInfo.Load() - Invalid value of offset" );

		// Wraps the whole array and starts at nOffset; calling position through Buffer binds to
		// Buffer.position(int).
		ByteBuffer byteBufferBuffer = ByteBuffer.wrap( bytesBuffer );
		( (Buffer) byteBufferBuffer ).position( nOffset );

		// The int is read big-endian; a buffer with too few bytes left throws
		// BufferUnderflowException rather than XdrException.
		if ( !bSubMessageFlag && nMsgID != byteBufferBuffer.getInt() )
			throw new XdrException( "AnsSetProfileInfo.Load() - Invalid message identifier" );

		Serializer.LoadMessage( byteBufferBuffer, header );

		// Returns the count of bytes read, not the end position: offset 4 ending at 40 gives 36.
		return byteBufferBuffer.position() - nOffset;
	}

	/**
	 * Reads the same layout from a stream; a stream that ends early makes readInt throw
	 * EOFException.
	 */
	@Override
	public void Load( InputStream inputstream ) throws XdrException, IOException
	{
		DataInputStream datainputstreamInputStream = new DataInputStream( inputstream );

		if ( !bSubMessageFlag && nMsgID != datainputstreamInputStream.readInt() )
			throw new XdrException( "AnsSetProfileInfo.Load() - Invalid message identifier" );

		Serializer.LoadMessage( datainputstreamInputStream, header );
	}

	/**
	 * Mirrors Save() but writes straight into the caller's stream without closing it.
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

		// When fewer bytes were written than allocated, only the filled prefix is copied out, so
		// the result length equals the encoded size.
		if ( byteBufferBuffer.position() != bytesSerialBuffer.length )
		{
			byte[] bytesSerialBuffer2 = new byte[ byteBufferBuffer.position()];
			System.arraycopy( bytesSerialBuffer, 0, bytesSerialBuffer2, 0, byteBufferBuffer.position() );
			return bytesSerialBuffer2;
		}

		return bytesSerialBuffer;
	}
}
