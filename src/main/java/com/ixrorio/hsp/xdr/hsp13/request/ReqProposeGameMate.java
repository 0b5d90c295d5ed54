/*
 * Encodes and decodes a request made of a header, a game number, a member number and an opponent
 * member number, through the XDR Serializer. Length, load and save methods all use that order, led
 * by the message identifier unless the sub-message flag is set. The int game number comes before
 * the two longs, the reverse of the promotion requests, so layouts cannot be swapped between those
 * classes. With no strings, GetLength and GetMaxLength make identical calls.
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
import java.nio.ByteBuffer;

/**
 * 
 * 파일명 ReqProposeGameMate.java 게임에서 사용되는 게임 파트너 제안 요청 메시지
 */

public class ReqProposeGameMate implements Message2 {
	/**
	 * Leading identifier.
	 */
	public static final int nMsgID = 232969306;
	public ReqHeader header;
	// 게임번호
	public int gameNo;
	// 회원번호
	public long memberNo;
	// 상대방 회원 번호
	public long opponent;

	/**
	 * Starts false; when true the identifier is skipped in every method.
	 */
	private boolean bSubMessageFlag;

	public ReqProposeGameMate() {
		// The header is created here so Load can fill it in place and the save methods always have
		// one to write.
		this.header = new ReqHeader();

		this.bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XdrException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetLongLength(this.opponent);

		return nLength;
	}

	/**
	 * Same calls as GetLength, since no field has a separate maximum size.
	 */
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetLongLength(this.opponent);

		return nLength;
	}

	public String GetName() {
		return "ReqProposeGameMate";
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed as the final position minus nOffset; starting at 12 and ending at
	 * 64 returns 52.
	 */
	public int Load(byte[] abData, int nOffset) throws XdrException, UnsupportedEncodingException {
		// An offset equal to the array length also fails, so an empty array always throws.
		if ((nOffset >= abData.length) || (nOffset < 0)) {
			throw new XdrException("ReqProposeGameMate.Load() - Invalid value of offset");
		}

		ByteBuffer byteBuffer = ByteBuffer.wrap(abData);
		byteBuffer.position(nOffset);

		if (!this.bSubMessageFlag) {
			// With the flag off the first four bytes must match, or loading stops before any field
			// changes.
			if (nMsgID != byteBuffer.getInt()) {
				throw new XdrException("ReqProposeGameMate.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(byteBuffer, this.header);

		this.gameNo = Serializer.LoadInt(byteBuffer);
		this.memberNo = Serializer.LoadLong(byteBuffer);
		this.opponent = Serializer.LoadLong(byteBuffer);

		return byteBuffer.position() - nOffset;
	}

	/**
	 * Stream form of Load with the same field order; it gives no byte count back.
	 */
	public void Load(InputStream inputStream) throws XdrException, IOException {
		DataInputStream dataInputStream = new DataInputStream(inputStream);

		if (!this.bSubMessageFlag) {
			if (nMsgID != dataInputStream.readInt()) {
				throw new XdrException("ReqProposeGameMate.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dataInputStream, this.header);

		this.gameNo = Serializer.LoadInt(dataInputStream);
		this.memberNo = Serializer.LoadLong(dataInputStream);
		this.opponent = Serializer.LoadLong(dataInputStream);
	}

	public void Save(OutputStream outputStream) throws XdrException, IOException {
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

		if (!this.bSubMessageFlag) {
			dataOutputStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dataOutputStream, this.header);

		Serializer.SaveInt(dataOutputStream, this.gameNo);

		Serializer.SaveLong(dataOutputStream, this.memberNo);

		Serializer.SaveLong(dataOutputStream, this.opponent);
	}

	public byte[] Save() throws XdrException {
		// Sized by GetMaxLength; the trimming copy runs only if fewer bytes were written.
		byte[] abData = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(abData);

		if (!this.bSubMessageFlag) {
			byteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(byteBuffer, this.header);

		Serializer.SaveInt(byteBuffer, this.gameNo);
		Serializer.SaveLong(byteBuffer, this.memberNo);
		Serializer.SaveLong(byteBuffer, this.opponent);

		if (byteBuffer.position() != abData.length) {
			byte[] newData = new byte[byteBuffer.position()];
			System.arraycopy(abData, 0, newData, 0, byteBuffer.position());
			return newData;
		}
		return abData;
	}

	/**
	 * Must match on both ends, since it decides whether the identifier is present.
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		this.bSubMessageFlag = bFlag;
	}
}
