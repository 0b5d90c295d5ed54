/*
 * Serializes a request made of a header, requester and member numbers, a game number and a
 * count-prefixed list of ranking keys, and parses it back. The list is written as its size
 * followed by each element in order. Loading clears the vector and rebuilds it with new RankingKey
 * objects, while the header is filled in place. The length, load and save paths must agree on
 * field order and on the sub-message flag, which controls whether the message ID comes first.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import java.nio.ByteBuffer;

public class ReqGetRankingListByMember implements XDR.Message2
{
	public static final int nMsgID = 68300842;
	
	public int GetID() { return nMsgID; }
	
	public ReqHeader header = null;
	public long requesterMemberNo;
	public long memberNo;
	public int gameNo;
	/**
	 * Raw Vector; every element must implement XDR.Message2 when lengths are computed or the
	 * message is saved, or an XdrException is thrown.
	 */
	public java.util.Vector rankingKeyList = null;
	
	
	public ReqGetRankingListByMember() 
	{
		header = new ReqHeader();
		rankingKeyList = new java.util.Vector();
		bSubMessageFlag = false;
	}
	
	public int GetLength() throws XDR.XdrException 
	{
		// The literal 4 counts the element-count int that comes before the list; for example, two
		// keys add 4 plus both key lengths, and an empty list still adds 4.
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
				throw new XDR.XdrException( "ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage." );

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
				throw new XDR.XdrException( "ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage." );

			ret += XDR.Translator.Serializer.GetMessageLength( (XDR.Message2) o );
		}

		return ret;
	}
	
	public String GetName() {
		return "ReqGetRankingListByMember";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int off)  throws XDR.XdrException, java.io.UnsupportedEncodingException 
	{
		if ( off >= buffer.length || off < 0 )
			throw new XDR.XdrException( "ReqGetRankingListByMember.Load() - Invalid value of offset" );
	
		ByteBuffer body = ByteBuffer.wrap(buffer);
		body.position( off );
		if ( !bSubMessageFlag && nMsgID != body.getInt() )
			throw new XDR.XdrException( "ReqGetRankingListByMember.Load() - Invalid message identifier" );

		XDR.Translator.Serializer.LoadMessage( body, header );
		requesterMemberNo = XDR.Translator.Serializer.LoadLong( body );
		memberNo = XDR.Translator.Serializer.LoadLong( body );
		gameNo = XDR.Translator.Serializer.LoadInt( body );

		// Clearing first keeps a reused instance from adding keys to those left by an earlier
		// load.
		rankingKeyList.clear();
		// A count of zero or below leaves the list empty, because the loop body never runs.
		int num = XDR.Translator.Serializer.LoadInt(body);

		for ( int i=0; i<num; i++ )
		{
			// Each element is decoded into a new RankingKey, so elements saved as other Message2
			// types come back as RankingKey.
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
			throw new XDR.XdrException( "ReqGetRankingListByMember.Load() - Invalid message identifier" );

		XDR.Translator.Serializer.LoadMessage( __inputStream, header );
		requesterMemberNo  = XDR.Translator.Serializer.LoadLong( __inputStream );;
		memberNo  = XDR.Translator.Serializer.LoadLong( __inputStream );;
		gameNo  = XDR.Translator.Serializer.LoadInt( __inputStream );;

		rankingKeyList.clear();
		// Reads the count that Save wrote from rankingKeyList.size(); a count larger than the data
		// present makes a key read fail partway, leaving the keys read so far in the list.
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
		// The size is written before the elements are type-checked, so a bad element throws after
		// part of the message has already reached the stream.
		XDR.Translator.Serializer.SaveInt( __outputStream, rankingKeyList.size() );

		for ( int i=0; i<rankingKeyList.size(); i++ )
		{
			Object o = rankingKeyList.elementAt(i);
			if ( !(o instanceof XDR.Message2) )
				throw new XDR.XdrException( "ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage." );

			XDR.Translator.Serializer.SaveMessage( __outputStream, (XDR.Message2) o );
		}
	}

	public byte[] Save() throws XDR.XdrException 
	{
		// GetMaxLength also type-checks the list, so a bad element throws here before anything is
		// written to the array.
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
				throw new XDR.XdrException( "ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage." );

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
	 * Private, and set only through the constructor and SetSubMessageFlag; reader and writer must
	 * use the same value, or the ID int is read as the start of the header.
	 */
	private boolean bSubMessageFlag;
}
