/*
 * Converts a message made of an int type and a vector of boxed bytes to and from XDR form, either
 * as a byte array or over a stream. The fixed message ID comes before the body unless the
 * sub-message flag is set. The reader must use the same flag setting as the writer, or the first
 * four bytes will be read as the wrong field. GetLength, both Save methods and both Load methods
 * walk the fields in the same order: ID, type_, element count, then one entry per element.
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
import java.util.Vector;

public final class XDRProtocol$HSPLSXDREncryptedMessage_v1_003 implements Message2 {
	final public static int nMsgID = 29850618;
	public int type_;
	/**
	 * Raw vector in which every element must be a Byte; any other element makes GetLength and both
	 * Save methods throw XdrException.
	 */
	public Vector value_ = new Vector();
	private boolean bSubMessageFlag = false;

	@Override
	public final int GetID() {
		return nMsgID;
	}

	@Override
	public final int GetLength() throws XdrException {
		int nLen = 0;

		if (bSubMessageFlag == false) {
			nLen += Serializer.GetIntLength(nMsgID);
		}

		nLen += Serializer.GetIntLength(type_);
		// element count of value_
		nLen += 4;
		for (int i = 0; i < value_.size(); ++i) {
			Object o = value_.elementAt(i);
			if (o instanceof Byte) {
				nLen += Serializer.GetByteLength(((Byte) o).byteValue());
			} else {
				throw new XdrException("HSPLSXDREncryptedMessage_v1_003.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

		return nLen;
	}

	@Override
	public final String GetName() {
		return "HSPLSXDREncryptedMessage_v1_003";
	}

	@Override
	public final boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public final int Load(byte protocol[], int offset) throws XdrException {
		if ((offset >= protocol.length) || (offset < 0))
			throw new XdrException("HSPLSXDREncryptedMessage_v1_003.Load() - Invalid value of offset");

		ByteBuffer in = ByteBuffer.wrap(protocol);
		in.position(offset);

		if (!bSubMessageFlag) {
			int nStdID = in.getInt();
			if (nMsgID != nStdID)
				throw new XdrException("HSPLSXDREncryptedMessage_v1_003.Load() - Invalid message identifier");
		}

		type_ = Serializer.LoadInt(in);

		// Clearing first keeps a repeated Load from appending to elements left over from an
		// earlier call.
		value_.clear();
		int nVectorCount;
		nVectorCount = Serializer.LoadInt(in);
		// Rejects a count larger than the bytes left in the buffer, so a count of 20 with 10 bytes
		// remaining throws; a negative count passes and leaves value_ empty.
		if (nVectorCount > in.remaining())
			throw new XdrException("HSPLSXDREncryptedMessage_v1_003.Load() - Invalid element count");
		for (int i = 0; i < nVectorCount; ++i) {
			Byte o;
			o = new Byte(Serializer.LoadByte(in));
			value_.addElement(o);
		}

		// Returns the number of bytes consumed, so a caller decoding an enclosing message can move
		// its own offset past this one.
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

		type_ = Serializer.LoadInt(in);

		value_.clear();
		int nVectorCount;
		nVectorCount = Serializer.LoadInt(in);
		for (int i = 0; i < nVectorCount; ++i) {
			Byte o;
			o = new Byte(Serializer.LoadByte(in));
			value_.addElement(o);
		}
	}

	@Override
	public final void Save(OutputStream protocol) throws XdrException, IOException {
		DataOutputStream out = new DataOutputStream(protocol);

		if (!bSubMessageFlag) {
			out.writeInt(nMsgID);
		}

		Serializer.SaveInt(out, type_);
		Serializer.SaveInt(out, value_.size());
		for (int i = 0; i < value_.size(); ++i) {
			Object o = value_.elementAt(i);
			if (o instanceof Byte) {
				Serializer.SaveByte(out, ((Byte) o).byteValue());
			} else {
				throw new XdrException("HSPLSXDREncryptedMessage_v1_003.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}
	}

	@Override
	public final byte[] Save() throws XdrException {
		// The array is sized from GetLength, so that method must count exactly the bytes written
		// below; a non-Byte element makes GetLength throw before anything is allocated.
		byte[] protocol = new byte[GetLength()];
		ByteBuffer out = ByteBuffer.wrap(protocol);

		if (!bSubMessageFlag) {
			out.putInt(nMsgID);
		}

		Serializer.SaveInt(out, type_);
		Serializer.SaveInt(out, value_.size());
		for (int i = 0; i < value_.size(); ++i) {
			Object o = value_.elementAt(i);
			if (o instanceof Byte) {
				Serializer.SaveByte(out, ((Byte) o).byteValue());
			} else {
				throw new XdrException("HSPLSXDREncryptedMessage_v1_003.GetLength() - Invalid element type. Element type must be Byte.");
			}
		}

		return protocol;
	}

	@Override
	public final void SetSubMessageFlag(boolean bSub) {
		bSubMessageFlag = bSub;
	}
}
