/*
 * Holds a request made of a header, a member number and a yes/no flag, and converts it to and from
 * bytes through Serializer. Both Save methods write, and both Load methods read, the message ID,
 * then header, memberNo and allow in that order. The bSubMessageFlag state decides whether the ID
 * is present. The header is the only nested part, so GetLength and GetMaxLength add up the same
 * pieces.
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

public class ReqSetAllowedPhoneBook implements Message2 
{
	public final static int nMsgID = 49754986;
	
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public boolean allow;
	
	/**
	 * When true, the ID prefix is dropped from the length sums, Save and Load, so writer and
	 * reader must use the same setting.
	 */
	private boolean bSubMessageFlag = false;
	
	public ReqSetAllowedPhoneBook()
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
		result += Serializer.GetLongLength(memberNo);
		result += Serializer.GetBooleanLength(allow);
		return result;
	}
	
	/**
	 * Gives the same sum as GetLength, since every field is sized the same way in both. Save()
	 * allocates its buffer from this total.
	 */
	public int GetMaxLength() throws XdrException
	{
		int result = 0;
		if(!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		result += Serializer.GetMessageLength(header);
		result += Serializer.GetLongLength(memberNo);
		result += Serializer.GetBooleanLength(allow);
		return result;
	}
	
	public String GetName() { return "ReqSetAllowedPhoneBook"; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	
	public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Offsets from 0 to buf.length - 1 pass; an empty array always throws.
		if(offset >= buf.length || offset < 0)
			throw new XdrException("ReqSetAllowedPhoneBook.Load() - Invalid value of offset");
		
		ByteBuffer bfBuffer = ByteBuffer.wrap(buf);
		((Buffer) bfBuffer).position(offset);
		if(!bSubMessageFlag)
		{
			// Reading the ID moves the position past its 4 bytes before the header is decoded.
			if(nMsgID != bfBuffer.getInt())
				throw new XdrException("ReqSetAllowedPhoneBook.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(bfBuffer, header);
		memberNo = Serializer.LoadLong(bfBuffer);
		allow = Serializer.LoadBoolean(bfBuffer);
		
		// Returns how many bytes were read from offset, not the end position.
		return (bfBuffer.position() - offset);
	}
	
	public void Load(InputStream in) throws XdrException, IOException
	{
		DataInputStream dInput = new DataInputStream(in);
		
		// Fields are assigned in read order, so an exception partway leaves earlier fields
		// updated.
		if(!bSubMessageFlag)
		{
			if(nMsgID != dInput.readInt())
				throw new XdrException("ReqSetAllowedPhoneBook.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dInput, header);
		memberNo = Serializer.LoadLong(dInput);
		allow = Serializer.LoadBoolean(dInput);
	}
	
	public void Save(OutputStream out) throws XdrException, IOException
	{
		DataOutputStream dOutput = new DataOutputStream(out);
		
		if(!bSubMessageFlag)
			dOutput.writeInt(nMsgID);
		
		Serializer.SaveMessage(dOutput, header);
		Serializer.SaveLong(dOutput, memberNo);
		Serializer.SaveBoolean(dOutput, allow);
	}
	
	public byte[] Save() throws XdrException
	{
		// The buffer is sized from GetMaxLength, then trimmed below if fewer bytes were written.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bfBuffer = ByteBuffer.wrap(buf);
		
		if(!bSubMessageFlag)
			bfBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(bfBuffer, header);
		Serializer.SaveLong(bfBuffer, memberNo);
		Serializer.SaveBoolean(bfBuffer, allow);
		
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
