/*
 * Holds a header-only response and moves it between objects and bytes. With the sub-message flag
 * false, the encoding starts with the int identifier, which Load verifies before reading the
 * header; with it true, only the header is read or written. The header instance made in the
 * constructor is the one passed to Serializer on every load and save.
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

public class AnsRegisterPushDevice implements Message2
{
	public static final int nMsgID = 16726746;
	public AnsHeader header;
	/**
	 * Decides whether the four-byte identifier prefix is used; callers nesting this message set it
	 * to true.
	 */
	private boolean bSubMessageFlag;
	
	public AnsRegisterPushDevice()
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
		return "AnsRegisterPushDevice";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// For example, a 16-byte array accepts offsets 0 through 15 here.
		if (nOffset >= buffer.length || nOffset < 0)
			throw new XdrException("AnsRegisterPushDevice.Load() - Invalid value of offset");
		
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		((Buffer) stream).position(nOffset);
		if(!bSubMessageFlag)
			if (nMsgID != stream.getInt())
				throw new XdrException("AnsRegisterPushDevice.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(stream, header);
		// Reports how many bytes this message occupied so the caller can advance its own offset.
		return stream.position() - nOffset;
	}

	public void Load(InputStream stream) throws XdrException, IOException
	{
		DataInputStream din = new DataInputStream(stream);
		// readInt blocks until four bytes arrive or the stream ends.
		if(!bSubMessageFlag)
			if (nMsgID != din.readInt())
				throw new XdrException("AnsRegisterPushDevice.Load() - Invalid message identifier");
		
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
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		// ByteBuffer.putInt writes big-endian by default, matching what Load reads back with
		// getInt.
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
