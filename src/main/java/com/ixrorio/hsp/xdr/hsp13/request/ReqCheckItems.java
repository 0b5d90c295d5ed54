/*
 * Encodes and decodes a request holding a header, a long member number and an int game number, to
 * and from a byte array or a stream. Every path handles the fields in one fixed order: message ID
 * unless the sub-message flag is set, then header, memberNo, gameNo. The byte-array Save sizes its
 * buffer with GetMaxLength and trims it afterwards. The byte-array Load reports how many bytes it
 * consumed. Writer and reader must use the same sub-message flag value.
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

public class ReqCheckItems implements Message2 {

	/**
	 * Written as the first int of a standalone message; Load throws when the first int it reads
	 * differs.
	 */
	public static final int nMsgID = 121057530;

	public ReqHeader header;
	public long memberNo;
	public int gameNo;

	/**
	 * When true, the message ID is left out of the length, the output and the expected input, so
	 * the message is encoded with no ID of its own.
	 */
	private boolean bSubMessageFlag = false;


	public ReqCheckItems(){
		super();
		// Created here because every length, save and load path passes header straight to the
		// serializer.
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
		return "ReqCheckItems";
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		return nLength;
	}

	/**
	 * Adds up the same parts as GetLength; Save relies on this figure to size its output array.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		return nLength;
	}

	public byte[] Save() throws XdrException {
		byte[] baOut = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(baOut);
		if ( !bSubMessageFlag )
			buffer.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(buffer, header);
		XDR.Translator.Serializer.SaveLong(buffer, memberNo);
		XDR.Translator.Serializer.SaveInt(buffer, gameNo);
		// Trims the array when fewer bytes were written than reserved; when the counts match, the
		// full array is returned as it is.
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
	}

	public int Load(byte[] baInData, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Only offsets from 0 to length minus 1 pass, so an empty array always fails; whether
		// enough bytes remain after the offset is not checked here.
		if ( nOffset >= baInData.length || nOffset < 0 )
			throw new XdrException("ReqCheckItems.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(baInData);
		((Buffer) buffer).position(nOffset);
		if ( !bSubMessageFlag ) {
			int nReadID = buffer.getInt();
			if ( nMsgID != nReadID )
				throw new XdrException("ReqCheckItems.Load() - Invalid message identifier");
		}
		// The existing header object is passed to be filled in, not replaced, so it must not be
		// null.
		XDR.Translator.Serializer.LoadMessage(buffer, header);
		memberNo = XDR.Translator.Serializer.LoadLong(buffer);
		gameNo = XDR.Translator.Serializer.LoadInt(buffer);
		// Returns the bytes consumed, e.g. offset 8 and final position 40 give 32, so the caller
		// can move on to whatever follows in the same array.
		return buffer.position() - nOffset;
	}

	public void Load(java.io.InputStream is) throws XdrException, IOException {
		DataInputStream disIs = new DataInputStream(is);
		if ( !bSubMessageFlag ) {
			// DataInputStream.readInt throws EOFException if the stream ends before four bytes;
			// this Load returns nothing, so the caller cannot tell how much was read.
			int nReadID = disIs.readInt();
			if ( nMsgID != nReadID )
				throw new XdrException("ReqCheckItems.Load() - Invalid message identifier");
		}
		XDR.Translator.Serializer.LoadMessage(disIs, header);
		memberNo = XDR.Translator.Serializer.LoadLong(disIs);
		gameNo = XDR.Translator.Serializer.LoadInt(disIs);
	}
}
