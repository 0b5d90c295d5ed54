/*
 * Holds a count answer and converts it to and from a byte form made of an optional message
 * identifier, the header and one int count. The length methods, both Load variants and both Save
 * variants walk these fields in the same order. The sub-message flag decides for all of them
 * whether the identifier is present.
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
 * 내지인 수를 조회한다.
 * 
 */
public class AnsGetGameMateCount implements Message2 {
	public final static int nMsgID = 233734410;

	public AnsHeader header;

	/**
	 * 내지인 수
	 * 
	 */
	public int count;

	/**
	 * When true, Load does not expect the identifier int and Save does not write it; it starts
	 * false.
	 */
	private boolean bSubMessageFlag;

	public AnsGetGameMateCount() {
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
		len += Serializer.GetIntLength(count);

		return len;
	}

	public int GetMaxLength() throws XdrException {
		int len = 0;
		if (false == bSubMessageFlag)
			len += Serializer.GetIntLength(nMsgID);
		len += Serializer.GetMessageLength(header);
		len += Serializer.GetIntLength(count);

		return len;
	}

	public String GetName() {
		return "AnsGetGameMateCount";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte buf[], int nOffset) throws XdrException,
			UnsupportedEncodingException {
		// Rejects a negative offset and any offset at or past the end, so an empty array always
		// fails here.
		if (nOffset >= buf.length || nOffset < 0)
			throw new XdrException(
					"AnsGetGameMateCount.Load() - Invalid value of offset");
		ByteBuffer bBuf = ByteBuffer.wrap(buf);
		((Buffer) bBuf).position(nOffset);
		if (false == bSubMessageFlag && nMsgID != bBuf.getInt())
			throw new XdrException(
					"AnsGetGameMateCount.Load() - Invalid message identifier");
		Serializer.LoadMessage(bBuf, header);
		count = Serializer.LoadInt(bBuf);

		// Bytes consumed from the array: the new position minus the start offset.
		return bBuf.position() - nOffset;
	}

	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag && nMsgID != dis.readInt())
			throw new XdrException(
					"AnsGetGameMateCount.Load() - Invalid message identifier");
		Serializer.LoadMessage(dis, header);
		count = Serializer.LoadInt(dis);
	}

	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);
		if (false == bSubMessageFlag)
			dos.writeInt(nMsgID);
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, count);
	}

	public byte[] Save() throws XdrException {
		byte bTmp[] = new byte[GetMaxLength()];
		ByteBuffer bBuf = ByteBuffer.wrap(bTmp);
		if (false == bSubMessageFlag)
			bBuf.putInt(nMsgID);
		Serializer.SaveMessage(bBuf, header);
		Serializer.SaveInt(bBuf, count);
		byte bTRet[];
		// Keeps the scratch array only when Save filled it exactly; otherwise it returns a copy
		// cut to the written length.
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
