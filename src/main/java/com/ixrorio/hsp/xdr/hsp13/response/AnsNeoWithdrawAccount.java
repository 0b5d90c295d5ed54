/*
 * Holds a response carrying a header and a returnMessage string, laid out after an optional
 * four-byte message ID. Save writes that layout to a trimmed array or a stream, and Load reads it
 * from an array offset or a stream. The two length methods size it for Save, and each method must
 * list the fields in the same order.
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

public class AnsNeoWithdrawAccount implements Message2 {
	/**
	 * Both Load forms compare the first int with this constant and throw XdrException on a
	 * mismatch.
	 */
	public static final int nMsgID = 249696634;

	// Elements
	public AnsHeader header = new AnsHeader();
	/**
	 * Stays null until assigned; Load overwrites it with the serializer's result.
	 */
	public String returnMessage;

	/**
	 * When true, the ID is skipped in sizing, saving and loading, and the bytes start at the
	 * header.
	 */
	private boolean bSubMessageFlag = false;

	public int GetLength() throws XdrException {
		int nLength = 0;

		// Message ID
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(AnsNeoWithdrawAccount.nMsgID);
		}
		// Elements
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringLength(this.returnMessage, "");

		return nLength;
	}

	public int Load(byte[] byteBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Rejects a negative offset or any offset at or past the array length, before reading
		// anything.
		if (nOffset >= byteBuffer.length || nOffset < 0) {
			throw new XdrException("AnsNeoWithdrawAccount.Load() - Invalid value of offset");
		}

		final ByteBuffer bb = ByteBuffer.wrap(byteBuffer);
		((Buffer) bb).position(nOffset);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoWithdrawAccount.nMsgID != bb.getInt()) {
			// getInt runs only when the flag is clear, so for a sub-message the position is still
			// nOffset when the header is read.
			throw new XdrException("AnsNeoWithdrawAccount.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(bb, this.header);
		this.returnMessage = Serializer.LoadString(bb, "");

		// Returns the bytes consumed from nOffset: offset 4 ending at 40 yields 36.
		return (bb.position() - nOffset);
	}

	public void Load(InputStream in) throws XdrException, IOException {
		// No byte count comes back from this form, and in is left open.
		final DataInputStream din = new DataInputStream(in);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoWithdrawAccount.nMsgID != din.readInt()) {
			throw new XdrException("AnsNeoWithdrawAccount.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(din, this.header);
		this.returnMessage = Serializer.LoadString(din, "");
	}

	public String GetName() {
		return "AnsNeoWithdrawAccount";
	}

	public int GetID() {
		return AnsNeoWithdrawAccount.nMsgID;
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
			nMaxLength += Serializer.GetIntLength(AnsNeoWithdrawAccount.nMsgID);
		}
		// Elements
		nMaxLength += Serializer.GetMessageLength(this.header);
		nMaxLength += Serializer.GetStringMaxLength(this.returnMessage, "");

		return nMaxLength;
	}

	public byte[] Save() throws XdrException {
		// The buffer holds at most GetMaxLength bytes; writing more would throw
		// BufferOverflowException.
		byte[] oBuffer = new byte[GetMaxLength()];
		final ByteBuffer bb = ByteBuffer.wrap(oBuffer);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			bb.putInt(AnsNeoWithdrawAccount.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveString(bb, this.returnMessage, "");

		// When the written length is below the reserved size, only that prefix is copied into a
		// new array.
		if (bb.position() != oBuffer.length) {
			byte[] newBuff = new byte[bb.position()];
			System.arraycopy(oBuffer, 0, newBuff, 0, bb.position());
			return newBuff;
		}

		return oBuffer;
	}

	public void Save(OutputStream out) throws XdrException, IOException {
		// Neither flushes nor closes out; the caller does that.
		final DataOutputStream dout = new DataOutputStream(out);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			dout.writeInt(AnsNeoWithdrawAccount.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(dout, this.header);
		Serializer.SaveString(dout, this.returnMessage, "");

	}

}
