/*
 * Encodes and decodes a request made of a ReqHeader followed by a game number, receiver member
 * number, a begin and an end content type, a basisYmdt string, page number, page size, a boolean
 * flag and an option string. The two length methods, the two Load methods and the two Save methods
 * each walk the fields in the same fixed order, and that order is the byte format. A four-byte
 * message ID leads unless the sub-message flag is set, and Load fails on any other ID. Instances
 * are mutable and reused: Load overwrites every field of this object.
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

public class ReqGetReceivedGameMails5 implements Message2 {

	public ReqHeader header;
	public int gameNo;
	public long receiverMemberNo;
	public int beginContentType;
	public int endContentType;
	public String basisYmdt;
	public int pageNo;
	public int pageSize;
	public boolean updateReceivedTimestamp;
	public String option;

	/**
	 * Set through SetSubMessageFlag before Load or Save. It changes both the byte layout and the
	 * length results by the size of the ID.
	 */
	private boolean bSubMessageFlag;
	public static final int nMsgID = 45439946;

	public ReqGetReceivedGameMails5() {
		this.header = new ReqHeader();
		this.bSubMessageFlag = false;
	}

	@Override
	public String GetName() {
		return "ReqGetReceivedGameMails5";
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sizes the Save buffer. Both strings are counted by GetStringMaxLength, so the bound may be
	 * larger than what GetLength reports for the same content.
	 */
	public int GetMaxLength() throws XdrException {
		int length = 0;
		if (bSubMessageFlag == false)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);

		length += Serializer.GetIntLength(this.gameNo);
		length += Serializer.GetLongLength(this.receiverMemberNo);
		// beginContentType comes ahead of endContentType in every method. Swapping them in one
		// place alone would swap the two values on the other side.
		length += Serializer.GetIntLength(this.beginContentType);
		length += Serializer.GetIntLength(this.endContentType);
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
		length += Serializer.GetIntLength(this.beginContentType);
		length += Serializer.GetIntLength(this.endContentType);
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

		// Checks only the start offset: any startIndex from 0 to data.length - 1 passes, so an
		// empty array always fails.
		if (startIndex >= data.length || startIndex < 0)
			throw new XdrException(GetName()
					+ ".Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(data);

		bb.position(startIndex);

		if (bSubMessageFlag == false) {
			// The ID is read in ByteBuffer's default big-endian order, the same order Save uses
			// with putInt.
			nID = bb.getInt();
			if (nMsgID != nID)
				throw new XdrException(GetName()
						+ ".Load() - Invalid message identifier");
		}

		// Load fills the existing header object rather than creating a new one.
		Serializer.LoadMessage(bb, header);
		this.gameNo = Serializer.LoadInt(bb);
		this.receiverMemberNo = Serializer.LoadLong(bb);
		this.beginContentType = Serializer.LoadInt(bb);
		this.endContentType = Serializer.LoadInt(bb);
		this.basisYmdt = Serializer.LoadString(bb, "");
		this.pageNo = Serializer.LoadInt(bb);
		this.pageSize = Serializer.LoadInt(bb);
		this.updateReceivedTimestamp = Serializer.LoadBoolean(bb);
		this.option = Serializer.LoadString(bb, "");

		// Count of bytes read from startIndex: a start of 4 ending at position 90 gives 86.
		return bb.position() - startIndex;
	}

	@Override
	public void Load(InputStream stream) throws XdrException, IOException {

		int nID;

		DataInputStream dis = new DataInputStream(stream);

		if (bSubMessageFlag == false) {
			// An EOFException from readInt means the stream ended before the ID; no field has been
			// changed at that point.
			nID = dis.readInt();
			if (nMsgID != nID)
				throw new XdrException(GetName()
						+ ".Load() - Invalid message identifier");

		}

		Serializer.LoadMessage(dis, header);
		this.gameNo = Serializer.LoadInt(dis);
		this.receiverMemberNo = Serializer.LoadLong(dis);
		this.beginContentType = Serializer.LoadInt(dis);
		this.endContentType = Serializer.LoadInt(dis);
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
		Serializer.SaveInt(bb, this.beginContentType);
		Serializer.SaveInt(bb, this.endContentType);
		Serializer.SaveString(bb, this.basisYmdt, "");
		Serializer.SaveInt(bb, this.pageNo);
		Serializer.SaveInt(bb, this.pageSize);
		Serializer.SaveBoolean(bb, this.updateReceivedTimestamp);
		Serializer.SaveString(bb, this.option, "");

		// When the bound was exact, the backing array is returned as is. Otherwise the written
		// prefix is copied: a bound of 140 with 112 bytes written yields 112 bytes.
		if (bb.position() != bb.capacity()) {
			src = new byte[bb.position()];
			System.arraycopy(bb.array(), 0, src, 0, bb.position());
			return src;
		}

		return bb.array();
	}

	@Override
	public void Save(OutputStream stream) throws XdrException, IOException {

		// Writes the same bytes as Save() but with no length bound. The stream is left open for
		// the caller.
		DataOutputStream dos = new DataOutputStream(stream);

		if (bSubMessageFlag == false)
			dos.writeInt(nMsgID);

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveLong(dos, this.receiverMemberNo);
		Serializer.SaveInt(dos, this.beginContentType);
		Serializer.SaveInt(dos, this.endContentType);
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
