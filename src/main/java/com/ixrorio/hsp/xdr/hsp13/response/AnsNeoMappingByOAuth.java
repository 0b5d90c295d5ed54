/*
 * Holds a response made of a header, a member-data block and four strings (token,
 * oAuthAccessToken, returnMessage, reserved), and converts it to and from bytes. GetLength and
 * GetMaxLength size it, Save writes it to a new byte array or to a stream, and the two Load
 * methods read it back into the same fields. All six of these methods walk the fields in one fixed
 * order, after an optional four-byte message ID. Adding, removing or reordering a field must
 * therefore be done the same way in every one of them. bSubMessageFlag is the only state they
 * share besides the fields.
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

public class AnsNeoMappingByOAuth implements Message2 {
	/**
	 * Save writes this as the leading int. Load compares it with the first int read and throws
	 * before touching any field if they differ.
	 */
	public static final int nMsgID = 56710138;

	// Elements
	public AnsHeader header = new AnsHeader();
	/**
	 * Load hands this existing object to the serializer and never reassigns the field, so it stays
	 * non-null unless a caller replaces it.
	 */
	public NeoLoginAnsMemberData memberData = new NeoLoginAnsMemberData();
	/**
	 * These strings stay null until assigned, or until Load stores what the serializer returns.
	 */
	public String token;
	public String oAuthAccessToken;
	public String returnMessage;
	public String reserved;

	/**
	 * When true, the four-byte ID is neither counted, written nor checked. Reader and writer must
	 * agree on this flag, or every later field is misread by four bytes.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Gives the exact size of the current values, in Save's order. Unlike GetMaxLength, it sizes
	 * the strings with GetStringLength.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;

		// Message ID
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(AnsNeoMappingByOAuth.nMsgID);
		}
		// Elements
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringLength(this.token, "");
		nLength += Serializer.GetStringLength(this.oAuthAccessToken, "");
		nLength += Serializer.GetStringLength(this.returnMessage, "");
		nLength += Serializer.GetStringLength(this.reserved, "");

		return nLength;
	}

	public int Load(byte[] byteBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Only offsets 0 to length-1 pass. An offset equal to the array length is rejected even
		// when the sub-message flag is set.
		if (nOffset >= byteBuffer.length || nOffset < 0) {
			throw new XdrException("AnsNeoMappingByOAuth.Load() - Invalid value of offset");
		}

		final ByteBuffer bb = ByteBuffer.wrap(byteBuffer);
		((Buffer) bb).position(nOffset);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoMappingByOAuth.nMsgID != bb.getInt()) {
			// Because of the &&, getInt runs only when the flag is clear. With the flag set, the
			// position stays at nOffset and reading starts with the header.
			throw new XdrException("AnsNeoMappingByOAuth.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(bb, this.header);
		Serializer.LoadMessage(bb, this.memberData);
		this.token = Serializer.LoadString(bb, "");
		this.oAuthAccessToken = Serializer.LoadString(bb, "");
		this.returnMessage = Serializer.LoadString(bb, "");
		this.reserved = Serializer.LoadString(bb, "");

		// Returns the bytes consumed, not the end position. Starting at offset 10 and ending at 58
		// gives 48, which a caller can add to the offset to reach what follows.
		return (bb.position() - nOffset);
	}

	public void Load(InputStream in) throws XdrException, IOException {
		// DataInputStream.readInt is big-endian, matching the default order of the ByteBuffer in
		// the array form. This form returns no length and does not close in.
		final DataInputStream din = new DataInputStream(in);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoMappingByOAuth.nMsgID != din.readInt()) {
			throw new XdrException("AnsNeoMappingByOAuth.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(din, this.header);
		Serializer.LoadMessage(din, this.memberData);
		this.token = Serializer.LoadString(din, "");
		this.oAuthAccessToken = Serializer.LoadString(din, "");
		this.returnMessage = Serializer.LoadString(din, "");
		this.reserved = Serializer.LoadString(din, "");
	}

	public String GetName() {
		return "AnsNeoMappingByOAuth";
	}

	public int GetID() {
		return AnsNeoMappingByOAuth.nMsgID;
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
			nMaxLength += Serializer.GetIntLength(AnsNeoMappingByOAuth.nMsgID);
		}
		// Elements
		nMaxLength += Serializer.GetMessageLength(this.header);
		nMaxLength += Serializer.GetMessageLength(this.memberData);
		nMaxLength += Serializer.GetStringMaxLength(this.token, "");
		nMaxLength += Serializer.GetStringMaxLength(this.oAuthAccessToken, "");
		nMaxLength += Serializer.GetStringMaxLength(this.returnMessage, "");
		nMaxLength += Serializer.GetStringMaxLength(this.reserved, "");

		return nMaxLength;
	}

	public byte[] Save() throws XdrException {
		// The buffer is sized to the upper bound. If the writes below exceeded it, ByteBuffer
		// would throw BufferOverflowException.
		byte[] oBuffer = new byte[GetMaxLength()];
		final ByteBuffer bb = ByteBuffer.wrap(oBuffer);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			bb.putInt(AnsNeoMappingByOAuth.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveMessage(bb, this.memberData);
		Serializer.SaveString(bb, this.token, "");
		Serializer.SaveString(bb, this.oAuthAccessToken, "");
		Serializer.SaveString(bb, this.returnMessage, "");
		Serializer.SaveString(bb, this.reserved, "");

		// Trims the unused tail. If 120 bytes were reserved and 87 written, a new 87-byte copy is
		// returned; on an exact fit, oBuffer itself is returned.
		if (bb.position() != oBuffer.length) {
			byte[] newBuff = new byte[bb.position()];
			System.arraycopy(oBuffer, 0, newBuff, 0, bb.position());
			return newBuff;
		}

		return oBuffer;
	}

	public void Save(OutputStream out) throws XdrException, IOException {
		// Nothing here flushes or closes out; the caller keeps ownership of it.
		final DataOutputStream dout = new DataOutputStream(out);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			dout.writeInt(AnsNeoMappingByOAuth.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(dout, this.header);
		Serializer.SaveMessage(dout, this.memberData);
		Serializer.SaveString(dout, this.token, "");
		Serializer.SaveString(dout, this.oAuthAccessToken, "");
		Serializer.SaveString(dout, this.returnMessage, "");
		Serializer.SaveString(dout, this.reserved, "");

	}

}
