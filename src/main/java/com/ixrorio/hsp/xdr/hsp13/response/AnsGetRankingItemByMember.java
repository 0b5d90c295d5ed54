/*
 * Encodes and decodes one ranking answer made of a header, a game number, a single ranking item
 * and a total count, always in that fixed order. The length, byte-array load and save, and stream
 * load and save methods all walk the four fields in the same sequence, so a new field must go at
 * the same position in every one of them. The sub-message flag is shared by all of these methods
 * and decides whether a leading message identifier is counted, written and checked.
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

public class AnsGetRankingItemByMember implements Message2 {

	/**
	 * Written as the first int unless the sub-message flag is set; both Load methods reject input
	 * whose first int differs from it.
	 */
	public static final int nMsgID = 228560026;

	public AnsHeader header;

	public int gameNo;

	public RankingItem rankingItem;

	public int totalCount;

	/**
	 * Load hands these existing objects to the serializer to fill, so they must be created here
	 * before any load runs.
	 */
	public AnsGetRankingItemByMember() {
		header = new AnsHeader();
		rankingItem = new RankingItem();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException {
		// Sums the encoded size of each field in wire order: the identifier only for a standalone
		// message, then header, gameNo, rankingItem and totalCount.
		int nLength = 0;
		// message identifier
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// AnsHeader header
		nLength += Serializer.GetMessageLength(header);
		// int gameNo
		nLength += Serializer.GetIntLength(gameNo);
		// RankingItem rankingItem
		nLength += Serializer.GetMessageLength(rankingItem);
		// int totalCount
		nLength += Serializer.GetIntLength(totalCount);
		return nLength;
	}

	/**
	 * Computes the same sum as GetLength; Save uses it to size its buffer, so it must never be
	 * smaller than what Save writes or the ByteBuffer overflows.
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
		// RankingItem rankingItem
		nLength += Serializer.GetMessageLength(rankingItem);
		// int totalCount
		nLength += Serializer.GetIntLength(totalCount);
		return nLength;
	}

	@Override
	public String GetName() {
		return "AnsGetRankingItemByMember";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] arr, int iStartPos)
			throws XdrException, UnsupportedEncodingException {
		// Refuses negative offsets and offsets at or past the end, so an empty array always
		// throws; a start that is valid but too close to the end can still fail later while
		// reading.
		if (iStartPos >= arr.length || iStartPos < 0) {
			throw new XdrException(
					"AnsGetRankingItemByMember.Load() - Invalid value of offset");
		}
		ByteBuffer buff = ByteBuffer.wrap(arr);
		buff.position(iStartPos);

		// message identifier
		if (!bSubMessageFlag) {
			if (nMsgID != buff.getInt()) {
				throw new XdrException(
						"AnsGetRankingItemByMember.Load() - Invalid message identifier");
			}
		}
		// AnsHeader header
		Serializer.LoadMessage(buff, header);
		// int gameNo
		gameNo = Serializer.LoadInt(buff);
		// RankingItem rankingItem
		Serializer.LoadMessage(buff, rankingItem);
		// int totalCount
		totalCount = Serializer.LoadInt(buff);
		// Returns the number of bytes consumed, so a caller can continue parsing at iStartPos plus
		// this value; fields read before a failure stay overwritten.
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
		// Reads the fields in the same order as the array version but returns no byte count; the
		// wrapper is not closed, so the caller's stream stays open.
		DataInputStream dis = new DataInputStream(in);
		// message identifier
		if (!bSubMessageFlag) {
			if (nMsgID != dis.readInt()) {
				throw new XdrException(
						"AnsGetRankingItemByMember.Load() - Invalid message identifier");
			}
		}
		// AnsHeader header
		Serializer.LoadMessage(dis, header);
		// int gameNo
		gameNo = Serializer.LoadInt(dis);
		// RankingItem rankingItem
		Serializer.LoadMessage(dis, rankingItem);
		// int totalCount
		totalCount = Serializer.LoadInt(dis);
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
		// RankingItem rankingItem
		Serializer.SaveMessage(dos, rankingItem);
		// int totalCount
		Serializer.SaveInt(dos, totalCount);
	}

	/**
	 * Serialize
	 * 
	 * @return byte[]
	 */
	@Override
	public byte[] Save() throws XdrException {
		byte[] arr;
		// The buffer starts at the predicted size and is cut down below if fewer bytes were
		// written.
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
		// RankingItem rankingItem
		Serializer.SaveMessage(buff, rankingItem);
		// int totalCount
		Serializer.SaveInt(buff, totalCount);
		// check length
		byte[] tmp = null;
		// Keeps only the written prefix, so the returned array holds exactly the encoded bytes and
		// no zero tail.
		if (buff.position() != arr.length) {
			tmp = new byte[buff.position()];
			System.arraycopy(arr, 0, tmp, 0, buff.position());
			arr = tmp;
		}
		return arr;
	}

	/**
	 * Defaults to false, so a new message includes and expects its own identifier until
	 * SetSubMessageFlag(true) is called for nesting.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}


}
