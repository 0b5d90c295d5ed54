/*
 * Holds a response made of an AnsHeader, a counted list of int game numbers and a counted map from
 * int keys to GameClient messages, and converts it to and from bytes with the
 * XDR.Translator.Serializer helpers. Each Save and Load form walks the fields in the same order:
 * message ID unless the sub-message flag is set, then header, then list count and values, then map
 * count and key/value pairs. GetLength mirrors that walk and Save() sizes its buffer from it, so a
 * new field has to go into all five methods at the same point. The order of map keys on the wire
 * comes from HashMap iteration, not from insertion.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.XdrException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class AnsGetReleasedGameClientByGameNo implements Message2
{
	public static final int nMsgID = 246832858;		// 0x0EB65EDA

	public AnsHeader				header				= new AnsHeader();
	/**
	 * Raw Vector that must hold only Integer; any other element makes GetLength and Save throw
	 * XdrException.
	 */
	public Vector gameNoList = new Vector(); // int
	/**
	 * Raw HashMap with Integer keys and XDR.Message2 values. Load fills it with GameClient
	 * objects, and a key repeated in the input overwrites the earlier entry, so the map can end up
	 * smaller than the count read.
	 */
	public HashMap gameClientMap = new HashMap(); // Integer => GameClient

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

		// Count prefix for gameNoList, added even when the list is empty.
		nSize += 4;
		for (int i=0; i<gameNoList.size(); i++)
		{
			Object obj = gameNoList.elementAt(i);
			if ( obj instanceof Integer ) {
				int tmp = ((Integer)obj).intValue();

				nSize += XDR.Translator.Serializer.GetIntLength(tmp);
			}					
			else {
				throw new XdrException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}

		// The key set is copied into a Vector so the keys can be walked by index. Save makes its
		// own copy, and both walk the same keys only as long as the map is not changed in between.
		Vector tmpVector = new Vector(gameClientMap.keySet());
		// Count prefix for the map entries.
		nSize += 4;
		for (int i=0; i<tmpVector.size(); i++)
		{
			Object objKey = tmpVector.elementAt(i);
			Object objValue = gameClientMap.get(objKey);

			if ( objKey instanceof Integer )
			{
				int tmp = ((Integer)objKey).intValue();

				nSize += XDR.Translator.Serializer.GetIntLength(tmp);

			}
			else {
				throw new XdrException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid key type. Key must be Integer.");
			}

			// A null value also fails this check, since instanceof is false for null.
			if ( objValue instanceof XDR.Message2 )
			{
				nSize += XDR.Translator.Serializer.GetMessageLength((XDR.Message2)objValue);

			}
			else {
				throw new XdrException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}

		return nSize;
	}

	public int GetMaxLength() throws XdrException
	{
		return GetLength() ;
	}

	@Override
	public String GetName()
	{
		return "AnsGetReleasedGameClientByGameNo";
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
			// An offset equal to the array length is rejected as well, so an empty array always
			// fails.
			throw new XdrException("AnsGetReleasedGameClientByGameNo.Load() - Invalid value of offset");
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
				throw new XdrException("AnsGetReleasedGameClientByGameNo.Load() - Invalid message identifier");
			}
		}

		// 3. Header
		XDR.Translator.Serializer.LoadMessage( bBuffer, header );

		// 4. gameNoList

		gameNoList.clear();

		// Zero or a negative count reads no elements, which leaves the list empty after the clear.
		int nTmp1 = XDR.Translator.Serializer.LoadInt(bBuffer);
		for (int i=0; i<nTmp1; i++)
		{														
			Integer tmp2 = new Integer( XDR.Translator.Serializer.LoadInt(bBuffer) );

			gameNoList.addElement( tmp2 );
		}

		// 5. gameClientMap

		gameClientMap.clear();

		// Each map entry is read as an int key followed directly by a GameClient message, the
		// order in which Save writes them.
		int nTmp3 = XDR.Translator.Serializer.LoadInt(bBuffer);
		for (int i=0; i<nTmp3; i++)
		{															
			Integer tmp4 = new Integer( XDR.Translator.Serializer.LoadInt(bBuffer) );

			GameClient tmp5 = new GameClient();

			XDR.Translator.Serializer.LoadMessage( bBuffer, tmp5 );

			// With duplicate keys, for example 7 appearing twice, the second GameClient replaces
			// the first, and the map holds one entry fewer than nTmp3.
			gameClientMap.put( tmp4, tmp5 );
		}

		// Bytes consumed from nOffset, covering the ID, the header, both counts and all entries.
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
				throw new XdrException("AnsGetReleasedGameClientByGameNo.Load() - Invalid message identifier");
			}
		}

		// 2. Header
		XDR.Translator.Serializer.LoadMessage( dis, header );

		// 3. gameNoList

		gameNoList.clear();

		int nTmp1 = XDR.Translator.Serializer.LoadInt(dis);
		for (int i=0; i<nTmp1; i++)
		{														
			Integer tmp2 = new Integer( XDR.Translator.Serializer.LoadInt(dis) );

			gameNoList.addElement( tmp2 );
		}

		// 4. gameClientMap

		gameClientMap.clear();

		int nTmp3 = XDR.Translator.Serializer.LoadInt(dis);
		for (int i=0; i<nTmp3; i++)
		{															
			Integer tmp4 = new Integer( XDR.Translator.Serializer.LoadInt(dis) );

			GameClient tmp5 = new GameClient();

			XDR.Translator.Serializer.LoadMessage( dis, tmp5 );

			gameClientMap.put( tmp4, tmp5 );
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

		// 3. gameNoList

		int nTmp1 = gameNoList.size();
		XDR.Translator.Serializer.SaveInt(dos, nTmp1);

		for (int i=0; i<gameNoList.size(); i++)
		{
			Object obj = gameNoList.elementAt(i);
			if ( obj instanceof Integer ) {
				int tmp = ((Integer)obj).intValue();

				XDR.Translator.Serializer.SaveInt(dos, tmp);

			}
			else {
				throw new XdrException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}

		// 4. gameClientMap

		Vector tmpVector = new Vector(gameClientMap.keySet());
		int tmpVectorSize = tmpVector.size();
		XDR.Translator.Serializer.SaveInt(dos, tmpVectorSize);

		for (int i=0; i<tmpVector.size(); i++)
		{
			Object objKey = tmpVector.elementAt(i);
			Object objValue = gameClientMap.get(objKey);

			if ( objKey instanceof Integer )
			{
				int tmp = ((Integer)objKey).intValue();

				XDR.Translator.Serializer.SaveInt(dos, tmp);

			}
			else {
				throw new XdrException("AnsGetReleasedGameClientByGameNo.Save() - Invalid key type. Key must be Integer.");
			}

			if ( objValue instanceof XDR.Message2 )
			{
				XDR.Translator.Serializer.SaveMessage(dos, (XDR.Message2)objValue);

			}
			else {
				throw new XdrException("AnsGetReleasedGameClientByGameNo.Save() - Invalid value type. Value must be IMessage.");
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

		// 4. gameNoList

		int nTmp1 = gameNoList.size();
		XDR.Translator.Serializer.SaveInt(bBuffer, nTmp1);

		for (int i=0; i<gameNoList.size(); i++)
		{
			Object obj = gameNoList.elementAt(i);
			if ( obj instanceof Integer ) {
				int tmp = ((Integer)obj).intValue();

				XDR.Translator.Serializer.SaveInt(bBuffer, tmp);

			}
			else {
				throw new XdrException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}

		// 5. gameClientMap

		Vector tmpVector = new Vector(gameClientMap.keySet());
		int tmpVectorSize = tmpVector.size();
		XDR.Translator.Serializer.SaveInt(bBuffer, tmpVectorSize);

		for (int i=0; i<tmpVector.size(); i++)
		{
			Object objKey = tmpVector.elementAt(i);
			Object objValue = gameClientMap.get(objKey);

			if ( objKey instanceof Integer )
			{
				int tmp = ((Integer)objKey).intValue();

				XDR.Translator.Serializer.SaveInt(bBuffer, tmp);

			}
			else {
				throw new XdrException("AnsGetReleasedGameClientByGameNo.Save() - Invalid key type. Key must be Integer.");
			}

			if ( objValue instanceof XDR.Message2 )
			{
				XDR.Translator.Serializer.SaveMessage(bBuffer, (XDR.Message2)objValue);

			}
			else {
				throw new XdrException("AnsGetReleasedGameClientByGameNo.Save() - Invalid value type. Value must be IMessage.");
			}
		}

		// 6. if remain buffer is exist, remove it
		if ( bBuffer.position() != bBuf.length )
		{
			// Trims to the bytes actually written, so a 120-byte allocation with position 112
			// returns a 112-byte copy.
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
