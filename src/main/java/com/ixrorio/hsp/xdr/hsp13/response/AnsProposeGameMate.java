/*
 * Serializes a response whose only content is a header message, preceded by an int identifier
 * unless the sub-message flag is set. Sizing, both Load methods and both Save methods follow that
 * same two-part layout. Writer and reader must agree on the flag, or the reader will treat the
 * four identifier bytes as header data, or expect an identifier that was never written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsProposeGameMate implements Message2
{
	public static final int nMsgID = 206694218;
	public AnsHeader header;
	private boolean bSubMessageFlag;
	
	public AnsProposeGameMate()
	{
		header = new AnsHeader();
		bSubMessageFlag = false;
	}
	
	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XdrException
	{
		int result = 0;
		if (!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		
		result += Serializer.GetMessageLength(header);
		return result;
	}
	
	/**
	 * Sums the same parts as GetLength; Save() allocates its array from this value.
	 */
	public int GetMaxLength() throws XdrException
	{
		int result = 0;
		if (!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		
		result += Serializer.GetMessageLength(header);
		return result;

	}
	
	public String GetName()
	{
		return "AnsProposeGameMate";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		if (nOffset >= buffer.length || nOffset < 0)
			throw new XdrException("AnsProposeGameMate.Load() - Invalid value of offset");
		
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		((Buffer) stream).position(nOffset);
		// Only a matching identifier lets reading continue; any other value throws before the
		// header is touched.
		if(!bSubMessageFlag)
			if (nMsgID != stream.getInt())
				throw new XdrException("AnsProposeGameMate.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(stream, header);
		return stream.position() - nOffset;
	}

	/**
	 * Reads straight from the caller's stream without closing it; a stream shorter than four bytes
	 * fails in readInt with an EOFException.
	 */
	public void Load(InputStream stream) throws XdrException, IOException
	{
		DataInputStream din = new DataInputStream(stream);
		if(!bSubMessageFlag)
			if (nMsgID != din.readInt())
				throw new XdrException("AnsProposeGameMate.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(din, header);
	}

	public void Save(OutputStream stream) throws XdrException, IOException
	{
		// No flush or close follows the writes, so the caller decides when the stream is
		// completed.
		DataOutputStream dout = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);
		
		Serializer.SaveMessage(dout, header);
	}

	public byte[] Save() throws XdrException
	{
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag)
			stream.putInt(nMsgID);
		
		Serializer.SaveMessage(stream, header);
		byte[] out;
		
		if (stream.position() != buffer.length)
		{
			out = new byte[stream.position()];
			System.arraycopy(buffer, 0, out, 0, stream.position());
		}
		else
			out = buffer;
		
		return out;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
