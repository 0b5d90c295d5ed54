/*
 * Encodes and decodes a request that carries a ReqHeader, a memberNo, a gameNo and one free-form
 * gameUserData string. Sizing, loading and saving all follow one order: an optional int message
 * ID, then header, memberNo, gameNo and gameUserData. Save() first allocates GetMaxLength bytes,
 * then returns only the part it filled. The sub-message flag is read by every method to drop the
 * ID when set.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqSetGameUserData implements Message2
{
	/////////////////////////////////////////////////
	// Properties
	/////////////////////////////////////////////////
	
	public static final int  nMsgID = 213008842;
	
	public int  GetID()
	{ 
		return ReqSetGameUserData.nMsgID; 
	}
	
	public String GetName()
	{ 
		return "ReqSetGameUserData"; 
	}

	/**
	 * This differs from GetLength only in the string term, which uses the max-length variant, so
	 * it is the figure Save() can allocate against before writing.
	 */
	public int GetMaxLength() throws XdrException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID);
		}
		nLength += Serializer.GetMessageLength( header);
		nLength += Serializer.GetLongLength( memberNo);
		nLength += Serializer.GetIntLength( gameNo);
		nLength += Serializer.GetStringMaxLength( gameUserData, "");
		
		return nLength;
	}
	
	public int GetLength() throws XdrException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID);
		}
		nLength += Serializer.GetMessageLength( header);
		nLength += Serializer.GetLongLength( memberNo);
		nLength += Serializer.GetIntLength( gameNo);
		nLength += Serializer.GetStringLength( gameUserData, "");
		
		return nLength;
	}

	/////////////////////////////////////////////////
	// Attributes
	/////////////////////////////////////////////////
	
	public ReqHeader  header = new ReqHeader();
	/**
	 * Encoded after the header and before gameNo; the Load, Save and length methods all depend on
	 * this position.
	 */
	public long  memberNo;
	public int  gameNo;
	/**
	 * The last field written, so its variable size decides how far the byte-array Load advances
	 * past the fixed-width fields.
	 */
	public String  gameUserData;

	/////////////////////////////////////////////////
	// Sub-Message Features
	/////////////////////////////////////////////////
	
	private boolean bSubMessageFlag = false;
	
	public boolean GetSubMessageFlag()
	{ 
		return bSubMessageFlag; 
	}
	
	/**
	 * When true, the ID is neither counted nor written nor expected, so a message saved with one
	 * setting cannot be loaded with the other.
	 */
	public void SetSubMessageFlag(boolean _bSubMessageFlag)
	{ 
		bSubMessageFlag = _bSubMessageFlag; 
	}

	/////////////////////////////////////////////////
	// Load/Save Methods
	/////////////////////////////////////////////////
	
	public int Load( byte data[], int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// Because the check uses >=, an offset equal to data.length is refused, and so is any
		// offset into an empty array.
		if( nOffset >= data.length || nOffset < 0 )
		{
			throw new XdrException( "ReqSetGameUserData.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap( data);
		buffer.position( nOffset);
		
		if( !bSubMessageFlag )
		{
			// ID bytes are read and compared before any field changes, so a wrong ID throws and
			// leaves the fields as they were.
			int  nMessageID = buffer.getInt();
			if( ReqSetGameUserData.nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetGameUserData.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( buffer, header);
		memberNo = Serializer.LoadLong( buffer);
		gameNo = Serializer.LoadInt( buffer);
		gameUserData = Serializer.LoadString( buffer, "");
		
		// Subtracting nOffset gives the byte count of this message alone; with nOffset 8 and a
		// final position 58, the result is 50.
		return buffer.position() - nOffset;
	}
	
	public void Load( InputStream data) throws XdrException, IOException
	{
		DataInputStream dataStream = new DataInputStream( data);
		
		if( !bSubMessageFlag )
		{
			// The stream version returns no count, and a mismatch still consumes the four ID bytes
			// from the caller's stream.
			int  nMessageID = dataStream.readInt();
			if( ReqSetGameUserData.nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetGameUserData.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( dataStream, header);
		memberNo = Serializer.LoadLong( dataStream);
		gameNo = Serializer.LoadInt( dataStream);
		gameUserData = Serializer.LoadString( dataStream, "");
	}
	
	public void Save( OutputStream data) throws XdrException, IOException
	{
		DataOutputStream dataStream = new DataOutputStream( data);
		
		if( !bSubMessageFlag )
		{
			dataStream.writeInt( nMsgID);
		}
		
		Serializer.SaveMessage( dataStream, header);
		Serializer.SaveLong( dataStream, memberNo);
		Serializer.SaveInt( dataStream, gameNo);
		Serializer.SaveString( dataStream, gameUserData, "");
	}
	
	public byte[] Save() throws XdrException
	{
		byte data[] = new byte[ GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap( data);
		
		if( !bSubMessageFlag )
		{
			buffer.putInt( nMsgID);
		}
		
		Serializer.SaveMessage( buffer, header);
		Serializer.SaveLong( buffer, memberNo);
		Serializer.SaveInt( buffer, gameNo);
		Serializer.SaveString( buffer, gameUserData, "");
		
		byte stripData[];
		// Copying happens only when fewer bytes were written than allocated; otherwise the
		// allocated array is returned directly.
		if( buffer.position() != data.length )
		{
			stripData = new byte[ buffer.position()];
			System.arraycopy( data, 0, stripData, 0, buffer.position());
		}
		else {
			stripData = data;
		}
		return stripData;
	}

}
