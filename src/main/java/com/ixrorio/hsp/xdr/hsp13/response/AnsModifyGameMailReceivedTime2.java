/*
 * Converts a header-only response to and from bytes, through a ByteBuffer over an array or through
 * Data streams. The sequence is fixed: the int nMsgID unless bSubMessageFlag is true, then header
 * through Serializer. GetLength and GetMaxLength add up the same two parts, and Save() uses the
 * latter to size its output array.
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

public class AnsModifyGameMailReceivedTime2 implements Message2 {
	public static final int nMsgID = 223119258;
	public AnsHeader header = new AnsHeader();
	/**
	 * Shared by every length, Load and Save method. Flipping it between a save and the matching
	 * load shifts every later byte by the identifier's length.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public int GetID() {
		return nMsgID;
	}
	
	@Override
	public int GetLength() throws XdrException {
		int nLength = 0;
		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
	
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
	
	@Override
	public String GetName() {
		return "AnsModifyGameMailReceivedTime2";
	}
	
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// Valid offsets run from 0 to buffer.length - 1. A negative offset would otherwise make
		// ByteBuffer.position throw IllegalArgumentException.
		if ((offset >= buffer.length) || (offset < 0))
			throw new XdrException("AnsModifyGameMailReceivedTime2.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.position(offset);
		if (false == bSubMessageFlag)
			if (nMsgID != byteBuffer.getInt())
				throw new XdrException("AnsModifyGameMailReceivedTime2.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		// Reports consumed bytes, not the end position. Starting at 4 and ending at 30 returns 26.
		return byteBuffer.position() - offset;
	}
	
	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		// DataInputStream.readInt throws EOFException if the stream ends before four bytes arrive,
		// and there is no offset check on this path.
		if (false == bSubMessageFlag)
			if (nMsgID != dis.readInt())
				throw new XdrException("AnsModifyGameMailReceivedTime2.Load() - Invalid message identifier");

		Serializer.LoadMessage(dis, header);
	}
	
	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);
		if (false == bSubMessageFlag)
			dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, header);
	}
	
	@Override
	public byte[] Save() throws XdrException {
		byte[] outbuf = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(outbuf);

		if (false == bSubMessageFlag)
			byteBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(byteBuffer, header);
		byte[] retbuf;
		// Trims the array when the encoded size is smaller than the computed maximum. If 40 bytes
		// were allocated and 36 written, a new 36-byte array is returned.
		if (byteBuffer.position() != outbuf.length) {
			retbuf = new byte[byteBuffer.position()];
			System.arraycopy(outbuf, 0, retbuf, 0, byteBuffer.position());
		} else {
			retbuf = outbuf;
		}

		return retbuf;
	}
	
	@Override
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
