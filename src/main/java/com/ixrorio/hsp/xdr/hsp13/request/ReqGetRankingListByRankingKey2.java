/*
 * Encodes and decodes a request made of a header, a requester member number, a game number, a
 * ranking key, a past flag and an offset/count pair. It has no member list, and the past flag sits
 * between the ranking key and the offset. GetLength sizes the fields in the same order that both
 * Save methods write them and both Load methods read them, so all five change together. Unless the
 * sub-message flag is set, each encoding begins with the int ID from GetID.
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
public class ReqGetRankingListByRankingKey2 implements XDR.Message2 {
	/**
	 * Same value as GetID, checked by both Load methods against the first int read.
	 */
	public static final int nMsgID = 195566842;
	/** 인증 헤더 */
	public ReqHeader header;
	/** 요청자 memberNo */
	public long requesterMemberNo;
	/** 해당 게임 정보*/
	public int gameNo;
	/** 조회할 랭킹 키  */
	public RankingKey rankingKey;
	/** 지난 랭킹 플래그 */
	public boolean past;
	/** 시작 번호 */
	public int offset;
	/** 요청 개수 */
	public int count;

	/**
	 * Header and key are created here so Load fills existing objects and the length and save
	 * methods do not meet null by default.
	 */
	public ReqGetRankingListByRankingKey2() {
		header = new ReqHeader();
		rankingKey = new RankingKey();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * When true, the leading ID is neither counted, written nor expected.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public String GetName() {
		return "ReqGetRankingListByRankingKey2";
	}

	@Override
	public void SetSubMessageFlag(boolean m_bSubMessageFlag) {
		bSubMessageFlag = m_bSubMessageFlag;
	}

	@Override
	public int GetLength() throws XdrException {
		// Sums field sizes in the exact order Save writes them.
		int nSize = 0;
		if (!GetSubMessageFlag())
			nSize += XDR.Translator.Serializer.GetIntLength(GetID());

		{
			nSize += XDR.Translator.Serializer.GetMessageLength(header);
			nSize += XDR.Translator.Serializer
					.GetLongLength(requesterMemberNo);
			nSize += XDR.Translator.Serializer.GetIntLength(gameNo);
			nSize += XDR.Translator.Serializer.GetMessageLength(rankingKey);
			// The past flag is counted after the ranking key and before offset, matching its place
			// in Save and Load.
			nSize += XDR.Translator.Serializer.GetBooleanLength(past);
			nSize += XDR.Translator.Serializer.GetIntLength(offset);
			nSize += XDR.Translator.Serializer.GetIntLength(count);
		}
		return nSize;
	}

	/**
	 * Returns the exact length, which Save() uses to size its array.
	 */
	public int GetMaxLength() throws XdrException {
		return GetLength();
	}

	@Override
	public int Load(byte[] bytes, int offset)
			throws XdrException, UnsupportedEncodingException {
		// Rejects a start that is negative or not inside the array, so an empty array always
		// fails.
		if (offset >= bytes.length || offset < 0) {
			throw new XdrException(
					"ReqGetRankingListByRankingKey2.Load() - Invalid value of offset");
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byteBuffer.position(offset);
		if (!GetSubMessageFlag()) {
			// A leading int other than this message's ID throws before any field changes.
			int nID = byteBuffer.getInt();
			if (nID != GetID()) {
				throw new XdrException(
						"ReqGetRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}

		{
			XDR.Translator.Serializer.LoadMessage(byteBuffer, header);
			requesterMemberNo = XDR.Translator.Serializer.LoadLong(byteBuffer);
			gameNo = XDR.Translator.Serializer.LoadInt(byteBuffer);
			XDR.Translator.Serializer.LoadMessage(byteBuffer, rankingKey);
			past = XDR.Translator.Serializer.LoadBoolean(byteBuffer);
			// The offset parameter hides the field, so this. is needed to store the decoded value.
			this.offset = XDR.Translator.Serializer.LoadInt(byteBuffer);
			count = XDR.Translator.Serializer.LoadInt(byteBuffer);
		}
		// Bytes consumed from the start offset, for example 12 when decoding began at 100 and
		// stopped at 112.
		return byteBuffer.position() - offset;
	}

	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		// Stream variant: reads from the current position with no offset check and no byte count
		// returned.
		DataInputStream dataIn = new DataInputStream(is);
		if (!GetSubMessageFlag()) {
			int nID = dataIn.readInt();
			if (nID != GetID()) {
				throw new XdrException(
						"ReqGetRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}

		{
			XDR.Translator.Serializer.LoadMessage(dataIn, header);
			requesterMemberNo = XDR.Translator.Serializer.LoadLong(dataIn);
			gameNo = XDR.Translator.Serializer.LoadInt(dataIn);
			XDR.Translator.Serializer.LoadMessage(dataIn, rankingKey);
			past = XDR.Translator.Serializer.LoadBoolean(dataIn);
			offset = XDR.Translator.Serializer.LoadInt(dataIn);
			count = XDR.Translator.Serializer.LoadInt(dataIn);
		}
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		// Writes fields in the order Load expects; moving a line here breaks decoding on the
		// reading side.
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
			XDR.Translator.Serializer.SaveBoolean(dataOut, past);
			XDR.Translator.Serializer.SaveInt(dataOut, offset);
			XDR.Translator.Serializer.SaveInt(dataOut, count);
		}
	}

	@Override
	public byte[] Save() throws XdrException {
		// Buffer size comes from GetLength, computed before any field is written.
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
			XDR.Translator.Serializer.SaveBoolean(byteBuffer, past);
			XDR.Translator.Serializer.SaveInt(byteBuffer, offset);
			XDR.Translator.Serializer.SaveInt(byteBuffer, count);
		}
		// Copies only the written prefix when the position differs from the array length;
		// otherwise no copy is made.
		if (byteBuffer.position() != bytes.length) {
			byte[] tempBuff = new byte[byteBuffer.position()];
			System.arraycopy(bytes, 0, tempBuff, 0, byteBuffer.position());
			return tempBuff;
		}
		return bytes;
	}
}
