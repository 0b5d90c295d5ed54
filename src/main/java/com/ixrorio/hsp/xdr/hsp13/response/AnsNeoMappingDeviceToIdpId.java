/*
 * Holds a response made of a header, a member-data block and three strings (token, returnMessage,
 * reserved), with methods to size it, write it and read it back. Save produces either a trimmed
 * byte array or writes straight to a stream. Load reads from an array at an offset, or from a
 * stream, into the existing fields. All six transfer methods visit the fields in the same order
 * after an optional four-byte ID, so that order defines the byte layout and any change must be
 * mirrored in each of them.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsNeoMappingDeviceToIdpId implements Message2 {
	/**
	 * Both Load methods check the first int read against this value, and any other value aborts
	 * loading with XdrException.
	 */
	public static final int nMsgID = 155698938;

	// Elements
	public AnsHeader header = new AnsHeader();
	/**
	 * Load never reassigns this field; it passes the object to the serializer to fill.
	 */
	public NeoLoginAnsMemberData memberData = new NeoLoginAnsMemberData();
	public String token;
	public String returnMessage;
	public String reserved;

	/**
	 * Controls the ID prefix in sizing, saving and loading alike. A sender and receiver that
	 * disagree on it misread every field by four bytes.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Gives the exact size for the current values. GetMaxLength, not this, is what Save allocates.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;

		// Message ID
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(AnsNeoMappingDeviceToIdpId.nMsgID);
		}
		// Elements
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringLength(this.token, "");
		nLength += Serializer.GetStringLength(this.returnMessage, "");
		nLength += Serializer.GetStringLength(this.reserved, "");

		return nLength;
	}

	public int Load(byte[] byteBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Accepts offsets from 0 through length-1 only; a negative offset, or one at or past the
		// end, fails before any byte is read.
		if (nOffset >= byteBuffer.length || nOffset < 0) {
			throw new XdrException("AnsNeoMappingDeviceToIdpId.Load() - Invalid value of offset");
		}

		final ByteBuffer bb = ByteBuffer.wrap(byteBuffer);
		((Buffer) bb).position(nOffset);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoMappingDeviceToIdpId.nMsgID != bb.getInt()) {
			// The ID is read only when the flag is clear. With it set, the header is read starting
			// at nOffset.
			throw new XdrException("AnsNeoMappingDeviceToIdpId.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(bb, this.header);
		Serializer.LoadMessage(bb, this.memberData);
		this.token = Serializer.LoadString(bb, "");
		this.returnMessage = Serializer.LoadString(bb, "");
		this.reserved = Serializer.LoadString(bb, "");

		// Returns the bytes consumed from nOffset. A message spanning positions 0 to 64 returns
		// 64, letting a caller step to the next message.
		return (bb.position() - nOffset);
	}

	public void Load(InputStream in) throws XdrException, IOException {
		// Unlike the array form, this overload returns no length, and it leaves in open.
		final DataInputStream din = new DataInputStream(in);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoMappingDeviceToIdpId.nMsgID != din.readInt()) {
			throw new XdrException("AnsNeoMappingDeviceToIdpId.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(din, this.header);
		Serializer.LoadMessage(din, this.memberData);
		this.token = Serializer.LoadString(din, "");
		this.returnMessage = Serializer.LoadString(din, "");
		this.reserved = Serializer.LoadString(din, "");
	}

	public String GetName() {
		return "AnsNeoMappingDeviceToIdpId";
	}

	public int GetID() {
		return AnsNeoMappingDeviceToIdpId.nMsgID;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public int GetMaxLength() throws XdrException {
		int nMaxLength = 0;

		// Message ID
		if (!this.bSubMessageFlag) {
			nMaxLength += Serializer.GetIntLength(AnsNeoMappingDeviceToIdpId.nMsgID);
		}
		// Elements
		nMaxLength += Serializer.GetMessageLength(this.header);
		nMaxLength += Serializer.GetMessageLength(this.memberData);
		nMaxLength += Serializer.GetStringMaxLength(this.token, "");
		nMaxLength += Serializer.GetStringMaxLength(this.returnMessage, "");
		nMaxLength += Serializer.GetStringMaxLength(this.reserved, "");

		return nMaxLength;
	}

	public byte[] Save() throws XdrException {
		// Writing past this upper bound would make ByteBuffer throw BufferOverflowException.
		byte[] oBuffer = new byte[GetMaxLength()];
		final ByteBuffer bb = ByteBuffer.wrap(oBuffer);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			bb.putInt(AnsNeoMappingDeviceToIdpId.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveMessage(bb, this.memberData);
		Serializer.SaveString(bb, this.token, "");
		Serializer.SaveString(bb, this.returnMessage, "");
		Serializer.SaveString(bb, this.reserved, "");

		// When fewer bytes were written than reserved, say 50 of 72, an exact-size copy is
		// returned; otherwise the buffer itself is returned.
		if (bb.position() != oBuffer.length) {
			byte[] newBuff = new byte[bb.position()];
			System.arraycopy(oBuffer, 0, newBuff, 0, bb.position());
			return newBuff;
		}

		return oBuffer;
	}

	public void Save(OutputStream out) throws XdrException, IOException {
		// DataOutputStream.writeInt is big-endian, the same order as the array form's default
		// ByteBuffer. Nothing here flushes out.
		final DataOutputStream dout = new DataOutputStream(out);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			dout.writeInt(AnsNeoMappingDeviceToIdpId.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(dout, this.header);
		Serializer.SaveMessage(dout, this.memberData);
		Serializer.SaveString(dout, this.token, "");
		Serializer.SaveString(dout, this.returnMessage, "");
		Serializer.SaveString(dout, this.reserved, "");

	}

}
