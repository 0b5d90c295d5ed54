/*
 * Reads and writes a response message whose only content is an AnsHeader. Unless the sub-message
 * flag is set, a 4-byte message ID comes first. Load reads that ID, rejects it if it differs from
 * nMsgID, and then passes the buffer or stream to Serializer to fill the header. Save writes the
 * same parts in the same order, and GetLength and GetMaxLength add up the same parts. Every method
 * reads the flag, so set it before loading or saving, and set it the same way on both ends.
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

public class AnsSendRecommendSms implements Message2 {
	/**
	 * Written first when the sub-message flag is clear; Load throws if the leading int differs
	 * from this value.
	 */
	public static final int nMsgID = 0x0265bb1a;
	public AnsSendRecommendSms() 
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
		// The offset must lie in [0, length); for a 10-byte array, an offset of 10 or -1 throws
		// before anything is read.
		if(offset >= _buffer.length || offset < 0)
		{
			throw new XdrException("AnsSendRecommendSms.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(_buffer);
		buffer.position(offset);
		
		if(!bSubMessageFlag) 
		{
			int nID = buffer.getInt();
			if(nMsgID != nID) 
			{
				throw new XdrException("AnsSendRecommendSms.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);
		
		// Returns the bytes consumed: starting at offset 8 and ending at position 40 gives 32, so
		// a caller can step to whatever follows.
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
				throw new XdrException("AnsSendRecommendSms.Load() - Invalid message identifier");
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
		// The array is sized by GetMaxLength and trimmed below if fewer bytes were written; with
		// only a header, the max and actual lengths come from the same call.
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
		return "AnsSendRecommendSms";
	}

	private boolean bSubMessageFlag = false;

}
