/*
 * Encodes and decodes a request made of a header, gameNo, memberNo and opponent through the XDR
 * Serializer. The two length methods size the encoding, Save writes it to an array trimmed to the
 * bytes actually written or to a stream, and Load reads it back from an array offset or a stream.
 * Every path uses one fixed order of parts. A leading message ID is included unless the
 * sub-message flag is set, and a mismatched ID stops a load.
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

public class ReqGetSocialPoint implements Message2 {
	// REQUESTMESSAGE_ID
	public static final int nMsgID = 106795562;
	
	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	public long opponent;
	
	/**
	 * When true, Save omits the ID and Load reads the header first without checking an ID.
	 */
	private boolean bSubMessageFlag;
	
	public ReqGetSocialPoint ()
	{
		this.header = new ReqHeader();
		bSubMessageFlag = false;
	}
	
	@Override
	public int GetID()
	{
		return ReqGetSocialPoint.nMsgID;
	}
	
	@Override
	public String GetName()
	{
		return "ReqGetSocialPoint";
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
			nLength += Serializer.GetIntLength(ReqGetSocialPoint.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		// Serialized order is gameNo, then memberNo, then opponent, not the declaration order; a
		// change here must be mirrored in GetMaxLength, both Loads and both Saves.
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetLongLength(this.opponent);
		return nLength;
	}
	
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(ReqGetSocialPoint.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetLongLength(this.opponent);
		return nLength;
	}
	
	@Override
	public int Load(byte[] temp, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// Rejects negative offsets and offsets at or past the end, so a zero-length array can
		// never be loaded.
		if (nOffset >= temp.length || nOffset < 0)
		{
			throw new XdrException("ReqGetSocialPoint.Load() - Invalid value of offset");
		}
		int pos;
		ByteBuffer buf = ByteBuffer.wrap(temp);
		((Buffer) buf).position(nOffset);
		if (!this.bSubMessageFlag && ReqGetSocialPoint.nMsgID != buf.getInt())
			throw new XdrException("ReqGetSocialPoint.Load() - Invalid message identifier");
		// The fields are assigned one after another, so a failure part way leaves the earlier
		// fields already overwritten.
		Serializer.LoadMessage(buf, this.header);
		this.gameNo = Serializer.LoadInt(buf);
		this.memberNo = Serializer.LoadLong(buf);
		this.opponent = Serializer.LoadLong(buf);
		pos = buf.position();
		// The result is the bytes consumed from nOffset; with the flag clear this includes the
		// 4-byte ID that getInt read.
		return pos - nOffset;
	}
	
	@Override
	public void Load(InputStream in) throws XdrException, IOException
	{
		DataInputStream inStream = new DataInputStream(in);
		// readInt consumes four bytes of the stream even when the ID does not match, so the stream
		// cannot be rewound to try another message type.
		if (!this.bSubMessageFlag && ReqGetSocialPoint.nMsgID != inStream.readInt())
			throw new XdrException("ReqGetSocialPoint.Load() - Invalid message identifier");
		Serializer.LoadMessage(inStream, this.header);
		this.gameNo = Serializer.LoadInt(inStream);
		this.memberNo = Serializer.LoadLong(inStream);
		this.opponent = Serializer.LoadLong(inStream);
	}
	
	@Override
	public byte[] Save() throws XdrException
	{
		byte[] temp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(temp);
		if (!this.bSubMessageFlag)
			buf.putInt(ReqGetSocialPoint.nMsgID);
		Serializer.SaveMessage(buf, this.header);
		Serializer.SaveInt(buf, this.gameNo);
		Serializer.SaveLong(buf, this.memberNo);
		Serializer.SaveLong(buf, this.opponent);
		// The copy runs only when fewer bytes were written than GetMaxLength reserved; otherwise
		// the reserved array is returned as it is.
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
		DataOutputStream outStream = new DataOutputStream(out);
		if (!this.bSubMessageFlag)
			outStream.writeInt(ReqGetSocialPoint.nMsgID);
		Serializer.SaveMessage(outStream, this.header);
		Serializer.SaveInt(outStream, this.gameNo);
		Serializer.SaveLong(outStream, this.memberNo);
		Serializer.SaveLong(outStream, this.opponent);
	}
}
