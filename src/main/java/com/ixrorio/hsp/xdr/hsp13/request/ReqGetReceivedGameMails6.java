/*
 * Encodes and decodes a request made of a ReqHeader followed by a game number, receiver member
 * number, content type, a basisYmdt string, page number, page size, a boolean flag and an option
 * string. Its layout is field for field that of ReqGetReceivedGameMails4, so only the leading
 * message ID tells them apart. With the sub-message flag set that ID is absent, and the bytes
 * alone cannot show which class wrote them. Every length, load and save method keeps one field
 * order, and changing it in one method breaks the other five.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ReqGetReceivedGameMails6 implements Message2 {

	public ReqHeader header;
	public int gameNo;
	public long receiverMemberNo;
	public int contentType;
	public String basisYmdt;
	public int pageNo;
	public int pageSize;
	public boolean updateReceivedTimestamp;
	public String option;

	private boolean bSubMessageFlag;
	/**
	 * Load rejects data whose leading int differs.
	 */
	public static final int nMsgID = 253802874;

	public ReqGetReceivedGameMails6() {
		this.header = new ReqHeader();
		this.bSubMessageFlag = false;
	}

	@Override
	public String GetName() {
		return "ReqGetReceivedGameMails6";
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds the ID, header and field sizes, using maximum lengths for basisYmdt and option. Save
	 * allocates exactly this many bytes and trims afterward.
	 */
	public int GetMaxLength() throws XdrException {
		int length = 0;
		if (bSubMessageFlag == false)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);

		length += Serializer.GetIntLength(this.gameNo);
		length += Serializer.GetLongLength(this.receiverMemberNo);
		length += Serializer.GetIntLength(this.contentType);
		length += Serializer.GetStringMaxLength(this.basisYmdt, "");
		length += Serializer.GetIntLength(this.pageNo);
		length += Serializer.GetIntLength(this.pageSize);
		length += Serializer.GetBooleanLength(this.updateReceivedTimestamp);
		length += Serializer.GetStringMaxLength(this.option, "");
		return length;
	}

	/**
	 * Exact encoded size of the current field values, with the ID left out when the flag is set.
	 */
	@Override
	public int GetLength() throws XdrException {
		int length = 0;

		if (bSubMessageFlag == false)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(this.gameNo);
		length += Serializer.GetLongLength(this.receiverMemberNo);
		length += Serializer.GetIntLength(this.contentType);
		length += Serializer.GetStringLength(this.basisYmdt, "");
		length += Serializer.GetIntLength(this.pageNo);
		length += Serializer.GetIntLength(this.pageSize);
		length += Serializer.GetBooleanLength(this.updateReceivedTimestamp);
		length += Serializer.GetStringLength(this.option, "");

		return length;
	}

	@Override
	public int Load(byte[] data, int startIndex) throws XdrException,
			UnsupportedEncodingException {

		int nID;

		// Negative offsets and offsets at or past the end are rejected before any read, so an
		// empty array always fails.
		if (startIndex >= data.length || startIndex < 0)
			throw new XdrException(GetName()
					+ ".Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(data);

		bb.position(startIndex);

		if (bSubMessageFlag == false) {
			nID = bb.getInt();
			if (nMsgID != nID)
				throw new XdrException(GetName()
						+ ".Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(bb, header);
		this.gameNo = Serializer.LoadInt(bb);
		this.receiverMemberNo = Serializer.LoadLong(bb);
		this.contentType = Serializer.LoadInt(bb);
		// The position advances by each field's encoded size, so pageNo is found only after
		// basisYmdt is fully read.
		this.basisYmdt = Serializer.LoadString(bb, "");
		this.pageNo = Serializer.LoadInt(bb);
		this.pageSize = Serializer.LoadInt(bb);
		this.updateReceivedTimestamp = Serializer.LoadBoolean(bb);
		this.option = Serializer.LoadString(bb, "");

		// Returns bytes consumed: a start of 16 ending at position 96 gives 80.
		return bb.position() - startIndex;
	}

	@Override
	public void Load(InputStream stream) throws XdrException, IOException {

		int nID;

		DataInputStream dis = new DataInputStream(stream);

		// With the flag clear, the first four stream bytes must hold nMsgID; otherwise
		// XdrException is thrown before any field is set.
		if (bSubMessageFlag == false) {
			nID = dis.readInt();
			if (nMsgID != nID)
				throw new XdrException(GetName()
						+ ".Load() - Invalid message identifier");

		}

		Serializer.LoadMessage(dis, header);
		this.gameNo = Serializer.LoadInt(dis);
		this.receiverMemberNo = Serializer.LoadLong(dis);
		this.contentType = Serializer.LoadInt(dis);
		this.basisYmdt = Serializer.LoadString(dis, "");
		this.pageNo = Serializer.LoadInt(dis);
		this.pageSize = Serializer.LoadInt(dis);
		this.updateReceivedTimestamp = Serializer.LoadBoolean(dis);
		this.option = Serializer.LoadString(dis, "");

	}

	@Override
	public byte[] Save() throws XdrException {

		byte[] src = null;
		// Capacity comes from GetMaxLength, so it reflects the field values at the moment Save is
		// called.
		ByteBuffer bb = ByteBuffer.wrap(new byte[GetMaxLength()]);

		if (bSubMessageFlag == false)
			bb.putInt(nMsgID);

		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, this.gameNo);
		Serializer.SaveLong(bb, this.receiverMemberNo);
		Serializer.SaveInt(bb, this.contentType);
		Serializer.SaveString(bb, this.basisYmdt, "");
		Serializer.SaveInt(bb, this.pageNo);
		Serializer.SaveInt(bb, this.pageSize);
		Serializer.SaveBoolean(bb, this.updateReceivedTimestamp);
		Serializer.SaveString(bb, this.option, "");

		// A shorter write is copied out to an exact-length array: 100 bytes written into a
		// 128-byte buffer gives 100 bytes. A full buffer is returned as is.
		if (bb.position() != bb.capacity()) {
			src = new byte[bb.position()];
			System.arraycopy(bb.array(), 0, src, 0, bb.position());
			return src;
		}

		return bb.array();
	}

	@Override
	public void Save(OutputStream stream) throws XdrException, IOException {

		// Same bytes as Save(), written straight to the caller's stream; nothing is closed here.
		DataOutputStream dos = new DataOutputStream(stream);

		if (bSubMessageFlag == false)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveLong(dos, this.receiverMemberNo);
		Serializer.SaveInt(dos, this.contentType);
		Serializer.SaveString(dos, this.basisYmdt, "");
		Serializer.SaveInt(dos, this.pageNo);
		Serializer.SaveInt(dos, this.pageSize);
		Serializer.SaveBoolean(dos, this.updateReceivedTimestamp);
		Serializer.SaveString(dos, this.option, "");
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
