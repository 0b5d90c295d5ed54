/*
 * Carries a request of a header, a member number and three doubles, and converts it to and from
 * bytes. GetLength and GetMaxLength add identical terms, so they return the same total. The two
 * Load methods, the two Save methods and both length sums follow one order and must keep it: the
 * ID int when not a sub-message, then header, memberNo, latitude, longitude and altitude.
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

public class ReqSetMemberLocation implements Message2 {

	public static final int nMsgID =    0x05bd0e3a;
	public ReqHeader header; 
	public long memberNo; 
	public double latitude; 
	public double longitude; 
	public double altitude; 
	
	public ReqSetMemberLocation()
	{
		this.header = new ReqHeader();
		this.memberNo = 0L;
		this.latitude = 0;
		this.longitude = 0;
		this.altitude = 0;
	}
	
	/**
	 * Set true when this message is embedded in another; the leading ID int is then left out of
	 * the bytes and the length totals.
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
		nLength += Serializer.GetDoubleLength( latitude );
		nLength += Serializer.GetDoubleLength( longitude );
		nLength += Serializer.GetDoubleLength( altitude );
		return nLength;
	}

	public int GetMaxLength() throws XdrException
	{
		// Same sum as GetLength; Save() allocates exactly this many bytes.
		int nLength = 0;
		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetDoubleLength( latitude );
		nLength += Serializer.GetDoubleLength( longitude );
		nLength += Serializer.GetDoubleLength( altitude );
		return nLength;
	}

	public String GetName()
	{
		return "ReqSetMemberLocation";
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
			throw new XdrException( "ReqSetMemberLocation.Load() - Invalid value of offset" );
		}
		int nMessageID;
		// Wrapped buffers read big-endian, matching DataInputStream in the other Load. The
		// position is then set through a Buffer cast, so the call binds to Buffer.position(int).
		ByteBuffer bufferRead = ByteBuffer.wrap( bytes );
		( (Buffer) bufferRead ).position( nIndex );
		// In sub-message mode no ID is read: loading at offset 12 starts the header at 12, not at
		// 16 after a four-byte getInt.
		if ( !bSubMessageFlag )
		{
			nMessageID = bufferRead.getInt();
			if ( nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetMemberLocation.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( bufferRead, header );
		memberNo = Serializer.LoadLong( bufferRead );
		latitude = Serializer.LoadDouble( bufferRead );
		longitude = Serializer.LoadDouble( bufferRead );
		altitude = Serializer.LoadDouble( bufferRead );
		// Returns how many bytes were read from nIndex on, so the caller can advance to what
		// follows.
		return ( bufferRead.position() - nIndex );
	}

	public void Load(InputStream input) throws XdrException, IOException
	{
		int nMessageID;
		DataInputStream dis = new DataInputStream( input );
		if ( !bSubMessageFlag )
		{
			// readInt throws EOFException if the stream ends first, and a wrong ID stops the load
			// before any field is changed.
			nMessageID = dis.readInt();
			if ( nMsgID != nMessageID )
			{
				throw new XdrException( "ReqSetMemberLocation.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( dis, header );
		memberNo = Serializer.LoadLong( dis );
		latitude = Serializer.LoadDouble( dis );
		longitude = Serializer.LoadDouble( dis );
		altitude = Serializer.LoadDouble( dis );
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
		Serializer.SaveDouble( dos, latitude );
		Serializer.SaveDouble( dos, longitude );
		Serializer.SaveDouble( dos, altitude );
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
		Serializer.SaveDouble( buffer, latitude );
		Serializer.SaveDouble( buffer, longitude );
		Serializer.SaveDouble( buffer, altitude );
		// With equal length sums, this branch is skipped when the header writes exactly what
		// GetMessageLength counts, and the allocated array itself is returned.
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
