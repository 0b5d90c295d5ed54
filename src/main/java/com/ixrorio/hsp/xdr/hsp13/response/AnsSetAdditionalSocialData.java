/*
 * Reads and writes a response message carrying nothing but an AnsHeader, framed by a 4-byte
 * message ID unless the sub-message flag is set. On load the ID is compared with nMsgID before
 * Serializer reads the header. On save the ID and header are written in that same order, and
 * GetLength and GetMaxLength total the same parts. The flag is the only state shared across
 * methods and decides whether the ID is present.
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

public class AnsSetAdditionalSocialData implements Message2 {
	public static final int nMsgID = 0x0dd303aa;
	public AnsSetAdditionalSocialData() 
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
		if(offset >= _buffer.length || offset < 0)
		{
			throw new XdrException("AnsSetAdditionalSocialData.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(_buffer);
		buffer.position(offset);
		
		// When the flag is set, no ID is read, so the bytes at offset must already be the header.
		if(!bSubMessageFlag) 
		{
			int nID = buffer.getInt();
			if(nMsgID != nID) 
			{
				throw new XdrException("AnsSetAdditionalSocialData.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(buffer, header);
		
		return buffer.position() - offset;

	}
	
	public void Load(InputStream stream) 
	throws XdrException, IOException 
	{
		DataInputStream is = new DataInputStream(stream);
		
		if(!bSubMessageFlag) 
		{
			// Throws EOFException if the stream ends before 4 bytes arrive, and XdrException if
			// they hold the wrong ID.
			int nID = is.readInt();
			if(nMsgID != nID) 
			{
				throw new XdrException("AnsSetAdditionalSocialData.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(is, header);
		

	}
	
	public void Save(OutputStream stream) 
	throws XdrException, IOException  
	{
		DataOutputStream os = new DataOutputStream(stream);
		
		// Omitted when the flag is set, so a reader must use the same flag setting to parse this
		// output.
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
	
	/**
	 * Identical to GetLength here, because a header-only message has no field whose maximum
	 * differs from its current size.
	 */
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
		
		// Copies the written prefix only if fewer bytes were written than allocated; otherwise
		// returns the same array.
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
		return "AnsSetAdditionalSocialData";
	}

	private boolean bSubMessageFlag = false;

}
