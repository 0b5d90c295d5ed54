/*
 * Carries a request made of a header, a member number and a nickname string, and encodes or
 * decodes it. Loads and saves share one field order: the ID int only outside sub-message mode,
 * then header, memberNo and nickname. GetLength and GetMaxLength sum sizes in the same order and
 * differ only in the nickname term; the max total feeds the buffer size in Save().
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

public class ReqSetNickname implements Message2 {

	public static final int nMsgID =    0x01a5137a;
	public ReqHeader header; 
	public long memberNo; 
	/**
	 * Left null by the constructor until assigned or loaded.
	 */
	public String nickname; 
	
	public ReqSetNickname()
	{
		this.header = new ReqHeader();
		this.memberNo = 0L;
	}
	
	/**
	 * Decides whether the leading ID int belongs to this message's bytes; reader and writer must
	 * use the same setting.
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
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetStringLength( nickname, "" );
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
		nLength += Serializer.GetLongLength( memberNo );
		// Save() allocates this many bytes, so the string's max term must not be smaller than what
		// SaveString writes.
		nLength += Serializer.GetStringMaxLength( nickname, "" );
		return nLength;
	}

	public String GetName()
	{
		return "ReqSetNickname";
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
		// A negative offset, or one at or past the end, is refused before any read.
		if ( nIndex >= bytes.length || nIndex < 0 )
		{
			throw new XdrException( "ReqSetNickname.Load() - Invalid value of offset" );
		}
		int nMessageID;
		ByteBuffer bufferRead = ByteBuffer.wrap( bytes );
		( (Buffer) bufferRead ).position( nIndex );
		if ( !bSubMessageFlag )
		{
			nMessageID = bufferRead.getInt();
			if ( nMsgID != nMessageID )
			{
				// The ID check comes before any field is read, so a mismatch leaves header,
				// memberNo and nickname unchanged.
				throw new XdrException( "ReqSetNickname.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( bufferRead, header );
		memberNo = Serializer.LoadLong( bufferRead );
		nickname = Serializer.LoadString( bufferRead, "" );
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
				throw new XdrException( "ReqSetNickname.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( dis, header );
		memberNo = Serializer.LoadLong( dis );
		nickname = Serializer.LoadString( dis, "" );
	}

	public void Save(OutputStream output) throws XdrException, IOException
	{
		// DataOutputStream writes big-endian and holds no buffer of its own; flushing or closing
		// output is left to the caller.
		DataOutputStream dos = new DataOutputStream( output );
		if ( !bSubMessageFlag )
		{
			dos.writeInt( nMsgID );
		}
		Serializer.SaveMessage( dos, header );
		Serializer.SaveLong( dos, memberNo );
		Serializer.SaveString( dos, nickname, "" );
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
		Serializer.SaveLong( buffer, memberNo );
		Serializer.SaveString( buffer, nickname, "" );
		// When the nickname took fewer bytes than its maximum, only the written part is copied
		// out.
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
