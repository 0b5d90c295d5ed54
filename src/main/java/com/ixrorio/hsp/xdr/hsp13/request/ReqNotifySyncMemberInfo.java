/*
 * Converts a minimal request message to and from bytes: an optional int identifier, the header,
 * then memberNo as a long. The two Load methods and the two Save methods handle these items in the
 * same order, and both length methods count them. The sub-message flag decides whether the
 * identifier is present.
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

public class ReqNotifySyncMemberInfo implements Message2 {

	public static final int nMsgID = 220803834;
	public ReqHeader header = new ReqHeader();

	public long memberNo;

	private boolean bSubMessageFlag = false;

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException {
		int nLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0)
			+ Serializer.GetMessageLength(this.header)
			+ Serializer.GetLongLength(this.memberNo);
		return nLength;
	}

	/**
	 * With no string fields this sum equals GetLength. So whenever the header writes exactly what
	 * GetMessageLength reports, Save() fills its array and returns it without the trim copy.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0)
			+ Serializer.GetMessageLength(this.header)
			+ Serializer.GetLongLength(this.memberNo);
		return nLength;
	}

	@Override
	public String GetName() {
		return "ReqNotifySyncMemberInfo";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int pos) throws XdrException, UnsupportedEncodingException {
		// Rejects negative offsets and offsets at or past the end before wrapping, so Load never
		// starts outside buf.
		if (pos >= buf.length || pos < 0) {
		 	throw new XdrException("ReqNotifySyncMemberInfo.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(buf);
		((Buffer) buffer).position(pos);

		if (!bSubMessageFlag && ReqNotifySyncMemberInfo.nMsgID != buffer.getInt()) {
			throw new XdrException("ReqNotifySyncMemberInfo.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buffer, this.header);
		// An exception here leaves the header already refilled while memberNo keeps its old value.
		this.memberNo = Serializer.LoadLong(buffer);
		// Returns the bytes consumed from pos: the header and memberNo, plus the identifier when
		// the flag is false.
		return buffer.position() - pos;
	}

	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag && ReqNotifySyncMemberInfo.nMsgID != dis.readInt()) {
			throw new XdrException("ReqNotifySyncMemberInfo.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, this.header);
		this.memberNo = Serializer.LoadLong(dis);
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag) {
			 dos.writeInt(ReqNotifySyncMemberInfo.nMsgID);
		}

		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveLong(dos, this.memberNo);
	}

	@Override
	public byte[] Save() throws XdrException {
		// Sized by GetMaxLength, which here counts the identifier only for a top-level message,
		// matching the putInt below.
		byte[] macroBuf = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(macroBuf);

		if (!bSubMessageFlag) {
			 buffer.putInt(ReqNotifySyncMemberInfo.nMsgID);
		}

		Serializer.SaveMessage(buffer, this.header);
		Serializer.SaveLong(buffer, this.memberNo);

		// trim the buffer down to the bytes actually written
		if (buffer.position() != macroBuf.length) {
			byte[] newBuf = new byte[buffer.position()];
			System.arraycopy(macroBuf, 0, newBuf, 0, buffer.position());
			macroBuf = newBuf;
		}

		return macroBuf;
	}

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

}
