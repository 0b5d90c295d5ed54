/*
 * Carries an AnsHeader plus a list of GameMateRelation entries, and turns them into bytes and
 * back. The byte order is an optional int message ID, then the header, then an int count, then
 * each entry. The ID is present only while the private sub-message flag is false. Both length
 * methods sum the same parts, and Save() relies on GetMaxLength to allocate its array. Both Load
 * methods rebuild the list from scratch using fresh GameMateRelation objects. The flag must be set
 * before any of these calls and must agree between writer and reader.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.Message2;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * GetGameMutualFollowers 0x000da22a (893482)
 */
public class AnsGetGameMutualFollowers  implements Message2 
{
	public static final int nMsgID = 893482;
	public AnsHeader header;
	/**
	 * Load only ever adds GameMateRelation objects. Callers may add any Message2, but any other
	 * type makes the length and save methods throw XdrException.
	 */
	public Vector gameMateRelationList;
	/**
	 * Controls whether the int message ID prefix is part of the encoding. It starts false, so by
	 * default the ID is written and checked.
	 */
	private boolean bSubMessageFlag;
		
	public AnsGetGameMutualFollowers() 
	{
		this.header = new AnsHeader();
		this.gameMateRelationList = new Vector();
		this.bSubMessageFlag = false;
	}

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException
	{
		int nSize = 0;
								
		if(!bSubMessageFlag)
		{
			nSize += Serializer.GetIntLength(nMsgID);
		}
			
		nSize += Serializer.GetMessageLength(header);
		
		nSize += 4; // Vector size field
		for(int i=0; i<gameMateRelationList.size(); i++)
		{
			Object element = gameMateRelationList.elementAt(i);
			// A single element of the wrong type makes the whole length calculation fail.
			if(!(element instanceof Message2))
			{
				throw new XdrException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			
			nSize += Serializer.GetMessageLength((Message2)element);
		}
		
		return nSize;
	}
	
	/**
	 * Returns the same sum as GetLength. Save() uses it to size the array it writes into.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nSize = 0;
								
		if(!bSubMessageFlag)
		{
			nSize += Serializer.GetIntLength(nMsgID);
		}
			
		nSize += Serializer.GetMessageLength(header);
		
		nSize += 4; // Vector size field
		for(int i=0; i<gameMateRelationList.size(); i++)
		{
			Object element = gameMateRelationList.elementAt(i);
			if(!(element instanceof Message2))
			{
				throw new XdrException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			
			nSize += Serializer.GetMessageLength((Message2)element);
		}
		
		return nSize;
	}
	
	@Override
	public String GetName()
	{
		return "AnsGetGameMutualFollowers";
	}
	
	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	@Override
	public int Load(byte[] data, int nOffset) throws XdrException, java.io.UnsupportedEncodingException
	{			
		// Both a negative offset and an offset at or past the end are refused, so zero-length
		// input never reaches the buffer.
		if(nOffset >= data.length || nOffset < 0)
		{
			throw new XdrException("AnsGetGameMutualFollowers.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.position(nOffset);
		
		int nID = 0;
		if(!bSubMessageFlag)
		{			
			nID = buffer.getInt();		
			// A mismatched ID stops loading before the header is read, leaving the header and list
			// as they were.
			if(nMsgID != nID)
			{
				throw new XdrException("AnsGetGameMutualFollowers.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);		
		
		// The list is emptied before the count is read, so old entries never survive a reload.
		gameMateRelationList.clear();		
		int vectorSize = Serializer.LoadInt(buffer);
		// A count of zero or less from the input skips the loop and leaves the list empty.
		for(int i=0; i<vectorSize; i++) 
		{
			GameMateRelation element = new GameMateRelation();
			Serializer.LoadMessage(buffer, element);
			gameMateRelationList.addElement(element);
		}
		
		
		int finalPosition = buffer.position();
		// The result is the number of bytes this message occupied. For example, starting at 0 and
		// ending at 40 returns 40.
		int nLength = finalPosition - nOffset;
		return nLength;
	}
	
	@Override
	public void Load(InputStream is) throws XdrException, java.io.IOException
	{
		DataInputStream input = new DataInputStream(is);
		
		int nID = 0;
		if(!bSubMessageFlag)
		{
			// readInt takes four bytes in big-endian order and throws EOFException if the stream
			// runs out first.
			nID = input.readInt();
			if(nMsgID != nID)
			{
				throw new XdrException("AnsGetGameMutualFollowers.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(input, header);
		gameMateRelationList.clear();
		
		int vectorSize = Serializer.LoadInt(input);
		
		// Unlike the array form, this returns nothing, so a caller cannot learn from it how many
		// bytes were consumed.
		for(int i=0; i<vectorSize; i++) 
		{
			GameMateRelation element = new GameMateRelation();
			Serializer.LoadMessage(input, element);
			gameMateRelationList.addElement(element);
		}
	}
	
	@Override
	public void Save(OutputStream os) throws XdrException, java.io.IOException
	{ 
		DataOutputStream output = new DataOutputStream(os);
		if(!bSubMessageFlag)
		{
			output.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(output, header);
					
		Serializer.SaveInt(output, gameMateRelationList.size());
		for(int i=0; i<gameMateRelationList.size(); i++) 
		{
			Object element = gameMateRelationList.elementAt(i);
			// Output already written for earlier fields stays on the stream when this check fails.
			if(!(element instanceof Message2))
			{
				throw new XdrException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			
			Serializer.SaveMessage(output, (Message2)element);
		}
	}
	
	@Override
	public byte[] Save() throws XdrException
	{ 
		int nOffset = 0;
		// The allocation is taken from GetMaxLength, and any unused tail is dropped afterwards.
		byte[] dataBuf = new byte[GetMaxLength()];
		
		ByteBuffer buffer = ByteBuffer.wrap(dataBuf);
		if(!bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buffer, header);
					
		Serializer.SaveInt(buffer, gameMateRelationList.size());
		for(int i=0; i<gameMateRelationList.size(); i++) 
		{
			Object element = gameMateRelationList.elementAt(i);
			if(!(element instanceof Message2))
			{
				throw new XdrException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			
			Serializer.SaveMessage(buffer, (Message2)element);
		}
		
		int nLength = buffer.position();
		// When the written length is shorter than the array, a copy of just the written prefix is
		// returned. For example, 80 allocated and 72 written gives 72 bytes. Otherwise the array
		// itself is returned.
		if(nLength != dataBuf.length)
		{
			byte[] data = new byte[nLength];
			
			System.arraycopy(dataBuf, nOffset, data, nOffset, nLength);
			
			return data;
		}
		
		return dataBuf;
	}
	
	@Override
	public void SetSubMessageFlag(boolean bFlag)
	{
		// Toggling this between encoding and decoding shifts every later field by the ID's four
		// bytes.
		this.bSubMessageFlag = bFlag;
	}
}
