/*
 * Encodes and decodes a request made of a ReqHeader followed by a game number, receiver member
 * number, content type, a basisYmdt string, a page number and page size, a boolean flag and an
 * option string. GetLength, GetMaxLength, both Loads and both Saves must walk these fields in the
 * same order, since only that order gives the bytes their meaning. A four-byte message ID leads
 * the data unless the sub-message flag is set. The field layout matches ReqGetReceivedGameMails6
 * exactly, so the ID alone tells the two apart on the wire.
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

public class ReqGetReceivedGameMails4 implements Message2 {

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
	 * This ID is the only thing that separates this message from ReqGetReceivedGameMails6 on the
	 * wire.
	 */
	public static final int nMsgID = 183509146;

	public ReqGetReceivedGameMails4() {
		this.header = new ReqHeader();
		this.bSubMessageFlag = false;
	}

	@Override
	public String GetName() {
		return "ReqGetReceivedGameMails4";
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Both strings count at their maximum length here, so this bound, which Save uses for its
	 * buffer, can exceed GetLength.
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

		// Rejects start offsets outside the array, so an empty array fails every time. A buffer
		// that ends before the fields do is not caught by this check.
		if (startIndex >= data.length || startIndex < 0)
			throw new XdrException(GetName()
					+ ".Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(data);

		bb.position(startIndex);

		// With the flag set, the ID is not read, so the bytes at startIndex must already be the
		// header.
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
		// Strings sit between fixed-size fields, so pageNo is found only after basisYmdt has been
		// read in full. A wrong string length shifts every later field.
		this.basisYmdt = Serializer.LoadString(bb, "");
		this.pageNo = Serializer.LoadInt(bb);
		this.pageSize = Serializer.LoadInt(bb);
		this.updateReceivedTimestamp = Serializer.LoadBoolean(bb);
		this.option = Serializer.LoadString(bb, "");

		// Returns bytes consumed: a start of 0 ending at position 58 gives 58, which is also where
		// a following message would begin.
		return bb.position() - startIndex;
	}

	@Override
	public void Load(InputStream stream) throws XdrException, IOException {

		int nID;

		DataInputStream dis = new DataInputStream(stream);

		if (bSubMessageFlag == false) {
			// readInt throws EOFException if the stream ends before four bytes, before any field
			// is touched.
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

		// The written length is shorter than the bound whenever a string encodes shorter than its
		// maximum. The array is then copied to exactly the written length.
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

		// Same byte layout as Save(), written directly to the stream with no size bound. The
		// caller keeps the stream and is the one to close it.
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
