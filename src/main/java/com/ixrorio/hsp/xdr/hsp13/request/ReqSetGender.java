/*
 * Encodes and decodes a short request of a ReqHeader, a memberNo and a gender string. Every method
 * uses the same order: an optional int message ID, then header, memberNo and gender. The
 * byte-array forms work through a ByteBuffer and the stream forms through DataInputStream and
 * DataOutputStream, and both use big-endian order for the ID. The sub-message flag, shared by all
 * methods, switches the leading ID on or off.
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

public class ReqSetGender implements Message2
{
	/////////////////////////////////////////////////
	// Properties
	/////////////////////////////////////////////////
	
	public static final int  nMsgID = 64635402;
	
	public int  GetID()
	{ 
		return ReqSetGender.nMsgID; 
	}
	
	public String GetName()
	{ 
		return "ReqSetGender"; 
	}

	/**
	 * gender is the only term that uses the max-length variant, so this bound and GetLength can
	 * differ only in that term.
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
		nLength += Serializer.GetStringMaxLength( gender, "");
		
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
		nLength += Serializer.GetStringLength( gender, "");
		
		return nLength;
	}

	/////////////////////////////////////////////////
	// Attributes
	/////////////////////////////////////////////////
	
	public ReqHeader  header = new ReqHeader();
	public long  memberNo;
	/**
	 * The only variable-length field, and the last one encoded.
	 */
	public String  gender;

	/////////////////////////////////////////////////
	// Sub-Message Features
	/////////////////////////////////////////////////
	
	private boolean bSubMessageFlag = false;
	
	public boolean GetSubMessageFlag()
	{ 
		return bSubMessageFlag; 
	}
	
	/**
	 * A true value drops the leading ID everywhere in this class, so the writing and reading sides
	 * must agree on it.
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
		// Rejects any negative offset and any offset not strictly inside the array, which includes
		// every offset into an empty array.
		if( nOffset >= data.length || nOffset < 0 )
		{
			throw new XdrException( "ReqSetGender.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap( data);
		buffer.position( nOffset);
		
		if( !bSubMessageFlag )
		{
			// The four ID bytes are read only when this is a top-level message; when they
			// mismatch, the exception is thrown before header, memberNo or gender change.
			int  nMessageID = buffer.getInt();
			if( ReqSetGender.nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetGender.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( buffer, header);
		memberNo = Serializer.LoadLong( buffer);
		gender = Serializer.LoadString( buffer, "");
		
		// Returns how many bytes were read from nOffset; for example, starting at 0 and ending at
		// 41 returns 41.
		return buffer.position() - nOffset;
	}
	
	public void Load( InputStream data) throws XdrException, IOException
	{
		DataInputStream dataStream = new DataInputStream( data);
		
		if( !bSubMessageFlag )
		{
			int  nMessageID = dataStream.readInt();
			if( ReqSetGender.nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetGender.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage( dataStream, header);
		memberNo = Serializer.LoadLong( dataStream);
		gender = Serializer.LoadString( dataStream, "");
	}
	
	public void Save( OutputStream data) throws XdrException, IOException
	{
		// Writes pass straight through to the caller's stream and are not flushed or closed here.
		DataOutputStream dataStream = new DataOutputStream( data);
		
		if( !bSubMessageFlag )
		{
			dataStream.writeInt( nMsgID);
		}
		
		Serializer.SaveMessage( dataStream, header);
		Serializer.SaveLong( dataStream, memberNo);
		Serializer.SaveString( dataStream, gender, "");
	}
	
	public byte[] Save() throws XdrException
	{
		// Allocating the upper bound lets every field be written in one pass; the excess is
		// trimmed below.
		byte data[] = new byte[ GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap( data);
		
		if( !bSubMessageFlag )
		{
			buffer.putInt( nMsgID);
		}
		
		Serializer.SaveMessage( buffer, header);
		Serializer.SaveLong( buffer, memberNo);
		Serializer.SaveString( buffer, gender, "");
		
		byte stripData[];
		// If the writes filled the array exactly, it is returned as is; otherwise a copy of just
		// the written prefix is returned.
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
