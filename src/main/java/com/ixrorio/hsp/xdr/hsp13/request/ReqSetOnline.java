/*
 * Encodes and decodes a request consisting of a header alone, preceded by a message ID int unless
 * it is marked as a sub-message. The ID is checked before the header is read. Each length total,
 * Load and Save follows that same ID-then-header order.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqSetOnline implements Message2 {

	/**
	 * Used both as the written prefix and as the value each Load expects first.
	 */
	public static final int nMsgID =    0x09fc083a;
	public ReqHeader header; 
	
	public ReqSetOnline()
	{
		this.header = new ReqHeader();
	}
	
	/**
	 * Shared switch for all six encoding methods: when true, no ID int is counted, written or
	 * read.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XdrException
	{
		int nLength = 0;
		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}
		nLength += Serializer.GetMessageLength( header );
		return nLength;
	}

	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}
		nLength += Serializer.GetMessageLength( header );
		return nLength;
	}

	public String GetName()
	{
		return "ReqSetOnline";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public void SetSubMessageFlag( boolean bFlag )
	{
		bSubMessageFlag = bFlag;
	}

	public int Load(byte[] bytes, int nIndex) throws XdrException, UnsupportedEncodingException
	{
		if ( nIndex >= bytes.length || nIndex < 0 )
		{
			throw new XdrException( "ReqSetOnline.Load() - Invalid value of offset" );
		}
		int nMessageID;
		// ByteBuffer.wrap gives big-endian order, the same as the DataInputStream path; the Buffer
		// cast on the position call makes it bind to Buffer.position(int).
		ByteBuffer bufferRead = ByteBuffer.wrap( bytes );
		( (Buffer) bufferRead ).position( nIndex );
		if ( !bSubMessageFlag )
		{
			nMessageID = bufferRead.getInt();
			if ( nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetOnline.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( bufferRead, header );
		// Bytes consumed from nIndex: offset 20 with the buffer ending at position 60 returns 40.
		return ( bufferRead.position() - nIndex );
	}

	public void Load(InputStream input) throws XdrException, IOException
	{
		int nMessageID;
		// readInt raises EOFException on a stream shorter than four bytes.
		DataInputStream dis = new DataInputStream( input );
		if ( !bSubMessageFlag )
		{
			nMessageID = dis.readInt();
			if ( nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetOnline.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( dis, header );
	}

	public void Save(OutputStream output) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream( output );
		if ( !bSubMessageFlag )
		{
			dos.writeInt( nMsgID );
		}
		Serializer.SaveMessage( dos, header );
	}

	public byte[] Save() throws XdrException
	{
		
		byte[] bytes;
		byte[] bytesAutoAdjust;
		// The array starts at the maximum size; the trailing copy runs only when fewer bytes were
		// written.
		bytes = new byte[ this.GetMaxLength() ];
		ByteBuffer buffer = ByteBuffer.wrap( bytes );
		if ( !bSubMessageFlag )
		{
			buffer.putInt( nMsgID );
		}
		Serializer.SaveMessage( buffer, header );
		if ( buffer.position() != bytes.length )
		{
			bytesAutoAdjust = new byte[ buffer.position() ];
			System.arraycopy( bytes, 0, bytesAutoAdjust, 0, buffer.position() );
			return bytesAutoAdjust;
		}
		else
		{
			return bytes;
		}
	}
}
