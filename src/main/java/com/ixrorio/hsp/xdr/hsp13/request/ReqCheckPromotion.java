/*
 * Handles a promotion-check request with a header, a long member number, an int game number, a
 * game version string and an int device value. Every path visits them in that order, after the
 * message ID unless the sub-message flag is set. The array Save reserves GetMaxLength bytes and
 * keeps only what it wrote. The array Load returns the bytes consumed from the offset. gameVersion
 * is the only variable-length field, so it is where GetLength and GetMaxLength can differ.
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

public class ReqCheckPromotion implements Message2 {

	public static final int nMsgID = 124486058;

	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	/**
	 * The only string field; it starts null until set or loaded.
	 */
	public String gameVersion;
	/**
	 * Plain int, written and read with the same routines as gameNo.
	 */
	public int deviceInfo;

	private boolean bSubMessageFlag = false;


	public ReqCheckPromotion(){
		super();
		// Only header is created here; the number fields start at zero.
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
		return "ReqCheckPromotion";
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sizes the string with its encoded length, while GetMaxLength uses its maximum.
	 */
	public int GetLength() throws XdrException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetStringLength(gameVersion, "");
		nLength += XDR.Translator.Serializer.GetIntLength(deviceInfo);
		return nLength;
	}

	/**
	 * Save sizes its array from this, so the string's maximum size is reserved up front.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(gameVersion, "");
		nLength += XDR.Translator.Serializer.GetIntLength(deviceInfo);
		return nLength;
	}

	public byte[] Save() throws XdrException {
		// May hold more bytes than are written, because the string is sized by its maximum.
		byte[] baOut = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(baOut);
		if ( !bSubMessageFlag )
			buffer.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(buffer, header);
		XDR.Translator.Serializer.SaveLong(buffer, memberNo);
		XDR.Translator.Serializer.SaveInt(buffer, gameNo);
		XDR.Translator.Serializer.SaveString(buffer, gameVersion, "");
		XDR.Translator.Serializer.SaveInt(buffer, deviceInfo);
		// A shorter string leaves unused space, removed here by copying the written prefix.
		if ( buffer.position() != baOut.length ) {
			byte[] baResult = new byte[buffer.position()];
			System.arraycopy(baOut, 0, baResult, 0, buffer.position());
			baOut = baResult;
		}
		return baOut;
	}

	public void Save(java.io.OutputStream os) throws XdrException, IOException {
		DataOutputStream dosOs = new DataOutputStream(os);
		if ( !bSubMessageFlag )
			dosOs.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(dosOs, header);
		XDR.Translator.Serializer.SaveLong(dosOs, memberNo);
		XDR.Translator.Serializer.SaveInt(dosOs, gameNo);
		XDR.Translator.Serializer.SaveString(dosOs, gameVersion, "");
		XDR.Translator.Serializer.SaveInt(dosOs, deviceInfo);
	}

	public int Load(byte[] baInData, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Offset must fall within the array before any bytes are read.
		if ( nOffset >= baInData.length || nOffset < 0 )
			throw new XdrException("ReqCheckPromotion.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(baInData);
		((Buffer) buffer).position(nOffset);
		if ( !bSubMessageFlag ) {
			int nReadID = buffer.getInt();
			if ( nMsgID != nReadID )
				throw new XdrException("ReqCheckPromotion.Load() - Invalid message identifier");
		}
		// Reads in the same order Save writes, so moving or adding a field means changing every
		// method together.
		XDR.Translator.Serializer.LoadMessage(buffer, header);
		memberNo = XDR.Translator.Serializer.LoadLong(buffer);
		gameNo = XDR.Translator.Serializer.LoadInt(buffer);
		gameVersion = XDR.Translator.Serializer.LoadString(buffer, "");
		deviceInfo = XDR.Translator.Serializer.LoadInt(buffer);
		// Bytes consumed, e.g. offset 0 with the buffer ending at 60 gives 60, including the
		// string bytes.
		return buffer.position() - nOffset;
	}

	public void Load(java.io.InputStream is) throws XdrException, IOException {
		DataInputStream disIs = new DataInputStream(is);
		if ( !bSubMessageFlag ) {
			int nReadID = disIs.readInt();
			if ( nMsgID != nReadID )
				throw new XdrException("ReqCheckPromotion.Load() - Invalid message identifier");
		}
		// Same order as the array form; the stream's current position is taken as the start.
		XDR.Translator.Serializer.LoadMessage(disIs, header);
		memberNo = XDR.Translator.Serializer.LoadLong(disIs);
		gameNo = XDR.Translator.Serializer.LoadInt(disIs);
		gameVersion = XDR.Translator.Serializer.LoadString(disIs, "");
		deviceInfo = XDR.Translator.Serializer.LoadInt(disIs);
	}
}
