/*
 * Encodes and decodes a request holding a ReqHeader, the requesting memberNo, a gameNo and a
 * recommenderMemberNo, all numeric apart from the header. Load and Save each come in a byte-array
 * form and a stream form, and all four, plus both length sums, visit the fields in the same order
 * after an optional int message ID. The sub-message flag, shared by every method, controls whether
 * that ID is present.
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

public class ReqSetGameRecommender implements Message2
{
	/////////////////////////////////////////////////
	// Properties
	/////////////////////////////////////////////////
	
	public static final int  nMsgID = 14768762;
	
	public int GetID()
	{ 
		return ReqSetGameRecommender.nMsgID; 
	}
	
	public String GetName()
	{ 
		return "ReqSetGameRecommender"; 
	}

	/**
	 * Each term here appears in GetLength with the identical call, so for this message both
	 * methods always return the same value.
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
		nLength += Serializer.GetLongLength( recommenderMemberNo);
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
		nLength += Serializer.GetLongLength( recommenderMemberNo);
		return nLength;
	}

	/////////////////////////////////////////////////
	// Attributes
	/////////////////////////////////////////////////
	
	public ReqHeader  header = new ReqHeader();
	/**
	 * memberNo is encoded ahead of gameNo here, the reverse of ReqSetGameIdpAuthTicket, so copying
	 * field code between the two classes needs care.
	 */
	public long  memberNo;
	public int  gameNo;
	public long  recommenderMemberNo;

	/////////////////////////////////////////////////
	// Sub-Message Features
	/////////////////////////////////////////////////
	
	private boolean bSubMessageFlag = false;
	
	/**
	 * Setting this to true removes the four-byte ID from sizing, writing and checking alike, so
	 * the writer and the reader must agree on it.
	 */
	public boolean GetSubMessageFlag()
	{ 
		return bSubMessageFlag; 
	}
	
	public void SetSubMessageFlag(boolean _bSubMessageFlag)
	{ 
		bSubMessageFlag = _bSubMessageFlag; 
	}

	/////////////////////////////////////////////////
	// Load/Save Methods
	/////////////////////////////////////////////////
	
	public int Load( byte data[], int nOffset) throws XdrException, UnsupportedEncodingException
	{
		// Rejects a negative offset and an offset at or past the end; a zero-length array
		// therefore always fails here.
		if( nOffset >= data.length || nOffset < 0 )
		{
			throw new XdrException( "ReqSetGameRecommender.Load() - Invalid value of offset");
		}
		
		ByteBuffer buffer = ByteBuffer.wrap( data);
		// ByteBuffer.wrap shares the caller's array and reads big-endian, which matches the byte
		// order DataOutputStream uses in the stream Save.
		buffer.position( nOffset);
		
		if( !bSubMessageFlag )
		{
			int  nMessageID = buffer.getInt();
			if( ReqSetGameRecommender.nMsgID != nMessageID )
				throw new XdrException( "ReqSetGameRecommender.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage( buffer, header);
		memberNo = Serializer.LoadLong( buffer);
		gameNo = Serializer.LoadInt( buffer);
		recommenderMemberNo = Serializer.LoadLong( buffer);
		
		// The result is the number of bytes this message occupied from nOffset, so a caller can
		// step past it in a larger array.
		return buffer.position() - nOffset;
	}
	
	public void Load( InputStream data) throws XdrException, IOException
	{
		DataInputStream dataStream = new DataInputStream( data);
		
		if( !bSubMessageFlag )
		{
			int  nMessageID = dataStream.readInt();
			if( ReqSetGameRecommender.nMsgID != nMessageID )
				throw new XdrException( "ReqSetGameRecommender.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage( dataStream, header);
		memberNo = Serializer.LoadLong( dataStream);
		gameNo = Serializer.LoadInt( dataStream);
		recommenderMemberNo = Serializer.LoadLong( dataStream);
	}
	
	public void Save( OutputStream data) throws XdrException, IOException
	{
		// Writes pass straight to the caller's stream, which is neither flushed nor closed here.
		DataOutputStream dataStream = new DataOutputStream( data);
		
		if( !bSubMessageFlag )
		{
			dataStream.writeInt( nMsgID);
		}
		
		Serializer.SaveMessage( dataStream, header);
		Serializer.SaveLong( dataStream, memberNo);
		Serializer.SaveInt( dataStream, gameNo);
		Serializer.SaveLong( dataStream, recommenderMemberNo);
	}
	
	public byte[] Save() throws XdrException
	{
		// The array is sized by the same sum GetLength reports, so the trim below copies only when
		// the writers emit fewer bytes than that sum.
		byte data[] = new byte[ GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap( data);
		if( !bSubMessageFlag )
		{
			buffer.putInt( nMsgID);
		}
		
		Serializer.SaveMessage( buffer, header);
		Serializer.SaveLong( buffer, memberNo);
		Serializer.SaveInt( buffer, gameNo);
		Serializer.SaveLong( buffer, recommenderMemberNo);
		
		byte stripData[];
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
