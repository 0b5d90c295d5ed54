/*
 * Holds a request made of a request header, a member number, a search string and two ints named
 * offset and count, and turns it into bytes and back. Load, Save and both length methods must
 * visit these in the same order, after an optional message identifier that the sub-message flag
 * turns off. The byte-array Save sizes its buffer from GetMaxLength, so that method must account
 * for every byte Save writes.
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
 * [REQ] 닉네임 검색 하기
 */
public class ReqSearchNickname implements Message2
{
	public static final int nMsgID = 176632586;

	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public String searchNickname;
	public int offset;
	public int count;
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((Message2)header);
		nLength += Serializer.GetLongLength(memberNo);
		// The same second argument is passed for searchNickname here and in GetMaxLength, both
		// Load methods and both Save methods, so changing it in one place alone breaks the match
		// between them.
		nLength += Serializer.GetStringLength(searchNickname, "");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	/**
	 * Matches GetLength except that the string uses GetStringMaxLength, giving the capacity Save()
	 * allocates.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((Message2)header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(searchNickname, "");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public String GetName() {
		return "ReqSearchNickname";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset; a negative offset or one at or past the array end
	 * throws before reading.
	 */
	public int Load(byte[] bufBody, int nOffset) throws XdrException, UnsupportedEncodingException {
		if (nOffset >= bufBody.length || nOffset < 0)
			throw new XdrException("ReqSearchNickname.Load() - Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(bufBody);
		((Buffer) buf).position(nOffset);

		if (!bSubMessageFlag && nMsgID != buf.getInt())
			throw new XdrException("ReqSearchNickname.Load() - Invalid message identifier");

		Serializer.LoadMessage(buf, (Message2)header);
		memberNo = Serializer.LoadLong(buf);
		searchNickname = Serializer.LoadString(buf, "");
		// offset and count come after the string, so anything that misreads the string shifts both
		// of them.
		offset = Serializer.LoadInt(buf);
		count = Serializer.LoadInt(buf);

		return (buf.position() - nOffset);
	}

	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream din = new DataInputStream(in);

		if (!bSubMessageFlag && nMsgID != din.readInt())
			throw new XdrException("ReqSearchNickname.Load() - Invalid message identifier");

		Serializer.LoadMessage(din, (Message2)header);
		memberNo = Serializer.LoadLong(din);
		searchNickname = Serializer.LoadString(din, "");
		offset = Serializer.LoadInt(din);
		count = Serializer.LoadInt(din);
	}

	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dout = new DataOutputStream(out);

		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);

		Serializer.SaveMessage(dout, (Message2)header);
		Serializer.SaveLong(dout, memberNo);
		Serializer.SaveString(dout, searchNickname, "");
		Serializer.SaveInt(dout, offset);
		Serializer.SaveInt(dout, count);
	}

	/**
	 * For example, if GetMaxLength gives 60 and writing stops at position 52, a new 52-byte array
	 * receives the first 52 bytes; at exactly 60 the original array is returned.
	 */
	public byte [] Save() throws XdrException {
		byte[] buf = new byte[GetMaxLength()];

		byte[] bufnew = null;
		ByteBuffer bufMessage = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag)
			bufMessage.putInt(nMsgID);

		Serializer.SaveMessage(bufMessage, (Message2)header);
		Serializer.SaveLong(bufMessage, memberNo);
		Serializer.SaveString(bufMessage, searchNickname, "");
		Serializer.SaveInt(bufMessage, offset);
		Serializer.SaveInt(bufMessage, count);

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
