/*
 * Holds one request (a header, then gameNo, memberNo and opponent) and converts it to and from
 * bytes through the XDR Serializer. GetLength and GetMaxLength add up the encoded size of each
 * part. Save writes into an array of the maximum size or straight to a stream, and the two Load
 * methods read the same parts back in the same order. A leading message ID is written and checked
 * unless the sub-message flag is set, so the writer and the reader must set that flag the same
 * way.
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

public class ReqGetSocialExtraData implements Message2 {
	// REQUESTMESSAGE_ID
	public static final int nMsgID = 127963258;
	
	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	public long opponent;
	
	/**
	 * When true, the ID int is neither written nor expected, and the encoding begins directly with
	 * the header.
	 */
	private boolean bSubMessageFlag;
	
	public ReqGetSocialExtraData ()
	{
		// This header object is the one Load passes to Serializer.LoadMessage, so it is filled in
		// place and reused across loads rather than replaced.
		this.header = new ReqHeader();
		bSubMessageFlag = false;
	}
	
	@Override
	public int GetID()
	{
		return ReqGetSocialExtraData.nMsgID;
	}
	
	@Override
	public String GetName()
	{
		return "ReqGetSocialExtraData";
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
			nLength += Serializer.GetIntLength(ReqGetSocialExtraData.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		// On the wire gameNo comes before memberNo, which is the reverse of the field
		// declarations; both sizing methods and every Load and Save must keep this order.
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetLongLength(this.opponent);
		return nLength;
	}
	
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqGetSocialExtraData.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetLongLength(this.opponent);
		return nLength;
	}
	
	@Override
	public int Load(byte[] temp, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// An empty array always fails here, since no offset is both non-negative and below zero;
		// an offset too close to the end is not caught here and fails during the reads that
		// follow.
		if (nOffset >= temp.length || nOffset < 0)
		{
			throw new XdrException("ReqGetSocialExtraData.Load() - Invalid value of offset");
		}
		int pos;
		// Wrapping shares temp without copying, and the position is then moved to nOffset so
		// reading starts at the caller's message.
		ByteBuffer buf = ByteBuffer.wrap(temp);
		((Buffer) buf).position(nOffset);
		if (!this.bSubMessageFlag && ReqGetSocialExtraData.nMsgID != buf.getInt())
			throw new XdrException("ReqGetSocialExtraData.Load() - Invalid message identifier");
		Serializer.LoadMessage(buf, this.header);
		this.gameNo = Serializer.LoadInt(buf);
		this.memberNo = Serializer.LoadLong(buf);
		this.opponent = Serializer.LoadLong(buf);
		pos = buf.position();
		// Returns the number of bytes consumed, for example 36 when the message starts at 10 and
		// the position ends at 46, so a caller can go on to whatever follows.
		return pos - nOffset;
	}
	
	@Override
	public void Load(InputStream in) throws XdrException, IOException
	{
		DataInputStream inStream = new DataInputStream(in);
		if (!this.bSubMessageFlag && ReqGetSocialExtraData.nMsgID != inStream.readInt())
			throw new XdrException("ReqGetSocialExtraData.Load() - Invalid message identifier");
		Serializer.LoadMessage(inStream, this.header);
		this.gameNo = Serializer.LoadInt(inStream);
		this.memberNo = Serializer.LoadLong(inStream);
		this.opponent = Serializer.LoadLong(inStream);
	}
	
	@Override
	public byte[] Save() throws XdrException
	{
		// GetMaxLength sums the same terms as GetLength in this class, so the copy below runs only
		// if the writes stop short of that size.
		byte[] temp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(temp);
		if (!this.bSubMessageFlag)
			buf.putInt(ReqGetSocialExtraData.nMsgID);
		Serializer.SaveMessage(buf, this.header);
		Serializer.SaveInt(buf, this.gameNo);
		Serializer.SaveLong(buf, this.memberNo);
		Serializer.SaveLong(buf, this.opponent);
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
		// The wrapper is left open, so the caller's stream can still be written to afterwards.
		DataOutputStream outStream = new DataOutputStream(out);
		if (!this.bSubMessageFlag)
			outStream.writeInt(ReqGetSocialExtraData.nMsgID);
		Serializer.SaveMessage(outStream, this.header);
		Serializer.SaveInt(outStream, this.gameNo);
		Serializer.SaveLong(outStream, this.memberNo);
		Serializer.SaveLong(outStream, this.opponent);
	}
}
