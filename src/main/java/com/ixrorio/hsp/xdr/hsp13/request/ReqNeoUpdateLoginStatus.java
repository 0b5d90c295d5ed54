/*
 * Converts a larger request message to and from bytes: an optional int identifier, the header,
 * five strings, gameNo, memberNo, endpoint and reserved, then the nested oAuthProfile, oAuthData
 * and biData, in that order. Each of the two Load and two Save methods walks the fields in that
 * identical order, and GetLength and GetMaxLength count the same items, so inserting or moving a
 * field means editing all six. The sub-message flag, private and changed only through
 * SetSubMessageFlag, controls whether the identifier leads the bytes.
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

public class ReqNeoUpdateLoginStatus implements Message2 {

	/**
	 * Written first as an int by both Save methods and required as the first int by both Load
	 * methods, unless the sub-message flag is set.
	 */
	public static final int nMsgID = 114063850;
	public ReqHeader header = new ReqHeader();

	public String serviceDomain;
	public String oAuthProvider;
	public String clientID;
	public String clientUUID;
	public String token;
	public int gameNo;
	public long memberNo;

	public String endpoint;
	public String reserved;
	/**
	 * The three nested messages are created up front because Load hands these instances to
	 * LoadMessage to fill in place rather than assigning new ones.
	 */
	public NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
	public NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
	public NeoLoginReqBiData biData = new NeoLoginReqBiData();

	private boolean bSubMessageFlag = false;

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException {
		// Exact encoded size: the identifier term is zero for a sub-message, and each nested
		// message reports its own length.
		int nLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0)
			+ Serializer.GetMessageLength(this.header)
			+ Serializer.GetStringLength(this.serviceDomain, "")
			+ Serializer.GetStringLength(this.oAuthProvider, "")
			+ Serializer.GetStringLength(this.clientID, "")
			+ Serializer.GetStringLength(this.clientUUID, "")
			+ Serializer.GetStringLength(this.token, "")
			+ Serializer.GetIntLength(this.gameNo)
			+ Serializer.GetLongLength(this.memberNo)
			+ Serializer.GetStringLength(this.endpoint, "")
			+ Serializer.GetStringLength(this.reserved, "")
			+ Serializer.GetMessageLength(this.oAuthProfile)
			+ Serializer.GetMessageLength(this.oAuthData)
			+ Serializer.GetMessageLength(this.biData);
		return nLength;
	}

	public int GetMaxLength() throws XdrException {
		// Differs from GetLength only in the string terms. Save() trusts this sum as room for
		// every write, and a put past the array end makes ByteBuffer throw
		// BufferOverflowException.
		int nLength = (!bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0)
			+ Serializer.GetMessageLength(this.header)
			+ Serializer.GetStringMaxLength(this.serviceDomain, "")
			+ Serializer.GetStringMaxLength(this.oAuthProvider, "")
			+ Serializer.GetStringMaxLength(this.clientID, "")
			+ Serializer.GetStringMaxLength(this.clientUUID, "")
			+ Serializer.GetStringMaxLength(this.token, "")
			+ Serializer.GetIntLength(this.gameNo)
			+ Serializer.GetLongLength(this.memberNo)
			+ Serializer.GetStringMaxLength(this.endpoint, "")
			+ Serializer.GetStringMaxLength(this.reserved, "")
			+ Serializer.GetMessageLength(this.oAuthProfile)
			+ Serializer.GetMessageLength(this.oAuthData)
			+ Serializer.GetMessageLength(this.biData);
		return nLength;
	}

	@Override
	public String GetName() {
		return "ReqNeoUpdateLoginStatus";
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] buf, int pos) throws XdrException, UnsupportedEncodingException {
		if (pos >= buf.length || pos < 0) {
		 	throw new XdrException("ReqNeoUpdateLoginStatus.Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(buf);
		((Buffer) buffer).position(pos);

		// For a top-level message the first four bytes must equal nMsgID; for a sub-message no
		// bytes are consumed before the header.
		if (!bSubMessageFlag && ReqNeoUpdateLoginStatus.nMsgID != buffer.getInt()) {
			throw new XdrException("ReqNeoUpdateLoginStatus.Load() - Invalid message identifier");
		}

		// Fields are assigned one at a time, so an exception partway through leaves earlier fields
		// holding new values and later ones their old values.
		Serializer.LoadMessage(buffer, this.header);
		this.serviceDomain = Serializer.LoadString(buffer, "");
		this.oAuthProvider = Serializer.LoadString(buffer, "");
		this.clientID = Serializer.LoadString(buffer, "");
		this.clientUUID = Serializer.LoadString(buffer, "");
		this.token = Serializer.LoadString(buffer, "");
		this.gameNo = Serializer.LoadInt(buffer);
		this.memberNo = Serializer.LoadLong(buffer);
		this.endpoint = Serializer.LoadString(buffer, "");
		this.reserved = Serializer.LoadString(buffer, "");
		Serializer.LoadMessage(buffer, this.oAuthProfile);
		Serializer.LoadMessage(buffer, this.oAuthData);
		Serializer.LoadMessage(buffer, this.biData);
		return buffer.position() - pos;
	}

	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);

		// Unlike the array form, this returns no byte count. The DataInputStream wrapper is never
		// closed, so the caller keeps ownership of is.
		if (!bSubMessageFlag && ReqNeoUpdateLoginStatus.nMsgID != dis.readInt()) {
			throw new XdrException("ReqNeoUpdateLoginStatus.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, this.header);
		this.serviceDomain = Serializer.LoadString(dis, "");
		this.oAuthProvider = Serializer.LoadString(dis, "");
		this.clientID = Serializer.LoadString(dis, "");
		this.clientUUID = Serializer.LoadString(dis, "");
		this.token = Serializer.LoadString(dis, "");
		this.gameNo = Serializer.LoadInt(dis);
		this.memberNo = Serializer.LoadLong(dis);
		this.endpoint = Serializer.LoadString(dis, "");
		this.reserved = Serializer.LoadString(dis, "");
		Serializer.LoadMessage(dis, this.oAuthProfile);
		Serializer.LoadMessage(dis, this.oAuthData);
		Serializer.LoadMessage(dis, this.biData);
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		// Writes go straight through to os; nothing here flushes or closes it.
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag) {
			 dos.writeInt(ReqNeoUpdateLoginStatus.nMsgID);
		}

		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveString(dos, this.serviceDomain, "");
		Serializer.SaveString(dos, this.oAuthProvider, "");
		Serializer.SaveString(dos, this.clientID, "");
		Serializer.SaveString(dos, this.clientUUID, "");
		Serializer.SaveString(dos, this.token, "");
		Serializer.SaveInt(dos, this.gameNo);
		Serializer.SaveLong(dos, this.memberNo);
		Serializer.SaveString(dos, this.endpoint, "");
		Serializer.SaveString(dos, this.reserved, "");
		Serializer.SaveMessage(dos, this.oAuthProfile);
		Serializer.SaveMessage(dos, this.oAuthData);
		Serializer.SaveMessage(dos, this.biData);
	}

	@Override
	public byte[] Save() throws XdrException {
		// For example, if GetMaxLength returns 200 and the writes end at position 137, the trim
		// below copies those 137 bytes into a new array. Only when the writes end exactly at 200
		// is this array returned as it is.
		byte[] macroBuf = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(macroBuf);

		if (!bSubMessageFlag) {
			 buffer.putInt(ReqNeoUpdateLoginStatus.nMsgID);
		}

		Serializer.SaveMessage(buffer, this.header);
		Serializer.SaveString(buffer, this.serviceDomain, "");
		Serializer.SaveString(buffer, this.oAuthProvider, "");
		Serializer.SaveString(buffer, this.clientID, "");
		Serializer.SaveString(buffer, this.clientUUID, "");
		Serializer.SaveString(buffer, this.token, "");
		Serializer.SaveInt(buffer, this.gameNo);
		Serializer.SaveLong(buffer, this.memberNo);
		Serializer.SaveString(buffer, this.endpoint, "");
		Serializer.SaveString(buffer, this.reserved, "");
		Serializer.SaveMessage(buffer, this.oAuthProfile);
		Serializer.SaveMessage(buffer, this.oAuthData);
		Serializer.SaveMessage(buffer, this.biData);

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
