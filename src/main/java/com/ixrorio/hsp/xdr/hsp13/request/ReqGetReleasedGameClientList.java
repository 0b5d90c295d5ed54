/*
 * Carries a paged request made of a header, an OS number, an offset and a count, and converts it
 * to and from bytes through Serializer. The field order is the message ID unless the sub-message
 * flag is set, then header, osNo, offset and count. This order is the same in both Load forms,
 * both Save forms and both length methods.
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

public class ReqGetReleasedGameClientList implements Message2
{
	public static final int nMsgID = 65591994;
	
	public ReqHeader header;
	public int osNo;
	/**
	 * Has the same name as the Load(byte[], int) parameter, so inside that method it is reached
	 * only as this.offset.
	 */
	public int offset;
	public int count;
	
	private boolean bSubMessageFlag;
	
	public ReqGetReleasedGameClientList()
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
		return "ReqGetReleasedGameClientList";
	}
	
	public int GetID()
	{
		return this.nMsgID;
	}
	
	public int Load(byte[] p_source,
			int offset) throws XdrException,
			java.io.UnsupportedEncodingException
	{
		// Fails before wrapping when the start position is negative or past the last byte.
		if ((offset >= p_source.length) || (offset < 0))
		{
			throw new XdrException(
					"ReqGetReleasedGameClientList.Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(p_source);
		((Buffer) bb).position(offset);
		
		if ((false == bSubMessageFlag) && (ReqGetReleasedGameClientList.nMsgID != bb.getInt()))
		{
			throw new XdrException(
					"ReqGetReleasedGameClientList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		osNo = Serializer.LoadInt(bb);
		// Assigns the field. The return below uses the start-position parameter, so it reports the
		// bytes consumed, not the loaded offset value.
		this.offset = Serializer.LoadInt(bb);
		count = Serializer.LoadInt(bb);
		
		return bb.position() - offset;
	}
	
	public void Load(InputStream stream) throws XdrException, java.io.IOException
	{
		DataInputStream dis = new DataInputStream(stream);
		if ((false == bSubMessageFlag) && (ReqGetReleasedGameClientList.nMsgID != dis.readInt()))
		{
			throw new XdrException(
					"ReqGetReleasedGameClientList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		osNo = Serializer.LoadInt(dis);
		// In the stream form offset is the field, because no parameter hides it.
		offset = Serializer.LoadInt(dis);
		count = Serializer.LoadInt(dis);
	}
	
	public void Save(OutputStream stream) throws XdrException, java.io.IOException
	{
		DataOutputStream dos = new DataOutputStream(stream);
		if (false == bSubMessageFlag)
		{
			dos.writeInt(ReqGetReleasedGameClientList.nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, osNo);
		Serializer.SaveInt(dos, offset);
		Serializer.SaveInt(dos, count);
	}
	
	public byte[] Save() throws XdrException
	{
		// GetMaxLength and GetLength add up the same parts here, so the trim copy runs only if the
		// Serializer writes differ from what they report.
		byte[] BUF = new byte[this.GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(BUF);
		
		if (false == bSubMessageFlag)
		{
			bb.putInt(ReqGetReleasedGameClientList.nMsgID);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, osNo);
		Serializer.SaveInt(bb, offset);
		Serializer.SaveInt(bb, count);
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
			nLength += Serializer.GetIntLength(ReqGetReleasedGameClientList.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}
	
	/**
	 * Identical to GetLength, since none of the fields has a variable length.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqGetReleasedGameClientList.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}
	
}
