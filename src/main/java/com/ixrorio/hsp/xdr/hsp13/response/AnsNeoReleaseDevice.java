/*
 * Holds a short response of just a header and a returnMessage string, serialized in that order
 * after an optional four-byte message ID. The two length methods size it, Save writes it to a new
 * array or a stream, and Load reads it back from an array offset or a stream. Every one of these
 * methods must keep the same field order for the bytes to round-trip.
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

public class AnsNeoReleaseDevice implements Message2 {
	/**
	 * Save writes this first and Load expects it first, unless the sub-message flag is set.
	 */
	public static final int nMsgID = 127093786;

	// Elements
	public AnsHeader header = new AnsHeader();
	/**
	 * Stays null until set; Load replaces it with the serializer's result.
	 */
	public String returnMessage;

	/**
	 * True means no ID is written, counted or expected, so the bytes begin directly with the
	 * header.
	 */
	private boolean bSubMessageFlag = false;

	public int GetLength() throws XdrException {
		int nLength = 0;

		// Message ID
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(AnsNeoReleaseDevice.nMsgID);
		}
		// Elements
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringLength(this.returnMessage, "");

		return nLength;
	}

	public int Load(byte[] byteBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Offsets outside 0 to length-1 fail here, including one equal to the array length.
		if (nOffset >= byteBuffer.length || nOffset < 0) {
			throw new XdrException("AnsNeoReleaseDevice.Load() - Invalid value of offset");
		}

		final ByteBuffer bb = ByteBuffer.wrap(byteBuffer);
		((Buffer) bb).position(nOffset);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoReleaseDevice.nMsgID != bb.getInt()) {
			// With the flag set, short-circuiting skips getInt and leaves the position at nOffset.
			throw new XdrException("AnsNeoReleaseDevice.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(bb, this.header);
		this.returnMessage = Serializer.LoadString(bb, "");

		// Returns how far the position advanced, e.g. 30 when starting at offset 8 and ending at
		// 38.
		return (bb.position() - nOffset);
	}

	public void Load(InputStream in) throws XdrException, IOException {
		// Reads the ID big-endian like the ByteBuffer path. It returns no count and does not close
		// in.
		final DataInputStream din = new DataInputStream(in);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoReleaseDevice.nMsgID != din.readInt()) {
			throw new XdrException("AnsNeoReleaseDevice.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(din, this.header);
		this.returnMessage = Serializer.LoadString(din, "");
	}

	public String GetName() {
		return "AnsNeoReleaseDevice";
	}

	public int GetID() {
		return AnsNeoReleaseDevice.nMsgID;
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
			nMaxLength += Serializer.GetIntLength(AnsNeoReleaseDevice.nMsgID);
		}
		// Elements
		nMaxLength += Serializer.GetMessageLength(this.header);
		nMaxLength += Serializer.GetStringMaxLength(this.returnMessage, "");

		return nMaxLength;
	}

	public byte[] Save() throws XdrException {
		// If the written bytes exceeded GetMaxLength, ByteBuffer would throw
		// BufferOverflowException.
		byte[] oBuffer = new byte[GetMaxLength()];
		final ByteBuffer bb = ByteBuffer.wrap(oBuffer);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			bb.putInt(AnsNeoReleaseDevice.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(bb, this.header);
		Serializer.SaveString(bb, this.returnMessage, "");

		// When less than the maximum was used, only the written prefix is copied out and returned.
		if (bb.position() != oBuffer.length) {
			byte[] newBuff = new byte[bb.position()];
			System.arraycopy(oBuffer, 0, newBuff, 0, bb.position());
			return newBuff;
		}

		return oBuffer;
	}

	public void Save(OutputStream out) throws XdrException, IOException {
		// The caller owns out; it is neither flushed nor closed here.
		final DataOutputStream dout = new DataOutputStream(out);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			dout.writeInt(AnsNeoReleaseDevice.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(dout, this.header);
		Serializer.SaveString(dout, this.returnMessage, "");

	}

}
