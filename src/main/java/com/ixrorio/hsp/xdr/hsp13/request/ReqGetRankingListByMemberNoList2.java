/*
 * Encodes and decodes a request made of a header, a requester member number, a list of target
 * member numbers, a game number, a ranking key and a past flag. It has no offset or count, so the
 * past flag is the last field. GetLength, both Save methods and both Load methods must keep one
 * field order. An int message ID leads each encoding unless the sub-message flag is set.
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
import java.util.Vector;

/**
* 대상 회원 번호 리스트의 랭킹 정보 조회
*/
public class ReqGetRankingListByMemberNoList2 implements XDR.Message2 {
	/**
	 * Matches GetID; a Load that reads any other leading int throws.
	 */
	public static final int nMsgID = 94181274;
	/** 인증헤더 */
	public ReqHeader header;
	/** 요청자 memberNo */
	public long requesterMemberNo;
	/** 대상 회원 memberNo 리스트 */
	public Vector memberNoList;
	/** 해당 게임 정보 */
	public int gameNo;
	/** 조회할 랭킹 키 */
	public RankingKey rankingKey;
	/** 지난 랭킹 플래그 */
	public boolean past;

	/**
	 * Builds the header, list and key so Load can fill them rather than replace them.
	 */
	public ReqGetRankingListByMemberNoList2() {
		header = new ReqHeader();
		memberNoList = new Vector();
		rankingKey = new RankingKey();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * When true, sizing, saving and loading all leave out the leading message ID.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public String GetName() {
		return "ReqGetRankingListByMemberNoList2";
	}

	@Override
	public void SetSubMessageFlag(boolean m_bSubMessageFlag) {
		bSubMessageFlag = m_bSubMessageFlag;
	}

	@Override
	public int GetLength() throws XdrException {
		int nSize = 0;
		if (!GetSubMessageFlag())
			nSize += XDR.Translator.Serializer.GetIntLength(GetID());

		{
			nSize += XDR.Translator.Serializer.GetMessageLength(header);
			nSize += XDR.Translator.Serializer
					.GetLongLength(requesterMemberNo);
			// The element count always costs 4 bytes; each Long then adds GetLongLength, so an
			// empty list adds just the 4-byte count.
			nSize += ((memberNoList.size() > 0x7fffffff) ? 4 : 4);
			for (int i = 0; i < memberNoList.size(); i++) {
				Object obj = memberNoList.elementAt(i);
				// Only Long elements can be encoded; any other Object in the Vector throws here
				// before a size is returned.
				if (!(obj instanceof Long)) {
					throw new XdrException(
							"ReqGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be Long.");
				}
				nSize += XDR.Translator.Serializer.GetLongLength(((Long) obj)
						.longValue());
			}
			nSize += XDR.Translator.Serializer.GetIntLength(gameNo);
			nSize += XDR.Translator.Serializer.GetMessageLength(rankingKey);
			nSize += XDR.Translator.Serializer.GetBooleanLength(past);
		}
		return nSize;
	}

	/**
	 * Returns the exact length, which Save() uses as its array size.
	 */
	public int GetMaxLength() throws XdrException {
		return GetLength();
	}

	@Override
	public int Load(byte[] bytes, int offset)
			throws XdrException, UnsupportedEncodingException {
		// An offset outside 0 to length minus 1 is refused before any read, so an empty array is
		// always refused.
		if (offset >= bytes.length || offset < 0) {
			throw new XdrException(
					"ReqGetRankingListByMemberNoList2.Load() - Invalid value of offset");
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byteBuffer.position(offset);
		if (!GetSubMessageFlag()) {
			// The ID is compared before any field is touched, so a wrong ID leaves the fields as
			// they were.
			int nID = byteBuffer.getInt();
			if (nID != GetID()) {
				throw new XdrException(
						"ReqGetRankingListByMemberNoList2.Load() - Invalid message identifier");
			}
		}

		{
			XDR.Translator.Serializer.LoadMessage(byteBuffer, header);
			requesterMemberNo = XDR.Translator.Serializer.LoadLong(byteBuffer);
			// The list is emptied before the count is read so a reused instance holds only the
			// newly decoded members; a count of zero or less adds none.
			memberNoList.clear();
			int m_length = XDR.Translator.Serializer.LoadInt(byteBuffer);
			for (int i = 0; i < m_length; i++) {
				Long _Long = new Long(XDR.Translator.Serializer
						.LoadLong(byteBuffer));
				memberNoList.addElement(_Long);
			}
			gameNo = XDR.Translator.Serializer.LoadInt(byteBuffer);
			XDR.Translator.Serializer.LoadMessage(byteBuffer, rankingKey);
			past = XDR.Translator.Serializer.LoadBoolean(byteBuffer);
		}
		// Returns how many bytes this message took, counted from the given offset, ID included
		// when it was read.
		return byteBuffer.position() - offset;
	}

	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		// Wraps the stream directly; there is no offset here, and all bytes are consumed from the
		// stream's current position.
		DataInputStream dataIn = new DataInputStream(is);
		if (!GetSubMessageFlag()) {
			int nID = dataIn.readInt();
			if (nID != GetID()) {
				throw new XdrException(
						"ReqGetRankingListByMemberNoList2.Load() - Invalid message identifier");
			}
		}

		{
			XDR.Translator.Serializer.LoadMessage(dataIn, header);
			requesterMemberNo = XDR.Translator.Serializer.LoadLong(dataIn);
			memberNoList.clear();
			int m_length = XDR.Translator.Serializer.LoadInt(dataIn);
			for (int i = 0; i < m_length; i++) {
				Long _Long = new Long(XDR.Translator.Serializer
						.LoadLong(dataIn));
				memberNoList.addElement(_Long);
			}
			gameNo = XDR.Translator.Serializer.LoadInt(dataIn);
			XDR.Translator.Serializer.LoadMessage(dataIn, rankingKey);
			past = XDR.Translator.Serializer.LoadBoolean(dataIn);
		}
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		// Field order here must match the Load methods exactly, or the receiver will read
		// misaligned values.
		DataOutputStream dataOut = new DataOutputStream(os);
		if (!GetSubMessageFlag()) {
			int nID = GetID();
			dataOut.writeInt(nID);
		}

		{
			XDR.Translator.Serializer.SaveMessage(dataOut, header);
			XDR.Translator.Serializer.SaveLong(dataOut, requesterMemberNo);
			XDR.Translator.Serializer.SaveInt(dataOut, memberNoList.size());
			for (int i = 0; i < memberNoList.size(); i++) {
				Object obj = memberNoList.elementAt(i);
				// An element that is not a Long throws partway through, after the preceding fields
				// and elements were written.
				if (!(obj instanceof Long)) {
					throw new XdrException(
							"ReqGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be Long.");
				}
				XDR.Translator.Serializer.SaveLong(dataOut, ((Long) obj)
						.longValue());
			}
			XDR.Translator.Serializer.SaveInt(dataOut, gameNo);
			XDR.Translator.Serializer.SaveMessage(dataOut, rankingKey);
			XDR.Translator.Serializer.SaveBoolean(dataOut, past);
		}
	}

	@Override
	public byte[] Save() throws XdrException {
		// Allocates GetLength bytes; a non-Long element makes the sizing throw before anything is
		// written.
		byte[] bytes = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		if (!GetSubMessageFlag()) {
			int nID = GetID();
			byteBuffer.putInt(nID);
		}

		{
			XDR.Translator.Serializer.SaveMessage(byteBuffer, header);
			XDR.Translator.Serializer.SaveLong(byteBuffer, requesterMemberNo);
			XDR.Translator.Serializer.SaveInt(byteBuffer, memberNoList.size());
			for (int i = 0; i < memberNoList.size(); i++) {
				Object obj = memberNoList.elementAt(i);
				if (!(obj instanceof Long)) {
					throw new XdrException(
							"ReqGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be Long.");
				}
				XDR.Translator.Serializer.SaveLong(byteBuffer, ((Long) obj)
						.longValue());
			}
			XDR.Translator.Serializer.SaveInt(byteBuffer, gameNo);
			XDR.Translator.Serializer.SaveMessage(byteBuffer, rankingKey);
			XDR.Translator.Serializer.SaveBoolean(byteBuffer, past);
		}
		// The result is trimmed to the written position only when it differs from the allocated
		// length.
		if (byteBuffer.position() != bytes.length) {
			byte[] tempBuff = new byte[byteBuffer.position()];
			System.arraycopy(bytes, 0, tempBuff, 0, byteBuffer.position());
			return tempBuff;
		}
		return bytes;
	}
}
