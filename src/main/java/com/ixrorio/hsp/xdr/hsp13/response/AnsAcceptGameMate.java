/*
 * Encodes and decodes a response that carries only an AnsHeader, to or from a byte array or a
 * stream. A leading int message ID is written and checked unless the sub-message flag is set. Both
 * Load overloads and both Save overloads handle fields in the same order, ID then header, so any
 * new field must be added to all four and to both length methods.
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

public class AnsAcceptGameMate implements Message2
{
	/**
	 * Written first by both Save methods and compared with the first int read on load; a mismatch
	 * throws XdrException.
	 */
	public final static int nMsgID = 58109274;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * When true, the ID is not written, not counted and not checked, so the encoding begins
	 * directly at the header.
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
		return"AnsAcceptGameMate";
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException
	{
		// Rejects a negative offset or one at or past buffer.length before reading, so an empty
		// array always fails here.
		if((offset >= buffer.length) || (offset < 0))
		{
			throw new XdrException("AnsAcceptGameMate.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(buffer);
		((Buffer) buf).position(offset);

		if( !bSubMessageFlag)
		{
			if( nMsgID != buf.getInt())
			{
				throw new XdrException("AnsAcceptGameMate.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( buf, header);
		
		// Returns the bytes consumed from offset, ID included when the flag is clear, so a caller
		// can step to whatever follows in the same array.
		return (buf.position() - offset);
	}

	public void Load(InputStream in) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream( in);

		if( !bSubMessageFlag)
		{
			if( nMsgID != dis.readInt())
			{
				throw new XdrException("AnsAcceptGameMate.Load() - Invalid message identifier");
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
		// The array is sized from GetMaxLength; writing past it would make ByteBuffer throw
		// BufferOverflowException.
		byte[] temp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap( temp);

		if( !bSubMessageFlag)
		{
			buf.putInt( nMsgID);
		}
		
		Serializer.SaveMessage( buf, header);
		
		// Copies only the written prefix when fewer bytes than the maximum were used, so the
		// result has no unused tail.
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
