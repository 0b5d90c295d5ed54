/*
 * Carries a request made of a header, a long member number and an int game number, and converts it
 * to and from bytes through Serializer. Readers and writers share one order: the message ID unless
 * the sub-message flag is set, then header, memberNo and gameNo. Save() builds an array sized by
 * GetMaxLength, and Load(byte[], int) reports how many bytes it read.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqGetReusableItemList implements Message2
{
	public static final int nMsgID = 111435786;
	
	public ReqHeader header;
	/**
	 * Read and written with the Serializer long methods, while gameNo uses the int methods;
	 * changing either type means changing all six methods together.
	 */
	public long memberNo;
	public int gameNo;
	
	/**
	 * When true, no ID is written or checked, so a reader must use the same setting as the writer.
	 */
	private boolean bSubMessageFlag;
	
	public ReqGetReusableItemList()
	{
		super();
		header = new ReqHeader();
		bSubMessageFlag = false;
	}
	
	public void SetSubMessageFlag(boolean p_bFlag)
	{
		bSubMessageFlag = p_bFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public String GetName()
	{
		return "ReqGetReusableItemList";
	}
	
	public int GetID()
	{
		return this.nMsgID;
	}
	
	public int Load(byte[] p_source,
			int offset) throws XdrException,
			java.io.UnsupportedEncodingException
	{
		// An offset at or past the end of the array, or below zero, throws before any read.
		if ((offset >= p_source.length) || (offset < 0))
		{
			throw new XdrException(
					"ReqGetReusableItemList.Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(p_source);
		((Buffer) bb).position(offset);
		
		// The ID check runs only when the flag is false, and it throws if the first int does not
		// match nMsgID.
		if ((false == bSubMessageFlag) && (ReqGetReusableItemList.nMsgID != bb.getInt()))
		{
			throw new XdrException("ReqGetReusableItemList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		memberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		
		// The difference between the end position and the start position is the length of the
		// message that was read.
		return bb.position() - offset;
	}
	
	public void Load(InputStream stream) throws XdrException, java.io.IOException
	{
		DataInputStream dis = new DataInputStream(stream);
		if ((false == bSubMessageFlag) && (ReqGetReusableItemList.nMsgID != dis.readInt()))
		{
			throw new XdrException("ReqGetReusableItemList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
	}
	
	public void Save(OutputStream stream) throws XdrException, java.io.IOException
	{
		DataOutputStream dos = new DataOutputStream(stream);
		if (false == bSubMessageFlag)
		{
			dos.writeInt(ReqGetReusableItemList.nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
	}
	
	public byte[] Save() throws XdrException
	{
		// The buffer size comes from GetMaxLength; the copy below shrinks the buffer only if fewer
		// bytes were written.
		byte[] BUF = new byte[this.GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(BUF);
		
		if (false == bSubMessageFlag)
		{
			bb.putInt(ReqGetReusableItemList.nMsgID);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveInt(bb, gameNo);
		if (bb.position() != BUF.length)
		{
			byte[] result = new byte[bb.position()];
			System.arraycopy(BUF, 0, result, 0, bb.position());
			return result;
		}
		return BUF;
	}
	
	public int GetLength() throws XdrException
	{
		int nLength = 0;
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqGetReusableItemList.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		return nLength;
	}
	
	/**
	 * Adds up the same parts as GetLength, because every field here has a length that does not
	 * depend on its content.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqGetReusableItemList.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		return nLength;
	}
	
}
