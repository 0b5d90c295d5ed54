/*
 * Holds a response made of an AnsHeader followed by one ItemGiveDetailResult message, and converts
 * it to and from bytes with the XDR.Translator.Serializer helpers. Every path uses the same order:
 * message ID unless the sub-message flag is set, then header, then the detail result. GetLength
 * sums the same parts, and Save() allocates that many bytes before writing.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AnsGetReusableItemList implements Message2
{
	public static final int nMsgID = 5769402;		// 0x005808BA

	public AnsHeader				header				= new AnsHeader();
	/**
	 * Created up front so that Load fills an existing object in place instead of making a new one.
	 */
	public ItemGiveDetailResult	    itemGiveDetailResult = new ItemGiveDetailResult();

	/**
	 * When true, the ID is left out of every length, save and load path, so the bytes begin with
	 * the header; both sides must agree on it.
	 */
	private boolean                 bSubMessageFlag     = false;


	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException
	{
		int nSize = 0;

		if ( !bSubMessageFlag )
		{
			nSize += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nSize += XDR.Translator.Serializer.GetMessageLength(header);

		nSize += XDR.Translator.Serializer.GetMessageLength(itemGiveDetailResult);

		return nSize;
	}

	public int GetMaxLength() throws XdrException
	{
		return GetLength() ;
	}

	@Override
	public String GetName()
	{
		return "AnsGetReusableItemList";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte[] bBuf, int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// 1. Check argument
		if ( (nOffset >= bBuf.length) || (nOffset<0) )
		{
			// An offset equal to the array length is rejected too, so an empty array always fails
			// here.
			throw new XdrException("AnsGetReusableItemList.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer bBuffer = java.nio.ByteBuffer.wrap(bBuf);
		bBuffer.position(nOffset);

		// 2. Read Message Identifer
		if ( !bSubMessageFlag )
		{
			// Read as a big-endian int, the byte order DataOutputStream and ByteBuffer.putInt use
			// when saving.
			int nID = bBuffer.getInt();
			if (nID != nMsgID)
			{
				// compare packet header's message id and received buffer's message id
				throw new XdrException("AnsGetReusableItemList.Load() - Invalid message identifier");
			}
		}

		// 3. Header
		XDR.Translator.Serializer.LoadMessage( bBuffer, header );

		// 4. itemGiveDetailResult
		XDR.Translator.Serializer.LoadMessage( bBuffer, itemGiveDetailResult );

		// Bytes consumed from nOffset, so a caller can continue reading at nOffset plus this
		// value.
		return bBuffer.position() - nOffset;
	}

	@Override
	public void Load(java.io.InputStream is) throws XdrException, java.io.IOException
	{
		java.io.DataInputStream dis = new java.io.DataInputStream(is);

		// 1. Read Message Identifer
		if ( !bSubMessageFlag )
		{
			int nID = dis.readInt();
			if (nID != nMsgID)
			{
				// compare packet header's message id and received buffer's message id
				throw new XdrException("AnsGetReusableItemList.Load() - Invalid message identifier");
			}
		}

		// 2. Header
		XDR.Translator.Serializer.LoadMessage( dis, header );

		// 3. itemGiveDetailResult
		XDR.Translator.Serializer.LoadMessage( dis, itemGiveDetailResult );

		return ;
	}

	@Override
	public void Save(java.io.OutputStream os) throws XdrException, java.io.IOException
	{
		java.io.DataOutputStream dos = new java.io.DataOutputStream(os);

		// 1. Write Message Identifer
		if ( !bSubMessageFlag )
		{
			// A big-endian four-byte ID, matching what the ByteBuffer path writes and what both
			// Load forms read.
			dos.writeInt(nMsgID);
		}

		// 2. Header
		XDR.Translator.Serializer.SaveMessage(dos, header);

		// 3. itemGiveDetailResult
		XDR.Translator.Serializer.SaveMessage(dos, itemGiveDetailResult);

	}

	@Override
	public byte[] Save() throws XdrException
	{
		// 1. create Buffer
		byte[] bBuf = new byte[GetMaxLength()];
		ByteBuffer bBuffer = ByteBuffer.wrap( bBuf );

		// 2. Write Message Identifer
		if ( !bSubMessageFlag )
		{
			bBuffer.putInt(nMsgID);
		}

		// 3. Header
		XDR.Translator.Serializer.SaveMessage(bBuffer, header);

		// 4. itemGiveDetailResult
		XDR.Translator.Serializer.SaveMessage(bBuffer, itemGiveDetailResult);

		// 5. if remain buffer is exist, remove it
		if ( bBuffer.position() != bBuf.length )
		{
			// Trims to the bytes actually written, so a 30-byte allocation with position 26
			// becomes a 26-byte copy.
			byte[] tmp = new byte[bBuffer.position()];
			System.arraycopy( bBuf, 0, tmp, 0, bBuffer.position() );

			bBuf = tmp;
		}

		return bBuf;
	}

	@Override
	public void SetSubMessageFlag(boolean b)
	{
		bSubMessageFlag = b;
	}
}
