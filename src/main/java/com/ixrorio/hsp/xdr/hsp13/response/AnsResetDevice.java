/*
 * Encodes and decodes a response made of an AnsHeader followed by a text returnMessage, through
 * either a byte array or a stream. The string goes through Serializer's string calls, each given
 * the same extra argument. It comes after the header, which itself follows the int message ID when
 * the sub-message flag is off. GetLength sizes the string with GetStringLength and GetMaxLength
 * uses GetStringMaxLength instead; Save() sizes its buffer by the latter, then trims it to the
 * bytes written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsResetDevice implements Message2 {
	public static final int nMsgID = 100790282;

	public AnsHeader header = new AnsHeader();
	/**
	 * Starts as null and is replaced on every Load; how a null value is sized and saved is left to
	 * Serializer.
	 */
	public String returnMessage;

	private boolean bSubMessageFlag = false;

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException {
		int nLength = 0;

		if (false == bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetStringLength(returnMessage, "");

		return nLength;
	}

	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (false == bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		// This is the only term that differs from GetLength, so the buffer built in Save() can be
		// larger than the bytes actually written.
		nLength += Serializer.GetStringMaxLength(returnMessage, "");

		return nLength;
	}

	@Override
	public String GetName() {
		return "AnsResetDevice";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int nOffset) throws XdrException,
			UnsupportedEncodingException {
		if (nOffset >= buf.length || nOffset < 0) {
			throw new XdrException(
					"AnsResetDevice.Load() - Invalid value of offset");
		}

		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		((Buffer) byteBuffer).position(nOffset);
		if (false == bSubMessageFlag) {
			if (nMsgID != byteBuffer.getInt()) {
				throw new XdrException(
						"AnsResetDevice.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(byteBuffer, header);
		returnMessage = Serializer.LoadString(byteBuffer, "");

		return byteBuffer.position() - nOffset;
	}

	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag) {
			if (nMsgID != dis.readInt()) {
				throw new XdrException(
						"AnsResetDevice.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, header);
		returnMessage = Serializer.LoadString(dis, "");
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);
		if (false == bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
		// The same field is read in GetLength, so changing it between computing the length and
		// saving changes the size written.
		Serializer.SaveString(dos, this.returnMessage, "");
	}

	@Override
	public byte[] Save() throws XdrException {
		byte[] buf = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buf);

		if (false == bSubMessageFlag) {
			byteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveString(byteBuffer, this.returnMessage, "");

		// The trim applies whenever the string's maximum size exceeds its written size: a 60-byte
		// buffer with 48 bytes written, for example, returns a 48-byte copy.
		if (byteBuffer.position() != buf.length) {
			byte[] realBuf = new byte[byteBuffer.position()];
			System.arraycopy(buf, 0, realBuf, 0, byteBuffer.position());
			return realBuf;
		}

		return buf;
	}

	@Override
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
