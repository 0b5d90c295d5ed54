/*
 * Holds a response made of an AnsHeader followed by a counted list of GameClient2 messages, and
 * converts it to and from bytes with the XDR.Translator.Serializer helpers. Both Load forms and
 * both Save forms use one field order: message ID unless the sub-message flag is set, then header,
 * then element count, then elements. GetLength sums the same parts, and Save() allocates exactly
 * that many bytes before writing. Reader and writer must use the same sub-message setting.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetReleasedGameClient2List implements Message2
{
	public static final int nMsgID = 47028362;		// 0x02CD988A

	public AnsHeader				header				= new AnsHeader();
	/**
	 * Raw Vector: GetLength and Save accept any XDR.Message2 element and throw XdrException on
	 * anything else, while Load always refills it with GameClient2 objects.
	 */
	public Vector gameClientList = new Vector(); // GameClient2

	/**
	 * When true, the message ID is left out of GetLength, Save and Load, so the bytes begin with
	 * the header.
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

		// Room for the element count that Save writes with SaveInt before the elements; it is
		// counted even when the list is empty.
		nSize += 4;
		for (int i=0; i<gameClientList.size(); i++)
		{
			Object obj = gameClientList.elementAt(i);						
			if ( !(obj instanceof XDR.Message2) ) {
				throw new XdrException("AnsGetReleasedGameClient2List.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			else {
				nSize += XDR.Translator.Serializer.GetMessageLength((XDR.Message2)obj);
			}
		}

		return nSize;
	}

	/**
	 * Returns the exact size, not an upper bound, and Save() allocates its buffer from it.
	 */
	public int GetMaxLength() throws XdrException
	{
		return GetLength() ;
	}

	@Override
	public String GetName()
	{
		return "AnsGetReleasedGameClient2List";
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
			throw new XdrException("AnsGetReleasedGameClient2List.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer bBuffer = java.nio.ByteBuffer.wrap(bBuf);
		bBuffer.position(nOffset);

		// 2. Read Message Identifer
		if ( !bSubMessageFlag )
		{
			int nID = bBuffer.getInt();
			if (nID != nMsgID)
			{
				// compare packet header's message id and received buffer's message id
				throw new XdrException("AnsGetReleasedGameClient2List.Load() - Invalid message identifier");
			}
		}

		// 3. Header
		XDR.Translator.Serializer.LoadMessage( bBuffer, header );

		// 4. gameClientList

		gameClientList.clear();

		// The count drives the loop, so zero or a negative value leaves the list empty after the
		// clear above.
		int nTmp1 = XDR.Translator.Serializer.LoadInt(bBuffer);
		for (int i=0; i<nTmp1; i++)
		{
			GameClient2 tmp2 = new GameClient2();

			XDR.Translator.Serializer.LoadMessage( bBuffer, tmp2 );

			gameClientList.addElement( tmp2 );
		}

		// Returns the bytes consumed from nOffset, for example 58 - 10 = 48 when reading starts at
		// 10 and ends at 58, so a caller can step to whatever follows.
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
				throw new XdrException("AnsGetReleasedGameClient2List.Load() - Invalid message identifier");
			}
		}

		// 2. Header
		XDR.Translator.Serializer.LoadMessage( dis, header );

		// 3. gameClientList

		gameClientList.clear();

		int nTmp1 = XDR.Translator.Serializer.LoadInt(dis);
		for (int i=0; i<nTmp1; i++)
		{
			GameClient2 tmp2 = new GameClient2();

			XDR.Translator.Serializer.LoadMessage( dis, tmp2 );

			gameClientList.addElement( tmp2 );
		}

		return ;
	}

	@Override
	public void Save(java.io.OutputStream os) throws XdrException, java.io.IOException
	{
		java.io.DataOutputStream dos = new java.io.DataOutputStream(os);

		// 1. Write Message Identifer
		if ( !bSubMessageFlag )
		{
			dos.writeInt(nMsgID);
		}

		// 2. Header
		XDR.Translator.Serializer.SaveMessage(dos, header);

		// 3. gameClientList

		int nTmp1 = gameClientList.size();
		// The count is written before the elements so that Load knows how many GameClient2
		// messages to read.
		XDR.Translator.Serializer.SaveInt(dos, nTmp1);

		for (int i=0; i<gameClientList.size(); i++)
		{
			Object obj = gameClientList.elementAt(i);						
			if ( !(obj instanceof XDR.Message2) ) {
				throw new XdrException("AnsGetReleasedGameClient2List.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			else {
				XDR.Translator.Serializer.SaveMessage(dos, (XDR.Message2) obj);
			}
		}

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

		// 4. gameClientList

		int nTmp1 = gameClientList.size();
		XDR.Translator.Serializer.SaveInt(bBuffer, nTmp1);

		for (int i=0; i<gameClientList.size(); i++)
		{
			Object obj = gameClientList.elementAt(i);						
			if ( !(obj instanceof XDR.Message2) ) {
				throw new XdrException("AnsGetReleasedGameClient2List.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			else {
				XDR.Translator.Serializer.SaveMessage(bBuffer, (XDR.Message2) obj);
			}
		}

		// 5. if remain buffer is exist, remove it
		if ( bBuffer.position() != bBuf.length )
		{
			// Keeps only the bytes actually written, so a 60-byte buffer with position 52 becomes
			// a 52-byte copy.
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
