/*
 * Carries a login answer: an AnsHeader, a NeoLoginAnsMemberData, and three strings
 * (oAuthAccessToken, returnMessage, reserved), framed by the int nMsgID unless bSubMessageFlag is
 * set. The two message fields go through Serializer's message calls and the strings through its
 * string calls, always in that order. Length counting, both Loads and both Saves must follow this
 * same field order, and any field added must be added to all six in the same position. Save()
 * sizes its array from the string maximums and then trims it to the bytes actually written.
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
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AnsNeoAutoLogin implements Message2 {
	public static final int nMsgID = 23274282;
	public AnsHeader header = new AnsHeader();
	/**
	 * Created up front like header, so Load fills existing objects instead of needing them
	 * assigned first.
	 */
	public NeoLoginAnsMemberData memberData = new NeoLoginAnsMemberData();
	/**
	 * The three strings are null until Load or a caller assigns them.
	 */
	public String oAuthAccessToken;
	public String returnMessage;
	public String reserved;
	private boolean bSubMessageFlag = false;
	
	@Override
	public int GetID() {
		return nMsgID;
	}
	
	@Override
	public int GetLength() throws XdrException {
		int nLength = 0;
		// Counts the identifier only for a top-level message, then each field at its current
		// value. The result therefore changes whenever a string changes.
		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringLength(oAuthAccessToken, "");
		nLength += Serializer.GetStringLength(returnMessage, "");
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}
	
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		// Uses GetStringMaxLength rather than GetStringLength for the strings. This bound sizes
		// the array in Save(), so it must not be smaller than what SaveString writes.
		nLength += Serializer.GetStringMaxLength(oAuthAccessToken, "");
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}
	
	@Override
	public String GetName() {
		return "AnsNeoAutoLogin";
	}
	
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	@Override
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException {
		if ((offset >= buffer.length) || (offset < 0))
			throw new XdrException("AnsNeoAutoLogin.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.position(offset);
		if (false == bSubMessageFlag)
			if (nMsgID != byteBuffer.getInt())
				throw new XdrException("AnsNeoAutoLogin.Load() - Invalid message identifier");

		// The order here is the wire order: header, memberData, then the token, message and
		// reserved strings. Reordering any one of them breaks reading data written by Save.
		Serializer.LoadMessage(byteBuffer, header);
		Serializer.LoadMessage(byteBuffer, memberData);
		oAuthAccessToken = Serializer.LoadString(byteBuffer, "");
		returnMessage = Serializer.LoadString(byteBuffer, "");
		reserved = Serializer.LoadString(byteBuffer, "");
		// Returns the total bytes read across all five fields. If the identifier started at offset
		// 0 and the last string ended at 57, the result is 57.
		return byteBuffer.position() - offset;
	}
	
	@Override
	public void Load(InputStream is) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(is);
		if (false == bSubMessageFlag)
			if (nMsgID != dis.readInt())
				throw new XdrException("AnsNeoAutoLogin.Load() - Invalid message identifier");

		Serializer.LoadMessage(dis, header);
		Serializer.LoadMessage(dis, memberData);
		// The stream path assigns the strings in the same order as the array path. Partial failure
		// leaves earlier fields already overwritten.
		oAuthAccessToken = Serializer.LoadString(dis, "");
		returnMessage = Serializer.LoadString(dis, "");
		reserved = Serializer.LoadString(dis, "");
	}
	
	@Override
	public void Save(OutputStream os) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(os);
		if (false == bSubMessageFlag)
			dos.writeInt(nMsgID);
		
		Serializer.SaveMessage(dos, header);
		Serializer.SaveMessage(dos, memberData);
		Serializer.SaveString(dos, oAuthAccessToken, "");
		Serializer.SaveString(dos, returnMessage, "");
		Serializer.SaveString(dos, reserved, "");
	}
	
	@Override
	public byte[] Save() throws XdrException {
		// The array is allocated at the maximum size and trimmed below. For example, if the
		// maximum is 120 and 84 bytes are written, an 84-byte copy is returned.
		byte[] outbuf = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(outbuf);

		if (false == bSubMessageFlag)
			byteBuffer.putInt(nMsgID);
		
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveMessage(byteBuffer, memberData);
		Serializer.SaveString(byteBuffer, oAuthAccessToken, "");
		Serializer.SaveString(byteBuffer, returnMessage, "");
		Serializer.SaveString(byteBuffer, reserved, "");
		byte[] retbuf;
		// No copy is made when the written size reaches the allocation exactly.
		if (byteBuffer.position() != outbuf.length) {
			retbuf = new byte[byteBuffer.position()];
			System.arraycopy(outbuf, 0, retbuf, 0, byteBuffer.position());
		} else {
			retbuf = outbuf;
		}

		return retbuf;
	}
	
	@Override
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
