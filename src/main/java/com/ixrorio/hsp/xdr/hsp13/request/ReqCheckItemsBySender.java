/*
 * Turns a request made of a header, a long sender member number and an int game number into bytes
 * or stream output, and back. Save, Load and both length methods walk the fields in the same
 * order: ID unless the sub-message flag is set, header, sentMemberNo, gameNo. The array Save uses
 * GetMaxLength to reserve space and cuts the result to the bytes actually written. The array Load
 * returns the bytes consumed from the given offset. Both ends need the same flag value, or the
 * reader misreads the first int.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqCheckItemsBySender implements Message2 {

	/**
	 * Differs from the ID of every other message shown, so Load can reject data meant for another
	 * type before reading any field.
	 */
	public static final int nMsgID = 14757530;

	public ReqHeader header;
	public long sentMemberNo;
	public int gameNo;

	/**
	 * Set to true to drop the ID from length, save and load alike; leaving it out on one side only
	 * shifts every following field.
	 */
	private boolean bSubMessageFlag = false;


	public ReqCheckItemsBySender(){
		super();
		// header is the only object field; the two numbers start at zero until set or loaded.
		header = new ReqHeader();
	}

	/* Message2 interface */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public String GetName() {
		return "ReqCheckItemsBySender";
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(sentMemberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		return nLength;
	}

	/**
	 * Same sum as GetLength, since none of the fields here has a separate maximum size.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(sentMemberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		return nLength;
	}

	public byte[] Save() throws XdrException {
		byte[] baOut = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(baOut);
		if ( !bSubMessageFlag )
			buffer.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(buffer, header);
		XDR.Translator.Serializer.SaveLong(buffer, sentMemberNo);
		XDR.Translator.Serializer.SaveInt(buffer, gameNo);
		// The two sizes match whenever GetMaxLength was exact; otherwise a shorter copy is made so
		// no unused zero tail is returned.
		if ( buffer.position() != baOut.length ) {
			byte[] baResult = new byte[buffer.position()];
			System.arraycopy(baOut, 0, baResult, 0, buffer.position());
			baOut = baResult;
		}
		return baOut;
	}

	/**
	 * Both ByteBuffer and DataOutputStream write ints big-endian, so this stream form matches the
	 * byte-array form.
	 */
	public void Save(java.io.OutputStream os) throws XdrException, IOException {
		DataOutputStream dosOs = new DataOutputStream(os);
		if ( !bSubMessageFlag )
			dosOs.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(dosOs, header);
		XDR.Translator.Serializer.SaveLong(dosOs, sentMemberNo);
		XDR.Translator.Serializer.SaveInt(dosOs, gameNo);
	}

	public int Load(byte[] baInData, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Rejects a negative offset or one at or past the end before the buffer is wrapped.
		if ( nOffset >= baInData.length || nOffset < 0 )
			throw new XdrException("ReqCheckItemsBySender.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(baInData);
		((Buffer) buffer).position(nOffset);
		if ( !bSubMessageFlag ) {
			// The ID is read only for a standalone message; a mismatch throws before header or
			// other fields are touched.
			int nReadID = buffer.getInt();
			if ( nMsgID != nReadID )
				throw new XdrException("ReqCheckItemsBySender.Load() - Invalid message identifier");
		}
		XDR.Translator.Serializer.LoadMessage(buffer, header);
		sentMemberNo = XDR.Translator.Serializer.LoadLong(buffer);
		gameNo = XDR.Translator.Serializer.LoadInt(buffer);
		// Bytes consumed, e.g. start at 0 and end at 24 gives 24.
		return buffer.position() - nOffset;
	}

	public void Load(java.io.InputStream is) throws XdrException, IOException {
		DataInputStream disIs = new DataInputStream(is);
		if ( !bSubMessageFlag ) {
			// The stream form cannot be told where to start; it reads from the stream's current
			// position.
			int nReadID = disIs.readInt();
			if ( nMsgID != nReadID )
				throw new XdrException("ReqCheckItemsBySender.Load() - Invalid message identifier");
		}
		XDR.Translator.Serializer.LoadMessage(disIs, header);
		sentMemberNo = XDR.Translator.Serializer.LoadLong(disIs);
		gameNo = XDR.Translator.Serializer.LoadInt(disIs);
	}
}
