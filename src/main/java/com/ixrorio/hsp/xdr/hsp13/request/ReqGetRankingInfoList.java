/*
 * Encodes and decodes a request holding a header message and a game number, to or from a byte
 * array or a stream. All four Load and Save methods handle the fields in one order: optional
 * message ID, header, gameNo. If one method changes that order and the others do not, data no
 * longer round-trips. The private sub-message flag, set before any call, decides whether the ID is
 * written, read and counted in the length.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import java.nio.ByteBuffer;

public class ReqGetRankingInfoList implements XDR.Message2
{
	public static final int nMsgID = 110839386;
	
	public int GetID() { return nMsgID; }
	
	public ReqHeader header = null;
	public int gameNo;
	
	
	public ReqGetRankingInfoList() 
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}
	
	public int GetLength() throws XDR.XdrException 
	{
		return
			(bSubMessageFlag ? 0 : XDR.Translator.Serializer.GetIntLength(nMsgID)) + 	
			XDR.Translator.Serializer.GetMessageLength(header) +
			XDR.Translator.Serializer.GetIntLength(gameNo)
			;
	}
	
	public int GetMaxLength() throws XDR.XdrException 
	{
		return
			(bSubMessageFlag ? 0 : XDR.Translator.Serializer.GetIntLength(nMsgID)) + 	
			XDR.Translator.Serializer.GetMessageLength(header) +
			XDR.Translator.Serializer.GetIntLength(gameNo)
			;
	}
	
	public String GetName() {
		return "ReqGetRankingInfoList";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int off)  throws XDR.XdrException, java.io.UnsupportedEncodingException 
	{
		// An offset equal to buffer.length is rejected too, so an empty array always fails here
		// before any read.
		if ( off >= buffer.length || off < 0 )
			throw new XDR.XdrException( "ReqGetRankingInfoList.Load() - Invalid value of offset" );
	
		ByteBuffer body = ByteBuffer.wrap(buffer);
		body.position( off );
		// When the flag is false, the first int must equal nMsgID; reading it moves the position
		// forward even when the check fails.
		if ( !bSubMessageFlag && nMsgID != body.getInt() )
			throw new XDR.XdrException( "ReqGetRankingInfoList.Load() - Invalid message identifier" );

		XDR.Translator.Serializer.LoadMessage( body, header );
		gameNo = XDR.Translator.Serializer.LoadInt( body );

		// Returns the bytes consumed; for example, starting at offset 8 and ending at position 40
		// gives 32.
		return body.position() - off;
	}


	public void Load(java.io.InputStream body) throws java.io.IOException, XDR.XdrException
	{
		java.io.DataInputStream __inputStream = new java.io.DataInputStream( body );

		if ( !bSubMessageFlag && nMsgID != __inputStream.readInt() )
			throw new XDR.XdrException( "ReqGetRankingInfoList.Load() - Invalid message identifier" );

		XDR.Translator.Serializer.LoadMessage( __inputStream, header );
		gameNo  = XDR.Translator.Serializer.LoadInt( __inputStream );;
	}
	
	
	public void Save(java.io.OutputStream body) throws java.io.IOException, XDR.XdrException
	{
		java.io.DataOutputStream __outputStream = new java.io.DataOutputStream( body );

		if ( !bSubMessageFlag )
			__outputStream.writeInt( nMsgID );

		XDR.Translator.Serializer.SaveMessage( __outputStream, header );
		XDR.Translator.Serializer.SaveInt( __outputStream, gameNo );
	}

	public byte[] Save() throws XDR.XdrException 
	{
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer body = ByteBuffer.wrap(buffer);

		if ( !bSubMessageFlag )
			body.putInt( nMsgID );

		XDR.Translator.Serializer.SaveMessage( body, header );
		XDR.Translator.Serializer.SaveInt( body, gameNo );

		// Trims only when the written size differs from GetMaxLength; otherwise the allocated
		// array itself is returned.
		if ( body.position() != buffer.length ) {
			byte[] retbuf = new byte[ body.position() ];
			System.arraycopy( buffer, 0, retbuf, 0, body.position() );
			return retbuf;
		}
		else 
			return buffer;
	}
	

	public void SetSubMessageFlag(boolean bSubMsgFlag) {
		this.bSubMessageFlag = bSubMsgFlag;
	}
	
	private boolean bSubMessageFlag;
}
