/*
 * Reads and writes a response carrying a header message followed by a nested payment result
 * message, with an int identifier in front unless the sub-message flag is set. The constructor
 * creates both nested objects, and each is handed to Serializer for sizing, loading and saving. A
 * Load therefore reuses the instances already held in the fields rather than allocating new ones.
 * Every method visits header before paymentResult, and the byte layout depends on that order.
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

public class AnsRedemption implements Message2
{
	public static final int nMsgID = 113532458;
	public AnsHeader header;
	/**
	 * Second nested message, placed on the wire directly after header.
	 */
	public PaymentResult paymentResult;
	private boolean bSubMessageFlag;
	
	public AnsRedemption()
	{
		header = new AnsHeader();
		paymentResult = new PaymentResult();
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
		result += Serializer.GetMessageLength(paymentResult);
		return result;
	}
	
	public int GetMaxLength() throws XdrException
	{
		int result = 0;
		if (!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		
		result += Serializer.GetMessageLength(header);
		result += Serializer.GetMessageLength(paymentResult);
		return result;

	}
	
	public String GetName()
	{
		return "AnsRedemption";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// An empty array always fails this check, since no offset satisfies 0 <= offset < 0.
		if (nOffset >= buffer.length || nOffset < 0)
			throw new XdrException("AnsRedemption.Load() - Invalid value of offset");
		
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		((Buffer) stream).position(nOffset);
		if(!bSubMessageFlag)
			if (nMsgID != stream.getInt())
				throw new XdrException("AnsRedemption.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(stream, header);
		// Must follow the header read, matching the write order in both Save methods.
		Serializer.LoadMessage(stream, paymentResult);
		return stream.position() - nOffset;
	}

	public void Load(InputStream stream) throws XdrException, IOException
	{
		DataInputStream din = new DataInputStream(stream);
		if(!bSubMessageFlag)
			if (nMsgID != din.readInt())
				throw new XdrException("AnsRedemption.Load() - Invalid message identifier");
		
		Serializer.LoadMessage(din, header);
		Serializer.LoadMessage(din, paymentResult);
	}

	public void Save(OutputStream stream) throws XdrException, IOException
	{
		DataOutputStream dout = new DataOutputStream(stream);
		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);
		
		Serializer.SaveMessage(dout, header);
		Serializer.SaveMessage(dout, paymentResult);
	}

	public byte[] Save() throws XdrException
	{
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer stream = ByteBuffer.wrap(buffer);
		if (!bSubMessageFlag)
			stream.putInt(nMsgID);
		
		Serializer.SaveMessage(stream, header);
		Serializer.SaveMessage(stream, paymentResult);
		byte[] out;
		
		// If fewer bytes were written than allocated, for instance 36 of 40, a 36-byte copy is
		// returned; otherwise the buffer itself is returned.
		if (stream.position() != buffer.length)
		{
			out = new byte[stream.position()];
			System.arraycopy(buffer, 0, out, 0, stream.position());
		}
		else
			out = buffer;
		
		return out;
	}

	/**
	 * Set this before Load or Save; it decides whether four identifier bytes lead the message.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
