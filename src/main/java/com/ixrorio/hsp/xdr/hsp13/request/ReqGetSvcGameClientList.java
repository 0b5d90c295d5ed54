/*
 * Serializes a request made of a header, osNo, offset and count through the XDR Serializer. All
 * its parts are ints apart from the header, and GetLength and GetMaxLength compute the same sum.
 * Save writes the optional message ID and then each part in declaration order, to an array or a
 * stream. Both Loads read them back in the same order and reject a mismatched ID first.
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

public class ReqGetSvcGameClientList implements Message2 {
	// REQUESTMESSAGE_ID
	public static final int nMsgID = 255102314;
	
	public ReqHeader header;
	public int osNo;
	public int offset;
	public int count;
	
	/**
	 * True drops the ID int from both Save methods and from both Load checks.
	 */
	private boolean bSubMessageFlag;
	
	public ReqGetSvcGameClientList ()
	{
		this.header = new ReqHeader();
		bSubMessageFlag = false;
	}
	
	@Override
	public int GetID()
	{
		return ReqGetSvcGameClientList.nMsgID;
	}
	
	@Override
	public String GetName()
	{
		return "ReqGetSvcGameClientList";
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
			nLength += Serializer.GetIntLength(ReqGetSvcGameClientList.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		// The order is osNo, offset, count; both Loads and both Saves depend on this exact
		// sequence.
		nLength += Serializer.GetIntLength(this.osNo);
		nLength += Serializer.GetIntLength(this.offset);
		nLength += Serializer.GetIntLength(this.count);
		return nLength;
	}
	
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqGetSvcGameClientList.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.osNo);
		nLength += Serializer.GetIntLength(this.offset);
		nLength += Serializer.GetIntLength(this.count);
		return nLength;
	}
	
	@Override
	public int Load(byte[] temp, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// Also rejects any offset into an empty array, because the offset must be strictly below
		// the array length.
		if (nOffset >= temp.length || nOffset < 0)
		{
			throw new XdrException("ReqGetSvcGameClientList.Load() - Invalid value of offset");
		}
		int pos;
		ByteBuffer buf = ByteBuffer.wrap(temp);
		((Buffer) buf).position(nOffset);
		// A mismatch throws before the header or any field is changed.
		if (!this.bSubMessageFlag && ReqGetSvcGameClientList.nMsgID != buf.getInt())
			throw new XdrException("ReqGetSvcGameClientList.Load() - Invalid message identifier");
		Serializer.LoadMessage(buf, this.header);
		this.osNo = Serializer.LoadInt(buf);
		this.offset = Serializer.LoadInt(buf);
		this.count = Serializer.LoadInt(buf);
		pos = buf.position();
		// Returns the bytes consumed, so a message read at offset 8 that ends at position 28
		// yields 20.
		return pos - nOffset;
	}
	
	@Override
	public void Load(InputStream in) throws XdrException, IOException
	{
		DataInputStream inStream = new DataInputStream(in);
		// readInt reads the four ID bytes even when they do not match.
		if (!this.bSubMessageFlag && ReqGetSvcGameClientList.nMsgID != inStream.readInt())
			throw new XdrException("ReqGetSvcGameClientList.Load() - Invalid message identifier");
		Serializer.LoadMessage(inStream, this.header);
		this.osNo = Serializer.LoadInt(inStream);
		this.offset = Serializer.LoadInt(inStream);
		this.count = Serializer.LoadInt(inStream);
	}
	
	@Override
	public byte[] Save() throws XdrException
	{
		// The reserved size equals GetLength here, so the array is normally returned without the
		// trimming copy.
		byte[] temp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(temp);
		if (!this.bSubMessageFlag)
			buf.putInt(ReqGetSvcGameClientList.nMsgID);
		Serializer.SaveMessage(buf, this.header);
		Serializer.SaveInt(buf, this.osNo);
		Serializer.SaveInt(buf, this.offset);
		Serializer.SaveInt(buf, this.count);
		// The copy only runs if fewer bytes were written than GetMaxLength reported.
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
		// The caller's stream stays open and owned by the caller.
		DataOutputStream outStream = new DataOutputStream(out);
		if (!this.bSubMessageFlag)
			outStream.writeInt(ReqGetSvcGameClientList.nMsgID);
		Serializer.SaveMessage(outStream, this.header);
		Serializer.SaveInt(outStream, this.osNo);
		Serializer.SaveInt(outStream, this.offset);
		Serializer.SaveInt(outStream, this.count);
	}
}
