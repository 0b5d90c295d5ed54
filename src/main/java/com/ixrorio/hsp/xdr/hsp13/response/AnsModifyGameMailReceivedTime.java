/*
 * Encodes and decodes a response that carries nothing but an AnsHeader, either to a byte array or
 * to a stream. Each path writes or checks the int nMsgID first and then passes header to
 * Serializer. The identifier step is skipped when bSubMessageFlag is set, so writer and reader
 * must agree on the flag or the reader will be misaligned by the identifier.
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

public class AnsModifyGameMailReceivedTime implements Message2 {
	public static final int nMsgID = 80709434;
	public AnsHeader header = new AnsHeader();
	/**
	 * When true, the identifier is neither counted, written nor checked. Set it through
	 * SetSubMessageFlag before any length, Load or Save call.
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
		return "AnsModifyGameMailReceivedTime";
	}
	
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// An offset equal to buffer.length is rejected, so an empty buffer always fails here
		// before anything is read.
		if ((offset >= buffer.length) || (offset < 0))
			throw new XdrException("AnsModifyGameMailReceivedTime.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.position(offset);
		// If fewer than four bytes remain after offset, ByteBuffer.getInt throws
		// BufferUnderflowException rather than an XdrException.
		if (false == bSubMessageFlag)
			if (nMsgID != byteBuffer.getInt())
				throw new XdrException("AnsModifyGameMailReceivedTime.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		// Returns the bytes consumed. For example, offset 8 with the buffer ending at position 20
		// gives 12, which lets a caller step to whatever follows.
		return byteBuffer.position() - offset;
	}
	
	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag)
			if (nMsgID != dis.readInt())
				throw new XdrException("AnsModifyGameMailReceivedTime.Load() - Invalid message identifier");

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
		// ByteBuffer defaults to big-endian like DataOutputStream, so the identifier bytes here
		// match what Save(OutputStream) writes.
		byte[] outbuf = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(outbuf);

		if (false == bSubMessageFlag)
			byteBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(byteBuffer, header);
		byte[] retbuf;
		// A copy is made only when fewer bytes were written than GetMaxLength allocated; otherwise
		// the same array is returned.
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
