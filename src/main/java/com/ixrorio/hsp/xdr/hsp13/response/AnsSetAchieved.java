/*
 * Reads and writes a response message that consists only of an AnsHeader, preceded by a 4-byte
 * message ID unless the sub-message flag is set. Load checks that ID against nMsgID before
 * Serializer fills the header. Save writes the ID and header in the same order, and the two length
 * methods count the same parts, so all of them depend on the flag's current value.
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

public class AnsSetAchieved implements Message2 {
	/**
	 * Leading int on the wire when framed; any other value makes Load throw.
	 */
	public static final int nMsgID = 0x0e8ec96a;
	public AnsSetAchieved() 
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
		// Offsets below zero or at or past the array's end are refused with an XdrException.
		if(offset >= _buffer.length || offset < 0)
		{
			throw new XdrException("AnsSetAchieved.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(_buffer);
		buffer.position(offset);
		
		if(!bSubMessageFlag) 
		{
			// ByteBuffer reads big-endian by default, matching writeInt in the stream Save; fewer
			// than 4 remaining bytes raise BufferUnderflowException, not XdrException.
			int nID = buffer.getInt();
			if(nMsgID != nID) 
			{
				throw new XdrException("AnsSetAchieved.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);
		
		// Bytes consumed since offset, including the ID only when the flag is clear.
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
				throw new XdrException("AnsSetAchieved.Load() - Invalid message identifier");
			}
		}
		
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
		byte[] _b = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(_b);
				
		if(!bSubMessageFlag) buffer.putInt(nMsgID);
		
		Serializer.SaveMessage(buffer, header);
		
		byte[] _s;
		
		// Trims the array to the written length when it was over-allocated; otherwise returns it
		// as is.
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
		return "AnsSetAchieved";
	}

	private boolean bSubMessageFlag = false;

}
