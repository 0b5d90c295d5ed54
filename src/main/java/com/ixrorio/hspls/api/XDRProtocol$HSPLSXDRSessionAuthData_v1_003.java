/*
 * Converts a fixed-size record of a sequence number, a timestamp, a session ID and a tag, stored
 * as ints and longs, to and from XDR form. Unless the sub-message flag is set, the message ID is
 * written first and checked on load, so both sides must agree on the flag. GetLength, the two Load
 * methods and the two Save methods list the four fields in one order. Any new field has to be
 * added to all five of them at the same position.
 */
package com.ixrorio.hspls.api;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class XDRProtocol$HSPLSXDRSessionAuthData_v1_003 implements Message2 {
	final public static int nMsgID = 23152074;
	public int sequence_;
	public long timestamp_;
	public long sessionId_;
	public int copyPreventionTag_;
	private boolean bSubMessageFlag = false;

	@Override
	public final int GetID() {
		return nMsgID;
	}

	@Override
	public final int GetLength() {
		int nLen = 0;

		if (bSubMessageFlag == false) {
			nLen += Serializer.GetIntLength(nMsgID);
		}

		nLen += Serializer.GetIntLength(sequence_);
		nLen += Serializer.GetLongLength(timestamp_);
		nLen += Serializer.GetLongLength(sessionId_);
		nLen += Serializer.GetIntLength(copyPreventionTag_);

		return nLen;
	}

	@Override
	public final String GetName() {
		return "HSPLSXDRSessionAuthData_v1_003";
	}

	@Override
	public final boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public final int Load(byte protocol[], int offset) throws XdrException {
		// Rejects any offset outside the array, including an offset equal to its length.
		if ((offset >= protocol.length) || (offset < 0))
			throw new XdrException("HSPLSXDRSessionAuthData_v1_003.Load() - Invalid value of offset");

		ByteBuffer in = ByteBuffer.wrap(protocol);
		in.position(offset);

		if (!bSubMessageFlag) {
			// ByteBuffer.getInt throws BufferUnderflowException when fewer than four bytes remain
			// after the offset.
			int nStdID = in.getInt();
			if (nMsgID != nStdID)
				throw new XdrException("HSPLSXDRSessionAuthData_v1_003.Load() - Invalid message identifier");
		}

		sequence_ = Serializer.LoadInt(in);
		timestamp_ = Serializer.LoadLong(in);
		sessionId_ = Serializer.LoadLong(in);
		copyPreventionTag_ = Serializer.LoadInt(in);

		// Returns the number of bytes consumed, so an enclosing decoder can continue at offset
		// plus this value.
		return in.position() - offset;
	}

	@Override
	public final void Load(InputStream protocol) throws XdrException, IOException {
		DataInputStream in = new DataInputStream(protocol);

		if (!bSubMessageFlag) {
			int nStdID = in.readInt();
			if (nMsgID != nStdID)
				throw new XdrException("CLoginReq.Load() - Invalid message identifier");
		}

		sequence_ = Serializer.LoadInt(in);
		timestamp_ = Serializer.LoadLong(in);
		sessionId_ = Serializer.LoadLong(in);
		copyPreventionTag_ = Serializer.LoadInt(in);
	}

	@Override
	public final void Save(OutputStream protocol) throws IOException {
		DataOutputStream out = new DataOutputStream(protocol);

		if (!bSubMessageFlag) {
			out.writeInt(nMsgID);
		}

		Serializer.SaveInt(out, sequence_);
		Serializer.SaveLong(out, timestamp_);
		Serializer.SaveLong(out, sessionId_);
		Serializer.SaveInt(out, copyPreventionTag_);
	}

	@Override
	public final byte[] Save() {
		// The array is sized by GetLength, which must account for the ID and each of the four
		// writes below.
		byte[] protocol = new byte[GetLength()];
		ByteBuffer out = ByteBuffer.wrap(protocol);

		if (!bSubMessageFlag) {
			out.putInt(nMsgID);
		}

		Serializer.SaveInt(out, sequence_);
		Serializer.SaveLong(out, timestamp_);
		Serializer.SaveLong(out, sessionId_);
		Serializer.SaveInt(out, copyPreventionTag_);

		return protocol;
	}

	@Override
	public final void SetSubMessageFlag(boolean bSub) {
		bSubMessageFlag = bSub;
	}
}
