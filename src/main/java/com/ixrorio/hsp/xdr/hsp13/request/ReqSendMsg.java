/*
 * Encodes and decodes a request made of an optional int message identifier, a nested header, two
 * longs, an int and one string, in that fixed order. The sizing methods, both Load methods and
 * both Save methods must keep that order identical. The sub-message flag decides, on both sides,
 * whether the identifier is present.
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

public class ReqSendMsg implements Message2 {

	/**
	 * Starts false, so a standalone message leads with nMsgID unless SetSubMessageFlag(true) is
	 * called.
	 */
	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 34329642;

	public ReqHeader header;

	public long senderMemberNo;

	public long receiverMemberNo;

	public int messageContentType;

	public String messageContent;

	public ReqSendMsg() {
		header = new ReqHeader();
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds the identifier size only for a top-level message, then each field's Serializer size;
	 * only the string term can vary with content.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(senderMemberNo);

		nLength += Serializer.GetLongLength(receiverMemberNo);

		nLength += Serializer.GetIntLength(messageContentType);

		nLength += Serializer.GetStringLength(messageContent, "");

		return nLength;
	}// end GetLength()

	/**
	 * Differs from GetLength only in using the string's maximum size, which Save() relies on as
	 * its buffer capacity.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(senderMemberNo);

		nLength += Serializer.GetLongLength(receiverMemberNo);

		nLength += Serializer.GetIntLength(messageContentType);

		nLength += Serializer.GetStringMaxLength(messageContent, "");

		return nLength;
	}// end GetMaxLength()

	public String GetName() {
		return "ReqSendMsg";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset; an offset at or past buff.length, or below zero, is
	 * refused before any read.
	 */
	public int Load(byte buff[], int nOffset) throws XdrException,
			UnsupportedEncodingException {
		if ((nOffset >= buff.length) || (nOffset < 0))
			throw new XdrException("ReqSendMsg.Load() - "
					+ "Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(buff);
		((Buffer) bb).position(nOffset);

		if (!bSubMessageFlag) {
			int nMsgId = bb.getInt();
			if (nMsgID != nMsgId)
				throw new XdrException("ReqSendMsg.Load() - "
						+ "Invalid message identifier");
		}// end if (check of message identifier)

		Serializer.LoadMessage(bb, header);

		senderMemberNo = Serializer.LoadLong(bb);

		receiverMemberNo = Serializer.LoadLong(bb);

		messageContentType = Serializer.LoadInt(bb);

		messageContent = Serializer.LoadString(bb, "");

		return bb.position() - nOffset;
	}

	/**
	 * Reads the same sequence from a stream; it returns nothing, so callers that need the consumed
	 * length must use the array form.
	 */
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag) {
			int nMsgId = dis.readInt();
			if (nMsgID != nMsgId)
				throw new XdrException("ReqSendMsg.Load() - "
						+ "Invalid message identifier");
		}// end if (check of message identifier)

		Serializer.LoadMessage(dis, header);

		senderMemberNo = Serializer.LoadLong(dis);

		receiverMemberNo = Serializer.LoadLong(dis);

		messageContentType = Serializer.LoadInt(dis);

		messageContent = Serializer.LoadString(dis, "");

	}// end Load(...)

	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);

		Serializer.SaveLong(dos, senderMemberNo);

		Serializer.SaveLong(dos, receiverMemberNo);

		Serializer.SaveInt(dos, messageContentType);

		Serializer.SaveString(dos, messageContent, "");

	}// end Save(...)

	/**
	 * Writes into a GetMaxLength-sized buffer and returns either that array, when every reserved
	 * byte was used, or a trimmed copy of the written prefix.
	 */
	public byte[] Save() throws XdrException {
		byte buff[] = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);

		if (!bSubMessageFlag)
			bb.putInt(nMsgID);

		Serializer.SaveMessage(bb, header);

		Serializer.SaveLong(bb, senderMemberNo);

		Serializer.SaveLong(bb, receiverMemberNo);

		Serializer.SaveInt(bb, messageContentType);

		Serializer.SaveString(bb, messageContent, "");

		if (bb.position() != buff.length) {
			byte tmp_bytes[] = new byte[bb.position()];
			System.arraycopy(buff, 0, tmp_bytes, 0, bb.position());
			return tmp_bytes;
		}

		return buff;
	}// end Save()

	/**
	 * Must be set the same way on the reading and writing side, since it decides whether the
	 * leading identifier is present.
	 */
	public void SetSubMessageFlag(boolean b) {
		bSubMessageFlag = b;
	}

}// end ReqSendMsg
