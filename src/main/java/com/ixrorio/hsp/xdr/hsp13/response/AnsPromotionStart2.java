/*
 * Converts one response between objects and bytes: an int identifier (left out when the
 * sub-message flag is set), then a header message, then the int result. GetLength and GetMaxLength
 * size that layout, the two Load methods read it from a byte array or an InputStream, and the two
 * Save methods write it to an OutputStream or a new byte array. All six walk the fields in the
 * same order, so a new field must go into each of them at the same spot.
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

public class AnsPromotionStart2 implements Message2
{
	public static final int nMsgID = 77244666;
	public AnsHeader header;
	public int result;
	/**
	 * True when the message is nested inside another one, so its identifier is neither written nor
	 * checked; starts false.
	 */
	private boolean bSubMessageFlag;
	
	public AnsPromotionStart2()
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
		result += Serializer.GetIntLength(this.result);
		return result;
	}
	
	public int GetMaxLength() throws XdrException
	{
		int result = 0;
		if (!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		
		result += Serializer.GetMessageLength(header);
		result += Serializer.GetIntLength(this.result);
		return result;

	}
	
	public String GetName()
	{
		return "AnsPromotionStart2";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// Offsets must lie in 0..length-1: for a 10-byte array an offset of 10 or -1 throws here.
		if (nOffset >= buffer.length || nOffset < 0)
			throw new XdrException("AnsPromotionStart2.Load() - Invalid value of offset");
		
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		((Buffer) stream).position(nOffset);
		if(!bSubMessageFlag)
			if (nMsgID != stream.getInt())
				throw new XdrException("AnsPromotionStart2.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(stream, header);
		this.result = Serializer.LoadInt(stream);
		// Returns the bytes consumed, not the end position: starting at 8 and ending at 8+n yields
		// n.
		return stream.position() - nOffset;
	}

	public void Load(InputStream stream) throws XdrException, IOException
	{
		DataInputStream din = new DataInputStream(stream);
		if(!bSubMessageFlag)
			if (nMsgID != din.readInt())
				throw new XdrException("AnsPromotionStart2.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(din, header);
		this.result = Serializer.LoadInt(din);
	}

	public void Save(OutputStream stream) throws XdrException, IOException
	{
		DataOutputStream dout = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);
		
		Serializer.SaveMessage(dout, header);
		Serializer.SaveInt(dout, this.result);
	}

	public byte[] Save() throws XdrException
	{
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag)
			stream.putInt(nMsgID);
		
		Serializer.SaveMessage(stream, header);
		Serializer.SaveInt(stream, this.result);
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
