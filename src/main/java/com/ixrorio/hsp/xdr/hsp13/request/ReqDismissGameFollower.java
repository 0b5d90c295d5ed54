/*
 * Converts a request about a single game follower to and from a binary form: an optional message
 * ID, the header, the int gameNo, then the long memberNo and the long opponent. Every field has a
 * fixed kind, so GetLength and GetMaxLength add the same parts. The two Load methods check the ID
 * when the sub-message flag is clear, then read the fields back in the same order that the Save
 * methods write them.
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

public class ReqDismissGameFollower implements Message2 {
	/**
	 * Compared on load to reject bytes that belong to another message type. The field layout alone
	 * matches ReqDismissGameMate, so this ID is what tells the two apart.
	 */
	public static final int nMsgID = 254646138;

	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public long opponent;

	/**
	 * When set, the ID is neither counted, written nor read, so both ends must agree on it.
	 */
	private boolean bSubMessageFlag = false;

	public ReqDismissGameFollower () {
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
	 * Has no variable-length field, so this returns the same value as GetLength. It exists because
	 * the byte-array Save sizes its buffer from it.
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
		return "ReqDismissGameFollower";
	}

	@Override
	public boolean GetSubMessageFlag () {
		return bSubMessageFlag;
	}

	@Override
	public int Load (byte[] byBuffer, int nOffset) throws XdrException, UnsupportedEncodingException {
		// Allows offsets from 0 to length - 1 only, so an empty array is always rejected.
		if (nOffset >= byBuffer.length || nOffset < 0) {
			throw new XdrException("ReqDismissGameFollower.Load() - Invalid value of offset");
		}

		ByteBuffer nByteBuffer = ByteBuffer.wrap(byBuffer);

		((Buffer) nByteBuffer).position(nOffset);

		if (!bSubMessageFlag) {
			int nMsgIDCheck = nByteBuffer.getInt();

			if (nMsgID != nMsgIDCheck) {
				throw new XdrException("ReqDismissGameFollower.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(nByteBuffer, header);
		gameNo = Serializer.LoadInt(nByteBuffer);
		memberNo = Serializer.LoadLong(nByteBuffer);
		opponent = Serializer.LoadLong(nByteBuffer);

		// Returns the number of bytes consumed since nOffset, so a caller can step to the next
		// message in the same array.
		return nByteBuffer.position() - nOffset;
	}

	@Override
	public void Load (InputStream objIn) throws XdrException, IOException {
		// Stream loading returns no count. A stream that ends before all fields are read fails
		// inside the reads.
		DataInputStream dis = new DataInputStream(objIn);

		if (!bSubMessageFlag) {
			int nMsgIDCheck = dis.readInt();

			if (nMsgID != nMsgIDCheck) {
				throw new XdrException("ReqDismissGameFollower.Load() - Invalid message identifier");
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

		// Because the max length equals the actual length here, the trim branch below normally
		// returns this array unchanged.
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
