/*
 * Carries a paged request made of a header, an OS number, a market code, an offset and a count,
 * and converts it to and from bytes through Serializer. The readers and writers all use one order:
 * the message ID unless the sub-message flag is set, then header, osNo, marketCode, offset and
 * count. Save() sizes its buffer from GetMaxLength and trims it afterwards. GetLength gives the
 * exact encoded size.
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

public class ReqGetReleasedGameClient2List implements Message2
{
	public static final int nMsgID = 211004842;
	
	public ReqHeader header;
	public int osNo;
	public String marketCode;
	/**
	 * Has the same name as the offset parameter of Load(byte[], int), so inside that method the
	 * field must be written as this.offset.
	 */
	public int offset;
	public int count;
	
	private boolean bSubMessageFlag;
	
	public ReqGetReleasedGameClient2List()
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
		return "ReqGetReleasedGameClient2List";
	}
	
	public int GetID()
	{
		return this.nMsgID;
	}
	
	public int Load(byte[] p_source,
			int offset) throws XdrException,
			java.io.UnsupportedEncodingException
	{
		// The start position must lie inside the array; otherwise XdrException is thrown before
		// anything is read.
		if ((offset >= p_source.length) || (offset < 0))
		{
			throw new XdrException(
					"ReqGetReleasedGameClient2List.Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(p_source);
		((Buffer) bb).position(offset);
		
		// Reading the ID moves the buffer four bytes forward, but only when the flag is false.
		if ((false == bSubMessageFlag) && (ReqGetReleasedGameClient2List.nMsgID != bb.getInt()))
		{
			throw new XdrException(
					"ReqGetReleasedGameClient2List.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		osNo = Serializer.LoadInt(bb);
		marketCode = Serializer.LoadString(bb, "");
		// this.offset is the field. The bare offset in the return below is still the start
		// argument, so the result is the number of bytes consumed.
		this.offset = Serializer.LoadInt(bb);
		count = Serializer.LoadInt(bb);
		
		return bb.position() - offset;
	}
	
	public void Load(InputStream stream) throws XdrException, java.io.IOException
	{
		DataInputStream dis = new DataInputStream(stream);
		if ((false == bSubMessageFlag) && (ReqGetReleasedGameClient2List.nMsgID != dis.readInt()))
		{
			throw new XdrException(
					"ReqGetReleasedGameClient2List.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		osNo = Serializer.LoadInt(dis);
		marketCode = Serializer.LoadString(dis, "");
		// No parameter hides the field in this method, so offset here refers to the field.
		offset = Serializer.LoadInt(dis);
		count = Serializer.LoadInt(dis);
	}
	
	public void Save(OutputStream stream) throws XdrException, java.io.IOException
	{
		DataOutputStream dos = new DataOutputStream(stream);
		if (false == bSubMessageFlag)
		{
			dos.writeInt(ReqGetReleasedGameClient2List.nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, osNo);
		Serializer.SaveString(dos, marketCode, "");
		Serializer.SaveInt(dos, offset);
		Serializer.SaveInt(dos, count);
	}
	
	public byte[] Save() throws XdrException
	{
		// The buffer can be larger than needed, because marketCode is counted at its maximum
		// length; the copy at the end trims it.
		byte[] BUF = new byte[this.GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(BUF);
		
		if (false == bSubMessageFlag)
		{
			bb.putInt(ReqGetReleasedGameClient2List.nMsgID);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, osNo);
		Serializer.SaveString(bb, marketCode, "");
		Serializer.SaveInt(bb, offset);
		Serializer.SaveInt(bb, count);
		// When the written length equals the buffer size, the buffer is returned without a copy.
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
			nLength += Serializer.GetIntLength(ReqGetReleasedGameClient2List.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringLength(marketCode, "");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}
	
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqGetReleasedGameClient2List.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		// Only the string is counted at its maximum; every other field is counted the same way as
		// in GetLength.
		nLength += Serializer.GetStringMaxLength(marketCode, "");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}
	
}
