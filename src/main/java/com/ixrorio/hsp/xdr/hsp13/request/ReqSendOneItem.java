/*
 * Serializes a request holding an optional int message identifier, a nested header, a long, an int
 * and two strings, always in that order. The size queries, the two loaders and the two writers
 * walk the same sequence. Save() sizes its buffer from GetMaxLength before trimming it to what was
 * written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqSendOneItem implements Message2 {

	/**
	 * Private so it changes only through SetSubMessageFlag; true drops the identifier from sizes,
	 * loads and saves alike.
	 */
	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 25007546;

	public ReqHeader header;

	public long memberNo;

	public int gameNo;

	public String remark;

	public String requestIp;

	public ReqSendOneItem() {
		header = new ReqHeader();
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Size of the encoding as Serializer reports it, field by field; a sub-message skips the
	 * identifier term entirely.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetStringLength(remark, "");

		nLength += Serializer.GetStringLength(requestIp, "");

		return nLength;
	}// end GetLength()

	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetStringMaxLength(remark, "");

		nLength += Serializer.GetStringMaxLength(requestIp, "");

		return nLength;
	}// end GetMaxLength()

	public String GetName() {
		return "ReqSendOneItem";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Advances a ByteBuffer over buff from nOffset, so the return value is the distance moved, not
	 * an absolute position.
	 */
	public int Load(byte buff[], int nOffset) throws XdrException,
			UnsupportedEncodingException {
		if ((nOffset >= buff.length) || (nOffset < 0))
			throw new XdrException("ReqSendOneItem.Load() - "
					+ "Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(buff);
		((Buffer) bb).position(nOffset);

		// ByteBuffer reads big-endian by default, matching the DataInputStream readInt used in the
		// stream loader.
		if (!bSubMessageFlag) {
			int nMsgId = bb.getInt();
			if (nMsgID != nMsgId)
				throw new XdrException("ReqSendOneItem.Load() - "
						+ "Invalid message identifier");
		}// end if (check of message identifier)

		Serializer.LoadMessage(bb, header);

		memberNo = Serializer.LoadLong(bb);

		gameNo = Serializer.LoadInt(bb);

		remark = Serializer.LoadString(bb, "");

		requestIp = Serializer.LoadString(bb, "");

		return bb.position() - nOffset;
	}

	/**
	 * The stream is wrapped but not closed, so the caller keeps ownership of it.
	 */
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag) {
			int nMsgId = dis.readInt();
			if (nMsgID != nMsgId)
				throw new XdrException("ReqSendOneItem.Load() - "
						+ "Invalid message identifier");
		}// end if (check of message identifier)

		Serializer.LoadMessage(dis, header);

		memberNo = Serializer.LoadLong(dis);

		gameNo = Serializer.LoadInt(dis);

		remark = Serializer.LoadString(dis, "");

		requestIp = Serializer.LoadString(dis, "");

	}// end Load(...)

	/**
	 * Likewise leaves the stream open; DataOutputStream.writeInt emits the identifier as four
	 * big-endian bytes.
	 */
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);

		Serializer.SaveLong(dos, memberNo);

		Serializer.SaveInt(dos, gameNo);

		Serializer.SaveString(dos, remark, "");

		Serializer.SaveString(dos, requestIp, "");

	}// end Save(...)

	public byte[] Save() throws XdrException {
		byte buff[] = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);

		if (!bSubMessageFlag)
			bb.putInt(nMsgID);

		Serializer.SaveMessage(bb, header);

		Serializer.SaveLong(bb, memberNo);

		Serializer.SaveInt(bb, gameNo);

		Serializer.SaveString(bb, remark, "");

		Serializer.SaveString(bb, requestIp, "");

		// A copy is made only when the written length falls short of the reserved size; otherwise
		// the original array is returned.
		if (bb.position() != buff.length) {
			byte tmp_bytes[] = new byte[bb.position()];
			System.arraycopy(buff, 0, tmp_bytes, 0, bb.position());
			return tmp_bytes;
		}

		return buff;
	}// end Save()

	public void SetSubMessageFlag(boolean b) {
		bSubMessageFlag = b;
	}

}// end ReqSendOneItem
