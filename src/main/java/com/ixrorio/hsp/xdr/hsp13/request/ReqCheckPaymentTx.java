/*
 * Encodes and decodes a payment-transaction check request made only of a header and a nested
 * payment common-data message. Length, save and load each take the message ID unless the
 * sub-message flag is set, then header, then commonData. The array Save reserves GetMaxLength
 * bytes and trims to what was written. The array Load returns the bytes it consumed, and both Load
 * forms fill the existing header and commonData objects in place.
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

public class ReqCheckPaymentTx implements Message2 {

	public static final int nMsgID = 92558922;

	public ReqHeader header;
	/**
	 * Nested message encoded through the serializer's message routines, the same way as header.
	 */
	public PaymentReqCommonData commonData;

	private boolean bSubMessageFlag = false;


	public ReqCheckPaymentTx(){
		super();
		header = new ReqHeader();
		// Both nested objects must exist before any length, save or load call.
		commonData = new PaymentReqCommonData();
	}

	/* Message2 interface */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public String GetName() {
		return "ReqCheckPaymentTx";
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetMessageLength(commonData);
		return nLength;
	}

	/**
	 * Identical to GetLength here: both fields are nested messages, sized the same way.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetMessageLength(commonData);
		return nLength;
	}

	public byte[] Save() throws XdrException {
		// The ID goes first only when the flag is clear, matching what Load expects.
		byte[] baOut = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(baOut);
		if ( !bSubMessageFlag )
			buffer.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(buffer, header);
		XDR.Translator.Serializer.SaveMessage(buffer, commonData);
		// Copies into a shorter array only when less was written than reserved.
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
		XDR.Translator.Serializer.SaveMessage(dosOs, commonData);
	}

	public int Load(byte[] baInData, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Offset must be inside the array; an empty array always fails.
		if ( nOffset >= baInData.length || nOffset < 0 )
			throw new XdrException("ReqCheckPaymentTx.Load() - Invalid value of offset");
		ByteBuffer buffer = ByteBuffer.wrap(baInData);
		((Buffer) buffer).position(nOffset);
		// The ID check throws before any nested message is read.
		if ( !bSubMessageFlag ) {
			int nReadID = buffer.getInt();
			if ( nMsgID != nReadID )
				throw new XdrException("ReqCheckPaymentTx.Load() - Invalid message identifier");
		}
		XDR.Translator.Serializer.LoadMessage(buffer, header);
		XDR.Translator.Serializer.LoadMessage(buffer, commonData);
		// E.g. offset 4 with the buffer ending at 52 gives 48.
		return buffer.position() - nOffset;
	}

	public void Load(java.io.InputStream is) throws XdrException, IOException {
		DataInputStream disIs = new DataInputStream(is);
		if ( !bSubMessageFlag ) {
			// readInt throws EOFException if fewer than four bytes remain in the stream.
			int nReadID = disIs.readInt();
			if ( nMsgID != nReadID )
				throw new XdrException("ReqCheckPaymentTx.Load() - Invalid message identifier");
		}
		XDR.Translator.Serializer.LoadMessage(disIs, header);
		XDR.Translator.Serializer.LoadMessage(disIs, commonData);
	}
}
