/*
 * Reads and writes one response holding a header, a list of Mail2 entries and a separate total
 * count. Both Load overloads and both Save overloads follow one order: the 32-bit message ID
 * unless the sub-message flag is set, then the header, an element count, each element, and
 * totalCount last. The byte-array Save sizes its buffer with GetMaxLength, and the byte-array Load
 * returns how many bytes it consumed. The sub-message flag has to match on both sides, because it
 * decides whether the ID is written and expected.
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

public class AnsGetReceivedGameMails6 implements Message2
{
	/**
	 * Written first and checked on load unless the sub-message flag is set; any other value makes
	 * Load throw XdrException.
	 */
	public static final int nMsgID = 20048266;

	public AnsHeader header;
	/**
	 * Raw Vector whose elements must implement Message2, or sizing and saving throw XdrException;
	 * Load fills it only with Mail2 objects.
	 */
	public Vector mailList;
	/**
	 * Stored after the list and read back as is; it is independent of mailList.size().
	 */
	public int totalCount;

	/**
	 * When true, the ID is skipped in sizing, writing and reading, so the bytes begin with the
	 * header.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetReceivedGameMails6()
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

		// A fixed 4 bytes for the element count. With the flag clear and two elements of 10 and 12
		// bytes, the total is the ID length plus the header length plus 4 plus 22 plus the length
		// of totalCount.
		nLength += 4;

		for (int i = 0 ; i < mailList.size() ; i++)
		{
			Object objStructElement = mailList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				nLength += Serializer.GetMessageLength((XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		nLength += Serializer.GetIntLength(totalCount);

		return nLength;
	}

	/**
	 * Same sum as GetLength; Save() allocates exactly this many bytes, so anything written beyond
	 * it would raise BufferOverflowException.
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
				throw new XdrException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		nLength += Serializer.GetIntLength(totalCount);

		return nLength;
	}

	public String GetName()
	{
		return "AnsGetReceivedGameMails6";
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
		// An offset below zero or at or past the array end is refused, which also rejects any
		// empty array; truncated data fails later, inside the reads.
		if (nOffset >= arrData.length || nOffset < 0)
			throw new XdrException("AnsGetReceivedGameMails6.Load() - Invalid value of offset");

		ByteBuffer buff = ByteBuffer.wrap(arrData);
		((Buffer) buff).position(nOffset);

		if (!this.bSubMessageFlag)
		{
			int nID = buff.getInt();
			if (nMsgID != nID)
				throw new XdrException("AnsGetReceivedGameMails6.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buff, this.header);

		// Clearing before reading makes a reused object hold only the newly loaded entries; a
		// count of zero or below adds nothing.
		this.mailList.clear();
		int nLength1 = Serializer.LoadInt(buff);
		for (int i = 0 ; i < nLength1 ; i++)
		{
			Mail2 objClsMail = new Mail2();
			Serializer.LoadMessage(buff, objClsMail);
			this.mailList.addElement(objClsMail);
		}

		this.totalCount = Serializer.LoadInt(buff);

		// Number of bytes read starting at nOffset, letting the caller find where the following
		// data begins.
		return buff.position() - nOffset;
	}

	public void Load(InputStream istm) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(istm);
		if (!this.bSubMessageFlag)
		{
			// readInt throws EOFException on a stream that ends before four bytes.
			int nID = dis.readInt();
			if (nMsgID != nID)
				throw new XdrException("AnsGetReceivedGameMails6.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, this.header);

		this.mailList.clear();
		int nLength1 = Serializer.LoadInt(dis);
		for (int i = 0 ; i < nLength1 ; i++)
		{
			Mail2 objClsMail = new Mail2();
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
		// A bad element throws only after the ID, header, count and any earlier elements were
		// already written to the stream.
		Serializer.SaveInt(dos, this.mailList.size());
		for (int i = 0 ; i < this.mailList.size() ; i++)
		{
			Object objStructElement = mailList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				Serializer.SaveMessage(dos, (XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		Serializer.SaveInt(dos, this.totalCount);
	}

	public byte [] Save() throws XdrException
	{
		// Sizing happens first, so a bad element aborts here before any byte is written.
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
				throw new XdrException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		Serializer.SaveInt(buff, this.totalCount);

		// Copies out only the written prefix when it is shorter than the allocation, so no unused
		// zero bytes trail the message.
		if (buff.position() != arrData.length)
		{
			byte [] arrBuffer = new byte[buff.position()];
			System.arraycopy(arrData, 0, arrBuffer, 0, buff.position());
			arrData = arrBuffer;
		}

		return arrData;
	}
}
