/*
 * Encodes and decodes a ranking answer with the same layout as the list-by-member answer but a
 * different message identifier: a header, a game number, an int element count and then each
 * ranking item in Vector order. Length, load and save walk the fields in that sequence. The shared
 * sub-message flag decides whether the leading identifier is counted, written and checked. Save
 * accepts any Message2 element, while Load always rebuilds elements as RankingItem.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetRankingListByMember2 implements Message2 {

	/**
	 * The only wire difference from the list-by-member answer; Load rejects a stream that starts
	 * with any other int unless the flag is set.
	 */
	public static final int nMsgID = 99687482;

	public AnsHeader header;

	public int gameNo;

	/**
	 * Raw Vector; length and save throw XdrException for a null element or one that is not a
	 * Message2.
	 */
	public Vector rankingList;

	public AnsGetRankingListByMember2() {
		header = new AnsHeader();
		// Created up front because Load fills the header in place and appends items to this
		// Vector.
		rankingList = new Vector();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException {
		// For two items the total is the identifier (unless nested) + header + gameNo + 4 + both
		// item lengths.
		int nLength = 0;
		// message identifier
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// AnsHeader header
		nLength += Serializer.GetMessageLength(header);
		// int gameNo
		nLength += Serializer.GetIntLength(gameNo);
		// int length
		nLength += 4; // length of element count
		for (int i = 0; i < rankingList.size(); i++) {
			Object elem = rankingList.elementAt(i);
			// Because Save first calls GetMaxLength, this check rejects a bad element before any
			// output is produced.
			if (!(elem instanceof Message2)) {
				throw new XdrException("AnsGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			// RankingItem rankingList
			nLength += Serializer.GetMessageLength((Message2)elem);
		}
		return nLength;
	}

	/**
	 * Same result as GetLength; used by Save as the buffer capacity.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		// message identifier
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// AnsHeader header
		nLength += Serializer.GetMessageLength(header);
		// int gameNo
		nLength += Serializer.GetIntLength(gameNo);
		// int length
		nLength += 4; // length of element count
		for (int i = 0; i < rankingList.size(); i++) {
			Object elem = rankingList.elementAt(i);
			if (!(elem instanceof Message2)) {
				throw new XdrException("AnsGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			// RankingItem rankingList
			nLength += Serializer.GetMessageLength((Message2)elem);
		}
		return nLength;
	}

	@Override
	public String GetName() {
		return "AnsGetRankingListByMember2";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] arr, int iStartPos)
			throws XdrException, UnsupportedEncodingException {
		// Rejects offsets that are negative or not inside the array, so an empty array always
		// throws.
		if (iStartPos >= arr.length || iStartPos < 0) {
			throw new XdrException("AnsGetRankingListByMember2.Load() - Invalid value of offset");
		}
		ByteBuffer buff = ByteBuffer.wrap(arr);
		buff.position(iStartPos);

		// message identifier
		if (!bSubMessageFlag) {
			if (nMsgID != buff.getInt()) {
				throw new XdrException("AnsGetRankingListByMember2.Load() - Invalid message identifier");
			}
		}
		// AnsHeader header
		Serializer.LoadMessage(buff, header);
		// int gameNo
		gameNo = Serializer.LoadInt(buff);
		// int length
		rankingList.clear();
		{
			// Element count read from the input; zero or a negative value leaves the list empty
			// because the loop does not run.
			int ne = Serializer.LoadInt(buff);
			for (int i = 0; i < ne; i++) {
				RankingItem elem = new RankingItem();
				// RankingItem rankingList
				Serializer.LoadMessage(buff, elem);
				rankingList.addElement(elem);
			}
		}
		// Bytes read from iStartPos, including the count and every element.
		return buff.position() - iStartPos;
	}

	/**
	 * Deserialize
	 * 
	 * @param in
	 *            input stream
	 */
	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(in);
		// message identifier
		if (!bSubMessageFlag) {
			if (nMsgID != dis.readInt()) {
				throw new XdrException("AnsGetRankingListByMember2.Load() - Invalid message identifier");
			}
		}
		// AnsHeader header
		Serializer.LoadMessage(dis, header);
		// int gameNo
		gameNo = Serializer.LoadInt(dis);
		// int length
		rankingList.clear();
		{
			int ne = Serializer.LoadInt(dis);
			for (int i = 0; i < ne; i++) {
				RankingItem elem = new RankingItem();
				// RankingItem rankingList
				Serializer.LoadMessage(dis, elem);
				rankingList.addElement(elem);
			}
		}
	}

	/**
	 * Serialize
	 * 
	 * @param out
	 *            output stream
	 */
	@Override
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(out);
		// message identifier
		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}
		// AnsHeader header
		Serializer.SaveMessage(dos, header);
		// int gameNo
		Serializer.SaveInt(dos, gameNo);
		// int length
		Serializer.SaveInt(dos, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object elem = rankingList.elementAt(i);
			if (!(elem instanceof Message2)) {
				throw new XdrException("AnsGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			// RankingItem rankingList
			Serializer.SaveMessage(dos, (Message2)elem);
		}
	}

	/**
	 * Serialize
	 * 
	 * @return byte[]
	 */
	@Override
	public byte[] Save() throws XdrException {
		byte[] arr;
		// Capacity predicted from GetMaxLength, which also validates every element type before
		// writing.
		int nMaxLength = GetMaxLength();
		arr = new byte[nMaxLength];
		ByteBuffer buff = ByteBuffer.wrap(arr);
		// message identifier
		if (!bSubMessageFlag) {
			buff.putInt(nMsgID);
		}
		// AnsHeader header
		Serializer.SaveMessage(buff, header);
		// int gameNo
		Serializer.SaveInt(buff, gameNo);
		// int length
		Serializer.SaveInt(buff, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object elem = rankingList.elementAt(i);
			if (!(elem instanceof Message2)) {
				throw new XdrException("AnsGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			// RankingItem rankingList
			Serializer.SaveMessage(buff, (Message2)elem);
		}
		// check length
		byte[] tmp = null;
		// Returns only the written prefix when the prediction was larger than needed.
		if (buff.position() != arr.length) {
			tmp = new byte[buff.position()];
			System.arraycopy(arr, 0, tmp, 0, buff.position());
			arr = tmp;
		}
		return arr;
	}

	/**
	 * False by default: standalone encoding with the identifier; true when embedded in another
	 * message.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}



}
