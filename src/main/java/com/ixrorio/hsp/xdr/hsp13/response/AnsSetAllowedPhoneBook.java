/*
 * Reads and writes a response message that has only an AnsHeader, preceded by a 4-byte message ID
 * unless the sub-message flag is set. Both Load overloads verify the ID against nMsgID and then
 * have Serializer fill the header. Both Save overloads emit the ID and header in the same order.
 * GetLength and GetMaxLength count the same parts, so the flag must hold the same value for
 * sizing, writing and reading.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AnsSetAllowedPhoneBook implements Message2 {
	public static final int nMsgID = 0x016d9d3a;
	public AnsSetAllowedPhoneBook() 
	{
		this.header = new AnsHeader();
	}

	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;
	
	public int GetID() 
	{ 
		return nMsgID; 
	}
	
	public int Load(byte[] _buffer, int offset) 
	throws XdrException, UnsupportedEncodingException
	{
		// Valid offsets run from 0 to length minus one; anything else throws before reading.
		if(offset >= _buffer.length || offset < 0)
		{
			throw new XdrException("AnsSetAllowedPhoneBook.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(_buffer);
		buffer.position(offset);
		
		if(!bSubMessageFlag) 
		{
			int nID = buffer.getInt();
			if(nMsgID != nID) 
			{
				throw new XdrException("AnsSetAllowedPhoneBook.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);
		
		// Returns how far the position moved from offset, letting a caller continue after this
		// message.
		return buffer.position() - offset;

	}
	
	public void Load(InputStream stream) 
	throws XdrException, IOException 
	{
		DataInputStream is = new DataInputStream(stream);
		
		if(!bSubMessageFlag) 
		{
			int nID = is.readInt();
			if(nMsgID != nID) 
			{
				throw new XdrException("AnsSetAllowedPhoneBook.Load() - Invalid message identifier");
			}
		}
		
		// Unlike the array overload, this returns no byte count, so stream callers cannot learn
		// how much was read.
		Serializer.LoadMessage(is, header);
		

	}
	
	public void Save(OutputStream stream) 
	throws XdrException, IOException  
	{
		DataOutputStream os = new DataOutputStream(stream);
		
		if(!bSubMessageFlag) {
			os.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(os, header);

	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Changes the framing of every later Load, Save and length call; set it before sizing and
	 * saving, not between them.
	 */
	public void SetSubMessageFlag(boolean b) 
	{
		bSubMessageFlag = b;
	}
	
	public int GetLength() 
	throws XdrException 
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);

		return nLength;
	
	}
	
	public int GetMaxLength() 
	throws XdrException 
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);

		return nLength;
	
	}
	
	public byte[] Save()
	throws XdrException 
	{
		// The array is sized by GetMaxLength before writing, then shortened below if the final
		// position falls short of it.
		byte[] _b = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(_b);
				
		if(!bSubMessageFlag) buffer.putInt(nMsgID);
		
		Serializer.SaveMessage(buffer, header);
		
		byte[] _s;
		
		if(buffer.position() != _b.length) {
			_s = new byte[buffer.position()];
			System.arraycopy(_b, 0, _s, 0, buffer.position());
		}
		else {
			_s = _b;
		}
		
		return _s;

	}
	
	public String GetName() 
	{
		return "AnsSetAllowedPhoneBook";
	}

	private boolean bSubMessageFlag = false;

}
