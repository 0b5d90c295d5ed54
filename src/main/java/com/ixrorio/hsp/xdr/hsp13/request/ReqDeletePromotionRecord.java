/*
 * Holds a request that names one promotion id and one member number, and converts it to and from a
 * fixed field sequence: a message ID, then the header, then promotionId, then memberNo. Save()
 * sizes a scratch array with GetMaxLength(), writes into it, and returns the written bytes.
 * Load(byte[], int) and Load(InputStream) read the same sequence back into this instance's fields.
 * The sub-message flag decides whether the ID is written and checked, so the writer and the reader
 * must set it the same way.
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

public class ReqDeletePromotionRecord implements Message2 {
	/**
	 * Written first and checked first on load; a reader that finds any other int there throws
	 * XdrException.
	 */
	public static final int nMsgID = 246453962;

	public ReqHeader header;
	public int promotionId;
	public long memberNo;
	
	/**
	 * When true, the ID is left out on save and not expected on load.
	 */
	private boolean bSubMessageFlag;
	
	public ReqDeletePromotionRecord() {
		super();

		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	@Override
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}

	@Override
	public String GetName() {
		return "ReqDeletePromotionRecord";
	}

	public int GetMaxLength() throws XdrException {
		int nBytes = 0;

		if (bSubMessageFlag == false) {
			nBytes += Serializer.GetIntLength(nMsgID);
		}

		nBytes += Serializer.GetMessageLength(header);
		nBytes += Serializer.GetIntLength(promotionId);
		nBytes += Serializer.GetLongLength(memberNo);

		return nBytes;
	}

	@Override
	public int GetLength() throws XdrException {
		// Follows the same fields as GetMaxLength, because every field here is a fixed-size int or
		// long apart from the header.
		int nBytes = 0;

		if (bSubMessageFlag == false) {
			nBytes = Serializer.GetIntLength(nMsgID);
		}

		nBytes += Serializer.GetMessageLength(header);
		nBytes += Serializer.GetIntLength(promotionId);
		nBytes += Serializer.GetLongLength(memberNo);

		return nBytes;
	}

	@Override
	public byte[] Save() throws XdrException {
		byte[] arrResult = null;
		// Sized from the upper bound so that the writes below cannot run past the array.
		byte[] arrTemp = new byte[GetMaxLength()];

		ByteBuffer buf = ByteBuffer.wrap(arrTemp);

		if (bSubMessageFlag == false) {
			buf.putInt(nMsgID);
		}

		Serializer.SaveMessage(buf, header);
		Serializer.SaveInt(buf, promotionId);
		Serializer.SaveLong(buf, memberNo);

		// When the writes filled the array it is returned as is; otherwise only the written prefix
		// is copied out.
		if (buf.position() == arrTemp.length) {
			arrResult = arrTemp;
		} else {
			arrResult = new byte[buf.position()];

			System.arraycopy(arrTemp, 0, arrResult, 0, buf.position());
		}

		return arrResult;
	}

	@Override
	public void Save(OutputStream out) throws XdrException, IOException {
		DataOutputStream dos = new DataOutputStream(out);

		if (bSubMessageFlag == false) {
			dos.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, promotionId);
		Serializer.SaveLong(dos, memberNo);
	}

	@Override
	public int Load(byte[] arrTemp, int nOffset) throws XdrException, UnsupportedEncodingException {
		// An offset equal to the array length is rejected as well, because no byte could be read
		// from it.
		if ((nOffset >= arrTemp.length) || (nOffset < 0)) {
			throw new XdrException("ReqDeletePromotionRecord.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(arrTemp);
		((Buffer) buf).position(nOffset);

		if (bSubMessageFlag == false) {
			if (nMsgID != buf.getInt()) {
				throw new XdrException("ReqDeletePromotionRecord.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(buf, header);
		promotionId = Serializer.LoadInt(buf);
		memberNo = Serializer.LoadLong(buf);

		// Returns the count of bytes read, not the end position: with nOffset 8 and a final
		// position of 40, the result is 32.
		return (buf.position() - nOffset);
	}

	@Override
	public void Load(InputStream in) throws XdrException, IOException {
		// The stream is wrapped but never closed, so the caller keeps ownership of it.
		DataInputStream dis = new DataInputStream(in);
		if (bSubMessageFlag == false) {
			if (nMsgID != dis.readInt()) {
				throw new XdrException("ReqDeletePromotionRecord.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dis, header);
		promotionId = Serializer.LoadInt(dis);
		memberNo = Serializer.LoadLong(dis);
	}
}
