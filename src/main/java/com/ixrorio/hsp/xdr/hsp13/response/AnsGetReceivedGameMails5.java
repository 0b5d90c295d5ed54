/*
 * Encodes and decodes one response made of a header, a list of Mail entries and a separate total
 * count. Every load and save path uses the same field order: the 32-bit message ID unless the
 * sub-message flag is set, then the header, an element count, each element, and totalCount last.
 * GetLength and GetMaxLength add up the sizes of that layout, and the byte-array Save allocates
 * its buffer from GetMaxLength before writing. Writer and reader must agree on the sub-message
 * flag, since it alone decides whether the ID is present.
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

public class AnsGetReceivedGameMails5 implements Message2
{
	/**
	 * Written first and compared on load whenever the sub-message flag is clear; a mismatch makes
	 * Load throw XdrException.
	 */
	public static final int nMsgID = 58777674;

	public AnsHeader header;
	/**
	 * Raw Vector: each element must implement Message2, or sizing and saving throw XdrException.
	 * Load fills it only with Mail objects.
	 */
	public Vector mailList;
	/**
	 * Encoded after the list and read back unchanged; nothing in this class ties it to
	 * mailList.size().
	 */
	public int totalCount;

	/**
	 * When true, the ID is neither counted, written nor read, so the encoding starts at the
	 * header.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetReceivedGameMails5()
	{
		header = new AnsHeader();
		mailList = new Vector();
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

		// A fixed 4 bytes for the element count written ahead of the elements. With the flag set
		// and an empty list, the total is the header's length plus 4 plus the length of
		// totalCount.
		nLength += 4;

		for (int i = 0 ; i < mailList.size() ; i++)
		{
			Object objStructElement = mailList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				nLength += Serializer.GetMessageLength((XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		nLength += Serializer.GetIntLength(totalCount);

		return nLength;
	}

	/**
	 * Computes the same sum as GetLength. Save() sizes its array from this, so it must never be
	 * smaller than what Save writes, or ByteBuffer.put throws BufferOverflowException.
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

		for (int i = 0 ; i < mailList.size() ; i++)
		{
			Object objStructElement = mailList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				nLength += Serializer.GetMessageLength((XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		nLength += Serializer.GetIntLength(totalCount);

		return nLength;
	}

	public String GetName()
	{
		return "AnsGetReceivedGameMails5";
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
		// Rejects a negative offset or one at or past the end, so an empty array always throws; a
		// tail too short for the fields fails later inside the reads.
		if (nOffset >= arrData.length || nOffset < 0)
			throw new XdrException("AnsGetReceivedGameMails5.Load() - Invalid value of offset");

		ByteBuffer buff = ByteBuffer.wrap(arrData);
		((Buffer) buff).position(nOffset);

		if (!this.bSubMessageFlag)
		{
			int nID = buff.getInt();
			if (nMsgID != nID)
				throw new XdrException("AnsGetReceivedGameMails5.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buff, this.header);

		// Cleared first so reloading the same object replaces the list instead of appending to it;
		// a count of zero or less leaves it empty.
		this.mailList.clear();
		int nLength1 = Serializer.LoadInt(buff);
		for (int i = 0 ; i < nLength1 ; i++)
		{
			Mail objClsMail = new Mail();
			Serializer.LoadMessage(buff, objClsMail);
			this.mailList.addElement(objClsMail);
		}

		this.totalCount = Serializer.LoadInt(buff);

		// Bytes consumed from nOffset, so a caller can go on to the next message at nOffset plus
		// this value.
		return buff.position() - nOffset;
	}

	public void Load(InputStream istm) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(istm);
		if (!this.bSubMessageFlag)
		{
			// readInt throws EOFException if the stream ends before four bytes arrive.
			int nID = dis.readInt();
			if (nMsgID != nID)
				throw new XdrException("AnsGetReceivedGameMails5.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, this.header);

		this.mailList.clear();
		int nLength1 = Serializer.LoadInt(dis);
		for (int i = 0 ; i < nLength1 ; i++)
		{
			Mail objClsMail = new Mail();
			Serializer.LoadMessage(dis, objClsMail);
			this.mailList.addElement(objClsMail);
		}

		this.totalCount = Serializer.LoadInt(dis);

	}

	public void Save(OutputStream ostm) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream(ostm);
		if (!this.bSubMessageFlag)
		{
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, this.header);
		// An element that is not a Message2 throws only after the ID, header, count and earlier
		// elements have already gone to the stream.
		Serializer.SaveInt(dos, this.mailList.size());
		for (int i = 0 ; i < this.mailList.size() ; i++)
		{
			Object objStructElement = mailList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				Serializer.SaveMessage(dos, (XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		Serializer.SaveInt(dos, this.totalCount);
	}

	public byte [] Save() throws XdrException
	{
		// GetMaxLength runs first, so an invalid element throws before anything is written.
		byte [] arrData = new byte[GetMaxLength()];
		ByteBuffer buff = ByteBuffer.wrap(arrData);

		if (!this.bSubMessageFlag)
		{
			buff.putInt(nMsgID);
		}
		Serializer.SaveMessage(buff, this.header);
		Serializer.SaveInt(buff, this.mailList.size());

		for (int i = 0 ; i < this.mailList.size() ; i++)
		{
			Object objStructElement = mailList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				Serializer.SaveMessage(buff, (XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		Serializer.SaveInt(buff, this.totalCount);

		// Trims to the bytes actually written, so the result holds exactly one encoded message.
		if (buff.position() != arrData.length)
		{
			byte [] arrBuffer = new byte[buff.position()];
			System.arraycopy(arrData, 0, arrBuffer, 0, buff.position());
			arrData = arrBuffer;
		}

		return arrData;
	}
}
