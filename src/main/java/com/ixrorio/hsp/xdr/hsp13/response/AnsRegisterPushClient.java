/*
 * Serializes and parses a response that carries just a header message, prefixed by an int
 * identifier when the message is sent on its own. The sub-message flag, read by every sizing,
 * loading and saving method, switches that prefix off for both reading and writing. The byte-array
 * Load reports how far it read, so a caller can continue parsing after it.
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

public class AnsRegisterPushClient implements Message2
{
	public static final int nMsgID = 65272106;
	public AnsHeader header;
	private boolean bSubMessageFlag;
	
	public AnsRegisterPushClient()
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
		return "AnsRegisterPushClient";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// Negative offsets and offsets at or past the end throw before any byte is read.
		if (nOffset >= buffer.length || nOffset < 0)
			throw new XdrException("AnsRegisterPushClient.Load() - Invalid value of offset");
		
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		((Buffer) stream).position(nOffset);
		// When nested, the check is skipped and the header is read from nOffset directly.
		if(!bSubMessageFlag)
			if (nMsgID != stream.getInt())
				throw new XdrException("AnsRegisterPushClient.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(stream, header);
		return stream.position() - nOffset;
	}

	public void Load(InputStream stream) throws XdrException, IOException
	{
		// The wrapper itself adds no buffering, so it reads nothing ahead from the caller's
		// stream.
		DataInputStream din = new DataInputStream(stream);
		if(!bSubMessageFlag)
			if (nMsgID != din.readInt())
				throw new XdrException("AnsRegisterPushClient.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(din, header);
	}

	public void Save(OutputStream stream) throws XdrException, IOException
	{
		DataOutputStream dout = new DataOutputStream(stream);
		// DataOutputStream.writeInt emits the identifier as four big-endian bytes.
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
		
		// Trims the array to the written length when fewer bytes were written than allocated.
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
