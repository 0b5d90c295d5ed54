/*
 * Carries a request made of a header, an OS number and a list of integer game numbers, and
 * converts it to and from bytes through Serializer. Every path uses one order: the message ID
 * unless the sub-message flag is set, then header, osNo, an element count and each game number.
 * Load fills the fields from an array or a stream, and Save writes them to a stream or to a new
 * array. GetLength and GetMaxLength add up the same parts, because there is no string field whose
 * maximum length could differ.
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
import java.util.Vector;

public class ReqGetReleasedGameClientByGameNo implements Message2
{
	public static final int nMsgID = 233510890;
	
	public ReqHeader header;
	public int osNo;
	/**
	 * Only Integer elements can be saved; any other element makes Save, GetLength and GetMaxLength
	 * throw XdrException.
	 */
	public Vector gameNoList;
	
	/**
	 * When set, the leading ID is skipped on both write and read, so both sides must agree on it.
	 */
	private boolean bSubMessageFlag;
	
	public ReqGetReleasedGameClientByGameNo()
	{
		super();
		header = new ReqHeader();
		this.gameNoList = new Vector();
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
		return "ReqGetReleasedGameClientByGameNo";
	}
	
	public int GetID()
	{
		return this.nMsgID;
	}
	
	public int Load(byte[] p_source,
			int offset) throws XdrException,
			java.io.UnsupportedEncodingException
	{
		// Guards the start position; an offset equal to the array length is rejected because not
		// even the ID could be read there.
		if ((offset >= p_source.length) || (offset < 0))
		{
			throw new XdrException(
					"ReqGetReleasedGameClientByGameNo.Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(p_source);
		((Buffer) bb).position(offset);
		
		if ((false == bSubMessageFlag) && (ReqGetReleasedGameClientByGameNo.nMsgID != bb.getInt()))
		{
			throw new XdrException(
					"ReqGetReleasedGameClientByGameNo.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		osNo = Serializer.LoadInt(bb);
		
		// Clearing first means a repeated Load does not pile elements onto the list from an
		// earlier load.
		this.gameNoList.clear();
		int gameNoList_size = Serializer.LoadInt(bb);
		// A negative count read from the data makes the loop run zero times, so the list stays
		// empty.
		for (int i = 0; i < gameNoList_size; i++)
		{
			Integer element = new Integer(Serializer.LoadInt(bb));
			this.gameNoList.addElement(element);
		}
		// Bytes consumed from the start position; for example, starting at 0 and stopping at 28
		// returns 28.
		return bb.position() - offset;
	}
	
	public void Load(InputStream stream) throws XdrException, java.io.IOException
	{
		DataInputStream dis = new DataInputStream(stream);
		if ((false == bSubMessageFlag) && (ReqGetReleasedGameClientByGameNo.nMsgID != dis.readInt()))
		{
			throw new XdrException(
					"ReqGetReleasedGameClientByGameNo.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		osNo = Serializer.LoadInt(dis);
		
		this.gameNoList.clear();
		// The stream form reads the same count-then-elements layout, but it cannot report how many
		// bytes it consumed.
		int gameNoList_size = Serializer.LoadInt(dis);
		for (int i = 0; i < gameNoList_size; i++)
		{
			Integer element = new Integer(Serializer.LoadInt(dis));
			this.gameNoList.addElement(element);
		}
	}
	
	public void Save(OutputStream stream) throws XdrException, java.io.IOException
	{
		DataOutputStream dos = new DataOutputStream(stream);
		if (false == bSubMessageFlag)
		{
			dos.writeInt(ReqGetReleasedGameClientByGameNo.nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, osNo);
		
		// The size is written before the elements, so the reader knows how many ints to read.
		Serializer.SaveInt(dos, this.gameNoList.size());
		
		for (int i = 0; i < this.gameNoList.size(); i++)
		{
			Object element = this.gameNoList.elementAt(i);
			if (element instanceof Integer)
			{
				Serializer.SaveInt(dos, ((Integer) element).intValue());
			}
			else
			{
				throw new XdrException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
	}
	
	public byte[] Save() throws XdrException
	{
		// Sized from GetMaxLength; with no string field this sums the same parts as GetLength.
		byte[] BUF = new byte[this.GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(BUF);
		
		if (false == bSubMessageFlag)
		{
			bb.putInt(ReqGetReleasedGameClientByGameNo.nMsgID);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, osNo);
		
		Serializer.SaveInt(bb, this.gameNoList.size());
		
		for (int i = 0; i < this.gameNoList.size(); i++)
		{
			Object element = this.gameNoList.elementAt(i);
			if (element instanceof Integer)
			{
				Serializer.SaveInt(bb, ((Integer) element).intValue());
			}
			else
			{
				throw new XdrException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		// Trims the buffer when fewer bytes were written than were allocated; otherwise the same
		// array is returned.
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
			nLength += Serializer.GetIntLength(ReqGetReleasedGameClientByGameNo.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		
		// Four bytes for the element count written before the list.
		nLength += 4;
		
		for (int i = 0; i < this.gameNoList.size(); i++)
		{
			Object element = this.gameNoList.elementAt(i);
			if (element instanceof Integer)
			{
				nLength += Serializer.GetIntLength(((Integer) element).intValue());
			}
			else
			{
				throw new XdrException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		
		return nLength;
	}
	
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqGetReleasedGameClientByGameNo.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		
		// Same four-byte count as in GetLength; the two methods add up identical parts.
		nLength += 4;
		
		for (int i = 0; i < this.gameNoList.size(); i++)
		{
			Object element = this.gameNoList.elementAt(i);
			if (element instanceof Integer)
			{
				nLength += Serializer.GetIntLength(((Integer) element).intValue());
			}
			else
			{
				throw new XdrException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		
		return nLength;
	}
	
}
