/*
 * Serializes a game client version answer and reads it back. The answer holds a header, a game
 * number, an OS number and a list of client entries, always in that order. GetLength and
 * GetMaxLength add up the same parts. Save() uses GetMaxLength to size its buffer before writing,
 * so the length sums, both Save methods and both Load methods must keep the same field order. The
 * instance flag set through SetSubMessageFlag decides, in each of these methods, whether a leading
 * message identifier is counted, written and checked.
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
import java.util.Vector;

public class AnsGetGameClientVersion implements Message2
{
	/**
	 * Written first as a plain int unless the sub-message flag is set. On load it is compared with
	 * the first int read, and a mismatch rejects the input with XdrException.
	 */
	public static final int nMsgID = 225363722;
	public AnsHeader header;
	public int gameNo;
	public int osNo;
	/**
	 * Saving and length counting accept any Message2 element and throw XdrException on anything
	 * else. Loading always refills the list with new GameClientVersion objects.
	 */
	public Vector clientList;
	
	/**
	 * False by default, so a new instance writes and expects its identifier.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetGameClientVersion()
	{
		header = new AnsHeader();
		clientList = new Vector();
		bSubMessageFlag = false;
	}
	
	public String GetName()
	{
		return "AnsGetGameClientVersion";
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
		length += Serializer.GetIntLength(gameNo);
		length += Serializer.GetIntLength(osNo);
		// Four bytes are counted for the element count that Save writes ahead of the entries, so
		// they are counted even for an empty list.
		length += 4;
		for(int i = 0; i < clientList.size(); i++)
		{
			Object object = clientList.elementAt(i);
			if(!(object instanceof Message2))
			{
				throw new XdrException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((Message2)object);
		}
		return length;
	}
	
	/**
	 * Adds up the same parts as GetLength, so Save() allocates exactly the computed size.
	 */
	public int GetMaxLength() throws XdrException
	{
		int length = 0;
		if(!bSubMessageFlag)
		{
			length += Serializer.GetIntLength(nMsgID);
		}
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetIntLength(gameNo);
		length += Serializer.GetIntLength(osNo);
		length += 4;
		for(int i = 0; i < clientList.size(); i++)
		{
			Object object = clientList.elementAt(i);
			if(!(object instanceof Message2))
			{
				throw new XdrException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			length += Serializer.GetMessageLength((Message2)object);
		}
		return length;
	}
	
	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException
	{
		// The offset must index a byte inside the buffer, so an empty array is always rejected.
		if(offset >= buffer.length || offset < 0)
		{
			throw new XdrException("AnsGetGameClientVersion.Load() - Invalid value of offset");
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer)byteBuffer).position(offset);
		// With the flag set, the && stops before getInt runs, so no identifier bytes are consumed
		// and the header starts at offset itself.
		if(!bSubMessageFlag && nMsgID != byteBuffer.getInt())
		{
			throw new XdrException("AnsGetGameClientVersion.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(byteBuffer, header);
		gameNo = Serializer.LoadInt(byteBuffer);
		osNo = Serializer.LoadInt(byteBuffer);
		// Clearing first makes a reused instance replace its earlier entries instead of appending
		// to them.
		clientList.clear();
		// A zero or negative count runs the loop no times and leaves the list empty.
		int numSize = Serializer.LoadInt(byteBuffer);
		for(int i = 0; i < numSize; i++)
		{
			GameClientVersion obj = new GameClientVersion();
			Serializer.LoadMessage(byteBuffer, obj);
			clientList.addElement(obj);
		}
		
		// Returns the number of bytes consumed: starting at offset 10 and ending at position 58
		// gives 48.
		return byteBuffer.position() - offset;
	}
	
	public void Load(InputStream inputStream) throws XdrException, IOException
	{
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		// readInt reads a big-endian int and throws EOFException if the stream ends before four
		// bytes arrive.
		if(!bSubMessageFlag && nMsgID != dataInputStream.readInt())
		{
			throw new XdrException("AnsGetGameClientVersion.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dataInputStream, header);
		gameNo = Serializer.LoadInt(dataInputStream);
		osNo = Serializer.LoadInt(dataInputStream);
		clientList.clear();
		int numSize = Serializer.LoadInt(dataInputStream);
		for(int i = 0; i < numSize; i++)
		{
			GameClientVersion obj = new GameClientVersion();
			Serializer.LoadMessage(dataInputStream, obj);
			clientList.addElement(obj);
		}
	}
	
	public void Save(OutputStream outputStream) throws XdrException, IOException
	{
		// The wrapper is neither flushed nor closed here, so the caller keeps ownership of the
		// stream.
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		if(!bSubMessageFlag)
		{
			dataOutputStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveInt(dataOutputStream, gameNo);
		Serializer.SaveInt(dataOutputStream, osNo);
		// The count goes ahead of the entries so that Load knows how many GameClientVersion
		// objects to read back.
		Serializer.SaveInt(dataOutputStream, clientList.size());
		for(int i = 0; i < clientList.size(); i++)
		{
			Object object = clientList.elementAt(i);
			if(!(object instanceof Message2))
			{
				throw new XdrException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(dataOutputStream, (Message2)object);
		}
		
	}
	
	public byte[] Save() throws XdrException
	{
		byte[] outBuffer = null;
		// The buffer is sized from GetMaxLength, and the trim below returns only the bytes
		// actually written.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		if(!bSubMessageFlag)
		{
			byteBuffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(byteBuffer, header);
		Serializer.SaveInt(byteBuffer, gameNo);
		Serializer.SaveInt(byteBuffer, osNo);
		Serializer.SaveInt(byteBuffer, clientList.size());
		for(int i = 0; i < clientList.size(); i++)
		{
			Object object = clientList.elementAt(i);
			if(!(object instanceof Message2))
			{
				throw new XdrException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(byteBuffer, (Message2)object);
		}
		
		// If fewer bytes were written than allocated, only the written prefix is copied out;
		// otherwise the buffer is returned unchanged.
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
