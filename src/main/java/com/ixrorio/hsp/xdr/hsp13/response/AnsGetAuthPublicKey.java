/*
 * Carries a response made of a response header and an RSA public key, and converts it to and from
 * bytes through a byte array or streams. The layout is an optional 4-byte message identifier, then
 * the header, then the key, each nested part handled by Serializer. The sub-message flag decides
 * whether the identifier is present, so writer and reader must set it the same way. GetMaxLength
 * sizes the array that Save() fills.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class AnsGetAuthPublicKey implements Message2 {

	/**
	 * Written as the first int of a standalone message and compared on load; a mismatch makes Load
	 * throw XdrException.
	 */
	public static final int nMsgID = 98731098;
	
	// Response header
	public AnsHeader header = new AnsHeader();
	
	// RSA public key
	public ARsaPublicKey key = new ARsaPublicKey();
	
	/**
	 * When true, the identifier int is skipped in length, save and load alike; the default false
	 * means a standalone message.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetAuthPublicKey() {
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetAuthPublicKey";
	}

	public int GetLength() throws XdrException {
		int _length = 0;
		_length += this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
		_length += Serializer.GetMessageLength(header);
		_length += Serializer.GetMessageLength(key);
		return _length;
	}

	public int GetMaxLength() throws XdrException {
		int _length = 0;
		_length += this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
		_length += Serializer.GetMessageLength(header);
		_length += Serializer.GetMessageLength(key);
		return _length;
	}

	public int Load(byte[] message, int nOffset) throws XdrException, java.io.UnsupportedEncodingException {
		if (nOffset >= message.length || nOffset < 0)
			throw new XdrException("AnsGetAuthPublicKey.Load() - Invalid value of offset");
		java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(message);
		byteBuffer.position(nOffset);
		if (!this.bSubMessageFlag && AnsGetAuthPublicKey.nMsgID != byteBuffer.getInt())
			throw new XdrException("AnsGetAuthPublicKey.Load() - Invalid message identifier");
		Serializer.LoadMessage(byteBuffer, header);
		Serializer.LoadMessage(byteBuffer, key);
		// Returns the bytes consumed from nOffset rather than the buffer position, so a caller can
		// move on to whatever follows in the same array.
		return byteBuffer.position() - nOffset;
	}

	public void Load(java.io.InputStream in) throws XdrException, java.io.IOException {
		DataInputStream dataInputStream = new DataInputStream(in);
		if (!this.bSubMessageFlag && AnsGetAuthPublicKey.nMsgID != dataInputStream.readInt())
			throw new XdrException("AnsGetAuthPublicKey.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		Serializer.LoadMessage(dataInputStream, key);
	}

	public void Save(java.io.OutputStream out) throws XdrException, java.io.IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(out);
		if (!this.bSubMessageFlag)
			dataOutputStream.writeInt(AnsGetAuthPublicKey.nMsgID);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveMessage(dataOutputStream, key);
	}

	public byte[] Save() throws XdrException {
		byte[] message = new byte[this.GetMaxLength()];
		java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(message);
		if (!this.bSubMessageFlag)
			byteBuffer.putInt(AnsGetAuthPublicKey.nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveMessage(byteBuffer, key);

		// Regenerate message with valid length
		if (byteBuffer.position() != message.length) {
			byte[] tmp = new byte[byteBuffer.position()];
			System.arraycopy(message, 0, tmp, 0, byteBuffer.position());
			message = tmp;
		}
		return message;
	}

}
