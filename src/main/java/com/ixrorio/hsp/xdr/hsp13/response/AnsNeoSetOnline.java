/*
 * Holds a response whose only content is a header, optionally preceded by a four-byte message ID.
 * Its sizing, Save and Load methods all follow that layout, and the sub-message flag decides
 * whether the ID is present.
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

public class AnsNeoSetOnline implements Message2 {
	/**
	 * If the sub-message flag is clear and the first int read differs from this value, Load throws
	 * XdrException.
	 */
	public static final int nMsgID = 144939082;

	// Elements
	public AnsHeader header = new AnsHeader();

	/**
	 * With the flag set, the bytes are the header alone; with it clear, the ID's int size comes
	 * first.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Always equals GetMaxLength here, since both size the header with GetMessageLength.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;

		// Message ID
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(AnsNeoSetOnline.nMsgID);
		}
		// Elements
		nLength += Serializer.GetMessageLength(this.header);

		return nLength;
	}

	public int Load(byte[] byteBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// A negative offset, or one at or beyond the array end, is rejected before reading.
		if (nOffset >= byteBuffer.length || nOffset < 0) {
			throw new XdrException("AnsNeoSetOnline.Load() - Invalid value of offset");
		}

		final ByteBuffer bb = ByteBuffer.wrap(byteBuffer);
		((Buffer) bb).position(nOffset);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoSetOnline.nMsgID != bb.getInt()) {
			// The ID is read only when the flag is clear, so a sub-message load begins directly at
			// the header.
			throw new XdrException("AnsNeoSetOnline.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(bb, this.header);

		// Returns the bytes consumed from nOffset: the ID's four bytes, when read, plus whatever
		// the header took.
		return (bb.position() - nOffset);
	}

	public void Load(InputStream in) throws XdrException, IOException {
		// DataInputStream.readInt is big-endian like the array path's ByteBuffer. This form
		// returns no length and leaves in open.
		final DataInputStream din = new DataInputStream(in);

		// Message ID - 4 bytes has been removed from byte buffer
		if (!this.bSubMessageFlag && AnsNeoSetOnline.nMsgID != din.readInt()) {
			throw new XdrException("AnsNeoSetOnline.Load() - Invalid message identifier");
		}

		// Elements
		Serializer.LoadMessage(din, this.header);
	}

	public String GetName() {
		return "AnsNeoSetOnline";
	}

	public int GetID() {
		return AnsNeoSetOnline.nMsgID;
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
			nMaxLength += Serializer.GetIntLength(AnsNeoSetOnline.nMsgID);
		}
		// Elements
		nMaxLength += Serializer.GetMessageLength(this.header);

		return nMaxLength;
	}

	public byte[] Save() throws XdrException {
		// Allocates the upper bound; overrunning it would raise BufferOverflowException from
		// ByteBuffer.
		byte[] oBuffer = new byte[GetMaxLength()];
		final ByteBuffer bb = ByteBuffer.wrap(oBuffer);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			bb.putInt(AnsNeoSetOnline.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(bb, this.header);

		// Trims the array if the header wrote fewer bytes than were reserved; otherwise the buffer
		// is returned as is.
		if (bb.position() != oBuffer.length) {
			byte[] newBuff = new byte[bb.position()];
			System.arraycopy(oBuffer, 0, newBuff, 0, bb.position());
			return newBuff;
		}

		return oBuffer;
	}

	public void Save(OutputStream out) throws XdrException, IOException {
		// out is neither flushed nor closed here.
		final DataOutputStream dout = new DataOutputStream(out);

		// Message Identifier
		if (!this.bSubMessageFlag) {
			dout.writeInt(AnsNeoSetOnline.nMsgID);
		}

		// Elements
		Serializer.SaveMessage(dout, this.header);

	}

}
