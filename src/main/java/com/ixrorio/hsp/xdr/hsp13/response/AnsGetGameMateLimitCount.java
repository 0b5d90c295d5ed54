/*
 * Holds a limit-count answer and converts it to and from a byte form made of an optional message
 * identifier, the header and the limitCount int. Sizing, loading and saving all visit these fields
 * in that order, so adding a field means changing all six methods together. The sub-message flag
 * controls whether the identifier appears.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 내지인 한도를 조회한다.
 * 
 */
public class AnsGetGameMateLimitCount implements Message2 {
	public final static int nMsgID = 125073818;

	public AnsHeader header;

	/**
	 * 내지인 한도
	 * 
	 */
	public int limitCount;

	/**
	 * Every path reads this flag, so set it with SetSubMessageFlag before Load or Save. If the
	 * writer and the reader disagree on it, every later field is shifted by the identifier int.
	 */
	private boolean bSubMessageFlag;

	public AnsGetGameMateLimitCount() {
		header = new AnsHeader();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int len = 0;
		if (false == bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetIntLength(limitCount);

		return len;
	}

	/**
	 * Gives the same total as GetLength; the byte-array Save allocates this many bytes up front.
	 */
	public int GetMaxLength() throws XdrException {
		int len = 0;
		if (false == bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetIntLength(limitCount);

		return len;
	}

	public String GetName() {
		return "AnsGetGameMateLimitCount";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte buf[], int nOffset) throws XdrException,
			UnsupportedEncodingException {
		if (nOffset >= buf.length || nOffset < 0)
			throw new XdrException(
					"AnsGetGameMateLimitCount.Load() - Invalid value of offset");
		ByteBuffer bBuf = ByteBuffer.wrap(buf);
		((Buffer) bBuf).position(nOffset);
		// With the flag clear, the first int must equal nMsgID, or loading stops with an exception
		// before any field changes.
		if (false == bSubMessageFlag && nMsgID != bBuf.getInt())
			throw new XdrException(
					"AnsGetGameMateLimitCount.Load() - Invalid message identifier");
		Serializer.LoadMessage(bBuf, header);
		limitCount = Serializer.LoadInt(bBuf);

		return bBuf.position() - nOffset;
	}

	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		// The stream form checks no offset and returns nothing, so callers cannot learn how many
		// bytes were read.
		if (false == bSubMessageFlag && nMsgID != dis.readInt())
			throw new XdrException(
					"AnsGetGameMateLimitCount.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		limitCount = Serializer.LoadInt(dis);
	}

	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);
		if (false == bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, limitCount);
	}

	public byte[] Save() throws XdrException {
		// ByteBuffer.wrap gives a big-endian buffer at position 0, so the identifier lands in the
		// first four bytes.
		byte bTmp[] = new byte[GetMaxLength()];
		ByteBuffer bBuf = ByteBuffer.wrap(bTmp);
		if (false == bSubMessageFlag)
			bBuf.putInt(nMsgID);
		Serializer.SaveMessage(bBuf, header);
		Serializer.SaveInt(bBuf, limitCount);
		byte bTRet[];
		if (bBuf.position() != bTmp.length) {
			bTRet = new byte[bBuf.position()];
			System.arraycopy(bTmp, 0, bTRet, 0, bBuf.position());
		} else {
			bTRet = bTmp;
		}
		return bTRet;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
}
