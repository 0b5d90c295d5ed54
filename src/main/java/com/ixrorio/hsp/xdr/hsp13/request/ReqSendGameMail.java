/*
 * Holds a request made of a request header, a game number, sender and receiver member numbers, a
 * content type and a content string, and turns it into bytes and back. Every load, save and length
 * method handles the fields in that same order after an optional message identifier, which the
 * sub-message flag removes from both writing and reading. Save() relies on GetMaxLength to size
 * its buffer, so the two must cover the same fields.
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

/**
 * [REQ] 메일 전송하기
 */
public class ReqSendGameMail implements Message2
{
	public static final int nMsgID = 228467354;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long senderMemberNo;
	public long receiverMemberNo;
	public int contentType;
	public String content;
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((Message2)header);
		nLength += Serializer.GetIntLength(gameNo);
		// The sender and receiver numbers share a type, so swapping them in only one method trips
		// no check and silently exchanges the two values on the other side.
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringLength(content, "");

		return nLength;
	}

	/**
	 * Same as GetLength except the content string is measured with GetStringMaxLength.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((Message2)header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringMaxLength(content, "");

		return nLength;
	}

	public String GetName() {
		return "ReqSendGameMail";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset. The offset must lie inside the array, so a
	 * zero-length array always throws; the identifier, when expected, must equal nMsgID.
	 */
	public int Load(byte[] bufBody, int nOffset) throws XdrException, UnsupportedEncodingException {
		if (nOffset >= bufBody.length || nOffset < 0)
			throw new XdrException("ReqSendGameMail.Load() - Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(bufBody);
		((Buffer) buf).position(nOffset);

		if (!bSubMessageFlag && nMsgID != buf.getInt())
			throw new XdrException("ReqSendGameMail.Load() - Invalid message identifier");

		Serializer.LoadMessage(buf, (Message2)header);
		gameNo = Serializer.LoadInt(buf);
		senderMemberNo = Serializer.LoadLong(buf);
		receiverMemberNo = Serializer.LoadLong(buf);
		contentType = Serializer.LoadInt(buf);
		content = Serializer.LoadString(buf, "");

		return (buf.position() - nOffset);
	}

	/**
	 * Consumes the same sequence from the stream; unlike the array version it reports no byte
	 * count.
	 */
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream din = new DataInputStream(in);

		if (!bSubMessageFlag && nMsgID != din.readInt())
			throw new XdrException("ReqSendGameMail.Load() - Invalid message identifier");

		Serializer.LoadMessage(din, (Message2)header);
		gameNo = Serializer.LoadInt(din);
		senderMemberNo = Serializer.LoadLong(din);
		receiverMemberNo = Serializer.LoadLong(din);
		contentType = Serializer.LoadInt(din);
		content = Serializer.LoadString(din, "");
	}

	/**
	 * Writes the same order as Save() directly to the given stream, which is neither flushed nor
	 * closed here.
	 */
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dout = new DataOutputStream(out);

		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);

		Serializer.SaveMessage(dout, (Message2)header);
		Serializer.SaveInt(dout, gameNo);
		Serializer.SaveLong(dout, senderMemberNo);
		Serializer.SaveLong(dout, receiverMemberNo);
		Serializer.SaveInt(dout, contentType);
		Serializer.SaveString(dout, content, "");
	}

	/**
	 * Over-allocates to GetMaxLength, then trims: when the written position falls short of the
	 * buffer length, only those leading bytes are copied into a new array and returned.
	 */
	public byte [] Save() throws XdrException {
		byte[] buf = new byte[GetMaxLength()];

		byte[] bufnew = null;
		ByteBuffer bufMessage = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag)
			bufMessage.putInt(nMsgID);

		Serializer.SaveMessage(bufMessage, (Message2)header);
		Serializer.SaveInt(bufMessage, gameNo);
		Serializer.SaveLong(bufMessage, senderMemberNo);
		Serializer.SaveLong(bufMessage, receiverMemberNo);
		Serializer.SaveInt(bufMessage, contentType);
		Serializer.SaveString(bufMessage, content, "");

		if (bufMessage.position() == buf.length)
			bufnew = buf;
		else {
			bufnew = new byte[bufMessage.position()];
			System.arraycopy(buf, 0, bufnew, 0, bufMessage.position());
		}

		return bufnew;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
