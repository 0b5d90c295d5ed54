/*
 * Handles one response holding a header message and an int registration period, prefixed by an int
 * identifier unless the sub-message flag is set. GetLength and GetMaxLength add up the same three
 * parts, and Save() sizes its array from GetMaxLength. The stream Load and the array Load read the
 * parts back in the order the Save methods wrote them.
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

public class AnsRegisterHspConnector implements Message2
{
	public static final int nMsgID = 143020458;
	public AnsHeader header;
	/**
	 * Stays 0 until assigned or loaded; travels as a plain int after the header.
	 */
	public int registerPeriod;
	private boolean bSubMessageFlag;
	
	public AnsRegisterHspConnector()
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
		result += Serializer.GetIntLength(registerPeriod);
		return result;
	}
	
	public int GetMaxLength() throws XdrException
	{
		int result = 0;
		if (!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		
		result += Serializer.GetMessageLength(header);
		result += Serializer.GetIntLength(registerPeriod);
		return result;

	}
	
	public String GetName()
	{
		return "AnsRegisterHspConnector";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// Guards the wrap below, so an offset outside 0..length-1 is reported as an XdrException
		// rather than failing later inside the buffer.
		if (nOffset >= buffer.length || nOffset < 0)
			throw new XdrException("AnsRegisterHspConnector.Load() - Invalid value of offset");
		
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		((Buffer) stream).position(nOffset);
		if(!bSubMessageFlag)
			if (nMsgID != stream.getInt())
				throw new XdrException("AnsRegisterHspConnector.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(stream, header);
		this.registerPeriod = Serializer.LoadInt(stream);
		// The count covers identifier, header and period together, measured from the given offset.
		return stream.position() - nOffset;
	}

	public void Load(InputStream stream) throws XdrException, IOException
	{
		DataInputStream din = new DataInputStream(stream);
		if(!bSubMessageFlag)
			if (nMsgID != din.readInt())
				throw new XdrException("AnsRegisterHspConnector.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(din, header);
		// Overwrites registerPeriod only after the header load returns; if the header read throws,
		// the old value stays.
		this.registerPeriod = Serializer.LoadInt(din);
	}

	public void Save(OutputStream stream) throws XdrException, IOException
	{
		DataOutputStream dout = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);
		
		Serializer.SaveMessage(dout, header);
		Serializer.SaveInt(dout, this.registerPeriod);
	}

	public byte[] Save() throws XdrException
	{
		// Any size reported by GetMaxLength beyond what is actually written is trimmed off by the
		// copy below.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag)
			stream.putInt(nMsgID);
		
		Serializer.SaveMessage(stream, header);
		Serializer.SaveInt(stream, this.registerPeriod);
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
