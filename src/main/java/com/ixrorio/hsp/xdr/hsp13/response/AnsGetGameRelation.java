/*
 * Carries a response made of a header and one relationType string, encoded as the optional message
 * identifier, then the header, then the string. The byte-array Save sizes its buffer with
 * GetMaxLength, which differs from GetLength only in using the string's maximum length, and then
 * trims the result. Load overwrites relationType with whatever it decodes.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AnsGetGameRelation implements Message2{

	public static final int nMsgID = 143034842;

	
	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;

	/**
	 * The constructor does not set this, so it stays null until assigned or loaded, and how a null
	 * is encoded depends on Serializer.
	 */
	public String relationType;




  /**
   * Default class constructor
   */
	public AnsGetGameRelation() {
	header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException {
		int nTotal = 0;

		if (!bSubMessageFlag) {
			nTotal += Serializer.GetIntLength(nMsgID);
		}

		nTotal += Serializer.GetMessageLength(header);

		nTotal += Serializer.GetStringLength(relationType,"");

		return nTotal;
	}

	/**
	 * Bound used by Save(), which relies on it being no smaller than the bytes actually written
	 * for the identifier, header and string.
	 */
	public int GetMaxLength() throws XdrException {
		int nTotal = 0;

		if (!bSubMessageFlag) {
			nTotal += Serializer.GetIntLength(nMsgID);
		}

		nTotal += Serializer.GetMessageLength(header);

		nTotal += Serializer.GetStringMaxLength(relationType,"");

		return nTotal;
	}

	@Override
	public String GetName() {
		return "AnsGetGameRelation";
	}
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	@Override
	public int Load(byte[] buffer, int nStart) throws XdrException, UnsupportedEncodingException {
    // An empty buffer, or an offset at or past its end, throws before any read.
    if(nStart >= buffer.length || nStart < 0)
			throw new XdrException("AnsGetGameRelation.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(buffer);
		bb.position(nStart);

		int nID;

		if (!bSubMessageFlag) {
			nID = bb.getInt();
			if (nMsgID != nID) {
				throw new XdrException("AnsGetGameRelation.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(bb, this.header);

  	this.relationType = Serializer.LoadString(bb,"");

		// Returns bytes consumed; for example, starting at 0 with the position ending at 24 gives
		// 24.
		return bb.position() - nStart;
	}
	@Override
	public void Load(InputStream istream) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(istream);

		int nID;

		if (!bSubMessageFlag) {
			nID = dis.readInt();
			if (nMsgID != nID) {
				throw new XdrException(
					"AnsGetGameRelation.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, this.header);

  	this.relationType = Serializer.LoadString(dis,"");
	}
	@Override
	public void Save(OutputStream ostream) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(ostream);

		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, this.header);

		Serializer.SaveString(dos, this.relationType,"");
	}
	@Override
	public byte[] Save() throws XdrException {
		int nBufferLength = GetMaxLength();
		byte[] buffer = new byte[nBufferLength];
		ByteBuffer bb = ByteBuffer.wrap(buffer);

		if (!bSubMessageFlag) {
			bb.putInt(nMsgID);
		}
		Serializer.SaveMessage(bb, this.header);

		Serializer.SaveString(bb, this.relationType,"");

		byte[] bufferNew;
		// GetMaxLength sizes the string by its maximum, so the written length may be shorter, and
		// then it is copied into an exact-size array.
		if (bb.position() != buffer.length) {
			bufferNew = new byte[bb.position()];
			System.arraycopy(buffer, 0, bufferNew, 0, bb.position());
		}
		else {
			bufferNew = buffer;
		}

		return bufferNew;
	}

	/**
	 * With the flag true the identifier is skipped on both write and read, so both ends must set
	 * it alike.
	 */
	@Override
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	private boolean bSubMessageFlag;
}
