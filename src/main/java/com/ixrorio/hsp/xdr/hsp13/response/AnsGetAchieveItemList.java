/*
 * Serializes and parses a response made of an AnsHeader followed by a count-prefixed list of
 * nested messages, to and from a byte array or a stream. Unless the sub-message flag is set, each
 * form starts with the message ID, and Load rejects any other ID before reading the rest.
 * GetLength and GetMaxLength walk the same fields in the same order as Save, so Save() can size
 * its buffer from them. Load rebuilds the list as AchieveItem objects, while saving accepts any
 * Message2 element.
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

public class AnsGetAchieveItemList implements Message2
{
	// Define Message ID
	static final public int nMsgID = 210697322;

	// Member Variables
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector, so every element must implement Message2 or the length and save calls throw
	 * XdrException; Load replaces its contents with AchieveItem instances.
	 */
	public Vector achieveItemList = new Vector();

	/**
	 * When true, the message ID is neither written nor expected, for use nested inside another
	 * message; reader and writer must use the same setting or the ID check or field alignment
	 * fails.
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
		// A fixed 4 bytes is counted for the element count that precedes the elements.
		nCountBytes += 4; // element count
		for( int i = 0; i < achieveItemList.size(); i++)
		{
			Object  value;
			
			value = achieveItemList.elementAt(i);
			if(!(value instanceof Message2))
			{
				throw new XdrException( "AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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

		for( int i = 0; i < achieveItemList.size(); i++)
		{
			value = achieveItemList.elementAt(i);
			if(!(value instanceof Message2))
			{
				throw new XdrException( "AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			else
				nCountBytes += Serializer.GetMessageLength ((Message2) value);
		}
		return nCountBytes;
	}

	@Override
	public String GetName()
	{
		return "AnsGetAchieveItemList";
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
		
		// Offset must lie in [0, buf.length), so an empty array is always rejected because no
		// offset is valid.
		if(offset >= buf.length||offset < 0)
			throw new XdrException("AnsGetAchieveItemList.Load() - Invalid value of offset");
		
		bbufLoadBuf = ByteBuffer.wrap(buf);
		bbufLoadBuf.position(offset);

		if(!bSubMessageFlag) {  
			nMessageID = bbufLoadBuf.getInt();
			if(nMsgID != nMessageID)
				throw new XdrException("AnsGetAchieveItemList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(bbufLoadBuf, header);

		// Cleared first so that loading into a reused object replaces the list instead of
		// appending to it.
		achieveItemList.clear();
		int _count = 0;
		_count = Serializer.LoadInt(bbufLoadBuf);
		// A zero or negative count from the data leaves the list empty.
		for( int i=0; i<_count; i++)
		{
			AchieveItem _item = new AchieveItem();
			Serializer.LoadMessage(bbufLoadBuf, _item);
			achieveItemList.addElement( _item );
		}
		
		// Returns bytes consumed, not the end position: starting at offset 10 and ending at
		// position 58 gives 48, which a caller can add to offset to reach the next message.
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
				throw new XdrException("AnsGetAchieveItemList.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(dis, header);

		achieveItemList.clear();
		int _count = 0;
		_count = Serializer.LoadInt(dis);
		for( int i=0; i<_count; i++)
		{
			AchieveItem _item = new AchieveItem();
			Serializer.LoadMessage(dis, _item);
			achieveItemList.addElement( _item );
		}
	}

	@Override
	public void Save(OutputStream os) throws XdrException, IOException 
	{
		DataOutputStream dos = new DataOutputStream (os);
		
		if(!bSubMessageFlag)  
			dos.writeInt(nMsgID); // message id 
		
		Serializer.SaveMessage(dos, header);
		int _count = achieveItemList.size();
		Serializer.SaveInt(dos, _count);
		// If an element is not a Message2, the exception comes after the ID, header, count and
		// earlier elements have already been written to os.
		for( int i = 0; i < achieveItemList.size(); i++)            
		{
			Object  value;
			value = achieveItemList.elementAt(i);
			if(!(value instanceof Message2))
			{
				throw new XdrException( "AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
		
		// The ByteBuffer cannot grow, so the buffer must be at least as large as everything put
		// below, which GetMaxLength counts field by field.
		bWriteBuf = new byte[GetMaxLength()];
		bbufSaveBuf = ByteBuffer.wrap(bWriteBuf);
		
		if(!bSubMessageFlag) 
			bbufSaveBuf.putInt (nMsgID);  //put message id
		
		Serializer.SaveMessage(bbufSaveBuf, header);
		
		int _count = achieveItemList.size();
		Serializer.SaveInt(bbufSaveBuf, _count);
		for( int i = 0; i < achieveItemList.size(); i++)            
		{
			Object  value;
			value = achieveItemList.elementAt(i);
			if(!(value instanceof Message2))
			{
				throw new XdrException( "AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			else
			{
				Serializer.SaveMessage(bbufSaveBuf, (Message2) value);
			}
		}
		
		// Trims to the bytes actually written; for example, 60 allocated and 52 written returns a
		// copy of the first 52.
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
