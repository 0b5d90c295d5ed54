/*
 * Converts one response of a header plus a list of MsgInfo entries to and from bytes. The layout
 * is shared by every method: the 32-bit message ID unless the sub-message flag is set, then the
 * header, an element count, and each element in order. GetMaxLength sizes the array that Save()
 * fills, and Load(byte[], int) returns the bytes it read so callers can keep parsing. The flag
 * must be the same when writing and reading, as it decides whether the ID appears.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetReceivedMsgs implements Message2
{
	/**
	 * Leads the encoding and is verified on load unless the sub-message flag is set; a different
	 * value throws XdrException.
	 */
	public static final int nMsgID = 99801066;

	public AnsHeader header;
	/**
	 * Raw Vector; elements must implement Message2, or GetLength, GetMaxLength and Save throw
	 * XdrException. Load adds only MsgInfo objects.
	 */
	public Vector msgList;

	/**
	 * True removes the ID from sizing, writing and reading, so the bytes begin with the header.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetReceivedMsgs()
	{
		header = new AnsHeader();
		msgList = new Vector();
	}

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XdrException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);

		// Fixed 4 bytes for the count ahead of the elements. Example: flag clear, one 8-byte
		// element gives the ID length plus the header length plus 4 plus 8.
		nLength += 4;

		for (int i = 0 ; i < msgList.size() ; i++)
		{
			Object objStructElement = msgList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				nLength += Serializer.GetMessageLength((XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	/**
	 * Identical to GetLength; Save() allocates exactly this many bytes, so an undercount would
	 * make it overflow.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);

		nLength += 4;

		for (int i = 0 ; i < msgList.size() ; i++)
		{
			Object objStructElement = msgList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				nLength += Serializer.GetMessageLength((XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	public String GetName()
	{
		return "AnsGetReceivedMsgs";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSubMessage)
	{
		bSubMessageFlag = bSubMessage;
	}

	public int Load(byte [] arrData, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// Negative offsets and offsets at or past the end are refused, which rejects every empty
		// array; short data fails later in the reads.
		if (nOffset >= arrData.length || nOffset < 0)
			throw new XdrException("AnsGetReceivedMsgs.Load() - Invalid value of offset");

		ByteBuffer buff = ByteBuffer.wrap(arrData);
		((Buffer) buff).position(nOffset);

		if (!this.bSubMessageFlag)
		{
			int nID = buff.getInt();
			if (nMsgID != nID)
				throw new XdrException("AnsGetReceivedMsgs.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buff, this.header);

		// Emptied before reading so a reused instance is replaced, not extended; a non-positive
		// count leaves it empty.
		this.msgList.clear();
		int nLength1 = Serializer.LoadInt(buff);
		for (int i = 0 ; i < nLength1 ; i++)
		{
			MsgInfo objClsMsgInfo = new MsgInfo();
			Serializer.LoadMessage(buff, objClsMsgInfo);
			this.msgList.addElement(objClsMsgInfo);
		}

		// Bytes read from nOffset, which ends at the last element.
		return buff.position() - nOffset;
	}

	public void Load(InputStream istm) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(istm);
		if (!this.bSubMessageFlag)
		{
			// readInt throws EOFException on a stream shorter than four bytes.
			int nID = dis.readInt();
			if (nMsgID != nID)
				throw new XdrException("AnsGetReceivedMsgs.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, this.header);

		this.msgList.clear();
		int nLength1 = Serializer.LoadInt(dis);
		for (int i = 0 ; i < nLength1 ; i++)
		{
			MsgInfo objClsMsgInfo = new MsgInfo();
			Serializer.LoadMessage(dis, objClsMsgInfo);
			this.msgList.addElement(objClsMsgInfo);
		}

	}

	public void Save(OutputStream ostm) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream(ostm);
		if (!this.bSubMessageFlag)
		{
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, this.header);
		// A bad element throws only after the earlier fields and elements have been written to the
		// stream.
		Serializer.SaveInt(dos, this.msgList.size());
		for (int i = 0 ; i < this.msgList.size() ; i++)
		{
			Object objStructElement = msgList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				Serializer.SaveMessage(dos, (XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
	}

	public byte [] Save() throws XdrException
	{
		// Sizing first makes a bad element fail before any write.
		byte [] arrData = new byte[GetMaxLength()];
		ByteBuffer buff = ByteBuffer.wrap(arrData);

		if (!this.bSubMessageFlag)
		{
			buff.putInt(nMsgID);
		}
		Serializer.SaveMessage(buff, this.header);
		Serializer.SaveInt(buff, this.msgList.size());

		for (int i = 0 ; i < this.msgList.size() ; i++)
		{
			Object objStructElement = msgList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				Serializer.SaveMessage(buff, (XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		// Keeps only the bytes actually written when that is fewer than were allocated.
		if (buff.position() != arrData.length)
		{
			byte [] arrBuffer = new byte[buff.position()];
			System.arraycopy(arrData, 0, arrBuffer, 0, buff.position());
			arrData = arrBuffer;
		}

		return arrData;
	}
}
