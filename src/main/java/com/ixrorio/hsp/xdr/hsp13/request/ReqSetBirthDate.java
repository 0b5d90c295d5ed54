/*
 * Holds a request made of a header, a member number and a birth date string, and converts it to
 * and from bytes through Serializer. Both Save methods write, and both Load methods read, the
 * message ID, then header, memberNo and birthDate in that order. The bSubMessageFlag state decides
 * whether the ID is present. GetMaxLength sizes the string by its maximum so that Save() can
 * allocate before writing and then trim.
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

public class ReqSetBirthDate implements Message2 
{
	public final static int nMsgID = 16726138;
	
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	/**
	 * This class checks no format; the text goes to Serializer unchanged.
	 */
	public String birthDate;
	
	/**
	 * When true, the ID prefix is skipped in the length sums, Save and Load, so both sides must
	 * agree.
	 */
	private boolean bSubMessageFlag = false;
	
	public ReqSetBirthDate()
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
		result += Serializer.GetStringLength(birthDate, "");
		return result;
	}
	
	/**
	 * Differs from GetLength only in sizing birthDate with Serializer's maximum string size.
	 * Save() allocates from this figure.
	 */
	public int GetMaxLength() throws XdrException
	{
		int result = 0;
		if(!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		result += Serializer.GetMessageLength(header);
		result += Serializer.GetLongLength(memberNo);
		result += Serializer.GetStringMaxLength(birthDate, "");
		return result;
	}
	
	public String GetName() { return "ReqSetBirthDate"; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	
	public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Accepts offsets from 0 to buf.length - 1; anything else throws before reading.
		if(offset >= buf.length || offset < 0)
			throw new XdrException("ReqSetBirthDate.Load() - Invalid value of offset");
		
		ByteBuffer bfBuffer = ByteBuffer.wrap(buf);
		((Buffer) bfBuffer).position(offset);
		if(!bSubMessageFlag)
		{
			// A wrong ID throws before any field is touched.
			if(nMsgID != bfBuffer.getInt())
				throw new XdrException("ReqSetBirthDate.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(bfBuffer, header);
		memberNo = Serializer.LoadLong(bfBuffer);
		birthDate = Serializer.LoadString(bfBuffer, "");
		
		// Bytes consumed, e.g. offset 4 and an end position of 36 gives 32.
		return (bfBuffer.position() - offset);
	}
	
	public void Load(InputStream in) throws XdrException, IOException
	{
		DataInputStream dInput = new DataInputStream(in);
		
		if(!bSubMessageFlag)
		{
			if(nMsgID != dInput.readInt())
				throw new XdrException("ReqSetBirthDate.Load() - Invalid message identifier");
		}
		
		// Fields are assigned in read order, so an exception partway leaves memberNo updated and
		// birthDate unchanged.
		Serializer.LoadMessage(dInput, header);
		memberNo = Serializer.LoadLong(dInput);
		birthDate = Serializer.LoadString(dInput, "");
	}
	
	public void Save(OutputStream out) throws XdrException, IOException
	{
		DataOutputStream dOutput = new DataOutputStream(out);
		
		if(!bSubMessageFlag)
			dOutput.writeInt(nMsgID);
		
		Serializer.SaveMessage(dOutput, header);
		Serializer.SaveLong(dOutput, memberNo);
		Serializer.SaveString(dOutput, birthDate, "");
	}
	
	public byte[] Save() throws XdrException
	{
		// Starts at the maximum size; the copy below trims it to the bytes written.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bfBuffer = ByteBuffer.wrap(buf);
		
		if(!bSubMessageFlag)
			bfBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(bfBuffer, header);
		Serializer.SaveLong(bfBuffer, memberNo);
		Serializer.SaveString(bfBuffer, birthDate, "");
		
		byte[] result = null;
		// Copies only when the string took less than its maximum; otherwise buf itself is
		// returned.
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
