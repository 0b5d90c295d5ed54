/*
 * Serializes an answer carrying a header and a counted list of game mate relation entries. Load
 * rebuilds the answer from a byte array or a stream. The sub-message flag decides whether a
 * leading int identifier is counted, written and checked. Save() allocates GetMaxLength bytes and
 * then writes identifier, header, list size and each entry, so the length methods and both Load
 * methods must follow that same order.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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
import java.util.Vector;

public class AnsGetGameFollowers implements Message2
{
	/**
	 * Precedes the header on the wire unless the sub-message flag is set, and is verified on load.
	 */
	public static final int nMsgID = 178488762;
	public AnsHeader header;
	/**
	 * Saving and measuring throw XdrException on any element that is not a Message2. Loading
	 * always creates GameMateRelation elements.
	 */
	public Vector gameMateRelationList;
	
	/**
	 * Starts false, so the identifier is normally included.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetGameFollowers()
	{
		header = new AnsHeader();
		gameMateRelationList = new Vector();
		bSubMessageFlag = false;
	}
	
	public String GetName()
	{
		return "AnsGetGameFollowers";
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public int GetLength() throws XdrException
	{
		int length = 0;
		if(!bSubMessageFlag)
		{
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		// Counts four bytes for the element count written ahead of the entries, even when the list
		// is empty.
		length += 4;
		for(int i = 0; i < gameMateRelationList.size(); i++)
		{
			Object object = gameMateRelationList.elementAt(i);
			if(!(object instanceof Message2))
			{
				throw new XdrException("AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((Message2)object);
		}
		
		return length;
	}
	
	/**
	 * Same total as GetLength, which lets Save() allocate exactly what it writes.
	 */
	public int GetMaxLength() throws XdrException
	{
		int length = 0;
		if(!bSubMessageFlag)
		{
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += 4;
		for(int i = 0; i < gameMateRelationList.size(); i++)
		{
			Object object = gameMateRelationList.elementAt(i);
			if(!(object instanceof Message2))
			{
				throw new XdrException("AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((Message2)object);
		}
		
		return length;
	}
	
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Offsets must point inside the buffer, so an empty array always fails.
		if(offset >= buffer.length || offset < 0)
		{
			throw new XdrException("AnsGetGameFollowers.Load() - Invalid value of offset");
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer)byteBuffer).position(offset);
		// The && stops before getInt when the flag is set, so parsing starts directly with the
		// header.
		if(!bSubMessageFlag && nMsgID != byteBuffer.getInt())
		{
			throw new XdrException("AnsGetGameFollowers.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(byteBuffer, header);
		// The list is emptied before filling, so reloading an instance does not keep old entries.
		gameMateRelationList.clear();
		// Negative or zero counts run the loop no times.
		int numSize = Serializer.LoadInt(byteBuffer);
		for(int i = 0; i < numSize; i++)
		{
			GameMateRelation obj = new GameMateRelation();
			Serializer.LoadMessage(byteBuffer, obj);
			gameMateRelationList.addElement(obj);
		}
		
		// Returns the bytes consumed: offset 8 ending at position 30 returns 22.
		return byteBuffer.position() - offset;
	}
	
	public void Load(InputStream inputStream) throws XdrException, IOException
	{
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		// readInt reads a big-endian int and throws EOFException on a short stream.
		if(!bSubMessageFlag && nMsgID != dataInputStream.readInt())
		{
			throw new XdrException("AnsGetGameFollowers.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dataInputStream, header);
		gameMateRelationList.clear();
		int numSize = Serializer.LoadInt(dataInputStream);
		for(int i = 0; i < numSize; i++)
		{
			GameMateRelation obj = new GameMateRelation();
			Serializer.LoadMessage(dataInputStream, obj);
			gameMateRelationList.addElement(obj);
		}
	}
	
	public void Save(OutputStream outputStream) throws XdrException, IOException
	{
		// The wrapper is not closed, so the caller's stream stays open.
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		if(!bSubMessageFlag)
		{
			dataOutputStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveInt(dataOutputStream, gameMateRelationList.size());
		for(int i = 0; i < gameMateRelationList.size(); i++)
		{
			Object object = gameMateRelationList.elementAt(i);
			if(!(object instanceof Message2))
			{
				throw new XdrException("AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(dataOutputStream, (Message2)object);
		}
		
	}
	
	public byte[] Save() throws XdrException
	{
		byte[] outBuffer = null;
		// Allocated from GetMaxLength, then trimmed below to the bytes actually written.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		if(!bSubMessageFlag)
		{
			byteBuffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveInt(byteBuffer, gameMateRelationList.size());
		for(int i = 0; i < gameMateRelationList.size(); i++)
		{
			Object object = gameMateRelationList.elementAt(i);
			if(!(object instanceof Message2))
			{
				throw new XdrException("AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(byteBuffer, (Message2)object);
		}
		
		// The buffer is copied only when the written size differs from the allocation.
		if(byteBuffer.position() != buffer.length)
		{
			outBuffer = new byte[byteBuffer.position()];
			System.arraycopy(buffer, 0, outBuffer, 0, byteBuffer.position());
		}
		else
		{
			outBuffer = buffer;
		}
		return outBuffer;
	}
	
}
