/*
 * Carries a response made of a response header followed by two single-byte relation types, forward
 * then backward, and converts it to and from bytes through a byte array or streams. Fields are
 * written and read in that fixed order, preceded by a 4-byte identifier unless the sub-message
 * flag is set, so every Save and Load must keep the same order. GetMaxLength sizes the array that
 * Save() fills, and Load(byte[], int) returns how many bytes it consumed.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class AnsGetBothRelation implements Message2 {

	/**
	 * Checked against the first int on load when the sub-message flag is false; a mismatch throws
	 * XdrException.
	 */
	public static final int nMsgID = 257983914;
	
	// Response header
	public AnsHeader header = new AnsHeader();
	
	// Relation Type (forward)
	public byte forwardRelationType;
	
	// Relation Type (backward)
	public byte backwardRelationType;
	
	/**
	 * When true, the identifier int is left out of length, save and load.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetBothRelation() {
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
		return "AnsGetBothRelation";
	}

	/**
	 * For a standalone message the total is GetIntLength(nMsgID) plus the header length plus
	 * GetByteLength twice, once per relation type; setting the sub-message flag drops the first
	 * term.
	 */
	public int GetLength() throws XdrException {
		int _length = 0;
		_length += this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
		_length += Serializer.GetMessageLength(header);
		_length += Serializer.GetByteLength(forwardRelationType);
		_length += Serializer.GetByteLength(backwardRelationType);
		return _length;
	}

	public int GetMaxLength() throws XdrException {
		int _length = 0;
		_length += this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID);
		_length += Serializer.GetMessageLength(header);
		_length += Serializer.GetByteLength(forwardRelationType);
		_length += Serializer.GetByteLength(backwardRelationType);
		return _length;
	}

	public int Load(byte[] message, int nOffset) throws XdrException, java.io.UnsupportedEncodingException {
		// An offset equal to the array length is rejected, so an empty array always throws before
		// anything is read.
		if (nOffset >= message.length || nOffset < 0)
			throw new XdrException("AnsGetBothRelation.Load() - Invalid value of offset");
		java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(message);
		byteBuffer.position(nOffset);
		// ByteBuffer.getInt throws BufferUnderflowException if fewer than 4 bytes remain after the
		// offset.
		if (!this.bSubMessageFlag && AnsGetBothRelation.nMsgID != byteBuffer.getInt())
			throw new XdrException("AnsGetBothRelation.Load() - Invalid message identifier");
		Serializer.LoadMessage(byteBuffer, header);
		forwardRelationType = Serializer.LoadByte(byteBuffer);
		backwardRelationType = Serializer.LoadByte(byteBuffer);
		return byteBuffer.position() - nOffset;
	}

	public void Load(java.io.InputStream in) throws XdrException, java.io.IOException {
		DataInputStream dataInputStream = new DataInputStream(in);
		if (!this.bSubMessageFlag && AnsGetBothRelation.nMsgID != dataInputStream.readInt())
			throw new XdrException("AnsGetBothRelation.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		forwardRelationType = Serializer.LoadByte(dataInputStream);
		backwardRelationType = Serializer.LoadByte(dataInputStream);
	}

	public void Save(java.io.OutputStream out) throws XdrException, java.io.IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(out);
		if (!this.bSubMessageFlag)
			dataOutputStream.writeInt(AnsGetBothRelation.nMsgID);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveByte(dataOutputStream, forwardRelationType);
		Serializer.SaveByte(dataOutputStream, backwardRelationType);
	}

	/**
	 * The array is allocated from GetMaxLength, which here computes the same total as GetLength,
	 * and is trimmed below only if fewer bytes were written than reserved.
	 */
	public byte[] Save() throws XdrException {
		byte[] message = new byte[this.GetMaxLength()];
		java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.wrap(message);
		if (!this.bSubMessageFlag)
			byteBuffer.putInt(AnsGetBothRelation.nMsgID);
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveByte(byteBuffer, forwardRelationType);
		Serializer.SaveByte(byteBuffer, backwardRelationType);

		// Regenerate message with valid length
		if (byteBuffer.position() != message.length) {
			byte[] tmp = new byte[byteBuffer.position()];
			System.arraycopy(message, 0, tmp, 0, byteBuffer.position());
			message = tmp;
		}
		return message;
	}

}
