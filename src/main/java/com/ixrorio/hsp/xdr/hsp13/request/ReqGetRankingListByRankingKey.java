/*
 * Encodes and decodes a request made of a header, a requester member number, a game number, a
 * ranking key and an offset/count pair. It carries no member list and no past flag, so its size
 * depends only on the header and key. GetLength, Save and Load must keep the same field order, and
 * the sub-message flag decides whether an int ID comes first.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
* 랭킹 키의 랭킹정보 조회
*/
public class ReqGetRankingListByRankingKey implements XDR.Message2 {
	/**
	 * Equal to GetID; both Load methods reject input whose leading int differs.
	 */
	public static final int nMsgID = 174953162;
	/** 인증 헤더 */
	public ReqHeader header;
	/** 요청자 memberNo */
	public long requesterMemberNo;
	/** 해당 게임 정보 */
	public int gameNo;
	/** 조회할 랭킹 키 */
	public RankingKey rankingKey;
	/** 시작 번호 */
	public int offset;
	/** 요청 개수 */
	public int count;

	/**
	 * Nested header and key start non-null so Load can fill them in place.
	 */
	public ReqGetRankingListByRankingKey() {
		header = new ReqHeader();
		rankingKey = new RankingKey();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Default false means the message ID is written and expected; true drops it everywhere.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public String GetName() {
		return "ReqGetRankingListByRankingKey";
	}

	@Override
	public void SetSubMessageFlag(boolean m_bSubMessageFlag) {
		bSubMessageFlag = m_bSubMessageFlag;
	}

	@Override
	public int GetLength() throws XdrException {
		// Field sizes are added in write order; with no list there is nothing here to throw on
		// element type.
		int nSize = 0;
		if (!GetSubMessageFlag())
			nSize += XDR.Translator.Serializer.GetIntLength(GetID());

		{
			nSize += XDR.Translator.Serializer.GetMessageLength(header);
			nSize += XDR.Translator.Serializer
					.GetLongLength(requesterMemberNo);
			nSize += XDR.Translator.Serializer.GetIntLength(gameNo);
			nSize += XDR.Translator.Serializer.GetMessageLength(rankingKey);
			nSize += XDR.Translator.Serializer.GetIntLength(offset);
			nSize += XDR.Translator.Serializer.GetIntLength(count);
		}
		return nSize;
	}

	/**
	 * Returns the exact length, used as the array size in Save().
	 */
	public int GetMaxLength() throws XdrException {
		return GetLength();
	}

	@Override
	public int Load(byte[] bytes, int offset)
			throws XdrException, UnsupportedEncodingException {
		// Refuses an offset outside the array before reading; an empty array always fails here.
		if (offset >= bytes.length || offset < 0) {
			throw new XdrException(
					"ReqGetRankingListByRankingKey.Load() - Invalid value of offset");
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byteBuffer.position(offset);
		if (!GetSubMessageFlag()) {
			// Reads the leading ID and throws when it is not this message's ID.
			int nID = byteBuffer.getInt();
			if (nID != GetID()) {
				throw new XdrException(
						"ReqGetRankingListByRankingKey.Load() - Invalid message identifier");
			}
		}

		{
			XDR.Translator.Serializer.LoadMessage(byteBuffer, header);
			requesterMemberNo = XDR.Translator.Serializer.LoadLong(byteBuffer);
			gameNo = XDR.Translator.Serializer.LoadInt(byteBuffer);
			XDR.Translator.Serializer.LoadMessage(byteBuffer, rankingKey);
			// The offset parameter shadows the field, so the decoded value goes through this.
			this.offset = XDR.Translator.Serializer.LoadInt(byteBuffer);
			count = XDR.Translator.Serializer.LoadInt(byteBuffer);
		}
		// Bytes consumed from the given offset: a start at 0 ending at 40 returns 40.
		return byteBuffer.position() - offset;
	}

	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		// Reads from the stream's current position with no bounds check and returns nothing.
		DataInputStream dataIn = new DataInputStream(is);
		if (!GetSubMessageFlag()) {
			int nID = dataIn.readInt();
			if (nID != GetID()) {
				throw new XdrException(
						"ReqGetRankingListByRankingKey.Load() - Invalid message identifier");
			}
		}

		{
			XDR.Translator.Serializer.LoadMessage(dataIn, header);
			requesterMemberNo = XDR.Translator.Serializer.LoadLong(dataIn);
			gameNo = XDR.Translator.Serializer.LoadInt(dataIn);
			XDR.Translator.Serializer.LoadMessage(dataIn, rankingKey);
			offset = XDR.Translator.Serializer.LoadInt(dataIn);
			count = XDR.Translator.Serializer.LoadInt(dataIn);
		}
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		// Writes the same layout as Save(), into the caller's stream.
		DataOutputStream dataOut = new DataOutputStream(os);
		if (!GetSubMessageFlag()) {
			int nID = GetID();
			dataOut.writeInt(nID);
		}

		{
			XDR.Translator.Serializer.SaveMessage(dataOut, header);
			XDR.Translator.Serializer.SaveLong(dataOut, requesterMemberNo);
			XDR.Translator.Serializer.SaveInt(dataOut, gameNo);
			XDR.Translator.Serializer.SaveMessage(dataOut, rankingKey);
			XDR.Translator.Serializer.SaveInt(dataOut, offset);
			XDR.Translator.Serializer.SaveInt(dataOut, count);
		}
	}

	@Override
	public byte[] Save() throws XdrException {
		// Sized from GetLength before any write, so the buffer covers every field.
		byte[] bytes = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		if (!GetSubMessageFlag()) {
			int nID = GetID();
			byteBuffer.putInt(nID);
		}

		{
			XDR.Translator.Serializer.SaveMessage(byteBuffer, header);
			XDR.Translator.Serializer.SaveLong(byteBuffer, requesterMemberNo);
			XDR.Translator.Serializer.SaveInt(byteBuffer, gameNo);
			XDR.Translator.Serializer.SaveMessage(byteBuffer, rankingKey);
			XDR.Translator.Serializer.SaveInt(byteBuffer, offset);
			XDR.Translator.Serializer.SaveInt(byteBuffer, count);
		}
		// Only copies when fewer bytes were written than allocated; otherwise the array is
		// returned as is.
		if (byteBuffer.position() != bytes.length) {
			byte[] tempBuff = new byte[byteBuffer.position()];
			System.arraycopy(bytes, 0, tempBuff, 0, byteBuffer.position());
			return tempBuff;
		}
		return bytes;
	}
}
