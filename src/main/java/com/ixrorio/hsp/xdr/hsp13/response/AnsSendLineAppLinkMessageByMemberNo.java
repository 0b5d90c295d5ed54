/*
 * Serializes and parses a response that carries only a response header, prefixed on the wire by
 * the integer identifier nMsgID unless the sub-message flag is set. Both Load overloads read and
 * check that identifier before letting Serializer fill header, and both Save overloads write in
 * the same order, so sender and receiver must use the same flag setting. The byte-array Load
 * returns its byte count so a caller can parse what follows.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

// LineAppLink 메시지 발송 오퍼레이션
public class AnsSendLineAppLinkMessageByMemberNo implements Message2 {


	/**
	 * Written first and compared on every load made without the sub-message flag; a peer that
	 * sends any other value makes Load throw.
	 */
	public static final int nMsgID = 192262938;
	

	/**
	 * Response header
	 */
	public AnsHeader/* 응답 헤더 */ header = new AnsHeader();
	
	
	/**
	 * Sub-message flag. When set, the message identifier is neither written nor read
	 */
	private boolean bSubMessageFlag;


	public AnsSendLineAppLinkMessageByMemberNo() {
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {

		return nMsgID;
	}
	
	@Override
	public String GetName() {
		return "AnsSendLineAppLinkMessageByMemberNo";
	}

	@Override
	public void SetSubMessageFlag(boolean bFlag) {

		bSubMessageFlag = bFlag;
	}
	
	@Override
	public boolean GetSubMessageFlag() {

		return bSubMessageFlag;
	} 

	@Override
	public int GetLength() throws XdrException {

		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
	
	public int GetMaxLength() throws XdrException {

		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	@Override
	public int Load(byte[] array, int offset) throws XdrException, UnsupportedEncodingException  {

		// An empty array fails here for every offset, since zero is the smallest offset allowed
		// and it equals the length.
		if (offset >= array.length || offset <0) {
			throw new XdrException(GetName() + ".Load() - Invalid value of offset");
		}

		ByteBuffer buffer = ByteBuffer.wrap(array);
		buffer.position(offset);

		if (!bSubMessageFlag) {
			int nId = buffer.getInt();
			if (nMsgID != nId) {

				throw new XdrException(GetName() + ".Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);

		// Bytes consumed: with offset 10 and the flag clear, the id fills bytes 10 to 13 and an
		// n-byte header ends at 14 + n, so 4 + n is returned.
		return buffer.position() - offset;
	}
	
	@Override
	public void Load(InputStream inputStream) throws XdrException, IOException {

		DataInputStream stream = new DataInputStream(inputStream);

		if (!bSubMessageFlag) {
			int nID = stream.readInt();
			if (nMsgID != nID) {
				throw new XdrException(GetName() + ".Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(stream, header);
		return;
	}

	
	@Override
	public void Save(OutputStream outStream) throws XdrException, IOException  {

		DataOutputStream stream = new DataOutputStream(outStream);

		if (!bSubMessageFlag) {
			stream.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(stream, header);

		return;
	}

	@Override
	public byte[] Save() throws XdrException {

		byte[] array = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(array);

		if (!bSubMessageFlag) {
			buffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(buffer, header);

		// Returned as is when the header filled the whole buffer; otherwise only the written
		// prefix is copied out.
		if (buffer.position() == array.length) {
			return array;
		} 
		
		byte[] tempBuffer = new byte[buffer.position()];
		System.arraycopy(array, 0, tempBuffer, 0, buffer.position());

		return tempBuffer;
	}
}
