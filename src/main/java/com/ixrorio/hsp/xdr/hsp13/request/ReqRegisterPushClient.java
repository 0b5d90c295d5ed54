/*
 * Encodes and decodes a request holding a ReqHeader, memberNo, gameNo, osNo and two strings,
 * deviceToken and deviceId, through the Serializer helpers into a byte array or onto a stream. All
 * six paths keep that field order, and unless bSubMessageFlag is set each begins with the int
 * 0xd99b1ca, which both Load methods check. Save() allocates GetMaxLength bytes and trims the
 * result to the written count.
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

public class ReqRegisterPushClient  implements Message2
{
	public static final int	nMsgID = 0xd99b1ca;
	public ReqHeader		header;
	public long				memberNo;
	public int				gameNo;
	public int				osNo;
	public String			deviceToken;
	public String			deviceId;


	public ReqRegisterPushClient()
	{
		// Initialize class attributes
		header = new ReqHeader();

		bSubMessageFlag = false;

	}


	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Exact size in write order; only the two strings make it vary with content.
	 */
	public int GetLength() throws XdrException
	{
		int nResult = 0;

		if (!bSubMessageFlag)
			nResult += Serializer.GetIntLength(nMsgID);

		nResult += Serializer.GetMessageLength(header);
		nResult += Serializer.GetLongLength(memberNo);
		nResult += Serializer.GetIntLength(gameNo);
		nResult += Serializer.GetIntLength(osNo);
		nResult += Serializer.GetStringLength(deviceToken, "");
		nResult += Serializer.GetStringLength(deviceId, "");

		return nResult;
	}

	/**
	 * Differs from GetLength only in using GetStringMaxLength for the two strings, giving the
	 * upper bound Save() allocates.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nResult = 0;

		if (!bSubMessageFlag)
			nResult += Serializer.GetIntLength(nMsgID);

		nResult += Serializer.GetMessageLength(header);
		nResult += Serializer.GetLongLength(memberNo);
		nResult += Serializer.GetIntLength(gameNo);
		nResult += Serializer.GetIntLength(osNo);
		nResult += Serializer.GetStringMaxLength(deviceToken, "");
		nResult += Serializer.GetStringMaxLength(deviceId, "");

		return nResult;
	}

	public String GetName()
	{
		return "ReqRegisterPushClient";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Accepts offsets from zero to dataBytes.length minus one, so an empty array always throws.
	 */
	public int Load(byte[] dataBytes, int offset) throws XdrException, UnsupportedEncodingException
	{
		if ((offset >= dataBytes.length) || (offset < 0))
			throw new XdrException("ReqRegisterPushClient.Load() - Invalid value of offset");

		ByteBuffer bis = ByteBuffer.wrap(dataBytes);
		((Buffer) bis).position(offset);

		if (!bSubMessageFlag)
		{
			if (nMsgID != bis.getInt())
				throw new XdrException("ReqRegisterPushClient.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(bis, header);
		memberNo = Serializer.LoadLong(bis);
		gameNo = Serializer.LoadInt(bis);
		osNo = Serializer.LoadInt(bis);
		deviceToken = Serializer.LoadString(bis, "");
		deviceId = Serializer.LoadString(bis, "");
		// Returns the bytes consumed from the offset: starting at 12 and ending at position 70
		// returns 58.
		return bis.position() - offset;
	}


	/**
	 * Same layout as the array form, read from the stream with no count returned.
	 */
	public void Load(InputStream is) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag)
		{
			if (nMsgID != dis.readInt())
				throw new XdrException("ReqRegisterPushClient.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		memberNo = Serializer.LoadLong(dis);
		gameNo = Serializer.LoadInt(dis);
		osNo = Serializer.LoadInt(dis);
		deviceToken = Serializer.LoadString(dis, "");
		deviceId = Serializer.LoadString(dis, "");
	}


	/**
	 * Writes the fields in the order Load reads them, adding the identifier only when the flag is
	 * false.
	 */
	public void Save(OutputStream os) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
		{
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveInt(dos, gameNo);
		Serializer.SaveInt(dos, osNo);
		Serializer.SaveString(dos, deviceToken, "");
		Serializer.SaveString(dos, deviceId, "");
	}

	/**
	 * Writes into a ByteBuffer of GetMaxLength bytes, which throws BufferOverflowException if the
	 * writes outgrow it.
	 */
	public byte[] Save() throws XdrException
	{
		byte[] resultBytes = new byte[GetMaxLength()];
		ByteBuffer bos = ByteBuffer.wrap(resultBytes);

		if (!bSubMessageFlag) 
		{
			bos.putInt(nMsgID);
		}
		Serializer.SaveMessage(bos, header);
		Serializer.SaveLong(bos, memberNo);
		Serializer.SaveInt(bos, gameNo);
		Serializer.SaveInt(bos, osNo);
		Serializer.SaveString(bos, deviceToken, "");
		Serializer.SaveString(bos, deviceId, "");

		// If the strings took less than their maximum, the written prefix is copied out, so the
		// result's length always matches what was encoded.
		if (bos.position() == resultBytes.length)
			return resultBytes;
		else 
		{
			byte[] tempBytes = new byte[bos.position()];
			System.arraycopy(resultBytes, 0, tempBytes, 0, bos.position());
			return tempBytes;
		}
	}


	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}


	/**
	 * False after construction; set it on both sides when this message is embedded, since it drops
	 * the leading identifier from sizes, writes and reads.
	 */
	private boolean bSubMessageFlag;
}
