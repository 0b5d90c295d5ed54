/*
 * Carries a request whose only content is a header, and encodes or decodes it with an optional
 * leading message ID int. Each Load checks that ID when the sub-message flag is clear and then
 * hands the header to Serializer, and each Save writes the same ID and header.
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

public class ReqSetOffline implements Message2 {

	/**
	 * Must match the first int of the input, or both Load methods throw XdrException.
	 */
	public static final int nMsgID =    0x077aa83a;
	public ReqHeader header; 
	
	public ReqSetOffline()
	{
		this.header = new ReqHeader();
	}
	
	/**
	 * True means the ID int is not part of the bytes or of either length total.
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
		// Identical to GetLength, since no field here has a separate maximum.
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
		return "ReqSetOffline";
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
		// Any nIndex outside 0 to bytes.length - 1 fails, so an empty array always throws.
		if ( nIndex >= bytes.length || nIndex < 0 )
		{
			throw new XdrException( "ReqSetOffline.Load() - Invalid value of offset" );
		}
		int nMessageID;
		ByteBuffer bufferRead = ByteBuffer.wrap( bytes );
		( (Buffer) bufferRead ).position( nIndex );
		if ( !bSubMessageFlag )
		{
			nMessageID = bufferRead.getInt();
			if ( nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetOffline.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( bufferRead, header );
		// Count of bytes taken from nIndex; with the flag set, that is just the header's size.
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
				throw new XdrException( "ReqSetOffline.Load() - Invalid message identifier" );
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
		// Save() relies on this bound; if the header writes exactly what it counts, the array is
		// returned without a copy.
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
