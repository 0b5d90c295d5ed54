/*
 * Reads and writes a response message made of an AnsHeader followed by one string,
 * destinationAddress, with a leading 4-byte message ID unless the sub-message flag is set. Both
 * Load overloads check the ID and then read the header and then the string. Both Save overloads
 * write them in that order, and GetLength and GetMaxLength sum the same parts. These four
 * sequences must stay in step, or the other end will read the bytes wrongly.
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

public class AnsSendServerPushItemDelivery implements Message2 {
	public static final int nMsgID = 0x0ee144aa;
	public AnsSendServerPushItemDelivery() 
	{
		this.header = new AnsHeader();
	}

	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;
	/**
	 * Filled by Load after the header, and written after the header by Save.
	 */
	public String destinationAddress;
	
	public int GetID() 
	{ 
		return nMsgID; 
	}
	
	public int Load(byte[] _buffer, int offset) 
	throws XdrException, UnsupportedEncodingException
	{
		// Rejects offsets outside [0, length); an offset equal to the array length throws even
		// before the ID read is tried.
		if(offset >= _buffer.length || offset < 0)
		{
			throw new XdrException("AnsSendServerPushItemDelivery.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(_buffer);
		buffer.position(offset);
		
		if(!bSubMessageFlag) 
		{
			int nID = buffer.getInt();
			if(nMsgID != nID) 
			{
				throw new XdrException("AnsSendServerPushItemDelivery.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);
		// Read only after the header, because the string begins at the position where the header
		// ends.
		destinationAddress = Serializer.LoadString(buffer, "");
		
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
				throw new XdrException("AnsSendServerPushItemDelivery.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(is, header);
		destinationAddress = Serializer.LoadString(is, "");
		

	}
	
	public void Save(OutputStream stream) 
	throws XdrException, IOException  
	{
		DataOutputStream os = new DataOutputStream(stream);
		
		if(!bSubMessageFlag) {
			os.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(os, header);
		Serializer.SaveString(os, destinationAddress, "");

	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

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
		nLength += Serializer.GetStringLength(destinationAddress, "");

		return nLength;
	
	}
	
	public int GetMaxLength() 
	throws XdrException 
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Uses the string's maximum length rather than its current one, so Save() allocates an
		// upper bound that can be larger than what it actually writes.
		nLength += Serializer.GetStringMaxLength(destinationAddress, "");

		return nLength;
	
	}
	
	public byte[] Save()
	throws XdrException 
	{
		byte[] _b = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(_b);
				
		if(!bSubMessageFlag) buffer.putInt(nMsgID);
		
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveString(buffer, destinationAddress, "");
		
		byte[] _s;
		
		// When the upper bound was larger than the bytes written, copies out just the written
		// prefix; otherwise returns the allocated array itself without copying.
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
		return "AnsSendServerPushItemDelivery";
	}

	private boolean bSubMessageFlag = false;

}
