/*
 * Encodes and decodes a request made of a ReqHeader followed by one int, gameNo, through the
 * Serializer helpers, either into a byte array or onto a stream. Unless bSubMessageFlag is set,
 * every form starts with the int 0x1FFFE9A, and both Load methods reject input whose first int
 * differs. GetLength and GetMaxLength add up the same items in write order so Save() can size its
 * buffer, and writer and reader must agree on the flag because it decides whether that leading int
 * is present.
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

public class ReqRegisterHspConnector  implements Message2
{
	public static final int	nMsgID = 0x1FFFE9A;
	public ReqHeader		header;
	public int				gameNo;


	public ReqRegisterHspConnector()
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
	 * Adds up the same items in the same order Save writes them: the optional identifier, then the
	 * header's own length, then gameNo.
	 */
	public int GetLength() throws XdrException
	{
		int nResult = 0;

		if (!bSubMessageFlag)
			nResult += Serializer.GetIntLength(nMsgID);

		nResult += Serializer.GetMessageLength(header);
		nResult += Serializer.GetIntLength(gameNo);

		return nResult;
	}

	/**
	 * No field here has a variable maximum, so this sum always equals GetLength and Save() never
	 * needs to trim its buffer.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nResult = 0;

		if (!bSubMessageFlag)
			nResult += Serializer.GetIntLength(nMsgID);

		nResult += Serializer.GetMessageLength(header);
		nResult += Serializer.GetIntLength(gameNo);

		return nResult;
	}

	public String GetName()
	{
		return "ReqRegisterHspConnector";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Valid offsets run from zero to dataBytes.length minus one, so an empty array is always
	 * rejected; reading starts at the offset and follows the Save order.
	 */
	public int Load(byte[] dataBytes, int offset) throws XdrException, UnsupportedEncodingException
	{
		if ((offset >= dataBytes.length) || (offset < 0))
			throw new XdrException("ReqRegisterHspConnector.Load() - Invalid value of offset");

		ByteBuffer bis = ByteBuffer.wrap(dataBytes);
		((Buffer) bis).position(offset);

		if (!bSubMessageFlag)
		{
			if (nMsgID != bis.getInt())
				throw new XdrException("ReqRegisterHspConnector.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(bis, header);
		gameNo = Serializer.LoadInt(bis);
		// Returns the bytes consumed, not the end position: loading from offset 8 and stopping at
		// position 24 returns 16.
		return bis.position() - offset;
	}


	public void Load(InputStream is) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(is);

		if (!bSubMessageFlag)
		{
			if (nMsgID != dis.readInt())
				throw new XdrException("ReqRegisterHspConnector.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(dis, header);
		gameNo = Serializer.LoadInt(dis);
	}


	public void Save(OutputStream os) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream(os);

		if (!bSubMessageFlag)
		{
			dos.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dos, header);
		Serializer.SaveInt(dos, gameNo);
	}

	public byte[] Save() throws XdrException
	{
		byte[] resultBytes = new byte[GetMaxLength()];
		ByteBuffer bos = ByteBuffer.wrap(resultBytes);

		if (!bSubMessageFlag) 
		{
			bos.putInt(nMsgID);
		}
		Serializer.SaveMessage(bos, header);
		Serializer.SaveInt(bos, gameNo);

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
	 * False after construction; when true the identifier int is neither counted, written nor
	 * expected, so a message embedded in another must have it set on both sides.
	 */
	private boolean bSubMessageFlag;
}
