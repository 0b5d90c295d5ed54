/*
 * Encodes and decodes a request made of a ReqHeader followed by a game number, receiver member
 * number, content type, mail number offset, count, a boolean flag and an option string. The two
 * length methods, two Load methods and two Save methods walk these fields in one fixed order. That
 * order is the wire format, so a change to one method must be repeated in the other five. Unless
 * the sub-message flag is set, a four-byte message ID leads the data, and Load rejects any other
 * ID.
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

public class ReqGetReceivedGameMails3 implements Message2 {

	public ReqHeader header;
	public int gameNo;
	public long receiverMemberNo;
	public int contentType;
	public long mailNoOffset;
	public int count;
	public boolean updateReceivedTimestamp;
	public String option;

	/**
	 * When true, every length, load and save method leaves out the leading message ID. Writer and
	 * reader must agree on it, or the reader either rejects the ID or takes four bytes of other
	 * data as one.
	 */
	private boolean bSubMessageFlag;
	/**
	 * Load checks incoming IDs against this constant.
	 */
	public static final int nMsgID = 208867754;

	public ReqGetReceivedGameMails3() {
		this.header = new ReqHeader();
		this.bSubMessageFlag = false;
	}

	@Override
	public String GetName() {
		return "ReqGetReceivedGameMails3";
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Save sizes its buffer with this bound. The option string counts at its maximum length rather
	 * than its actual one, so the result can exceed GetLength.
	 */
	public int GetMaxLength() throws XdrException {
		int length = 0;
		if (bSubMessageFlag == false)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);

		length += Serializer.GetIntLength(this.gameNo);
		length += Serializer.GetLongLength(this.receiverMemberNo);
		length += Serializer.GetIntLength(this.contentType);
		length += Serializer.GetLongLength(this.mailNoOffset);
		length += Serializer.GetIntLength(this.count);
		length += Serializer.GetBooleanLength(this.updateReceivedTimestamp);
		length += Serializer.GetStringMaxLength(this.option, "");
		return length;
	}

	@Override
	public int GetLength() throws XdrException {
		int length = 0;

		if (bSubMessageFlag == false)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(this.gameNo);
		length += Serializer.GetLongLength(this.receiverMemberNo);
		length += Serializer.GetIntLength(this.contentType);
		length += Serializer.GetLongLength(this.mailNoOffset);
		length += Serializer.GetIntLength(this.count);
		length += Serializer.GetBooleanLength(this.updateReceivedTimestamp);
		length += Serializer.GetStringLength(this.option, "");

		return length;
	}

	@Override
	public int Load(byte[] data, int startIndex) throws XdrException,
			UnsupportedEncodingException {

		int nID;

		// An empty array is always rejected here. If fewer than four bytes are left for the ID,
		// ByteBuffer.getInt throws BufferUnderflowException, not XdrException.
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

		// The header object made by the constructor is filled, not replaced. Fields are assigned
		// one by one, so a failure partway leaves the earlier ones already overwritten.
		Serializer.LoadMessage(bb, header);
		this.gameNo = Serializer.LoadInt(bb);
		this.receiverMemberNo = Serializer.LoadLong(bb);
		this.contentType = Serializer.LoadInt(bb);
		this.mailNoOffset = Serializer.LoadLong(bb);
		this.count = Serializer.LoadInt(bb);
		this.updateReceivedTimestamp = Serializer.LoadBoolean(bb);
		this.option = Serializer.LoadString(bb, "");

		// Bytes consumed, for stepping to the next message: starting at 10 and ending at position
		// 73 gives 63.
		return bb.position() - startIndex;
	}

	@Override
	public void Load(InputStream stream) throws XdrException, IOException {

		int nID;

		// The ID is read as a big-endian int, matching writeInt in Save(OutputStream). The
		// caller's stream is not closed.
		DataInputStream dis = new DataInputStream(stream);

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
		this.mailNoOffset = Serializer.LoadLong(dis);
		this.count = Serializer.LoadInt(dis);
		this.updateReceivedTimestamp = Serializer.LoadBoolean(dis);
		this.option = Serializer.LoadString(dis, "");

	}

	@Override
	public byte[] Save() throws XdrException {

		byte[] src = null;
		ByteBuffer bb = ByteBuffer.wrap(new byte[GetMaxLength()]);

		if (bSubMessageFlag == false)
			bb.putInt(nMsgID);

		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, this.gameNo);
		Serializer.SaveLong(bb, this.receiverMemberNo);
		Serializer.SaveInt(bb, this.contentType);
		Serializer.SaveLong(bb, this.mailNoOffset);
		Serializer.SaveInt(bb, this.count);
		Serializer.SaveBoolean(bb, this.updateReceivedTimestamp);
		Serializer.SaveString(bb, this.option, "");

		// Trim to what was written. With a bound of 120 and 95 bytes written, a new 95-byte copy
		// is returned; when the two match, the backing array itself is returned.
		if (bb.position() != bb.capacity()) {
			src = new byte[bb.position()];
			System.arraycopy(bb.array(), 0, src, 0, bb.position());
			return src;
		}

		return bb.array();
	}

	@Override
	public void Save(OutputStream stream) throws XdrException, IOException {

		DataOutputStream dos = new DataOutputStream(stream);

		if (bSubMessageFlag == false)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveLong(dos, this.receiverMemberNo);
		Serializer.SaveInt(dos, this.contentType);
		Serializer.SaveLong(dos, this.mailNoOffset);
		Serializer.SaveInt(dos, this.count);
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
