/*
 * Holds a request with a header, osNo, the string marketCode, offset and count, and converts it to
 * and from bytes through the XDR Serializer. Because of the string, GetLength and GetMaxLength
 * differ: Save(byte[]) reserves the maximum, writes, then trims to what was used. The two Load
 * methods read the parts in the same order as the Saves. A leading message ID is written and
 * checked unless the sub-message flag is set.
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

public class ReqGetSvcGameClient2List implements Message2 {
	// REQUESTMESSAGE_ID
	public static final int nMsgID = 107035706;
	
	public ReqHeader header;
	public int osNo;
	public String marketCode;
	public int offset;
	public int count;
	
	/**
	 * A true value means the encoding has no ID prefix, for both reading and writing.
	 */
	private boolean bSubMessageFlag;
	
	public ReqGetSvcGameClient2List ()
	{
		this.header = new ReqHeader();
		bSubMessageFlag = false;
	}
	
	@Override
	public int GetID()
	{
		return ReqGetSvcGameClient2List.nMsgID;
	}
	
	@Override
	public String GetName()
	{
		return "ReqGetSvcGameClient2List";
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
			nLength += Serializer.GetIntLength(ReqGetSvcGameClient2List.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.osNo);
		// Uses the actual string size, whereas GetMaxLength uses GetStringMaxLength, so GetLength
		// can be the smaller of the two.
		nLength += Serializer.GetStringLength(this.marketCode, "");
		nLength += Serializer.GetIntLength(this.offset);
		nLength += Serializer.GetIntLength(this.count);
		return nLength;
	}
	
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqGetSvcGameClient2List.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.osNo);
		// The only term that differs from GetLength; it fixes the size of the array that
		// Save(byte[]) writes into.
		nLength += Serializer.GetStringMaxLength(this.marketCode, "");
		nLength += Serializer.GetIntLength(this.offset);
		nLength += Serializer.GetIntLength(this.count);
		return nLength;
	}
	
	@Override
	public int Load(byte[] temp, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		if (nOffset >= temp.length || nOffset < 0)
		{
			throw new XdrException("ReqGetSvcGameClient2List.Load() - Invalid value of offset");
		}
		int pos;
		ByteBuffer buf = ByteBuffer.wrap(temp);
		((Buffer) buf).position(nOffset);
		if (!this.bSubMessageFlag && ReqGetSvcGameClient2List.nMsgID != buf.getInt())
			throw new XdrException("ReqGetSvcGameClient2List.Load() - Invalid message identifier");
		Serializer.LoadMessage(buf, this.header);
		this.osNo = Serializer.LoadInt(buf);
		// The same second argument goes to every string call in this class; changing it in one
		// place alone would make load and save disagree.
		this.marketCode = Serializer.LoadString(buf, "");
		this.offset = Serializer.LoadInt(buf);
		this.count = Serializer.LoadInt(buf);
		pos = buf.position();
		// Bytes consumed since nOffset, including the ID when the flag is clear and however many
		// bytes the string occupied.
		return pos - nOffset;
	}
	
	@Override
	public void Load(InputStream in) throws XdrException, IOException
	{
		DataInputStream inStream = new DataInputStream(in);
		if (!this.bSubMessageFlag && ReqGetSvcGameClient2List.nMsgID != inStream.readInt())
			throw new XdrException("ReqGetSvcGameClient2List.Load() - Invalid message identifier");
		Serializer.LoadMessage(inStream, this.header);
		this.osNo = Serializer.LoadInt(inStream);
		// The string is read between osNo and offset; its position in this sequence must match
		// Save(OutputStream).
		this.marketCode = Serializer.LoadString(inStream, "");
		this.offset = Serializer.LoadInt(inStream);
		this.count = Serializer.LoadInt(inStream);
	}
	
	@Override
	public byte[] Save() throws XdrException
	{
		// Reserves the upper bound for the string, because its actual encoded size is only known
		// after it is written.
		byte[] temp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(temp);
		if (!this.bSubMessageFlag)
			buf.putInt(ReqGetSvcGameClient2List.nMsgID);
		Serializer.SaveMessage(buf, this.header);
		Serializer.SaveInt(buf, this.osNo);
		Serializer.SaveString(buf, this.marketCode, "");
		Serializer.SaveInt(buf, this.offset);
		Serializer.SaveInt(buf, this.count);
		// Here the written size can fall short of the reservation because of the string, so the
		// output is cut to buf.position() bytes, for example 40 of a reserved 52.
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
		// The wrapper is not closed, and closing it would close the caller's stream.
		DataOutputStream outStream = new DataOutputStream(out);
		if (!this.bSubMessageFlag)
			outStream.writeInt(ReqGetSvcGameClient2List.nMsgID);
		Serializer.SaveMessage(outStream, this.header);
		Serializer.SaveInt(outStream, this.osNo);
		Serializer.SaveString(outStream, this.marketCode, "");
		Serializer.SaveInt(outStream, this.offset);
		Serializer.SaveInt(outStream, this.count);
	}
}
