/*
 * Converts a response consisting solely of an AnsHeader to and from bytes or streams. Unless the
 * sub-message flag is set, an int ID precedes the header and is verified on load. Save() sizes its
 * array from GetMaxLength, and the length methods, both Loads and both Saves must list fields in
 * the same order.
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

public class AnsAddSocialPoint implements Message2
{
	/**
	 * Written ahead of the header and checked on load; a different first int throws XdrException.
	 */
	public final static int nMsgID = 54987786;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * When true, no ID is written, counted or expected, so the header starts the data.
	 */
	private boolean bSubMessageFlag = false;


	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XdrException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID);
		}
		nLength += Serializer.GetMessageLength( header);
		return nLength;
	}

	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID);
		}
		nLength += Serializer.GetMessageLength( header);
		return nLength;
	}

	public String GetName()
	{
		return"AnsAddSocialPoint";
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException
	{
		// A negative offset, or one equal to or beyond the array length, throws before anything is
		// read.
		if((offset >= buffer.length) || (offset < 0))
		{
			throw new XdrException("AnsAddSocialPoint.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(buffer);
		((Buffer) buf).position(offset);

		if( !bSubMessageFlag)
		{
			if( nMsgID != buf.getInt())
			{
				throw new XdrException("AnsAddSocialPoint.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( buf, header);
		
		// Reports how many bytes were read starting at offset, so a caller can continue after this
		// message.
		return (buf.position() - offset);
	}

	public void Load(InputStream in) throws XdrException, IOException
	{
		// The caller keeps ownership of the stream; the wrapper is not closed.
		DataInputStream dis = new DataInputStream( in);

		if( !bSubMessageFlag)
		{
			if( nMsgID != dis.readInt())
			{
				throw new XdrException("AnsAddSocialPoint.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( dis, header);
		
	}
	
	public void Save(OutputStream out) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream( out);
	
		if( !bSubMessageFlag)
		{
			dos.writeInt( nMsgID);
		}
		
		Serializer.SaveMessage( dos, header);
		
	}

	public byte[] Save() throws XdrException
	{
		// Allocated at the maximum size; writing past it would make ByteBuffer throw
		// BufferOverflowException.
		byte[] temp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap( temp);

		if( !bSubMessageFlag)
		{
			buf.putInt( nMsgID);
		}
		
		Serializer.SaveMessage( buf, header);
		
		// Returns a shorter copy only when fewer bytes were written than allocated.
		if( buf.position() != temp.length)
		{
			byte[] result = new byte[buf.position()];
			System.arraycopy( temp, 0, result, 0, buf.position());
			temp = result;
		}
		
		return temp;
	}

	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}

}
