/*
 * Turns a reply that holds only an AnsHeader into bytes and back, through either a stream or a
 * byte array. Unless the sub-message flag is set, each form begins with this class's 4-byte
 * message ID, and both Load methods throw on a leading int that differs from it. The flag is
 * instance state read by every length, save and load method, so set it before calling any of them,
 * and set it the same way on the writing and reading sides.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsSetWhiteListWithPhoneNo implements Message2 {
	public AnsHeader header = new AnsHeader();
	
	/**
	 * Written at the front of a standalone message and compared on load, so data saved under one
	 * value cannot be loaded by a class using another.
	 */
	public static final int nMsgID = 168928746;
	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public String GetName() {
		return "AnsSetWhiteListWithPhoneNo";
	}

	@Override
	public int GetLength() throws XdrException {
		int nLength = 0;
		if (!GetSubMessageFlag()) {
			nLength += Serializer.GetIntLength(GetID());
		}
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	/**
	 * Same sum as GetLength; Save() allocates exactly this many bytes before writing.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if (!GetSubMessageFlag()) {
			nLength += Serializer.GetIntLength(GetID());
		}
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	@Override
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream data = new DataOutputStream(out);
		// Skipped for a sub-message, where the enclosing message is expected to identify this one.
		if (!bSubMessageFlag) {
			data.writeInt(GetID());
		}
		Serializer.SaveMessage(data, header);
	}

	@Override
	public byte[] Save() throws XdrException {
		byte[] outBuf = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(outBuf);
		if (!bSubMessageFlag) {
			buffer.putInt(GetID());
		}
		Serializer.SaveMessage(buffer, header);
		byte[] resultBuf = outBuf;
		// When fewer bytes were written than GetMaxLength promised, the used prefix is copied out;
		// for example, 40 reserved and 36 written returns a new 36-byte array.
		if (buffer.position() != outBuf.length) {
			resultBuf = new byte[buffer.position()];
			System.arraycopy(outBuf, 0, resultBuf, 0, buffer.position());
		}
		return resultBuf;
	}

	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		DataInputStream data = new DataInputStream(in);
		if (!bSubMessageFlag) {
			int msgID = data.readInt();
			if (GetID() != msgID) {
				throw new XdrException("AnsSetWhiteListWithPhoneNo.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(data, header);
	}

	@Override
	public int Load(byte[] data, int position) throws XdrException, java.io.UnsupportedEncodingException {
		// A position equal to data.length is also rejected, so an empty array always throws before
		// anything is read.
		if (position >= data.length || position < 0) {
			throw new XdrException("AnsSetWhiteListWithPhoneNo.Load() - Invalid value of offset");
		}
		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.position(position);
		if (!bSubMessageFlag) {
			int msgID = buffer.getInt();
			if (GetID() != msgID) {
				throw new XdrException("AnsSetWhiteListWithPhoneNo.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(buffer, header);
		// Returns the bytes consumed: starting at 10 and ending at 30 gives 20, which a caller can
		// add to reach the next message.
		return (buffer.position() - position);
	}

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * False by default, so a new instance reads and writes the leading message ID.
	 */
	private boolean bSubMessageFlag = false;
}
