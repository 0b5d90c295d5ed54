/*
 * Represents a request of a header, memberNo, gameNo and two ints named offset and count, and
 * serializes it through the XDR Serializer. Sizing, saving and loading all walk those parts in
 * declaration order, after an optional leading message ID. Save(byte[]) reserves GetMaxLength
 * bytes and trims the result, and Load(byte[], int) reports how many bytes it used so several
 * messages can be read from one array. The sub-message flag is the shared switch deciding whether
 * the ID is part of the encoding.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqGetSuggestedWhiteList implements Message2 {
	// REQUESTMESSAGE_ID
	public static final int nMsgID = 190808666;
	
	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	/**
	 * A payload value carried in the message; it is unrelated to the nOffset argument of Load,
	 * which only positions the read.
	 */
	public int offset;
	public int count;
	
	/**
	 * Set to true to drop the ID from both writing and reading; a reader with the opposite setting
	 * misreads the first four bytes.
	 */
	private boolean bSubMessageFlag;
	
	public ReqGetSuggestedWhiteList ()
	{
		this.header = new ReqHeader();
		bSubMessageFlag = false;
	}
	
	@Override
	public int GetID()
	{
		return ReqGetSuggestedWhiteList.nMsgID;
	}
	
	@Override
	public String GetName()
	{
		return "ReqGetSuggestedWhiteList";
	}
	
	@Override
	public void SetSubMessageFlag(boolean bFlag)
	{
		this.bSubMessageFlag = bFlag;
	}
	
	@Override
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
	
	@Override
	public int GetLength() throws XdrException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqGetSuggestedWhiteList.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		// Unlike the social requests, memberNo comes before gameNo here, matching the declaration
		// order; all six sizing, load and save methods follow this order.
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetIntLength(this.offset);
		nLength += Serializer.GetIntLength(this.count);
		return nLength;
	}
	
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqGetSuggestedWhiteList.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetIntLength(this.offset);
		nLength += Serializer.GetIntLength(this.count);
		return nLength;
	}
	
	@Override
	public int Load(byte[] temp, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// An offset equal to temp.length is rejected as well, since no message can start at the
		// very end; reads that run past the end are left to the buffer and the Serializer.
		if (nOffset >= temp.length || nOffset < 0)
		{
			throw new XdrException("ReqGetSuggestedWhiteList.Load() - Invalid value of offset");
		}
		int pos;
		ByteBuffer buf = ByteBuffer.wrap(temp);
		((Buffer) buf).position(nOffset);
		// The ID is checked before anything is loaded, so a wrong message type leaves the header
		// and fields untouched.
		if (!this.bSubMessageFlag && ReqGetSuggestedWhiteList.nMsgID != buf.getInt())
			throw new XdrException("ReqGetSuggestedWhiteList.Load() - Invalid message identifier");
		Serializer.LoadMessage(buf, this.header);
		this.memberNo = Serializer.LoadLong(buf);
		this.gameNo = Serializer.LoadInt(buf);
		this.offset = Serializer.LoadInt(buf);
		this.count = Serializer.LoadInt(buf);
		pos = buf.position();
		// For a message at offset 0 that ends at position 32, this returns 32; adding it to
		// nOffset gives the start of the next message.
		return pos - nOffset;
	}
	
	@Override
	public void Load(InputStream in) throws XdrException, IOException
	{
		DataInputStream inStream = new DataInputStream(in);
		if (!this.bSubMessageFlag && ReqGetSuggestedWhiteList.nMsgID != inStream.readInt())
			throw new XdrException("ReqGetSuggestedWhiteList.Load() - Invalid message identifier");
		// Reads exactly the parts Save(OutputStream) writes, in the same order, and stops at the
		// last int without checking for trailing data.
		Serializer.LoadMessage(inStream, this.header);
		this.memberNo = Serializer.LoadLong(inStream);
		this.gameNo = Serializer.LoadInt(inStream);
		this.offset = Serializer.LoadInt(inStream);
		this.count = Serializer.LoadInt(inStream);
	}
	
	@Override
	public byte[] Save() throws XdrException
	{
		// GetMaxLength gives the same total as GetLength here, so the result normally keeps this
		// exact size.
		byte[] temp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(temp);
		if (!this.bSubMessageFlag)
			buf.putInt(ReqGetSuggestedWhiteList.nMsgID);
		Serializer.SaveMessage(buf, this.header);
		Serializer.SaveLong(buf, this.memberNo);
		Serializer.SaveInt(buf, this.gameNo);
		Serializer.SaveInt(buf, this.offset);
		Serializer.SaveInt(buf, this.count);
		// Trimming copies only the written prefix, so the returned array never carries unused
		// trailing bytes.
		if (buf.position()!= temp.length)
		{
			byte[] out = new byte[buf.position()];
			System.arraycopy(temp, 0, out, 0, buf.position());
			return out;
		}
		return temp;
	}
	
	@Override
	public void Save(OutputStream out) throws XdrException, IOException
	{
		// Wrapping the caller's stream adds no closing, and the caller keeps ownership of it.
		DataOutputStream outStream = new DataOutputStream(out);
		if (!this.bSubMessageFlag)
			outStream.writeInt(ReqGetSuggestedWhiteList.nMsgID);
		Serializer.SaveMessage(outStream, this.header);
		Serializer.SaveLong(outStream, this.memberNo);
		Serializer.SaveInt(outStream, this.gameNo);
		Serializer.SaveInt(outStream, this.offset);
		Serializer.SaveInt(outStream, this.count);
	}
}
