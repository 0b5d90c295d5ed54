/*
 * Encodes and decodes a response made of an AnsHeader and a single int count. The layout is an int
 * message ID, left out when the sub-message flag is true, then the header, then the count. The
 * length methods size this layout. Save() writes it into an array sized by GetMaxLength, and
 * Save(OutputStream) writes it to a stream. Both Load methods read it back in the same order. The
 * flag must be set before these calls and must match between writer and reader.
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

/**
 * GetGameMutualFollowersCount 0x03aeb9ca (61782474)
 */
public class AnsGetGameMutualFollowersCount  implements Message2 
{
	public static final int nMsgID = 61782474;
	public AnsHeader header;
	/**
	 * Filled from the input on load and zero after construction.
	 */
	public int count;
	/**
	 * When true, the message ID is neither written nor expected when reading.
	 */
	private boolean bSubMessageFlag;
		
	public AnsGetGameMutualFollowersCount() 
	{
		this.header = new AnsHeader();
		this.count = 0;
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
			
		nSize += Serializer.GetIntLength(count);
				
		return nSize;
	}
	
	/**
	 * Returns the same value as GetLength, because both fields have a fixed place in the layout.
	 * Save() allocates with this.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nSize = 0;
								
		if(!bSubMessageFlag)
		{
			nSize += Serializer.GetIntLength(nMsgID);
		}
			
		nSize += Serializer.GetMessageLength(header);
			
		nSize += Serializer.GetIntLength(count);
				
		return nSize;
	}
	
	@Override
	public String GetName()
	{
		return "AnsGetGameMutualFollowersCount";
	}
	
	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	@Override
	public int Load(byte[] data, int nOffset) throws XdrException, java.io.UnsupportedEncodingException
	{			
		// Rejects negative offsets and offsets at or past the array end, including any offset into
		// an empty array.
		if(nOffset >= data.length || nOffset < 0)
		{
			throw new XdrException("AnsGetGameMutualFollowersCount.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.position(nOffset);
		
		int nID = 0;
		if(!bSubMessageFlag)
		{			
			// ByteBuffer throws BufferUnderflowException if fewer than four bytes follow the
			// offset.
			nID = buffer.getInt();		
			if(nMsgID != nID)
			{
				throw new XdrException("AnsGetGameMutualFollowersCount.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);		
		count = Serializer.LoadInt(buffer);
		
		
		int finalPosition = buffer.position();
		int nLength = finalPosition - nOffset;
		// Returns the bytes consumed from nOffset. For example, an offset of 4 and a final
		// position of 32 returns 28.
		return nLength;
	}
	
	@Override
	public void Load(InputStream is) throws XdrException, java.io.IOException
	{
		DataInputStream input = new DataInputStream(is);
		
		int nID = 0;
		if(!bSubMessageFlag)
		{
			// A stream that ends before four bytes are available makes readInt throw EOFException.
			nID = input.readInt();
			if(nMsgID != nID)
			{
				throw new XdrException("AnsGetGameMutualFollowersCount.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(input, header);
		
		count = Serializer.LoadInt(input);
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
					
		Serializer.SaveInt(output, count);
	}
	
	@Override
	public byte[] Save() throws XdrException
	{ 
		int nOffset = 0;
		// The size is taken from GetMaxLength before any byte is written.
		byte[] dataBuf = new byte[GetMaxLength()];
		
		ByteBuffer buffer = ByteBuffer.wrap(dataBuf);
		if(!bSubMessageFlag)
		{
			buffer.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(buffer, header);
					
		Serializer.SaveInt(buffer, count);
		
		int nLength = buffer.position();
		// Returns a trimmed copy of the written prefix only when fewer bytes were written than
		// were allocated.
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
		// Must match between the writer and the reader, or the header is read from the wrong
		// position.
		this.bSubMessageFlag = bFlag;
	}
}
