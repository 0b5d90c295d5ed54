/*
 * Carries a request made of a header and a member number, and converts it to and from bytes in a
 * fixed order: the message ID (unless the sub-message flag is set), then the header, then
 * memberNo. GetLength and GetMaxLength size the output. Save writes either into a stream or into a
 * freshly sized array, and both Load forms read the same order back. Writer and reader must agree
 * on the sub-message flag, because it decides whether the leading ID is present at all.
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

public class ReqGetMyProfile implements Message2 {
	/**
	 * When true, the message is nested inside another one: it omits its own leading ID on save and
	 * skips the ID check on load.
	 */
	private boolean bSubMessageFlag = false;

	public ReqGetMyProfile() {
		// Load hands this existing object to Serializer.LoadMessage to be filled rather than
		// assigning a new one, so it must exist before the first Load.
		header = new ReqHeader();
	}

	public static final int nMsgID = 229191402;
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetMyProfile";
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
		nLength += Serializer.GetLongLength(memberNo);

		return nLength;
	}

	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);

		return nLength;
	}

	public int Load(byte[] arrBuf, int nOffset) throws XdrException,
			UnsupportedEncodingException {
		// Rejects negative offsets and offsets at or past the end, so an empty array always fails;
		// a remainder too short for the fields is not caught here and surfaces from the buffer
		// reads instead.
		if (nOffset >= arrBuf.length || nOffset < 0) {
			throw new XdrException(
					"ReqGetMyProfile.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(arrBuf);

		buf.position(nOffset);

		int _nMsgID = 0;

		if (!bSubMessageFlag) {
			_nMsgID = buf.getInt();
			if (nMsgID != _nMsgID)
				throw new XdrException(
						"ReqGetMyProfile.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buf, header);
		memberNo = Serializer.LoadLong(buf);

		// Bytes consumed from nOffset, so a caller can step to the next message in the same array.
		return buf.position() - nOffset;
	}

	public void Load(InputStream inputStream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(inputStream);

		int _nMsgID = 0;

		if (!bSubMessageFlag) {
			_nMsgID = dis.readInt();
			if (nMsgID != _nMsgID)
				throw new XdrException(
						"ReqGetMyProfile.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
	}

	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag) dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
	}

	public byte[] Save() throws XdrException {
		byte[] arrBuf = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap(arrBuf);

		if (!bSubMessageFlag) buf.putInt(nMsgID);
		Serializer.SaveMessage(buf, header);
		Serializer.SaveLong(buf, memberNo);

		if (buf.position() != arrBuf.length) {
			int nLength = buf.position();
			byte[] arrBytes = new byte[nLength];
			System.arraycopy(arrBuf, 0, arrBytes, 0, buf.position());
			return arrBytes;
		}

		return arrBuf;
	}

	public ReqHeader header;
	public long memberNo;

}
