/*
 * Uses the same layout as the plain count request with a string basisYmdt appended: optional
 * message ID, header, gameNo, memberNo, contentType, basisYmdt. GetLength sums the actual field
 * sizes, while GetMaxLength takes the string's maximum size. Save() therefore allocates by the
 * maximum and then trims to what was written. Load reads the fields in the same order the Save
 * methods write them, and that order must match across all six methods.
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

public class ReqGetNewGameMailCount2 implements Message2 {
	private boolean bSubMessageFlag = false;

	public ReqGetNewGameMailCount2() {
		header = new ReqHeader();
	}

	/**
	 * 쪽지 카운트 조회를 기준일자 별 가능
	 * 
	 */
	public static final int nMsgID = 255515018;

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetNewGameMailCount2";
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
		nLength += Serializer.GetIntLength(contentType);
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
		nLength += Serializer.GetIntLength(contentType);
		// Uses the string's maximum encoded size instead of its actual size, so Save() can
		// allocate before encoding; the result can exceed GetLength.
		nLength += Serializer.GetStringMaxLength(basisYmdt, "");

		return nLength;
	}

	public int Load(byte[] arrBuf, int nOffset) throws XdrException,
			UnsupportedEncodingException {
		// Only the start is validated; an array that ends inside a field fails later, during the
		// buffer reads.
		if (nOffset >= arrBuf.length || nOffset < 0) {
			throw new XdrException(
					"ReqGetNewGameMailCount2.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(arrBuf);

		buf.position(nOffset);

		int _nMsgID = 0;

		if (!bSubMessageFlag) {
			_nMsgID = buf.getInt();
			if (nMsgID != _nMsgID)
				throw new XdrException(
						"ReqGetNewGameMailCount2.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, header);
		gameNo = Serializer.LoadInt(buf);
		memberNo = Serializer.LoadLong(buf);
		contentType = Serializer.LoadInt(buf);
		// The string is read last because it is written last, so its variable size never shifts
		// the position of a fixed-size field.
		basisYmdt = Serializer.LoadString(buf, "");

		return buf.position() - nOffset;
	}

	public void Load(InputStream inputStream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(inputStream);

		int _nMsgID = 0;

		if (!bSubMessageFlag) {
			_nMsgID = dis.readInt();
			if (nMsgID != _nMsgID)
				throw new XdrException(
						"ReqGetNewGameMailCount2.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		contentType = Serializer.LoadInt(dis);
		// The stream form needs no offset check; it reads from wherever the stream currently
		// stands.
		basisYmdt = Serializer.LoadString(dis, "");
	}

	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, contentType);
		Serializer.SaveString(dos, basisYmdt, "");
	}

	public byte[] Save() throws XdrException {
		byte[] arrBuf = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(arrBuf);

		if (!bSubMessageFlag)
			buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveInt(buf, gameNo);
		Serializer.SaveLong(buf, memberNo);
		Serializer.SaveInt(buf, contentType);
		Serializer.SaveString(buf, basisYmdt, "");

		// The maximum-size estimate can exceed the bytes actually written. For example, a 60-byte
		// array filled only to position 48 yields a fresh 48-byte copy, while an exact fit returns
		// the original array without copying.
		if (buf.position() != arrBuf.length) {
			int nLength = buf.position();
			byte[] arrBytes = new byte[nLength];
			System.arraycopy(arrBuf, 0, arrBytes, 0, buf.position());
			return arrBytes;
		}

		return arrBuf;
	}

	public ReqHeader header;

	public int gameNo;

	public long memberNo;

	public int contentType;

	/**
	 * Encoded through Serializer's string calls, so its byte size varies with content; it is the
	 * only field that GetLength and GetMaxLength size differently.
	 */
	public String basisYmdt;

}
