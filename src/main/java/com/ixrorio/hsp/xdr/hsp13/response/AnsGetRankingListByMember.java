/*
 * Encodes and decodes a ranking answer made of a header, a game number and a variable-length list
 * of ranking items. On the wire the list is an int element count followed by each element in
 * Vector order. Length, load and save all walk header, gameNo, count and elements in that
 * sequence, and the shared sub-message flag decides whether a leading message identifier is
 * counted, written and checked. Save requires every element to be a Message2, while both Load
 * methods rebuild every element as a RankingItem.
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

public class AnsGetRankingListByMember implements Message2 {

	public static final int nMsgID = 201867754;

	public AnsHeader header;

	public int gameNo;

	/**
	 * Raw Vector: any object can be added, but length and save throw XdrException for an element
	 * that is null or not a Message2.
	 */
	public Vector rankingList;

	public AnsGetRankingListByMember() {
		header = new AnsHeader();
		// Load fills the header object in place and appends to this Vector, so both must exist
		// before any load.
		rankingList = new Vector();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException {
		// Example with three items: identifier (when standalone) + header + gameNo + 4 for the
		// count + the three item lengths.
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
		// Checking the type here also guards Save, because Save calls GetMaxLength, which runs the
		// same check before anything is written.
		for (int i = 0; i < rankingList.size(); i++) {
			Object elem = rankingList.elementAt(i);
			if (!(elem instanceof Message2)) {
				throw new XdrException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			// RankingItem rankingList
			nLength += Serializer.GetMessageLength((Message2)elem);
		}
		return nLength;
	}

	/**
	 * Repeats the GetLength sum; Save sizes its buffer with it, so it must cover every byte Save
	 * writes.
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
				throw new XdrException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			// RankingItem rankingList
			nLength += Serializer.GetMessageLength((Message2)elem);
		}
		return nLength;
	}

	@Override
	public String GetName() {
		return "AnsGetRankingListByMember";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] arr, int iStartPos)
			throws XdrException, UnsupportedEncodingException {
		// An offset that is negative or not inside the array is refused, so an empty array always
		// throws.
		if (iStartPos >= arr.length || iStartPos < 0) {
			throw new XdrException(
					"AnsGetRankingListByMember.Load() - Invalid value of offset");
		}
		ByteBuffer buff = ByteBuffer.wrap(arr);
		buff.position(iStartPos);

		// message identifier
		if (!bSubMessageFlag) {
			if (nMsgID != buff.getInt()) {
				throw new XdrException("AnsGetRankingListByMember.Load() - Invalid message identifier");
			}
		}
		// AnsHeader header
		Serializer.LoadMessage(buff, header);
		// int gameNo
		gameNo = Serializer.LoadInt(buff);
		// int length
		rankingList.clear();
		{
			// The count comes from the input: a count of 3 adds three items, while zero or a
			// negative count leaves the list empty.
			int ne = Serializer.LoadInt(buff);
			for (int i = 0; i < ne; i++) {
				// A fresh object for each element keeps the loaded items independent of one
				// another.
				RankingItem elem = new RankingItem();
				// RankingItem rankingList
				Serializer.LoadMessage(buff, elem);
				rankingList.addElement(elem);
			}
		}
		// Bytes consumed from iStartPos, including the count and every element.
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
				throw new XdrException("AnsGetRankingListByMember.Load() - Invalid message identifier");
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
				throw new XdrException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
		// Sizes the array from GetMaxLength, which also rejects bad element types before any byte
		// is written.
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
				throw new XdrException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			// RankingItem rankingList
			Serializer.SaveMessage(buff, (Message2)elem);
		}
		// check length
		byte[] tmp = null;
		// Trims to the written prefix when fewer bytes were used than predicted.
		if (buff.position() != arr.length) {
			tmp = new byte[buff.position()];
			System.arraycopy(arr, 0, tmp, 0, buff.position());
			arr = tmp;
		}
		return arr;
	}

	/**
	 * False by default, so the identifier is part of the encoding unless the message is nested.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}


}
