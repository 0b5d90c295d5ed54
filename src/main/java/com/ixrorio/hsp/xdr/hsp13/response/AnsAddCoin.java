/*
 * Serializes a response holding an AnsHeader followed by a long coin balance, to or from a byte
 * array or stream. The ID int comes first unless the sub-message flag is set. Every load and save
 * method must keep the order ID, header, balance, and the two length methods must count the same
 * fields.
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

public class AnsAddCoin implements Message2
{
	/**
	 * Leading identifier; Load reads the first int and throws XdrException if it differs.
	 */
	public final static int nMsgID = 53969434;
	
	public AnsHeader header = new AnsHeader();
	public long totalCoinBalance;
	/**
	 * When true, the ID is skipped on save, on load and in both length sums.
	 */
	private boolean bSubMessageFlag = false;


	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Gives the same sum as GetMaxLength, which Save() uses to size its buffer.
	 */
	public int GetLength() throws XdrException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID);
		}
		nLength += Serializer.GetMessageLength( header);
		nLength +=  Serializer.GetLongLength(totalCoinBalance);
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
		nLength +=  Serializer.GetLongLength(totalCoinBalance);
		return nLength;
	}

	public String GetName()
	{
		return"AnsAddCoin";
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int offset) throws XdrException, UnsupportedEncodingException
	{
		// A negative offset or one at or beyond buffer.length is rejected before any read.
		if((offset >= buffer.length) || (offset < 0))
		{
			throw new XdrException("AnsAddCoin.Load() - Invalid value of offset");
		}

		ByteBuffer buf = ByteBuffer.wrap(buffer);
		((Buffer) buf).position(offset);

		if( !bSubMessageFlag)
		{
			if( nMsgID != buf.getInt())
			{
				throw new XdrException("AnsAddCoin.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( buf, header);
		
		// Read after the header, in the same position both Save methods write it with SaveLong.
		totalCoinBalance = Serializer.LoadLong(buf);
		
		// Bytes consumed from offset, including the ID when the flag is clear.
		return (buf.position() - offset);
	}

	public void Load(InputStream in) throws XdrException, IOException
	{
		// The wrapper is never closed, so the caller keeps ownership of the underlying stream.
		DataInputStream dis = new DataInputStream( in);

		if( !bSubMessageFlag)
		{
			if( nMsgID != dis.readInt())
			{
				throw new XdrException("AnsAddCoin.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( dis, header);
		
		totalCoinBalance = Serializer.LoadLong(dis);
		
	}
	
	public void Save(OutputStream out) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream( out);
	
		if( !bSubMessageFlag)
		{
			dos.writeInt( nMsgID);
		}
		
		Serializer.SaveMessage( dos, header);
		
		// Written after the header so the order matches what both Load methods expect.
		Serializer.SaveLong( dos, totalCoinBalance);
		
	}

	public byte[] Save() throws XdrException
	{
		byte[] temp = new byte[GetMaxLength()];
		ByteBuffer buf = ByteBuffer.wrap( temp);

		if( !bSubMessageFlag)
		{
			buf.putInt( nMsgID);
		}
		
		Serializer.SaveMessage( buf, header);
		
		Serializer.SaveLong( buf, totalCoinBalance);
		
		// Trims the array to the bytes actually written when that is less than the maximum.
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
