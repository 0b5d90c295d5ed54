/*
 * Reads and writes a response made only of an AnsHeader, framed by the int nMsgID unless
 * bSubMessageFlag is set. The array form wraps a ByteBuffer and reports how many bytes it used;
 * the stream form wraps Data streams and reports nothing. Both take the same steps in the same
 * order, so output from either Save can be read by either Load when the flag agrees.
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

public class AnsModifyGameRelation implements Message2 {
	public static final int nMsgID = 119653450;
	public AnsHeader header = new AnsHeader();
	/**
	 * Defaults to false, so a fresh instance expects and writes the leading identifier.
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
		return "AnsModifyGameRelation";
	}
	
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		// Any offset outside 0..buffer.length-1 fails with XdrException, including every offset
		// into an empty array.
		if ((offset >= buffer.length) || (offset < 0))
			throw new XdrException("AnsModifyGameRelation.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.position(offset);
		if (false == bSubMessageFlag)
			if (nMsgID != byteBuffer.getInt())
				throw new XdrException("AnsModifyGameRelation.Load() - Invalid message identifier");

		Serializer.LoadMessage(byteBuffer, header);
		// The difference from offset is the size of this message in the array, whatever bytes
		// follow it.
		return byteBuffer.position() - offset;
	}
	
	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag)
			if (nMsgID != dis.readInt())
				throw new XdrException("AnsModifyGameRelation.Load() - Invalid message identifier");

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
		// Sized by GetMaxLength. If Serializer writes past that size, ByteBuffer throws
		// BufferOverflowException.
		byte[] outbuf = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(outbuf);

		if (false == bSubMessageFlag)
			byteBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(byteBuffer, header);
		byte[] retbuf;
		// When the written size equals the allocation, outbuf itself is returned and no copy is
		// made.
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
