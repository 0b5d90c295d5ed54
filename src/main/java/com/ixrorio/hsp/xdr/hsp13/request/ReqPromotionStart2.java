/*
 * Encodes and decodes a request holding a header, promotionId, memberNo, gameNo and a trailing
 * deviceId string, through the XDR Serializer. All length, load and save methods use that order,
 * with the message identifier first unless the sub-message flag is set. The layout repeats
 * ReqPromotionStart with one extra string at the end, but the identifiers differ, so bytes written
 * by one class fail the identifier check of the other. GetMaxLength differs from GetLength only in
 * the deviceId term.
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

public class ReqPromotionStart2  implements Message2
{
	/**
	 * Leading identifier.
	 */
	public static final int nMsgID = 78288938;
	public ReqHeader header;
	public int promotionId;
	public long memberNo;
	public int gameNo;
	public String deviceId;

	/**
	 * Starts false; when true the bytes begin directly with the header.
	 */
	private boolean bSubMessageFlag;

	public ReqPromotionStart2()
	{
		// The header is created here so Load fills it in place; deviceId stays null until set or
		// loaded.
		this.header = new ReqHeader();

		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XdrException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetIntLength(this.promotionId);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		// deviceId is the only variable-size field counted here; this sum is the exact size of the
		// current value.
		nLength += Serializer.GetStringLength(this.deviceId, "");

		return nLength;
	}

	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetIntLength(this.promotionId);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		// The only term that differs from GetLength; Save() relies on this total being at least
		// the bytes it writes.
		nLength += Serializer.GetStringMaxLength(this.deviceId, "");

		return nLength;
	}

	public String GetName()
	{
		return "ReqPromotionStart2";
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed, the final position minus nOffset; starting at 0 and ending at 58
	 * returns 58.
	 */
	public int Load(byte[] abData, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// An offset equal to the array length is rejected, so an empty array always throws.
		if ((nOffset >= abData.length) || (nOffset < 0))
		{
			throw new XdrException("ReqPromotionStart2.Load() - Invalid value of offset");
		}

		ByteBuffer byteBuffer = ByteBuffer.wrap(abData);
		byteBuffer.position(nOffset);

		if (!this.bSubMessageFlag)
		{
			// getInt reads four big-endian bytes and advances the position, so the header is read
			// right after the identifier.
			if (nMsgID != byteBuffer.getInt())
			{
				throw new XdrException("ReqPromotionStart2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(byteBuffer, this.header);

		this.promotionId = Serializer.LoadInt(byteBuffer);
		this.memberNo = Serializer.LoadLong(byteBuffer);
		this.gameNo = Serializer.LoadInt(byteBuffer);
		// deviceId comes last, so it is read only after every fixed field has been read.
		this.deviceId = Serializer.LoadString(byteBuffer, "");

		return byteBuffer.position() - nOffset;
	}

	/**
	 * Stream form of Load with the same order and check; it returns no byte count.
	 */
	public void Load(InputStream inputStream) throws XdrException, IOException
	{
		DataInputStream dataInputStream = new DataInputStream(inputStream);

		if (!this.bSubMessageFlag)
		{
			if (nMsgID != dataInputStream.readInt())
			{
				throw new XdrException("ReqPromotionStart2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dataInputStream, this.header);

		this.promotionId = Serializer.LoadInt(dataInputStream);
		this.memberNo = Serializer.LoadLong(dataInputStream);
		this.gameNo = Serializer.LoadInt(dataInputStream);
		this.deviceId = Serializer.LoadString(dataInputStream, "");
	}

	public void Save(OutputStream outputStream) throws XdrException, IOException
	{
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

		if (!this.bSubMessageFlag)
		{
			dataOutputStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(dataOutputStream, this.header);

		Serializer.SaveInt(dataOutputStream, this.promotionId);

		Serializer.SaveLong(dataOutputStream, this.memberNo);

		Serializer.SaveInt(dataOutputStream, this.gameNo);

		Serializer.SaveString(dataOutputStream, this.deviceId, "");
	}

	public byte[] Save() throws XdrException
	{
		// The buffer starts at the maximum size and is trimmed below when deviceId encodes shorter
		// than that bound.
		byte[] abData = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(abData);

		if (!this.bSubMessageFlag)
		{
			byteBuffer.putInt(nMsgID);
		}

		Serializer.SaveMessage(byteBuffer, this.header);

		Serializer.SaveInt(byteBuffer, this.promotionId);
		Serializer.SaveLong(byteBuffer, this.memberNo);
		Serializer.SaveInt(byteBuffer, this.gameNo);
		Serializer.SaveString(byteBuffer, this.deviceId, "");

		if (byteBuffer.position() != abData.length)
		{
			byte[] newData = new byte[byteBuffer.position()];
			System.arraycopy(abData, 0, newData, 0, byteBuffer.position());
			return newData;
		}
		return abData;
	}

	/**
	 * Reader and writer must agree on this flag, or the identifier check reads header bytes as an
	 * identifier.
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		this.bSubMessageFlag = bFlag;
	}
}
