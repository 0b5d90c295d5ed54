/*
 * Carries a request made of a header, an OS number, a market code string and a list of integer
 * game numbers, and converts it to and from bytes through Serializer. Every reader and writer uses
 * one field order: the message ID (left out when the sub-message flag is set), the header, osNo,
 * marketCode, an element count, then each game number. Load fills the public fields from a byte
 * array or a stream, and Save writes them to a stream or to a new array. GetLength and
 * GetMaxLength add up the size of the same layout. The Load, Save and length methods must stay in
 * step, or every later field is misread.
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

public class ReqGetReleasedGameClient2ByGameNo implements Message2
{
	/**
	 * Written as the first int of the message and compared when loading; a different value makes
	 * Load throw XdrException.
	 */
	public static final int nMsgID = 248402682;
	
	public ReqHeader header;
	public int osNo;
	public String marketCode;
	/**
	 * Holds Integer elements only; Save and both length methods throw XdrException on any other
	 * element type.
	 */
	public Vector gameNoList;
	
	/**
	 * When true, the message ID is neither written nor expected, so the writing side and the
	 * reading side must set the same flag.
	 */
	private boolean bSubMessageFlag;
	
	public ReqGetReleasedGameClient2ByGameNo()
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
		return "ReqGetReleasedGameClient2ByGameNo";
	}
	
	public int GetID()
	{
		return this.nMsgID;
	}
	
	public int Load(byte[] p_source,
			int offset) throws XdrException,
			java.io.UnsupportedEncodingException
	{
		// Rejects an offset outside the array before wrapping it; an empty array always fails
		// here, since no offset is both at least 0 and below length 0.
		if ((offset >= p_source.length) || (offset < 0))
		{
			throw new XdrException(
					"ReqGetReleasedGameClient2ByGameNo.Load() - Invalid value of offset");
		}
		ByteBuffer bb = ByteBuffer.wrap(p_source);
		((Buffer) bb).position(offset);
		
		// The && stops early, so no ID bytes are read when the flag is set and the header is read
		// from the start position.
		if ((false == bSubMessageFlag) && (ReqGetReleasedGameClient2ByGameNo.nMsgID != bb.getInt()))
		{
			throw new XdrException(
					"ReqGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		osNo = Serializer.LoadInt(bb);
		marketCode = Serializer.LoadString(bb, "");
		
		// Cleared first so that loading into a reused object replaces the old game numbers instead
		// of appending; a count of zero or less leaves the list empty.
		this.gameNoList.clear();
		int gameNoList_size = Serializer.LoadInt(bb);
		for (int i = 0; i < gameNoList_size; i++)
		{
			Integer element = new Integer(Serializer.LoadInt(bb));
			this.gameNoList.addElement(element);
		}
		// Returns the number of bytes consumed, so the caller can move to whatever follows. For
		// example, a message that starts at offset 10 and ends at position 42 returns 32.
		return bb.position() - offset;
	}
	
	public void Load(InputStream stream) throws XdrException, java.io.IOException
	{
		DataInputStream dis = new DataInputStream(stream);
		if ((false == bSubMessageFlag) && (ReqGetReleasedGameClient2ByGameNo.nMsgID != dis.readInt()))
		{
			throw new XdrException(
					"ReqGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, header);
		osNo = Serializer.LoadInt(dis);
		marketCode = Serializer.LoadString(dis, "");
		
		this.gameNoList.clear();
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
			dos.writeInt(ReqGetReleasedGameClient2ByGameNo.nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, osNo);
		Serializer.SaveString(dos, marketCode, "");
		
		// The count is taken from the current size, so the list must not change between this write
		// and the loop that writes the elements.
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
				throw new XdrException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
	}
	
	public byte[] Save() throws XdrException
	{
		// GetMaxLength counts marketCode at its maximum length, so this buffer can be larger than
		// the bytes actually written.
		byte[] BUF = new byte[this.GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(BUF);
		
		if (false == bSubMessageFlag)
		{
			bb.putInt(ReqGetReleasedGameClient2ByGameNo.nMsgID);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, osNo);
		Serializer.SaveString(bb, marketCode, "");
		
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
				throw new XdrException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		// Returns the buffer itself when it was filled exactly; otherwise returns a copy cut to
		// the written length.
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
			nLength += Serializer.GetIntLength(ReqGetReleasedGameClient2ByGameNo.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringLength(marketCode, "");
		
		// Four bytes for the element count that comes before the game numbers.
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
				throw new XdrException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		
		return nLength;
	}
	
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqGetReleasedGameClient2ByGameNo.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		// Differs from GetLength only in using the string's maximum length, and this is the size
		// Save() allocates.
		nLength += Serializer.GetStringMaxLength(marketCode, "");
		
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
				throw new XdrException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		
		return nLength;
	}
	
}
