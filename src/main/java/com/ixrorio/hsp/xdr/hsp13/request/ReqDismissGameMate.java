/*
 * Converts a request to dismiss a game mate to and from a binary form: an optional message ID, the
 * header, the int gameNo, the long memberNo and the long opponent, in that order. The sizing, the
 * two Load methods and the two Save methods all follow that same order. The ID is checked on load
 * unless the sub-message flag is set.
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

public class ReqDismissGameMate implements Message2 {
	/**
	 * The layout matches ReqDismissGameFollower field for field, so on load only this ID tells the
	 * two messages apart.
	 */
	public static final int nMsgID = 65979674;

	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public long opponent;

	/**
	 * When true, the ID is skipped in sizing, loading and saving, so both sides must use the same
	 * setting.
	 */
	private boolean bSubMessageFlag = false;

	public ReqDismissGameMate () {
		header = new ReqHeader();
	}

	@Override
	public int GetID () {
		return nMsgID;
	}

	@Override
	public int GetLength () throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(opponent);

		return nLength;
	}

	/**
	 * Has only fixed-size fields, so this matches GetLength. The byte-array Save relies on it to
	 * size its buffer.
	 */
	public int GetMaxLength () throws XdrException {
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(opponent);

		return nLength;
	}

	@Override
	public String GetName () {
		return "ReqDismissGameMate";
	}

	@Override
	public boolean GetSubMessageFlag () {
		return bSubMessageFlag;
	}

	@Override
	public int Load (byte[] byBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Rejects negative offsets and offsets at or past the end, which includes every offset
		// into an empty array.
		if (nOffset >= byBuffer.length || nOffset < 0) {
			throw new XdrException("ReqDismissGameMate.Load() - Invalid value of offset");
		}

		ByteBuffer nByteBuffer = ByteBuffer.wrap(byBuffer);

		((Buffer) nByteBuffer).position(nOffset);

		if (!bSubMessageFlag) {
			// Reads 4 big-endian bytes. A buffer with fewer than 4 bytes left throws a
			// BufferUnderflowException before the ID comparison.
			int nMsgIDCheck = nByteBuffer.getInt();

			if (nMsgID != nMsgIDCheck) {
				throw new XdrException("ReqDismissGameMate.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(nByteBuffer, header);
		gameNo = Serializer.LoadInt(nByteBuffer);
		memberNo = Serializer.LoadLong(nByteBuffer);
		opponent = Serializer.LoadLong(nByteBuffer);

		// Returns the bytes consumed since nOffset. For example, starting at 8 and ending at 40
		// gives 32.
		return nByteBuffer.position() - nOffset;
	}

	@Override
	public void Load (InputStream objIn) throws XdrException, IOException {
		DataInputStream dis = new DataInputStream(objIn);

		if (!bSubMessageFlag) {
			int nMsgIDCheck = dis.readInt();

			if (nMsgID != nMsgIDCheck) {
				throw new XdrException("ReqDismissGameMate.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
		opponent = Serializer.LoadLong(dis);
	}

	@Override
	public void Save (OutputStream objOut) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(objOut);
		if (!bSubMessageFlag) {
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveLong(dos, opponent);
	}

	@Override
	public byte[] Save () throws XdrException {
		byte[] byBuffer;

		// Sized from GetMaxLength, which here equals the bytes actually written, so the trim below
		// normally returns this same array.
		byBuffer = new byte[GetMaxLength()];

		ByteBuffer nByteBuffer = ByteBuffer.wrap(byBuffer);

		if (!bSubMessageFlag) {
			nByteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(nByteBuffer, header);
		Serializer.SaveInt(nByteBuffer, gameNo);
		Serializer.SaveLong(nByteBuffer, memberNo);
		Serializer.SaveLong(nByteBuffer, opponent);

		if (nByteBuffer.position() == byBuffer.length) {
			return byBuffer;
		} else {
			byte[] newBuffer = new byte[nByteBuffer.position()];

			System.arraycopy(byBuffer, 0, newBuffer, 0, nByteBuffer.position());

			return newBuffer;
		}
	}

	@Override
	public void SetSubMessageFlag (boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

}
