/*
 * Holds a request made of a request header, a member number, three strings for phone number,
 * telecom and cmail, an OS number and an OS version string, and turns it into bytes and back.
 * Load, Save and the two length methods handle these in one fixed order after an optional message
 * identifier, and the sub-message flag turns that identifier off for both writing and reading.
 * Because osNo sits between two strings, the order of numbers and strings must be kept identical
 * in every load, save and length method.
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
 * [REQ] 인증 번호 SMS 전송
 */
public class ReqSendCertNoSms implements Message2
{
	public static final int nMsgID = 45320714;

	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public String phoneNo;
	public String telecom;
	public String cmail;
	public int osNo;
	public String osVer;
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
		nLength += Serializer.GetStringLength(phoneNo, "");
		nLength += Serializer.GetStringLength(telecom, "");
		nLength += Serializer.GetStringLength(cmail, "");
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringLength(osVer, "");

		return nLength;
	}

	/**
	 * Differs from GetLength only in using GetStringMaxLength for the four strings, and gives the
	 * size Save() allocates.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((Message2)header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(phoneNo, "");
		nLength += Serializer.GetStringMaxLength(telecom, "");
		nLength += Serializer.GetStringMaxLength(cmail, "");
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringMaxLength(osVer, "");

		return nLength;
	}

	public String GetName() {
		return "ReqSendCertNoSms";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset; an empty array or an offset outside it throws
	 * before anything is read.
	 */
	public int Load(byte[] bufBody, int nOffset) throws XdrException, UnsupportedEncodingException {
		if (nOffset >= bufBody.length || nOffset < 0)
			throw new XdrException("ReqSendCertNoSms.Load() - Invalid value of offset");

		ByteBuffer buf = ByteBuffer.wrap(bufBody);
		((Buffer) buf).position(nOffset);

		// When the flag is set, short-circuit evaluation skips getInt, so no identifier bytes are
		// consumed and the header is read first.
		if (!bSubMessageFlag && nMsgID != buf.getInt())
			throw new XdrException("ReqSendCertNoSms.Load() - Invalid message identifier");

		Serializer.LoadMessage(buf, (Message2)header);
		memberNo = Serializer.LoadLong(buf);
		phoneNo = Serializer.LoadString(buf, "");
		telecom = Serializer.LoadString(buf, "");
		cmail = Serializer.LoadString(buf, "");
		osNo = Serializer.LoadInt(buf);
		osVer = Serializer.LoadString(buf, "");

		return (buf.position() - nOffset);
	}

	/**
	 * Reads the same sequence from the stream but returns no count; if an exception stops it
	 * midway, fields already read keep their new values and the others keep their old ones.
	 */
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream din = new DataInputStream(in);

		if (!bSubMessageFlag && nMsgID != din.readInt())
			throw new XdrException("ReqSendCertNoSms.Load() - Invalid message identifier");

		Serializer.LoadMessage(din, (Message2)header);
		memberNo = Serializer.LoadLong(din);
		phoneNo = Serializer.LoadString(din, "");
		telecom = Serializer.LoadString(din, "");
		cmail = Serializer.LoadString(din, "");
		osNo = Serializer.LoadInt(din);
		osVer = Serializer.LoadString(din, "");
	}

	/**
	 * Writes the same order as Save() to the stream; it is neither flushed nor closed here.
	 */
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dout = new DataOutputStream(out);

		if (!bSubMessageFlag)
			dout.writeInt(nMsgID);

		Serializer.SaveMessage(dout, (Message2)header);
		Serializer.SaveLong(dout, memberNo);
		Serializer.SaveString(dout, phoneNo, "");
		Serializer.SaveString(dout, telecom, "");
		Serializer.SaveString(dout, cmail, "");
		Serializer.SaveInt(dout, osNo);
		Serializer.SaveString(dout, osVer, "");
	}

	/**
	 * Writes into a buffer of GetMaxLength bytes and returns it unchanged when the writes fill it
	 * exactly, otherwise a copy holding only the bytes up to the final position.
	 */
	public byte [] Save() throws XdrException {
		byte[] buf = new byte[GetMaxLength()];

		byte[] bufnew = null;
		ByteBuffer bufMessage = ByteBuffer.wrap(buf);

		if (!bSubMessageFlag)
			bufMessage.putInt(nMsgID);

		Serializer.SaveMessage(bufMessage, (Message2)header);
		Serializer.SaveLong(bufMessage, memberNo);
		Serializer.SaveString(bufMessage, phoneNo, "");
		Serializer.SaveString(bufMessage, telecom, "");
		Serializer.SaveString(bufMessage, cmail, "");
		Serializer.SaveInt(bufMessage, osNo);
		Serializer.SaveString(bufMessage, osVer, "");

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
