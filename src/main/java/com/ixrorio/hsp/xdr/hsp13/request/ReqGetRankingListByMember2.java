/*
 * Encodes and decodes a request with a header, requester and member numbers, a game number and a
 * list of ranking keys preceded by its element count. The field layout matches
 * ReqGetRankingListByMember; only nMsgID and GetName differ, so with the sub-message flag set,
 * which drops the ID, the two encodings are byte-for-byte the same. Load rebuilds the key list
 * from scratch and fills the header object in place. Every length, load and save path must keep
 * the same field order.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import java.nio.ByteBuffer;

public class ReqGetRankingListByMember2 implements XDR.Message2
{
	public static final int nMsgID = 70158026;
	
	public int GetID() { return nMsgID; }
	
	public ReqHeader header = null;
	public long requesterMemberNo;
	public long memberNo;
	public int gameNo;
	/**
	 * Untyped vector; any element that is not an XDR.Message2 makes the length and save methods
	 * throw XdrException.
	 */
	public java.util.Vector rankingKeyList = null;
	
	
	public ReqGetRankingListByMember2() 
	{
		header = new ReqHeader();
		rankingKeyList = new java.util.Vector();
		bSubMessageFlag = false;
	}
	
	public int GetLength() throws XDR.XdrException 
	{
		// The constant 4 covers the count int written before the elements; for example, three keys
		// give the fixed fields plus 4 plus three key lengths.
		int ret = 
			(bSubMessageFlag ? 0 : XDR.Translator.Serializer.GetIntLength(nMsgID)) + 	
			XDR.Translator.Serializer.GetMessageLength(header) +
			XDR.Translator.Serializer.GetLongLength(requesterMemberNo) +
			XDR.Translator.Serializer.GetLongLength(memberNo) +
			XDR.Translator.Serializer.GetIntLength(gameNo) +
			4
			;

		for ( int i=0; i<rankingKeyList.size(); i++ )
		{
			Object o = rankingKeyList.elementAt(i);
			if ( !(o instanceof XDR.Message2) )
				throw new XDR.XdrException( "ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage." );

			ret += XDR.Translator.Serializer.GetMessageLength( (XDR.Message2) o );
		}

		return ret;
	}
	
	public int GetMaxLength() throws XDR.XdrException 
	{
		int ret = 
			(bSubMessageFlag ? 0 : XDR.Translator.Serializer.GetIntLength(nMsgID)) + 	
			XDR.Translator.Serializer.GetMessageLength(header) +
			XDR.Translator.Serializer.GetLongLength(requesterMemberNo) +
			XDR.Translator.Serializer.GetLongLength(memberNo) +
			XDR.Translator.Serializer.GetIntLength(gameNo) +
			4
			;

		for ( int i=0; i<rankingKeyList.size(); i++ )
		{
			Object o = rankingKeyList.elementAt(i);
			if ( !(o instanceof XDR.Message2) )
				throw new XDR.XdrException( "ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage." );

			ret += XDR.Translator.Serializer.GetMessageLength( (XDR.Message2) o );
		}

		return ret;
	}
	
	public String GetName() {
		return "ReqGetRankingListByMember2";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int off)  throws XDR.XdrException, java.io.UnsupportedEncodingException 
	{
		if ( off >= buffer.length || off < 0 )
			throw new XDR.XdrException( "ReqGetRankingListByMember2.Load() - Invalid value of offset" );
	
		ByteBuffer body = ByteBuffer.wrap(buffer);
		body.position( off );
		if ( !bSubMessageFlag && nMsgID != body.getInt() )
			throw new XDR.XdrException( "ReqGetRankingListByMember2.Load() - Invalid message identifier" );

		XDR.Translator.Serializer.LoadMessage( body, header );
		requesterMemberNo = XDR.Translator.Serializer.LoadLong( body );
		memberNo = XDR.Translator.Serializer.LoadLong( body );
		gameNo = XDR.Translator.Serializer.LoadInt( body );

		// Emptied before reading, so loading twice into one object does not double the keys.
		rankingKeyList.clear();
		// Negative or zero counts produce an empty list, because the loop condition fails at once.
		int num = XDR.Translator.Serializer.LoadInt(body);

		for ( int i=0; i<num; i++ )
		{
			// Every element becomes a new RankingKey, whatever Message2 type was used when saving.
			RankingKey o = new RankingKey();
			XDR.Translator.Serializer.LoadMessage( body, o );
			rankingKeyList.addElement( o );
		}

		return body.position() - off;
	}


	public void Load(java.io.InputStream body) throws java.io.IOException, XDR.XdrException
	{
		java.io.DataInputStream __inputStream = new java.io.DataInputStream( body );

		if ( !bSubMessageFlag && nMsgID != __inputStream.readInt() )
			throw new XDR.XdrException( "ReqGetRankingListByMember2.Load() - Invalid message identifier" );

		XDR.Translator.Serializer.LoadMessage( __inputStream, header );
		requesterMemberNo  = XDR.Translator.Serializer.LoadLong( __inputStream );;
		memberNo  = XDR.Translator.Serializer.LoadLong( __inputStream );;
		gameNo  = XDR.Translator.Serializer.LoadInt( __inputStream );;

		rankingKeyList.clear();
		// Trusts the count read from the data; if fewer keys follow than stated, the load throws
		// partway, with the keys read so far already in the list.
		int num = XDR.Translator.Serializer.LoadInt(__inputStream);

		for ( int i=0; i<num; i++ )
		{
			RankingKey o = new RankingKey();
			XDR.Translator.Serializer.LoadMessage( __inputStream, o );
			rankingKeyList.addElement( o );
		}
	}
	
	
	public void Save(java.io.OutputStream body) throws java.io.IOException, XDR.XdrException
	{
		java.io.DataOutputStream __outputStream = new java.io.DataOutputStream( body );

		if ( !bSubMessageFlag )
			__outputStream.writeInt( nMsgID );

		XDR.Translator.Serializer.SaveMessage( __outputStream, header );
		XDR.Translator.Serializer.SaveLong( __outputStream, requesterMemberNo );
		XDR.Translator.Serializer.SaveLong( __outputStream, memberNo );
		XDR.Translator.Serializer.SaveInt( __outputStream, gameNo );
		// The count goes out before the elements are checked, so a wrong element type throws after
		// some bytes are already on the stream.
		XDR.Translator.Serializer.SaveInt( __outputStream, rankingKeyList.size() );

		for ( int i=0; i<rankingKeyList.size(); i++ )
		{
			Object o = rankingKeyList.elementAt(i);
			if ( !(o instanceof XDR.Message2) )
				throw new XDR.XdrException( "ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage." );

			XDR.Translator.Serializer.SaveMessage( __outputStream, (XDR.Message2) o );
		}
	}

	public byte[] Save() throws XDR.XdrException 
	{
		// Calling GetMaxLength first runs the element type check, so a bad element fails before
		// any byte is written to the array.
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer body = ByteBuffer.wrap(buffer);

		if ( !bSubMessageFlag )
			body.putInt( nMsgID );

		XDR.Translator.Serializer.SaveMessage( body, header );
		XDR.Translator.Serializer.SaveLong( body, requesterMemberNo );
		XDR.Translator.Serializer.SaveLong( body, memberNo );
		XDR.Translator.Serializer.SaveInt( body, gameNo );
		XDR.Translator.Serializer.SaveInt( body, rankingKeyList.size() );

		for ( int i=0; i<rankingKeyList.size(); i++ )
		{
			Object o = rankingKeyList.elementAt(i);
			if ( !(o instanceof XDR.Message2) )
				throw new XDR.XdrException( "ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage." );

			XDR.Translator.Serializer.SaveMessage( body, (XDR.Message2) o );
		}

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
	
	/**
	 * Must match between the sending and receiving sides; with it false on one side and true on
	 * the other, the four ID bytes are taken as header data.
	 */
	private boolean bSubMessageFlag;
}
