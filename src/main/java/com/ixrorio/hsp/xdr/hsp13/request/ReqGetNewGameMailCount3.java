/*
 * Encodes a count request over a range of content types bounded by beginContentType and
 * endContentType, together with gameNo, memberNo and a basisYmdt string, after a header and an
 * optional message ID. The length methods size the fields, Save writes them into a stream or into
 * an array trimmed to fit, and Load reads them back in the same order. The two bounds are separate
 * ints on the wire with begin first, so swapping them in one method changes their meaning without
 * raising any error.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 게임 쪽지 카운트를 조회함.<br>
 * 분야별 조회
 */
public class ReqGetNewGameMailCount3 implements Message2 {
	/**
	 * When true, no message ID is written or expected, so this object can be embedded inside
	 * another message.
	 */
	private boolean bSubMessageFlag = false;

	public ReqGetNewGameMailCount3() {
		// Created up front because Load fills the existing header in place rather than replacing
		// it.
		header = new ReqHeader();
	}

	/**
	 * 읽은 갯수 없는 게임쪽지 카운트 조회(복수개 컨텐츠 타입 처리)
	 * 
	 */
	public static final int nMsgID = 226316730;

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetNewGameMailCount3";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean _bSubMessageFlag) {
		bSubMessageFlag = _bSubMessageFlag;
	}

	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(beginContentType);
		// Both bounds are fixed-size ints, so only basisYmdt can make the total differ between
		// GetLength and GetMaxLength.
		nLength += Serializer.GetIntLength(endContentType);
		nLength += Serializer.GetStringLength(basisYmdt, "");

		return nLength;
	}

	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(beginContentType);
		nLength += Serializer.GetIntLength(endContentType);
		// Maximum rather than actual string size, so Save() can allocate once before encoding.
		nLength += Serializer.GetStringMaxLength(basisYmdt, "");

		return nLength;
	}

	public int Load(byte[] arrBuf, int nOffset) throws XdrException,
			UnsupportedEncodingException {
		// Negative offsets and offsets at or past the array end are rejected; an empty array
		// always fails here.
		if (nOffset >= arrBuf.length || nOffset < 0) {
			throw new XdrException(
					"ReqGetNewGameMailCount3.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(arrBuf);

		buf.position(nOffset);

		int _nMsgID = 0;

		if (!bSubMessageFlag) {
			_nMsgID = buf.getInt();
			if (nMsgID != _nMsgID)
				throw new XdrException(
						"ReqGetNewGameMailCount3.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, header);
		gameNo = Serializer.LoadInt(buf);
		memberNo = Serializer.LoadLong(buf);
		// Values are taken exactly as read; any relation between begin and end is left to the code
		// that uses them.
		beginContentType = Serializer.LoadInt(buf);
		endContentType = Serializer.LoadInt(buf);
		basisYmdt = Serializer.LoadString(buf, "");

		// Example: starting at nOffset 0 with the read ending at position 52, the method returns
		// 52, the full encoded size.
		return buf.position() - nOffset;
	}

	public void Load(InputStream inputStream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(inputStream);

		int _nMsgID = 0;

		if (!bSubMessageFlag) {
			_nMsgID = dis.readInt();
			if (nMsgID != _nMsgID)
				throw new XdrException(
						"ReqGetNewGameMailCount3.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		beginContentType = Serializer.LoadInt(dis);
		endContentType = Serializer.LoadInt(dis);
		basisYmdt = Serializer.LoadString(dis, "");
	}

	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, beginContentType);
		Serializer.SaveInt(dos, endContentType);
		Serializer.SaveString(dos, basisYmdt, "");
	}

	public byte[] Save() throws XdrException {
		// The array may be larger than needed because of the string's maximum estimate; the check
		// below shrinks it to the written length.
		byte[] arrBuf = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(arrBuf);

		if (!bSubMessageFlag)
			buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveInt(buf, gameNo);
		Serializer.SaveLong(buf, memberNo);
		Serializer.SaveInt(buf, beginContentType);
		Serializer.SaveInt(buf, endContentType);
		Serializer.SaveString(buf, basisYmdt, "");

		if (buf.position() != arrBuf.length) {
			int nLength = buf.position();
			byte[] arrBytes = new byte[nLength];
			System.arraycopy(arrBuf, 0, arrBytes, 0, buf.position());
			return arrBytes;
		}

		return arrBuf;
	}

	public ReqHeader header;

	/** 게임번호 */
	public int gameNo;

	/** 회원번호 */
	public long memberNo;

	/** 컨텐츠 유형 시작 */
	public int beginContentType;

	/** 컨텐츠 유형 종료 */
	public int endContentType;

	/** 기준일시 */
	public String basisYmdt;

}
