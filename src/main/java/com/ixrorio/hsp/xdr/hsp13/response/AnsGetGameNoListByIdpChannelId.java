/*
 * Holds a response of an AnsHeader followed by a list of int game numbers stored as Integer
 * objects, and converts it to and from bytes. Unless the sub-message flag is set, the encoding
 * begins with the int message ID, then the header, then an int count, then each number in list
 * order. GetLength and GetMaxLength compute identical sizes, Save() allocates with GetMaxLength,
 * and each Load reads back what the matching Save writes. The shared flag must be set before any
 * of these calls.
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
 * GetGameNoListByIdpChannelId 0x03f2367a (66205306)
 */
public class AnsGetGameNoListByIdpChannelId  implements Message2 
{
	public static final int nMsgID = 66205306;
	public AnsHeader header;
	/**
	 * Only Integer elements are accepted by the length and save methods; any other type throws
	 * XdrException. Load fills the list with Integer objects only.
	 */
	public Vector gameNoList;
	/**
	 * When true, the ID prefix is skipped on both write and read.
	 */
	private boolean bSubMessageFlag;
		
	public AnsGetGameNoListByIdpChannelId() 
	{
		this.header = new AnsHeader();
		this.gameNoList = new Vector();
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
		for(int i=0; i<gameNoList.size(); i++)
		{
			Object element = gameNoList.elementAt(i);
			// A Long or any other Number subclass is rejected here. Only Integer is accepted.
			if(!(element instanceof Integer))
			{
				throw new XdrException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");
			}
			
			// Each number is sized by its own value rather than by a fixed width, so the total
			// depends on what GetIntLength returns for each value.
			nSize += Serializer.GetIntLength(((Integer)element).intValue());
		}
		
		return nSize;
	}
	
	/**
	 * Computes the same total as GetLength. Save() uses it as the array size.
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
		for(int i=0; i<gameNoList.size(); i++)
		{
			Object element = gameNoList.elementAt(i);
			if(!(element instanceof Integer))
			{
				throw new XdrException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");
			}
			
			nSize += Serializer.GetIntLength(((Integer)element).intValue());
		}
		
		return nSize;
	}
	
	@Override
	public String GetName()
	{
		return "AnsGetGameNoListByIdpChannelId";
	}
	
	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	@Override
	public int Load(byte[] data, int nOffset) throws XdrException, java.io.UnsupportedEncodingException
	{			
		// An offset outside 0 to data.length-1 throws, so an empty array is always refused.
		if(nOffset >= data.length || nOffset < 0)
		{
			throw new XdrException("AnsGetGameNoListByIdpChannelId.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.position(nOffset);
		
		int nID = 0;
		if(!bSubMessageFlag)
		{			
			nID = buffer.getInt();		
			// A wrong ID aborts the load before the header or list is touched.
			if(nMsgID != nID)
			{
				throw new XdrException("AnsGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);		
		
		// The list is cleared before reading, so numbers from an earlier load are dropped.
		gameNoList.clear();		
		int vectorSize = Serializer.LoadInt(buffer);
		// The loop runs once per number announced by the input. A zero or negative count yields an
		// empty list.
		for(int i=0; i<vectorSize; i++) 
		{
			Integer element = new Integer(Serializer.LoadInt(buffer));
			gameNoList.addElement(element);
		}
		
		
		int finalPosition = buffer.position();
		// Reports how many bytes this message took. For example, starting at 12 and finishing at
		// 36 returns 24.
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
				throw new XdrException("AnsGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(input, header);
		gameNoList.clear();
		
		int vectorSize = Serializer.LoadInt(input);
		
		// Each number is read in list order, matching the order Save writes them.
		for(int i=0; i<vectorSize; i++) 
		{
			Integer element = new Integer(Serializer.LoadInt(input));
			gameNoList.addElement(element);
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
					
		Serializer.SaveInt(output, gameNoList.size());
		for(int i=0; i<gameNoList.size(); i++) 
		{
			Object element = gameNoList.elementAt(i);
			// Bytes for the ID, header, count and earlier numbers have already reached the stream
			// when this throws.
			if(!(element instanceof Integer))
			{
				throw new XdrException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");
			}
			
			Serializer.SaveInt(output, ((Integer)element).intValue());
		}
	}
	
	@Override
	public byte[] Save() throws XdrException
	{ 
		int nOffset = 0;
		// The whole array is allocated up front, and any unused tail is trimmed afterwards.
		byte[] dataBuf = new byte[GetMaxLength()];
		
		ByteBuffer buffer = ByteBuffer.wrap(dataBuf);
		if(!bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buffer, header);
					
		Serializer.SaveInt(buffer, gameNoList.size());
		for(int i=0; i<gameNoList.size(); i++) 
		{
			Object element = gameNoList.elementAt(i);
			if(!(element instanceof Integer))
			{
				throw new XdrException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");
			}
			
			Serializer.SaveInt(buffer, ((Integer)element).intValue());
		}
		
		int nLength = buffer.position();
		// If the written length falls short of the array, a copy holding only the first nLength
		// bytes is returned. For example, 40 allocated and 32 written gives 32 bytes.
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
		// Set this before calling Load or Save. A mismatch makes the reader take the header for
		// the ID, or the ID for header bytes.
		this.bSubMessageFlag = bFlag;
	}
}
