/*
 * Encodes and decodes a request made of a header followed by promotionId, memberNo and gameNo,
 * using the XDR Serializer. The length, load and save methods all walk that order, preceded by the
 * message identifier unless the sub-message flag is set. Because there are no string fields,
 * GetLength and GetMaxLength make the same calls and give the same total.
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

public class ReqPromotionStart  implements Message2
{
	/**
	 * Leading identifier written on save and checked on load.
	 */
	public static final int nMsgID = 40753562;
	public ReqHeader header;
	public int promotionId;
	public long memberNo;
	public int gameNo;

	/**
	 * Starts false; when true the identifier is neither counted, written nor checked.
	 */
	private boolean bSubMessageFlag;

	public ReqPromotionStart()
	{
		// The header exists from construction so Load can fill it in place and Save always has one
		// to write.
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

		return nLength;
	}

	/**
	 * Matches GetLength call for call, since only string fields need a separate maximum.
	 */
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

		return nLength;
	}

	public String GetName()
	{
		return "ReqPromotionStart";
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed, the final position minus nOffset; loading from offset 4 and
	 * stopping at 40 returns 36.
	 */
	public int Load(byte[] abData, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// An offset equal to the array length also fails, so an empty array never loads.
		if ((nOffset >= abData.length) || (nOffset < 0))
		{
			throw new XdrException("ReqPromotionStart.Load() - Invalid value of offset");
		}

		ByteBuffer byteBuffer = ByteBuffer.wrap(abData);
		byteBuffer.position(nOffset);

		if (!this.bSubMessageFlag)
		{
			// With the flag off, the first four bytes must equal the identifier or loading stops
			// before the header is touched.
			if (nMsgID != byteBuffer.getInt())
			{
				throw new XdrException("ReqPromotionStart.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(byteBuffer, this.header);

		this.promotionId = Serializer.LoadInt(byteBuffer);
		this.memberNo = Serializer.LoadLong(byteBuffer);
		this.gameNo = Serializer.LoadInt(byteBuffer);

		return byteBuffer.position() - nOffset;
	}

	/**
	 * Stream form of Load with the same field order; it reports no byte count.
	 */
	public void Load(InputStream inputStream) throws XdrException, IOException
	{
		DataInputStream dataInputStream = new DataInputStream(inputStream);

		if (!this.bSubMessageFlag)
		{
			if (nMsgID != dataInputStream.readInt())
			{
				throw new XdrException("ReqPromotionStart.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(dataInputStream, this.header);

		this.promotionId = Serializer.LoadInt(dataInputStream);
		this.memberNo = Serializer.LoadLong(dataInputStream);
		this.gameNo = Serializer.LoadInt(dataInputStream);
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
	}

	public byte[] Save() throws XdrException
	{
		// Sized by GetMaxLength; the copy below runs only if fewer bytes were written than that
		// figure.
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

		if (byteBuffer.position() != abData.length)
		{
			byte[] newData = new byte[byteBuffer.position()];
			System.arraycopy(abData, 0, newData, 0, byteBuffer.position());
			return newData;
		}
		return abData;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		this.bSubMessageFlag = bFlag;
	}
}
