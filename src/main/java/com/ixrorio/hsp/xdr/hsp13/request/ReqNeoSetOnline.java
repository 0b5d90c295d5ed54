/*
 * Converts one request message to and from bytes: an optional int message identifier, then the
 * header, serviceDomain, gameNo, memberNo, endpoint, clientID, token and the nested biData, in
 * that order. Both Load forms fill the public fields in this order and both Save forms write it.
 * GetLength and GetMaxLength sum the same items, so all six sequences must change together. Save()
 * sizes a scratch array with GetMaxLength and then trims it. The private sub-message flag decides
 * in every method whether the identifier is present.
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

public class ReqNeoSetOnline implements Message2 {

	public static final int nMsgID = 123449050;
	public ReqHeader header = new ReqHeader();

	public String serviceDomain;
	public int gameNo;
	public long memberNo;
	public String endpoint;

	/**
	 * Serialized last, after clientID and token, even though it is declared before them. Load
	 * fills this existing instance in place rather than assigning a new one.
	 */
	public NeoLoginReqBiData biData = new NeoLoginReqBiData();
	public String clientID;
	public String token;

	/**
	 * When true, the identifier is neither counted, written nor checked, so the bytes begin
	 * directly with the header.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException {
		int nLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0)
			+ Serializer.GetMessageLength(this.header)
			+ Serializer.GetStringLength(this.serviceDomain, "")
			+ Serializer.GetIntLength(this.gameNo)
			+ Serializer.GetLongLength(this.memberNo)
			+ Serializer.GetStringLength(this.endpoint, "")
			+ Serializer.GetStringLength(this.clientID, "")
			+ Serializer.GetStringLength(this.token, "")
			+ Serializer.GetMessageLength(this.biData);
		return nLength;
	}

	public int GetMaxLength() throws XdrException {
		int nLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0)
			+ Serializer.GetMessageLength(this.header)
			+ Serializer.GetStringMaxLength(this.serviceDomain, "")
			+ Serializer.GetIntLength(this.gameNo)
			+ Serializer.GetLongLength(this.memberNo)
			+ Serializer.GetStringMaxLength(this.endpoint, "")
			+ Serializer.GetStringMaxLength(this.clientID, "")
			+ Serializer.GetStringMaxLength(this.token, "")
			+ Serializer.GetMessageLength(this.biData);
		return nLength;
	}

	@Override
	public String GetName() {
		return "ReqNeoSetOnline";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int pos) throws XdrException, UnsupportedEncodingException {
		// An offset equal to buf.length fails too, so an empty array always throws here.
		if (pos >= buf.length || pos < 0) {
		 	throw new XdrException("ReqNeoSetOnline.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(buf);
		((Buffer) buffer).position(pos);

		// ByteBuffer reads big-endian by default, the same as DataInputStream.readInt in the
		// stream form, so both Load paths accept the same bytes. Fewer than four remaining bytes
		// raise BufferUnderflowException rather than XdrException.
		if (!bSubMessageFlag && ReqNeoSetOnline.nMsgID != buffer.getInt()) {
			throw new XdrException("ReqNeoSetOnline.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buffer, this.header);
		this.serviceDomain = Serializer.LoadString(buffer, "");
		this.gameNo = Serializer.LoadInt(buffer);
		this.memberNo = Serializer.LoadLong(buffer);
		this.endpoint = Serializer.LoadString(buffer, "");
		this.clientID = Serializer.LoadString(buffer, "");
		this.token = Serializer.LoadString(buffer, "");
		Serializer.LoadMessage(buffer, this.biData);
		// Returns the bytes consumed from pos, identifier included. For example, pos 10 with the
		// buffer ending at position 70 returns 60, so a caller can step to whatever follows.
		return buffer.position() - pos;
	}

	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag && ReqNeoSetOnline.nMsgID != dis.readInt()) {
			throw new XdrException("ReqNeoSetOnline.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, this.header);
		this.serviceDomain = Serializer.LoadString(dis, "");
		this.gameNo = Serializer.LoadInt(dis);
		this.memberNo = Serializer.LoadLong(dis);
		this.endpoint = Serializer.LoadString(dis, "");
		this.clientID = Serializer.LoadString(dis, "");
		this.token = Serializer.LoadString(dis, "");
		Serializer.LoadMessage(dis, this.biData);
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag) {
			 dos.writeInt(ReqNeoSetOnline.nMsgID);
		}

		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveString(dos, this.serviceDomain, "");
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveLong(dos, this.memberNo);
		Serializer.SaveString(dos, this.endpoint, "");
		Serializer.SaveString(dos, this.clientID, "");
		Serializer.SaveString(dos, this.token, "");
		Serializer.SaveMessage(dos, this.biData);
	}

	@Override
	public byte[] Save() throws XdrException {
		byte[] macroBuf = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(macroBuf);

		if (!bSubMessageFlag) {
			 buffer.putInt(ReqNeoSetOnline.nMsgID);
		}

		Serializer.SaveMessage(buffer, this.header);
		Serializer.SaveString(buffer, this.serviceDomain, "");
		Serializer.SaveInt(buffer, this.gameNo);
		Serializer.SaveLong(buffer, this.memberNo);
		Serializer.SaveString(buffer, this.endpoint, "");
		Serializer.SaveString(buffer, this.clientID, "");
		Serializer.SaveString(buffer, this.token, "");
		Serializer.SaveMessage(buffer, this.biData);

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
