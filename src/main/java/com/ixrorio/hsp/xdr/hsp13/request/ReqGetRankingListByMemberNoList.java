/*
 * Encodes and decodes one request made of a header, a member number, a list of member numbers, a
 * game number, a ranking key, a past flag and an offset/count pair. GetLength sizes the message,
 * the two Save methods write it, and the two Load methods fill the public fields back in place.
 * All five walk the fields in the same fixed order, so adding or moving a field in one means
 * changing all of them. Unless the sub-message flag is set, every form begins with the ID from
 * GetID.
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
public class ReqGetRankingListByMemberNoList implements XDR.Message2 {
	/**
	 * Same value GetID returns, and the value both Load overloads compare the leading int against.
	 */
	public static final int nMsgID = 221511802;
	/** 인증헤더 */
	public ReqHeader header;
	/**
	 * Travels between the header and the member list count.
	 */
	public long targetMemberNo;
	/** 대상 회원 memberNo 리스트 */
	public Vector memberNoList;
	/** 해당 게임 정보 */
	public int gameNo;
	/** 조회할 랭킹 키 */
	public RankingKey rankingKey;
	/** 지난랭킹 플래그 */
	public boolean past;
	/** 시작 번호 */
	public int offset;
	/** 요청 개수 */
	public int count;

	/**
	 * Creates the nested objects up front so both Load methods can fill them in place and the
	 * length and save methods find them non-null until a caller replaces them.
	 */
	public ReqGetRankingListByMemberNoList() {
		header = new ReqHeader();
		memberNoList = new Vector();
		rankingKey = new RankingKey();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * False by default, so a new message writes and expects the leading ID; when true, every
	 * method here skips that ID.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public String GetName() {
		return "ReqGetRankingListByMemberNoList";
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
			nSize += XDR.Translator.Serializer.GetLongLength(targetMemberNo);
			// The count prefix adds 4 bytes whichever branch is taken. Each element then adds its
			// own long length, so a list of three adds 4 plus three GetLongLength results.
			nSize += ((memberNoList.size() > 0x7fffffff) ? 4 : 4);
			for (int i = 0; i < memberNoList.size(); i++) {
				Object obj = memberNoList.elementAt(i);
				// The raw Vector can hold any Object; a non-Long element stops the sizing with an
				// XdrException, the same rule both Save methods enforce.
				if (!(obj instanceof Long)) {
					throw new XdrException(
							"ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
				}
				nSize += XDR.Translator.Serializer.GetLongLength(((Long) obj)
						.longValue());
			}
			nSize += XDR.Translator.Serializer.GetIntLength(gameNo);
			nSize += XDR.Translator.Serializer.GetMessageLength(rankingKey);
			nSize += XDR.Translator.Serializer.GetBooleanLength(past);
			nSize += XDR.Translator.Serializer.GetIntLength(offset);
			nSize += XDR.Translator.Serializer.GetIntLength(count);
		}
		return nSize;
	}

	public int GetMaxLength() throws XdrException {
		return GetLength();
	}

	@Override
	public int Load(byte[] bytes, int offset)
			throws XdrException, UnsupportedEncodingException {
		// Rejects a negative start or one at or past the end, so an empty array always fails here;
		// the remaining length is not checked against the message size.
		if (offset >= bytes.length || offset < 0) {
			throw new XdrException(
					"ReqGetRankingListByMemberNoList.Load() - Invalid value of offset");
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byteBuffer.position(offset);
		if (!GetSubMessageFlag()) {
			int nID = byteBuffer.getInt();
			if (nID != GetID()) {
				throw new XdrException(
						"ReqGetRankingListByMemberNoList.Load() - Invalid message identifier");
			}
		}

		{
			XDR.Translator.Serializer.LoadMessage(byteBuffer, header);
			targetMemberNo = XDR.Translator.Serializer.LoadLong(byteBuffer);
			// Clearing first keeps a reused instance from appending to an earlier load's members;
			// a zero or negative count leaves the list empty.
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
			// The parameter named offset shadows the field, so the field must be written through
			// this.
			this.offset = XDR.Translator.Serializer.LoadInt(byteBuffer);
			count = XDR.Translator.Serializer.LoadInt(byteBuffer);
		}
		// Bytes consumed from the start offset; for example, starting at 10 and ending at 58
		// returns 48, which a caller can add to reach what follows.
		return byteBuffer.position() - offset;
	}

	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dataIn = new DataInputStream(is);
		if (!GetSubMessageFlag()) {
			int nID = dataIn.readInt();
			if (nID != GetID()) {
				throw new XdrException(
						"ReqGetRankingListByMemberNoList.Load() - Invalid message identifier");
			}
		}

		{
			XDR.Translator.Serializer.LoadMessage(dataIn, header);
			targetMemberNo = XDR.Translator.Serializer.LoadLong(dataIn);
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
			offset = XDR.Translator.Serializer.LoadInt(dataIn);
			count = XDR.Translator.Serializer.LoadInt(dataIn);
		}
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dataOut = new DataOutputStream(os);
		if (!GetSubMessageFlag()) {
			int nID = GetID();
			dataOut.writeInt(nID);
		}

		{
			XDR.Translator.Serializer.SaveMessage(dataOut, header);
			XDR.Translator.Serializer.SaveLong(dataOut, targetMemberNo);
			XDR.Translator.Serializer.SaveInt(dataOut, memberNoList.size());
			for (int i = 0; i < memberNoList.size(); i++) {
				Object obj = memberNoList.elementAt(i);
				if (!(obj instanceof Long)) {
					throw new XdrException(
							"ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
				}
				XDR.Translator.Serializer.SaveLong(dataOut, ((Long) obj)
						.longValue());
			}
			XDR.Translator.Serializer.SaveInt(dataOut, gameNo);
			XDR.Translator.Serializer.SaveMessage(dataOut, rankingKey);
			XDR.Translator.Serializer.SaveBoolean(dataOut, past);
			XDR.Translator.Serializer.SaveInt(dataOut, offset);
			XDR.Translator.Serializer.SaveInt(dataOut, count);
		}
	}

	@Override
	public byte[] Save() throws XdrException {
		// The array is sized from GetLength before any field is written.
		byte[] bytes = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		if (!GetSubMessageFlag()) {
			int nID = GetID();
			byteBuffer.putInt(nID);
		}

		{
			XDR.Translator.Serializer.SaveMessage(byteBuffer, header);
			XDR.Translator.Serializer.SaveLong(byteBuffer, targetMemberNo);
			XDR.Translator.Serializer.SaveInt(byteBuffer, memberNoList.size());
			for (int i = 0; i < memberNoList.size(); i++) {
				Object obj = memberNoList.elementAt(i);
				if (!(obj instanceof Long)) {
					throw new XdrException(
							"ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
				}
				XDR.Translator.Serializer.SaveLong(byteBuffer, ((Long) obj)
						.longValue());
			}
			XDR.Translator.Serializer.SaveInt(byteBuffer, gameNo);
			XDR.Translator.Serializer.SaveMessage(byteBuffer, rankingKey);
			XDR.Translator.Serializer.SaveBoolean(byteBuffer, past);
			XDR.Translator.Serializer.SaveInt(byteBuffer, offset);
			XDR.Translator.Serializer.SaveInt(byteBuffer, count);
		}
		// If the writes stopped short of the allocated size, only the filled prefix is copied out;
		// otherwise the array is returned without copying.
		if (byteBuffer.position() != bytes.length) {
			byte[] tempBuff = new byte[byteBuffer.position()];
			System.arraycopy(bytes, 0, tempBuff, 0, byteBuffer.position());
			return tempBuff;
		}
		return bytes;
	}
}
