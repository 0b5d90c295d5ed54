/*
 * Holds a request made of a header and a nested ClientInfo message, and converts it to and from
 * bytes through Serializer. Both Save methods write, and both Load methods read, the message ID
 * (unless bSubMessageFlag is set), then header and clientInfo. Both nested parts are sized,
 * written and read only through Serializer's message calls.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqSetClientSessionKey implements Message2 
{
	public final static int nMsgID = 79036266;
	
	public ReqHeader header = new ReqHeader();
	/**
	 * Load fills this existing instance in place; the field itself is never reassigned.
	 */
	public ClientInfo clientInfo = new ClientInfo();
	
	/**
	 * When true, the ID prefix is skipped in the length sums, Save and Load, so writer and reader
	 * must set it alike.
	 */
	private boolean bSubMessageFlag = false;
	
	public ReqSetClientSessionKey()
	{
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public int GetLength() throws XdrException
	{
		int result = 0;
		if(!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		result += Serializer.GetMessageLength(header);
		result += Serializer.GetMessageLength(clientInfo);
		return result;
	}
	
	/**
	 * Gives the same sum as GetLength; Save() allocates its buffer from it.
	 */
	public int GetMaxLength() throws XdrException
	{
		int result = 0;
		if(!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		result += Serializer.GetMessageLength(header);
		result += Serializer.GetMessageLength(clientInfo);
		return result;
	}
	
	public String GetName() { return "ReqSetClientSessionKey"; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	
	public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Offsets from 0 to buf.length - 1 pass; an empty array always throws.
		if(offset >= buf.length || offset < 0)
			throw new XdrException("ReqSetClientSessionKey.Load() - Invalid value of offset");
		
		ByteBuffer bfBuffer = ByteBuffer.wrap(buf);
		((Buffer) bfBuffer).position(offset);
		if(!bSubMessageFlag)
		{
			if(nMsgID != bfBuffer.getInt())
				throw new XdrException("ReqSetClientSessionKey.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(bfBuffer, header);
		// The header is decoded first, so clientInfo starts wherever the header ended.
		Serializer.LoadMessage(bfBuffer, clientInfo);
		
		// Returns the bytes read from offset, covering the ID (when present), the header and
		// clientInfo.
		return (bfBuffer.position() - offset);
	}
	
	public void Load(InputStream in) throws XdrException, IOException
	{
		DataInputStream dInput = new DataInputStream(in);
		
		if(!bSubMessageFlag)
		{
			if(nMsgID != dInput.readInt())
				throw new XdrException("ReqSetClientSessionKey.Load() - Invalid message identifier");
		}
		
		// An exception while reading clientInfo leaves the header already updated.
		Serializer.LoadMessage(dInput, header);
		Serializer.LoadMessage(dInput, clientInfo);
	}
	
	public void Save(OutputStream out) throws XdrException, IOException
	{
		DataOutputStream dOutput = new DataOutputStream(out);
		
		if(!bSubMessageFlag)
			dOutput.writeInt(nMsgID);
		
		Serializer.SaveMessage(dOutput, header);
		Serializer.SaveMessage(dOutput, clientInfo);
	}
	
	public byte[] Save() throws XdrException
	{
		// The buffer is sized from GetMaxLength, then trimmed below to the bytes written.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bfBuffer = ByteBuffer.wrap(buf);
		
		if(!bSubMessageFlag)
			bfBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(bfBuffer, header);
		Serializer.SaveMessage(bfBuffer, clientInfo);
		
		byte[] result = null;
		// Copies only on a size mismatch; otherwise buf itself is returned.
		if(bfBuffer.position() != buf.length)
		{
			result = new byte[bfBuffer.position()];
			System.arraycopy(buf, 0, result, 0, bfBuffer.position());
		}
		else
			result = buf;
		
		return result;
	}
	
	public void SetSubMessageFlag(boolean flag) { this.bSubMessageFlag = flag; }
}
