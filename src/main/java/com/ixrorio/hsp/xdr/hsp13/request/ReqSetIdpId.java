/*
 * Carries a request of a header, a member number and two strings, and turns it into bytes and
 * back. Both Load methods and both Save methods walk the fields in one fixed order: the message ID
 * int unless the sub-message flag is set, then header, memberNo, idpCode and idpId. GetLength and
 * GetMaxLength sum sizes in that same order, so a field change must be made in all six methods
 * together.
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

public class ReqSetIdpId implements Message2 {

	/**
	 * Compared with the first int read by either Load; a mismatch throws XdrException before any
	 * field is read.
	 */
	public static final int nMsgID =    0x0f257b8a;
	public ReqHeader header; 
	public long memberNo; 
	/**
	 * idpCode and idpId are not set by the constructor and stay null until assigned or loaded.
	 */
	public String idpCode; 
	public String idpId; 
	
	public ReqSetIdpId()
	{
		this.header = new ReqHeader();
		this.memberNo = 0L;
	}
	
	/**
	 * When true, the ID int is skipped in writing, reading and both length totals, so both ends
	 * must agree on it.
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
		nLength += Serializer.GetStringLength( idpCode, "" );
		nLength += Serializer.GetStringLength( idpId, "" );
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
		// Save() sizes its array from this total, so it must cover every byte the Save calls
		// write.
		nLength += Serializer.GetStringMaxLength( idpCode, "" );
		nLength += Serializer.GetStringMaxLength( idpId, "" );
		return nLength;
	}

	public String GetName()
	{
		return "ReqSetIdpId";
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
		// An offset equal to the length is refused too, so an empty array always throws here.
		if ( nIndex >= bytes.length || nIndex < 0 )
		{
			throw new XdrException( "ReqSetIdpId.Load() - Invalid value of offset" );
		}
		int nMessageID;
		ByteBuffer bufferRead = ByteBuffer.wrap( bytes );
		( (Buffer) bufferRead ).position( nIndex );
		if ( !bSubMessageFlag )
		{
			nMessageID = bufferRead.getInt();
			if ( nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetIdpId.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( bufferRead, header );
		memberNo = Serializer.LoadLong( bufferRead );
		idpCode = Serializer.LoadString( bufferRead, "" );
		idpId = Serializer.LoadString( bufferRead, "" );
		// Bytes consumed, not an end position: starting at 10 and ending at 70 gives 60.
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
				throw new XdrException( "ReqSetIdpId.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( dis, header );
		memberNo = Serializer.LoadLong( dis );
		idpCode = Serializer.LoadString( dis, "" );
		idpId = Serializer.LoadString( dis, "" );
	}

	public void Save(OutputStream output) throws XdrException, IOException
	{
		DataOutputStream dos = new DataOutputStream( output );
		if ( !bSubMessageFlag )
		{
			dos.writeInt( nMsgID );
		}
		Serializer.SaveMessage( dos, header );
		Serializer.SaveLong( dos, memberNo );
		Serializer.SaveString( dos, idpCode, "" );
		Serializer.SaveString( dos, idpId, "" );
	}

	public byte[] Save() throws XdrException
	{
		
		byte[] bytes;
		byte[] bytesAutoAdjust;
		// The bound is trimmed after writing: a 100-byte bound with 64 bytes used returns a new
		// 64-byte copy.
		bytes = new byte[ this.GetMaxLength() ];
		ByteBuffer buffer = ByteBuffer.wrap( bytes );
		if ( !bSubMessageFlag )
		{
			buffer.putInt( nMsgID );
		}
		Serializer.SaveMessage( buffer, header );
		Serializer.SaveLong( buffer, memberNo );
		Serializer.SaveString( buffer, idpCode, "" );
		Serializer.SaveString( buffer, idpId, "" );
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
