/*
 * Holds one request made of a header, a member number, a game number and an achievement id string,
 * and converts it to and from bytes through Serializer. Both Save methods write, and both Load
 * methods read, the same order: the message ID, then header, memberNo, gameNo and achieveId. The
 * two length methods follow that order too, so a field change must be made in all six places
 * together. The bSubMessageFlag state decides on every path whether the ID prefix is present.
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

public class ReqSetAchieved implements Message2 
{
	/**
	 * Written first, and compared on Load unless the sub-message flag is set. A mismatch makes
	 * Load throw XdrException.
	 */
	public final static int nMsgID = 114225898;
	
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public String achieveId;
	
	/**
	 * When true, the message ID is left out of the length sums, Save and Load alike, so writer and
	 * reader must agree on this flag.
	 */
	private boolean bSubMessageFlag = false;
	
	public ReqSetAchieved()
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
		result += Serializer.GetIntLength(gameNo);
		result += Serializer.GetStringLength(achieveId, "");
		return result;
	}
	
	/**
	 * Sizes achieveId with Serializer's maximum string size instead of its actual size. Save()
	 * allocates its buffer from this figure.
	 */
	public int GetMaxLength() throws XdrException
	{
		int result = 0;
		if(!bSubMessageFlag)
			result += Serializer.GetIntLength(nMsgID);
		result += Serializer.GetMessageLength(header);
		result += Serializer.GetLongLength(memberNo);
		result += Serializer.GetIntLength(gameNo);
		result += Serializer.GetStringMaxLength(achieveId, "");
		return result;
	}
	
	public String GetName() { return "ReqSetAchieved"; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	
	public int Load(byte[] buf, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Accepts offsets from 0 to buf.length - 1, so an empty array always fails here.
		if(offset >= buf.length || offset < 0)
			throw new XdrException("ReqSetAchieved.Load() - Invalid value of offset");
		
		// The position is moved to offset through the Buffer type so that decoding starts there
		// rather than at index 0.
		ByteBuffer bfBuffer = ByteBuffer.wrap(buf);
		((Buffer) bfBuffer).position(offset);
		if(!bSubMessageFlag)
		{
			if(nMsgID != bfBuffer.getInt())
				throw new XdrException("ReqSetAchieved.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(bfBuffer, header);
		memberNo = Serializer.LoadLong(bfBuffer);
		gameNo = Serializer.LoadInt(bfBuffer);
		achieveId = Serializer.LoadString(bfBuffer, "");
		
		// Returns the bytes consumed, not the end position. For example, offset 8 with the
		// position ending at 40 gives 32.
		return (bfBuffer.position() - offset);
	}
	
	public void Load(InputStream in) throws XdrException, IOException
	{
		DataInputStream dInput = new DataInputStream(in);
		
		if(!bSubMessageFlag)
		{
			if(nMsgID != dInput.readInt())
				throw new XdrException("ReqSetAchieved.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dInput, header);
		memberNo = Serializer.LoadLong(dInput);
		gameNo = Serializer.LoadInt(dInput);
		achieveId = Serializer.LoadString(dInput, "");
	}
	
	public void Save(OutputStream out) throws XdrException, IOException
	{
		DataOutputStream dOutput = new DataOutputStream(out);
		
		if(!bSubMessageFlag)
			dOutput.writeInt(nMsgID);
		
		Serializer.SaveMessage(dOutput, header);
		Serializer.SaveLong(dOutput, memberNo);
		Serializer.SaveInt(dOutput, gameNo);
		Serializer.SaveString(dOutput, achieveId, "");
	}
	
	public byte[] Save() throws XdrException
	{
		// The buffer starts at the maximum size and is cut down below to the bytes actually
		// written, so callers get no trailing unused bytes.
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer bfBuffer = ByteBuffer.wrap(buf);
		
		if(!bSubMessageFlag)
			bfBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(bfBuffer, header);
		Serializer.SaveLong(bfBuffer, memberNo);
		Serializer.SaveInt(bfBuffer, gameNo);
		Serializer.SaveString(bfBuffer, achieveId, "");
		
		byte[] result = null;
		// Copies only when fewer bytes were written than allocated; otherwise buf itself is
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
