/*
 * Serializes and parses a response made of an AnsHeader followed by a count-prefixed list of
 * nested messages, to and from a byte array or a stream. Each form begins with the message ID
 * unless the sub-message flag is set, and Load checks it against nMsgID first. Length calculation
 * and both Save forms traverse the header, count and elements in the same order. Loading always
 * creates AchievedTotal elements, while saving accepts any element that implements Message2.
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
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetAchieveTotalList implements Message2
{
	// Define Message ID
	static final public int nMsgID = 155029034;

	// Member Variables
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector; elements must implement Message2 or GetLength, GetMaxLength and both Save forms
	 * throw XdrException. After Load it holds only AchievedTotal objects.
	 */
	public Vector achieveTotalList = new Vector();

	/**
	 * When true the message ID is skipped on both read and write, so the message can be embedded
	 * in another; both sides must agree on it.
	 */
	private boolean bSubMessageFlag = false;

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public int GetLength() throws XdrException 
	{
		int 	nCountBytes = 0;
		
		if(!bSubMessageFlag)
			nCountBytes += Serializer.GetIntLength (nMsgID);// message id
		
		nCountBytes += Serializer.GetMessageLength (header);
		// A fixed 4 bytes is counted for the element count written before the elements.
		nCountBytes += 4; // element count
		for( int i = 0; i < achieveTotalList.size(); i++)
		{
			Object  value;
			
			value = achieveTotalList.elementAt(i);
			if(!(value instanceof Message2))
			{
				throw new XdrException( "AnsGetAchieveTotalList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			else
				nCountBytes += Serializer.GetMessageLength ((Message2) value);
		}
		
		return nCountBytes;
	}

	public int GetMaxLength() throws XdrException 
	{
		int 	nCountBytes = 0;
		Object  value;
		
		if(!bSubMessageFlag)
			nCountBytes += Serializer.GetIntLength (nMsgID);// message id
		
		nCountBytes += Serializer.GetMessageLength (header);
		nCountBytes += 4; // element count

		// Counts exactly what GetLength counts, so the buffer Save() allocates matches the size of
		// what it writes.
		for( int i = 0; i < achieveTotalList.size(); i++)
		{
			value = achieveTotalList.elementAt(i);
			if(!(value instanceof Message2))
			{
				throw new XdrException( "AnsGetAchieveTotalList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			else
				nCountBytes += Serializer.GetMessageLength ((Message2) value);
		}
		return nCountBytes;
	}

	@Override
	public String GetName()
	{
		return "AnsGetAchieveTotalList";
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	@Override
	public int Load(byte buf[], int offset) throws XdrException, UnsupportedEncodingException 
	{
		int nMessageID;
		ByteBuffer bbufLoadBuf;
		
		// Rejects a negative offset or one at or past the end; an empty array always fails here.
		if(offset >= buf.length||offset < 0)
			throw new XdrException("AnsGetAchieveTotalList.Load() - Invalid value of offset");
		
		bbufLoadBuf = ByteBuffer.wrap(buf);
		bbufLoadBuf.position(offset);

		if(!bSubMessageFlag) {  
			nMessageID = bbufLoadBuf.getInt();
			if(nMsgID != nMessageID)
				throw new XdrException("AnsGetAchieveTotalList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(bbufLoadBuf, header);

		// Cleared before reading so a reused instance holds only the newly loaded elements.
		achieveTotalList.clear();
		int _count = 0;
		_count = Serializer.LoadInt(bbufLoadBuf);
		// The loop runs once per count read from the data; zero or a negative value leaves the
		// list empty.
		for( int i=0; i<_count; i++)
		{
			AchievedTotal _item = new AchievedTotal();
			Serializer.LoadMessage(bbufLoadBuf, _item);
			achieveTotalList.addElement( _item );
		}
		
		// Returns bytes consumed from offset: starting at 0 and ending at position 36 gives 36,
		// letting a caller find where the next message begins.
		return bbufLoadBuf.position () -offset; 
	}	

	@Override
	public void Load(InputStream is) throws XdrException, IOException
	{
		int nMessageID;
		DataInputStream dis = new DataInputStream (is);
		
		if(!bSubMessageFlag) {  
			nMessageID = dis.readInt();
			if(nMsgID != nMessageID)
				throw new XdrException("AnsGetAchieveTotalList.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dis, header);

		achieveTotalList.clear();
		int _count = 0;
		_count = Serializer.LoadInt(dis);
		for( int i=0; i<_count; i++)
		{
			AchievedTotal _item = new AchievedTotal();
			Serializer.LoadMessage(dis, _item);
			achieveTotalList.addElement( _item );
		}
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException 
	{
		DataOutputStream dos = new DataOutputStream (os);
		
		if(!bSubMessageFlag)  
			dos.writeInt(nMsgID); // message id 
		
		Serializer.SaveMessage(dos, header);
		int _count = achieveTotalList.size();
		Serializer.SaveInt(dos, _count);
		// If an element is not a Message2, the header, count and earlier elements are already on
		// os when the exception is thrown.
		for( int i = 0; i < achieveTotalList.size(); i++)            
		{
			Object  value;
			value = achieveTotalList.elementAt(i);
			if(!(value instanceof Message2))
			{
				throw new XdrException( "AnsGetAchieveTotalList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			else
			{
				Serializer.SaveMessage(dos, (Message2) value);
			}
		}
	}

	@Override
	public byte[] Save() throws XdrException 
	{
		byte[] bWriteBuf;
		ByteBuffer bbufSaveBuf;
		
		// A fixed-size ByteBuffer cannot expand, so this size must be at least what the puts below
		// write.
		bWriteBuf = new byte[GetMaxLength()];
		bbufSaveBuf = ByteBuffer.wrap(bWriteBuf);
		
		if(!bSubMessageFlag) 
			bbufSaveBuf.putInt (nMsgID);  //put message id
		
		Serializer.SaveMessage(bbufSaveBuf, header);
		
		int _count = achieveTotalList.size();
		Serializer.SaveInt(bbufSaveBuf, _count);
		for( int i = 0; i < achieveTotalList.size(); i++)            
		{
			Object  value;
			value = achieveTotalList.elementAt(i);
			if(!(value instanceof Message2))
			{
				throw new XdrException( "AnsGetAchieveTotalList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			else
			{
				Serializer.SaveMessage(bbufSaveBuf, (Message2) value);
			}
		}
		
		// When fewer bytes were written than allocated, only the written prefix is returned; 40
		// allocated and 36 written yields a 36-byte copy.
		if(bbufSaveBuf.position () != bWriteBuf.length) // fewer bytes written than allocated
		{
			byte[] savedBuf = new byte[bbufSaveBuf.position ()];
			System.arraycopy (bWriteBuf, 0, savedBuf, 0, bbufSaveBuf.position ());
			bWriteBuf=savedBuf;
		}
			
		return bWriteBuf;
	}

	@Override
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
};
