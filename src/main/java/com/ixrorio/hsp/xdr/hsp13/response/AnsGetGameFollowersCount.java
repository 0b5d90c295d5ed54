/*
 * Serializes an answer holding a header and one int count, optionally preceded by a message
 * identifier when the sub-message flag is clear. Both Load methods read back what both Save
 * methods write, in the order identifier, header, count. The length methods must count the same
 * parts, because Save() sizes its buffer from GetMaxLength.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsGetGameFollowersCount implements Message2
{
	/**
	 * Written before the header unless the sub-message flag is set, and any other leading int
	 * makes Load throw.
	 */
	public static final int nMsgID = 256816522;
	public AnsHeader header;
	public int count;
	
	/**
	 * Defaults to false, so the identifier is written and expected.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetGameFollowersCount()
	{
		header = new AnsHeader();
		bSubMessageFlag = false;
	}
	
	public String GetName()
	{
		return "AnsGetGameFollowersCount";
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public int GetLength() throws XdrException
	{
		int length = 0;
		if(!bSubMessageFlag)
		{
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(count);
		return length;
	}
	
	/**
	 * Matches GetLength, so the buffer in Save() fits the written bytes exactly.
	 */
	public int GetMaxLength() throws XdrException
	{
		int length = 0;
		if(!bSubMessageFlag)
		{
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(count);
		return length;
	}
	
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException
	{
		// The offset has to index a real byte, so an empty array is always rejected.
		if(offset >= buffer.length || offset < 0)
		{
			throw new XdrException("AnsGetGameFollowersCount.Load() - Invalid value of offset");
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer)byteBuffer).position(offset);
		// When the flag is set, getInt is never reached and the header is read from offset.
		if(!bSubMessageFlag && nMsgID != byteBuffer.getInt())
		{
			throw new XdrException("AnsGetGameFollowersCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(byteBuffer, header);
		count = Serializer.LoadInt(byteBuffer);
		// Reports the bytes consumed since offset so that callers can advance past this message.
		return byteBuffer.position() - offset;
	}
	
	public void Load(InputStream inputStream) throws XdrException, IOException
	{
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		// A stream shorter than four bytes makes readInt throw EOFException.
		if(!bSubMessageFlag && nMsgID != dataInputStream.readInt())
		{
			throw new XdrException("AnsGetGameFollowersCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dataInputStream, header);
		count = Serializer.LoadInt(dataInputStream);
	}
	
	public void Save(OutputStream outputStream) throws XdrException, IOException
	{
		// Neither flushed nor closed, so the stream's lifetime stays with the caller.
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		if(!bSubMessageFlag)
		{
			dataOutputStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveInt(dataOutputStream, count);
	}
	
	public byte[] Save() throws XdrException
	{
		byte[] outBuffer = null;
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		if(!bSubMessageFlag)
		{
			byteBuffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveInt(byteBuffer, count);
		// A copy is made only if fewer bytes were written than GetMaxLength reserved.
		if(byteBuffer.position() != buffer.length)
		{
			outBuffer = new byte[byteBuffer.position()];
			System.arraycopy(buffer, 0, outBuffer, 0, byteBuffer.position());
		}
		else
		{
			outBuffer = buffer;
		}
		return outBuffer;
	}
	
}
