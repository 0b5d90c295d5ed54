/*
 * Holds a request made of a request header and a common data block, and turns it into bytes and
 * back. Every load, save and length method handles the parts in the same order: an optional
 * message identifier, then header, then commonData. The sub-message flag, false by default, drops
 * the identifier from both writing and reading, so both sides must set it alike.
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
 * [REQ] 디바이스 정보 삭제
 */
public class ReqResetDevice implements Message2
{
	public static final int nMsgID = 25720218;

	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((Message2)header);
		nLength += Serializer.GetMessageLength((Message2)commonData);

		return nLength;
	}

	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((Message2)header);
		nLength += Serializer.GetMessageLength((Message2)commonData);

		return nLength;
	}

	public String GetName() {
		return "ReqResetDevice";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the number of bytes consumed from nOffset onward; an offset outside the array, or
	 * any offset into an empty array, throws before anything is read.
	 */
	public int Load(byte[] bufBody, int nOffset) throws XdrException, UnsupportedEncodingException {
		if (nOffset >= bufBody.length || nOffset < 0)
			throw new XdrException("ReqResetDevice.Load() - Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(bufBody);
		((Buffer) buf).position(nOffset);

		// With the flag set, the short circuit skips getInt, so no four bytes are taken for an
		// identifier and reading starts directly at the header.
		if (!bSubMessageFlag && nMsgID != buf.getInt())
			throw new XdrException("ReqResetDevice.Load() - Invalid message identifier");

		Serializer.LoadMessage(buf, (Message2)header);
		Serializer.LoadMessage(buf, (Message2)commonData);

		return (buf.position() - nOffset);
	}

	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream din = new DataInputStream(in);

		if (!bSubMessageFlag && nMsgID != din.readInt())
			throw new XdrException("ReqResetDevice.Load() - Invalid message identifier");

		Serializer.LoadMessage(din, (Message2)header);
		Serializer.LoadMessage(din, (Message2)commonData);
	}

	/**
	 * Writes the same sequence as Save(); the stream is neither flushed nor closed here.
	 */
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dout = new DataOutputStream(out);

		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);

		Serializer.SaveMessage(dout, (Message2)header);
		Serializer.SaveMessage(dout, (Message2)commonData);
	}

	/**
	 * Allocates GetMaxLength bytes and writes into them, then returns either that array when
	 * filled exactly or a copy trimmed to the written position.
	 */
	public byte [] Save() throws XdrException {
		byte[] buf = new byte[GetMaxLength()];

		byte[] bufnew = null;
		ByteBuffer bufMessage = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag)
			bufMessage.putInt(nMsgID);

		Serializer.SaveMessage(bufMessage, (Message2)header);
		Serializer.SaveMessage(bufMessage, (Message2)commonData);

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
