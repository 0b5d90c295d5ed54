/*
 * Serializes and parses one response carrying a header followed by a list of GameMateRelation
 * entries, with nothing after the list. Each load and save path uses the same layout: the 32-bit
 * message ID unless the sub-message flag is set, then the header, an element count, and the
 * elements in list order. GetLength and GetMaxLength total that layout; the byte-array Save
 * allocates from GetMaxLength, and the byte-array Load reports the bytes it consumed. Both sides
 * must set the sub-message flag alike, since it alone controls whether the ID is present.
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

public class AnsGetReceivedGameMateProposals implements Message2
{
	/**
	 * Written at the front and compared on load while the sub-message flag is clear; a mismatch
	 * throws XdrException.
	 */
	public static final int nMsgID = 261234922;

	public AnsHeader header;
	/**
	 * Raw Vector; every element must implement Message2, or sizing and saving throw XdrException.
	 * Load puts only GameMateRelation objects in it.
	 */
	public Vector gameMateRelationList;

	/**
	 * Set to true to drop the ID from sizing, writing and reading, so the encoding starts at the
	 * header.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetReceivedGameMateProposals()
	{
		header = new AnsHeader();
		gameMateRelationList = new Vector();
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

		// A fixed 4 bytes covers the element count. With the flag set and an empty list, the
		// length is the header's length plus 4.
		nLength += 4;

		for (int i = 0 ; i < gameMateRelationList.size() ; i++)
		{
			Object objStructElement = gameMateRelationList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				nLength += Serializer.GetMessageLength((XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	/**
	 * Returns the same value as GetLength; Save() allocates exactly this much, so it has to cover
	 * every byte Save writes or the buffer overflows.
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

		for (int i = 0 ; i < gameMateRelationList.size() ; i++)
		{
			Object objStructElement = gameMateRelationList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				nLength += Serializer.GetMessageLength((XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	public String GetName()
	{
		return "AnsGetReceivedGameMateProposals";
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
		// A negative offset or one at or beyond the array length is refused, so an empty array
		// always throws; data cut short fails later during the reads.
		if (nOffset >= arrData.length || nOffset < 0)
			throw new XdrException("AnsGetReceivedGameMateProposals.Load() - Invalid value of offset");

		ByteBuffer buff = ByteBuffer.wrap(arrData);
		((Buffer) buff).position(nOffset);

		if (!this.bSubMessageFlag)
		{
			int nID = buff.getInt();
			if (nMsgID != nID)
				throw new XdrException("AnsGetReceivedGameMateProposals.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buff, this.header);

		// Cleared first so loading into a reused object replaces the list; a count of zero or less
		// leaves it empty.
		this.gameMateRelationList.clear();
		int nLength1 = Serializer.LoadInt(buff);
		for (int i = 0 ; i < nLength1 ; i++)
		{
			GameMateRelation objClsGameMateRelation = new GameMateRelation();
			Serializer.LoadMessage(buff, objClsGameMateRelation);
			this.gameMateRelationList.addElement(objClsGameMateRelation);
		}

		// Bytes consumed from nOffset; since the list is the final field, this is where the
		// message ends.
		return buff.position() - nOffset;
	}

	public void Load(InputStream istm) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(istm);
		if (!this.bSubMessageFlag)
		{
			// readInt throws EOFException if the stream closes before four bytes are read.
			int nID = dis.readInt();
			if (nMsgID != nID)
				throw new XdrException("AnsGetReceivedGameMateProposals.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, this.header);

		this.gameMateRelationList.clear();
		int nLength1 = Serializer.LoadInt(dis);
		for (int i = 0 ; i < nLength1 ; i++)
		{
			GameMateRelation objClsGameMateRelation = new GameMateRelation();
			Serializer.LoadMessage(dis, objClsGameMateRelation);
			this.gameMateRelationList.addElement(objClsGameMateRelation);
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
		// Count precedes the elements; a non-Message2 element throws after the ID, header, count
		// and earlier elements were already written to the stream.
		Serializer.SaveInt(dos, this.gameMateRelationList.size());
		for (int i = 0 ; i < this.gameMateRelationList.size() ; i++)
		{
			Object objStructElement = gameMateRelationList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				Serializer.SaveMessage(dos, (XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
	}

	public byte [] Save() throws XdrException
	{
		// Computing the size first means an invalid element throws before the buffer is touched.
		byte [] arrData = new byte[GetMaxLength()];
		ByteBuffer buff = ByteBuffer.wrap(arrData);

		if (!this.bSubMessageFlag)
		{
			buff.putInt(nMsgID);
		}
		Serializer.SaveMessage(buff, this.header);
		Serializer.SaveInt(buff, this.gameMateRelationList.size());

		for (int i = 0 ; i < this.gameMateRelationList.size() ; i++)
		{
			Object objStructElement = gameMateRelationList.elementAt(i);
			if (objStructElement instanceof XDR.Message2)
				Serializer.SaveMessage(buff, (XDR.Message2)objStructElement);
			else
				throw new XdrException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		// When fewer bytes were written than allocated, only the used prefix is returned.
		if (buff.position() != arrData.length)
		{
			byte [] arrBuffer = new byte[buff.position()];
			System.arraycopy(arrData, 0, arrBuffer, 0, buff.position());
			arrData = arrBuffer;
		}

		return arrData;
	}
}
