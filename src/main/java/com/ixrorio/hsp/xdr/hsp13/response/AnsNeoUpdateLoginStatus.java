/*
 * Holds a response of a header, a member-data block and two strings (returnMessage and reserved),
 * sent after an optional four-byte ID. GetLength gives the exact size and GetMaxLength an upper
 * bound that Save uses to allocate. Save and Load write and read the fields in one shared order,
 * through either a byte array or a stream. Keeping that order identical in all six methods is what
 * lets Save's output load back into the same fields.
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

public class AnsNeoUpdateLoginStatus implements Message2 {
	/**
	 * Both Save forms write this first, and both Load forms verify it first, unless the
	 * sub-message flag is set.
	 */
	public static final int nMsgID = 10363370;

	// Elements
	public AnsHeader header = new AnsHeader();
	/**
	 * Load fills this object through the serializer and never swaps it for a new one.
	 */
	public NeoLoginAnsMemberData memberData = new NeoLoginAnsMemberData();
	/**
	 * Remains null until assigned, or until Load stores the serializer's result.
	 */
	public String returnMessage;
	public String reserved;

	/**
	 * Shared by every method: when true, the ID is left out, which changes both the size and where
	 * the header starts.
	 */
	private boolean bSubMessageFlag = false;

	public int GetLength() throws XdrException {
		int nLength = 0;

		// Message ID
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(AnsNeoUpdateLoginStatus.nMsgID);
		}
		// Elements
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringLength(this.returnMessage, "");
		nLength += Serializer.GetStringLength(this.reserved, "");

		return nLength;
	}

	public int Load(byte[] byteBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Only offsets 0 to length-1 pass, whatever the flag's value.
		if (nOffset >= byteBuffer.length || nOffset < 0) {
			throw new XdrException("AnsNeoUpdateLoginStatus.Load() - Invalid value of offset");
		}

		final ByteBuffer bb = ByteBuffer.wrap(byteBuffer);
		((Buffer) bb).position(nOffset);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoUpdateLoginStatus.nMsgID != bb.getInt()) {
			// The flag is tested before getInt, so with it set no bytes are consumed for the ID.
			throw new XdrException("AnsNeoUpdateLoginStatus.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(bb, this.header);
		Serializer.LoadMessage(bb, this.memberData);
		this.returnMessage = Serializer.LoadString(bb, "");
		this.reserved = Serializer.LoadString(bb, "");

		// Returns the bytes read, not the end position: starting at offset 16 and ending at 96
		// gives 80.
		return (bb.position() - nOffset);
	}

	public void Load(InputStream in) throws XdrException, IOException {
		// This form reads the ID big-endian like the ByteBuffer one, but it reports no byte count
		// and does not close in.
		final DataInputStream din = new DataInputStream(in);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoUpdateLoginStatus.nMsgID != din.readInt()) {
			throw new XdrException("AnsNeoUpdateLoginStatus.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(din, this.header);
		Serializer.LoadMessage(din, this.memberData);
		this.returnMessage = Serializer.LoadString(din, "");
		this.reserved = Serializer.LoadString(din, "");
	}

	public String GetName() {
		return "AnsNeoUpdateLoginStatus";
	}

	public int GetID() {
		return AnsNeoUpdateLoginStatus.nMsgID;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * Differs from GetLength only in using GetStringMaxLength for the two strings, and Save
	 * depends on it being large enough.
	 */
	public int GetMaxLength() throws XdrException {
		int nMaxLength = 0;

		// Message ID
		if (!this.bSubMessageFlag) {
			nMaxLength += Serializer.GetIntLength(AnsNeoUpdateLoginStatus.nMsgID);
		}
		// Elements
		nMaxLength += Serializer.GetMessageLength(this.header);
		nMaxLength += Serializer.GetMessageLength(this.memberData);
		nMaxLength += Serializer.GetStringMaxLength(this.returnMessage, "");
		nMaxLength += Serializer.GetStringMaxLength(this.reserved, "");

		return nMaxLength;
	}

	public byte[] Save() throws XdrException {
		byte[] oBuffer = new byte[GetMaxLength()];
		final ByteBuffer bb = ByteBuffer.wrap(oBuffer);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			bb.putInt(AnsNeoUpdateLoginStatus.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveMessage(bb, this.memberData);
		Serializer.SaveString(bb, this.returnMessage, "");
		Serializer.SaveString(bb, this.reserved, "");

		// For example, if 140 bytes were reserved and 101 written, a fresh 101-byte copy is
		// returned; an exact fit returns oBuffer itself.
		if (bb.position() != oBuffer.length) {
			byte[] newBuff = new byte[bb.position()];
			System.arraycopy(oBuffer, 0, newBuff, 0, bb.position());
			return newBuff;
		}

		return oBuffer;
	}

	public void Save(OutputStream out) throws XdrException, IOException {
		// Does not flush or close out; the caller owns it.
		final DataOutputStream dout = new DataOutputStream(out);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			dout.writeInt(AnsNeoUpdateLoginStatus.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(dout, this.header);
		Serializer.SaveMessage(dout, this.memberData);
		Serializer.SaveString(dout, this.returnMessage, "");
		Serializer.SaveString(dout, this.reserved, "");

	}

}
