/*
 * Holds a response made of an AnsHeader followed by a list of GameMateRelation entries, and
 * converts it to and from bytes. Unless the sub-message flag is set, the layout begins with the
 * int message ID, then the header, then an int element count, then each element in list order.
 * GetLength and GetMaxLength compute the same total, Save() sizes its array with GetMaxLength, and
 * each Load method reads back what the matching Save writes. Every length, load and save method
 * reads the flag, so it must be set before they are called and must match the side that wrote the
 * bytes.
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
 * GetGameMates 0x08c8a62a (147367466)
 */
public class AnsGetGameMates  implements Message2 
{
	public static final int nMsgID = 147367466;
	public AnsHeader header;
	/**
	 * Elements are typed as Object. Load fills the list only with GameMateRelation instances,
	 * while the length and save methods accept any Message2 and throw XdrException on anything
	 * else.
	 */
	public Vector gameMateRelationList;
	/**
	 * When true, the leading message ID is not counted, not written and not checked on load.
	 */
	private boolean bSubMessageFlag;
		
	public AnsGetGameMates() 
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
			// A non-Message2 element aborts the whole size calculation rather than being skipped.
			if(!(element instanceof Message2))
			{
				throw new XdrException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			
			nSize += Serializer.GetMessageLength((Message2)element);
		}
		
		return nSize;
	}
	
	/**
	 * Adds up the same parts as GetLength. Save() allocates its working array with this result
	 * before writing anything.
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
				throw new XdrException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			
			nSize += Serializer.GetMessageLength((Message2)element);
		}
		
		return nSize;
	}
	
	@Override
	public String GetName()
	{
		return "AnsGetGameMates";
	}
	
	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	@Override
	public int Load(byte[] data, int nOffset) throws XdrException, java.io.UnsupportedEncodingException
	{			
		// An offset equal to data.length is rejected as well, so an empty array always throws
		// here.
		if(nOffset >= data.length || nOffset < 0)
		{
			throw new XdrException("AnsGetGameMates.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.position(nOffset);
		
		int nID = 0;
		if(!bSubMessageFlag)
		{			
			// ByteBuffer reads the ID at nOffset in big-endian order and throws
			// BufferUnderflowException if fewer than four bytes remain.
			nID = buffer.getInt();		
			if(nMsgID != nID)
			{
				throw new XdrException("AnsGetGameMates.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);		
		
		// Clearing first keeps entries from an earlier Load out of the result.
		gameMateRelationList.clear();		
		int vectorSize = Serializer.LoadInt(buffer);
		// The count comes straight from the input, so a zero or negative value leaves the list
		// empty.
		for(int i=0; i<vectorSize; i++) 
		{
			GameMateRelation element = new GameMateRelation();
			Serializer.LoadMessage(buffer, element);
			gameMateRelationList.addElement(element);
		}
		
		
		int finalPosition = buffer.position();
		// Returns the bytes consumed rather than the final position. For example, nOffset 8 and a
		// final position of 60 give 52, which lets a caller step to whatever follows in the same
		// array.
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
			// readInt throws EOFException if the stream ends before four bytes arrive.
			nID = input.readInt();
			if(nMsgID != nID)
			{
				throw new XdrException("AnsGetGameMates.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(input, header);
		gameMateRelationList.clear();
		
		int vectorSize = Serializer.LoadInt(input);
		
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
			// When this throws, the ID, header, count and any earlier elements have already been
			// written to the stream.
			if(!(element instanceof Message2))
			{
				throw new XdrException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			
			Serializer.SaveMessage(output, (Message2)element);
		}
	}
	
	@Override
	public byte[] Save() throws XdrException
	{ 
		int nOffset = 0;
		// The array is sized before writing, and any unused tail is trimmed below.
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
				throw new XdrException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			
			Serializer.SaveMessage(buffer, (Message2)element);
		}
		
		int nLength = buffer.position();
		// If fewer bytes were written than were allocated, only the first nLength bytes are
		// returned. For example, 64 allocated and 56 written yields a 56-byte copy.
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
		// Set this before Load or Save. If the flag differs between writer and reader, the reader
		// treats header bytes as the ID, or the ID as header bytes.
		this.bSubMessageFlag = bFlag;
	}
}
