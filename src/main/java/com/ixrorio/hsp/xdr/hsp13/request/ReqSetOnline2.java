/*
 * Carries a request of a header plus one string, and turns it into bytes or reads it back. The
 * order is fixed across all encoding methods: the ID int when not a sub-message, then header, then
 * extraDataInfo. GetLength counts the string's current size, while GetMaxLength counts its bound,
 * which Save() uses to size its array before trimming.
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

public class ReqSetOnline2 implements Message2 {

	public static final int nMsgID =    0x027763ca;
	public ReqHeader header; 
	/**
	 * Not set by the constructor, so it stays null until assigned or loaded.
	 */
	public String extraDataInfo; 
	
	public ReqSetOnline2()
	{
		this.header = new ReqHeader();
	}
	
	/**
	 * With this true, the ID int is left out on both read and write, so a sub-message must be
	 * loaded with the flag set too.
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
		nLength += Serializer.GetStringLength( extraDataInfo, "" );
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
		nLength += Serializer.GetStringMaxLength( extraDataInfo, "" );
		return nLength;
	}

	public String GetName()
	{
		return "ReqSetOnline2";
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
			throw new XdrException( "ReqSetOnline2.Load() - Invalid value of offset" );
		}
		int nMessageID;
		ByteBuffer bufferRead = ByteBuffer.wrap( bytes );
		( (Buffer) bufferRead ).position( nIndex );
		// Reads big-endian via the wrapped buffer; a buffer with fewer than four bytes left raises
		// BufferUnderflowException rather than XdrException.
		if ( !bSubMessageFlag )
		{
			nMessageID = bufferRead.getInt();
			if ( nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetOnline2.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( bufferRead, header );
		extraDataInfo = Serializer.LoadString( bufferRead, "" );
		// Offset 8 ending at position 50 returns 42 consumed bytes.
		return ( bufferRead.position() - nIndex );
	}

	public void Load(InputStream input) throws XdrException, IOException
	{
		int nMessageID;
		DataInputStream dis = new DataInputStream( input );
		if ( !bSubMessageFlag )
		{
			nMessageID = dis.readInt();
			if ( nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetOnline2.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( dis, header );
		extraDataInfo = Serializer.LoadString( dis, "" );
	}

	public void Save(OutputStream output) throws XdrException, IOException
	{
		// Writes straight through to output in big-endian order; no flush happens here.
		DataOutputStream dos = new DataOutputStream( output );
		if ( !bSubMessageFlag )
		{
			dos.writeInt( nMsgID );
		}
		Serializer.SaveMessage( dos, header );
		Serializer.SaveString( dos, extraDataInfo, "" );
	}

	public byte[] Save() throws XdrException
	{
		
		byte[] bytes;
		byte[] bytesAutoAdjust;
		bytes = new byte[ this.GetMaxLength() ];
		ByteBuffer buffer = ByteBuffer.wrap( bytes );
		if ( !bSubMessageFlag )
		{
			buffer.putInt( nMsgID );
		}
		Serializer.SaveMessage( buffer, header );
		Serializer.SaveString( buffer, extraDataInfo, "" );
		// If the string used less than its maximum, the written prefix is copied into a
		// right-sized array.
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
