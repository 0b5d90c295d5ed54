/*
 * Turns a header-only response into bytes and back. The int identifier leads the encoding except
 * when the sub-message flag marks the message as embedded in another, and every sizing, loading
 * and saving method checks the flag the same way. Loading hands the header object created by the
 * constructor to Serializer rather than allocating another.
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

public class AnsRegisterLineTimelineActivity implements Message2
{
	public static final int nMsgID = 14483338;
	public AnsHeader header;
	/**
	 * Selects the nested form without the identifier; false unless SetSubMessageFlag changes it.
	 */
	private boolean bSubMessageFlag;
	
	public AnsRegisterLineTimelineActivity()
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
		return "AnsRegisterLineTimelineActivity";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// An offset of 0 on a 1-byte array passes this check, but too few bytes remain for the
		// identifier, so getInt throws a BufferUnderflowException.
		if (nOffset >= buffer.length || nOffset < 0)
			throw new XdrException("AnsRegisterLineTimelineActivity.Load() - Invalid value of offset");
		
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		((Buffer) stream).position(nOffset);
		if(!bSubMessageFlag)
			if (nMsgID != stream.getInt())
				throw new XdrException("AnsRegisterLineTimelineActivity.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(stream, header);
		// Bytes read from nOffset onward, identifier included when it was checked.
		return stream.position() - nOffset;
	}

	public void Load(InputStream stream) throws XdrException, IOException
	{
		DataInputStream din = new DataInputStream(stream);
		if(!bSubMessageFlag)
			if (nMsgID != din.readInt())
				throw new XdrException("AnsRegisterLineTimelineActivity.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(din, header);
	}

	public void Save(OutputStream stream) throws XdrException, IOException
	{
		DataOutputStream dout = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);
		
		Serializer.SaveMessage(dout, header);
	}

	public byte[] Save() throws XdrException
	{
		// Save() sizes its array with GetMaxLength, which adds the same parts as GetLength.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag)
			stream.putInt(nMsgID);
		
		Serializer.SaveMessage(stream, header);
		byte[] out;
		
		// A full buffer is returned as is, avoiding a second array.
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
