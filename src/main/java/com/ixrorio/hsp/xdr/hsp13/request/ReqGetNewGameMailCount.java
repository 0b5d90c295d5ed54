/*
 * Encodes a request holding a header, a game number, a member number and a content type, in that
 * fixed order after an optional message ID. The length methods sum the same fields to size output,
 * Save writes them into a stream or a sized array, and the Load methods read them back in exactly
 * the same sequence. Reordering a field in one method without the others would misalign every
 * later field. Both sides must use the same sub-message flag.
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

public class ReqGetNewGameMailCount implements Message2 {
	private boolean bSubMessageFlag = false;

	public ReqGetNewGameMailCount() {
		header = new ReqHeader();
	}

	/**
	 * 읽은 갯수 없는 게임쪽지 카운트 조회
	 * 
	 */
	public static final int nMsgID = 198625386;

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetNewGameMailCount";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean _bSubMessageFlag) {
		bSubMessageFlag = _bSubMessageFlag;
	}

	public int GetLength() throws XdrException {
		int nLength = 0;

		// Only a top-level message starts with its ID; a nested one relies on the enclosing
		// message to identify it.
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(contentType);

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

		return nLength;
	}

	public int Load(byte[] arrBuf, int nOffset) throws XdrException,
			UnsupportedEncodingException {
		if (nOffset >= arrBuf.length || nOffset < 0) {
			throw new XdrException(
					"ReqGetNewGameMailCount.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(arrBuf);

		buf.position(nOffset);

		int _nMsgID = 0;

		if (!bSubMessageFlag) {
			// The byte and stream forms interoperate because ByteBuffer defaults to big-endian,
			// the same order that DataInputStream and DataOutputStream use.
			_nMsgID = buf.getInt();
			// A mismatch means the bytes belong to another message type, so loading stops before
			// the header or any field is overwritten.
			if (nMsgID != _nMsgID)
				throw new XdrException(
						"ReqGetNewGameMailCount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, header);
		gameNo = Serializer.LoadInt(buf);
		memberNo = Serializer.LoadLong(buf);
		contentType = Serializer.LoadInt(buf);

		// Example: with nOffset 8 and reading ending at position 36, the method returns 28.
		return buf.position() - nOffset;
	}

	/**
	 * Unlike the array form, this neither checks bounds nor reports how many bytes it consumed;
	 * the stream is left just past contentType.
	 */
	public void Load(InputStream inputStream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(inputStream);

		int _nMsgID = 0;

		if (!bSubMessageFlag) {
			_nMsgID = dis.readInt();
			if (nMsgID != _nMsgID)
				throw new XdrException(
						"ReqGetNewGameMailCount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		contentType = Serializer.LoadInt(dis);
	}

	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, contentType);
	}

	public byte[] Save() throws XdrException {
		// Sized by GetMaxLength so every field fits; any unused tail is trimmed below.
		byte[] arrBuf = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(arrBuf);

		if (!bSubMessageFlag)
			buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveInt(buf, gameNo);
		Serializer.SaveLong(buf, memberNo);
		Serializer.SaveInt(buf, contentType);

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

}
