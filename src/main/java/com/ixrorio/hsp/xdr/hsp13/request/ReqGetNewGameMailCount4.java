/*
 * Encodes a count request carrying gameNo, memberNo, contentType and an int count after a header
 * and an optional message ID. Every field has a fixed size, so GetLength and GetMaxLength agree,
 * and Save() normally fills its array exactly. Both Load forms read in the order the Save forms
 * write, and both sides must share the same sub-message flag.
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

public class ReqGetNewGameMailCount4 implements Message2 {
	/**
	 * Set to true when this message travels inside another; the leading ID is then neither written
	 * nor checked.
	 */
	private boolean bSubMessageFlag = false;

	public ReqGetNewGameMailCount4() {
		// Load passes this object to Serializer.LoadMessage to be filled, so it must be non-null
		// before loading.
		header = new ReqHeader();
	}

	public static final int nMsgID = 239087722;

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetNewGameMailCount4";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean _bSubMessageFlag) {
		bSubMessageFlag = _bSubMessageFlag;
	}

	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		// Same sum as GetLength, since no field here has a variable size.
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public int Load(byte[] arrBuf, int nOffset) throws XdrException,
			UnsupportedEncodingException {
		// An offset equal to the array length is rejected, as no byte could be read from it; an
		// empty array always fails.
		if (nOffset >= arrBuf.length || nOffset < 0) {
			throw new XdrException(
					"ReqGetNewGameMailCount4.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(arrBuf);

		buf.position(nOffset);

		int _nMsgID = 0;

		if (!bSubMessageFlag) {
			_nMsgID = buf.getInt();
			// Throws before the header is touched, so a rejected buffer leaves the previous field
			// values in place.
			if (nMsgID != _nMsgID)
				throw new XdrException(
						"ReqGetNewGameMailCount4.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, header);
		gameNo = Serializer.LoadInt(buf);
		memberNo = Serializer.LoadLong(buf);
		contentType = Serializer.LoadInt(buf);
		count = Serializer.LoadInt(buf);

		// Returns the count of bytes consumed, measured from nOffset, so callers can advance
		// through a larger array.
		return buf.position() - nOffset;
	}

	public void Load(InputStream inputStream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(inputStream);

		int _nMsgID = 0;

		if (!bSubMessageFlag) {
			_nMsgID = dis.readInt();
			if (nMsgID != _nMsgID)
				throw new XdrException(
						"ReqGetNewGameMailCount4.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		contentType = Serializer.LoadInt(dis);
		count = Serializer.LoadInt(dis);
	}

	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag) dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, contentType);
		Serializer.SaveInt(dos, count);
	}

	/**
	 * Allocation uses GetMaxLength, which here equals the written size, so the trimming branch
	 * below is expected not to run.
	 */
	public byte[] Save() throws XdrException {
		byte[] arrBuf = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(arrBuf);

		if (!bSubMessageFlag) buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveInt(buf, gameNo);
		Serializer.SaveLong(buf, memberNo);
		Serializer.SaveInt(buf, contentType);
		Serializer.SaveInt(buf, count);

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

	/** 컨텐츠 유형 */
	public int contentType;

	/**
	 * Encoded last, after contentType, as a plain int in every length, load and save method.
	 */
	public int count;

}
