/*
 * Holds a ranking answer and converts it to and from a byte form made of an optional message
 * identifier, the header, gameNo, one RankingItem for memberRanking, and a count followed by that
 * many RankingItem elements. GetLength and GetMaxLength measure this form, the Load pair reads it
 * back into the fields and the Save pair writes it, each in the same order. Unlike the list,
 * memberRanking is a single item that is loaded in place, and it is always present in the byte
 * form. The sub-message flag decides in every path whether the identifier comes first.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * 친구 리스트중 하나의 랭킹 키로 랭킹 조회한다.
 * 
 */
public class AnsGetGameMateRankingListByRankingKey implements Message2 {
	public final static int nMsgID = 136996474;

	public AnsHeader header;

	/**
	 * 게임 식별 번호
	 * 
	 */
	public int gameNo;

	/**
	 * 해당 회원의 랭킹 정보
	 * 
	 */
	public RankingItem memberRanking;

	/**
	 * 전체 랭킹 정보
	 * 
	 */
	public Vector rankingList;

	/**
	 * Off by default, so a freshly built message carries its identifier.
	 */
	private boolean bSubMessageFlag;

	public AnsGetGameMateRankingListByRankingKey() {
		header = new AnsHeader();
		// Created here because every length, load and save path uses memberRanking directly, with
		// no null check.
		memberRanking = new RankingItem();
		rankingList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int len = 0;
		if (false == bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetIntLength(gameNo);
		len += Serializer.GetMessageLength(memberRanking);
		// A fixed 4 for the list count written before the elements; with an empty rankingList the
		// list part adds only these 4.
		len += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object oElem = rankingList.elementAt(i);
			if (!(oElem instanceof Message2)) {
				throw new XdrException(
						"AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			len += Serializer.GetMessageLength((Message2) oElem);
		}

		return len;
	}

	public int GetMaxLength() throws XdrException {
		int len = 0;
		if (false == bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetIntLength(gameNo);
		len += Serializer.GetMessageLength(memberRanking);
		len += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object oElem = rankingList.elementAt(i);
			if (!(oElem instanceof Message2)) {
				throw new XdrException(
						"AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			len += Serializer.GetMessageLength((Message2) oElem);
		}

		return len;
	}

	public String GetName() {
		return "AnsGetGameMateRankingListByRankingKey";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte buf[], int nOffset) throws XdrException,
			UnsupportedEncodingException {
		if (nOffset >= buf.length || nOffset < 0)
			throw new XdrException(
					"AnsGetGameMateRankingListByRankingKey.Load() - Invalid value of offset");
		ByteBuffer bBuf = ByteBuffer.wrap(buf);
		((Buffer) bBuf).position(nOffset);
		if (false == bSubMessageFlag && nMsgID != bBuf.getInt())
			throw new XdrException(
					"AnsGetGameMateRankingListByRankingKey.Load() - Invalid message identifier");
		Serializer.LoadMessage(bBuf, header);
		gameNo = Serializer.LoadInt(bBuf);
		// memberRanking is filled in place rather than replaced, so references held elsewhere see
		// the loaded values.
		Serializer.LoadMessage(bBuf, memberRanking);
		rankingList.clear();
		// Read into a long and compared against an int index; a count of 0 or less leaves the list
		// empty because the loop never runs.
		long lSize = Serializer.LoadInt(bBuf);

		for (int i = 0; i < lSize; i++) {
			RankingItem oNewElem = new RankingItem();
			Serializer.LoadMessage(bBuf, oNewElem);
			rankingList.addElement(oNewElem);
		}

		// Returns the bytes used from the offset: starting at 4 and ending at 104 gives 100, which
		// a caller can add to the offset to read the next message.
		return bBuf.position() - nOffset;
	}

	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag && nMsgID != dis.readInt())
			throw new XdrException(
					"AnsGetGameMateRankingListByRankingKey.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		Serializer.LoadMessage(dis, memberRanking);
		rankingList.clear();
		long lSize = Serializer.LoadInt(dis);

		for (int i = 0; i < lSize; i++) {
			RankingItem oNewElem = new RankingItem();
			Serializer.LoadMessage(dis, oNewElem);
			rankingList.addElement(oNewElem);
		}
	}

	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);
		if (false == bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveMessage(dos, memberRanking);
		Serializer.SaveInt(dos, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object oElem = rankingList.elementAt(i);
			// An element that is not a Message2 throws mid-write, after the count and the earlier
			// elements have already gone to the stream.
			if (!(oElem instanceof Message2)) {
				throw new XdrException(
						"AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(dos, (Message2) oElem);
		}
	}

	public byte[] Save() throws XdrException {
		byte bTmp[] = new byte[GetMaxLength()];
		ByteBuffer bBuf = ByteBuffer.wrap(bTmp);
		if (false == bSubMessageFlag)
			bBuf.putInt(nMsgID);
		Serializer.SaveMessage(bBuf, header);
		Serializer.SaveInt(bBuf, gameNo);
		Serializer.SaveMessage(bBuf, memberRanking);
		Serializer.SaveInt(bBuf, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object oElem = rankingList.elementAt(i);
			if (!(oElem instanceof Message2)) {
				throw new XdrException(
						"AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(bBuf, (Message2) oElem);
		}
		byte bTRet[];
		// When the write stops short of the scratch length, copies the written prefix into an
		// array of exact size; otherwise returns the scratch array itself.
		if (bBuf.position() != bTmp.length) {
			bTRet = new byte[bBuf.position()];
			System.arraycopy(bTmp, 0, bTRet, 0, bBuf.position());
		} else {
			bTRet = bTmp;
		}
		return bTRet;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
