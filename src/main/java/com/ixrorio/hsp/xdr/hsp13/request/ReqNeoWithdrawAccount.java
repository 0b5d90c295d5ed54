/*
 * Converts a short request message to and from bytes: an optional int identifier, the header, then
 * serviceDomain, clientID, clientUUID and token as strings. The two Load methods, the two Save
 * methods and both length sums walk these items in the same order, and they must stay in step for
 * saved bytes to load back. Save() allocates GetMaxLength bytes, writes, and trims to what was
 * written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqNeoWithdrawAccount implements Message2 {
	
	public static final int nMsgID = 49012858;
	public ReqHeader header = new ReqHeader();

	public String serviceDomain;
	public String clientID;
	public String clientUUID;
	public String token;

	/**
	 * When true, GetLength, GetMaxLength, Load and Save all skip the identifier. Both ends must
	 * use the same setting, or every field read is shifted by the identifier's four bytes.
	 */
	private boolean bSubMessageFlag = false;
	
	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException {
		int nLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0)
			+ Serializer.GetMessageLength(this.header)
			+ Serializer.GetStringLength(this.serviceDomain, "")
			+ Serializer.GetStringLength(this.clientID, "")
			+ Serializer.GetStringLength(this.clientUUID, "")
			+ Serializer.GetStringLength(this.token, "");
		return nLength;
	}

	public int GetMaxLength() throws XdrException {
		int nLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0)
			+ Serializer.GetMessageLength(this.header)
			+ Serializer.GetStringMaxLength(this.serviceDomain, "")
			+ Serializer.GetStringMaxLength(this.clientID, "")
			+ Serializer.GetStringMaxLength(this.clientUUID, "")
			+ Serializer.GetStringMaxLength(this.token, "");
		return nLength;
	}

	@Override
	public String GetName() {
		return "ReqNeoWithdrawAccount";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int pos) throws XdrException, UnsupportedEncodingException {
		// pos must lie between 0 and buf.length - 1; anything else throws before any field
		// changes.
		if (pos >= buf.length || pos < 0) {
		 	throw new XdrException("ReqNeoWithdrawAccount.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(buf);
		((Buffer) buffer).position(pos);

		// getInt runs only for a top-level message, because the && stops when the sub-message flag
		// is true.
		if (!bSubMessageFlag && ReqNeoWithdrawAccount.nMsgID != buffer.getInt()) {
			throw new XdrException("ReqNeoWithdrawAccount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(buffer, this.header);
		this.serviceDomain = Serializer.LoadString(buffer, "");
		this.clientID = Serializer.LoadString(buffer, "");
		this.clientUUID = Serializer.LoadString(buffer, "");
		this.token = Serializer.LoadString(buffer, "");
		// For example, a message starting at pos 0 that ends at position 45 returns 45, including
		// the identifier's four bytes when the flag is false.
		return buffer.position() - pos;
	}

	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		// No byte count comes back from this form, and the wrapper is never closed, so the caller
		// keeps ownership of is and decides when to close it.
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag && ReqNeoWithdrawAccount.nMsgID != dis.readInt()) {
			throw new XdrException("ReqNeoWithdrawAccount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, this.header);
		this.serviceDomain = Serializer.LoadString(dis, "");
		this.clientID = Serializer.LoadString(dis, "");
		this.clientUUID = Serializer.LoadString(dis, "");
		this.token = Serializer.LoadString(dis, "");
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		// DataOutputStream passes each write straight to os. Nothing is flushed or closed here, so
		// buffering and closing stay with the caller.
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag) {
			 dos.writeInt(ReqNeoWithdrawAccount.nMsgID);
		}

		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveString(dos, this.serviceDomain, "");
		Serializer.SaveString(dos, this.clientID, "");
		Serializer.SaveString(dos, this.clientUUID, "");
		Serializer.SaveString(dos, this.token, "");
	}

	@Override
	public byte[] Save() throws XdrException {
		byte[] macroBuf = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(macroBuf);

		if (!bSubMessageFlag) {
			 buffer.putInt(ReqNeoWithdrawAccount.nMsgID);
		}

		Serializer.SaveMessage(buffer, this.header);
		Serializer.SaveString(buffer, this.serviceDomain, "");
		Serializer.SaveString(buffer, this.clientID, "");
		Serializer.SaveString(buffer, this.clientUUID, "");
		Serializer.SaveString(buffer, this.token, "");

		// trim the buffer down to the bytes actually written
		if (buffer.position() != macroBuf.length) {
			byte[] newBuf = new byte[buffer.position()];
			System.arraycopy(macroBuf, 0, newBuf, 0, buffer.position());
			macroBuf = newBuf;
		}

		return macroBuf;
	}

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

}
