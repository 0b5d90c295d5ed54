/*
 * Serializes a request made of a header, requester and target member numbers, a game number and a
 * nested ranking key, and parses the same layout back. The constructor creates the header and key
 * objects, and the Load methods fill those objects in place rather than replacing them, so callers
 * holding them see the new values. All four Load and Save methods walk the fields in one fixed
 * order, which must stay identical across them. The sub-message flag decides, for all of them,
 * whether a leading message ID is present.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import java.nio.ByteBuffer;

public class ReqGetRankingItemByMember implements XDR.Message2
{
	public static final int nMsgID = 157868426;
	
	public int GetID() { return nMsgID; }
	
	public ReqHeader header = null;
	public long requesterMemberNo;
	public long memberNo;
	public int gameNo;
	public RankingKey rankingKey = null;
	
	
	public ReqGetRankingItemByMember() 
	{
		header = new ReqHeader();
		rankingKey = new RankingKey();
		// Defaults to a standalone message, so a leading ID is expected unless
		// SetSubMessageFlag(true) is called before loading or saving.
		bSubMessageFlag = false;
	}
	
	public int GetLength() throws XDR.XdrException 
	{
		return
			(bSubMessageFlag ? 0 : XDR.Translator.Serializer.GetIntLength(nMsgID)) + 	
			XDR.Translator.Serializer.GetMessageLength(header) +
			XDR.Translator.Serializer.GetLongLength(requesterMemberNo) +
			XDR.Translator.Serializer.GetLongLength(memberNo) +
			XDR.Translator.Serializer.GetIntLength(gameNo) +
			XDR.Translator.Serializer.GetMessageLength(rankingKey)
			;
	}
	
	/**
	 * Sums the same terms as GetLength. Save() sizes its buffer from this value, so a field added
	 * to the save path must also be added here, or the ByteBuffer runs out of room while writing.
	 */
	public int GetMaxLength() throws XDR.XdrException 
	{
		return
			(bSubMessageFlag ? 0 : XDR.Translator.Serializer.GetIntLength(nMsgID)) + 	
			XDR.Translator.Serializer.GetMessageLength(header) +
			XDR.Translator.Serializer.GetLongLength(requesterMemberNo) +
			XDR.Translator.Serializer.GetLongLength(memberNo) +
			XDR.Translator.Serializer.GetIntLength(gameNo) +
			XDR.Translator.Serializer.GetMessageLength(rankingKey)
			;
	}
	
	public String GetName() {
		return "ReqGetRankingItemByMember";
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte[] buffer, int off)  throws XDR.XdrException, java.io.UnsupportedEncodingException 
	{
		// Rejects negative offsets and offsets at or past the end; it does not check how many
		// bytes remain, so a short buffer fails later, during the reads.
		if ( off >= buffer.length || off < 0 )
			throw new XDR.XdrException( "ReqGetRankingItemByMember.Load() - Invalid value of offset" );
	
		ByteBuffer body = ByteBuffer.wrap(buffer);
		body.position( off );
		if ( !bSubMessageFlag && nMsgID != body.getInt() )
			throw new XDR.XdrException( "ReqGetRankingItemByMember.Load() - Invalid message identifier" );

		XDR.Translator.Serializer.LoadMessage( body, header );
		requesterMemberNo = XDR.Translator.Serializer.LoadLong( body );
		memberNo = XDR.Translator.Serializer.LoadLong( body );
		gameNo = XDR.Translator.Serializer.LoadInt( body );
		XDR.Translator.Serializer.LoadMessage( body, rankingKey );

		// Returns the bytes consumed, measured from off rather than from zero; for example, off 4
		// and a final position of 60 return 56.
		return body.position() - off;
	}


	public void Load(java.io.InputStream body) throws java.io.IOException, XDR.XdrException
	{
		java.io.DataInputStream __inputStream = new java.io.DataInputStream( body );

		// The stream form returns no count and leaves the stream just after the last field; a
		// mismatched ID throws after its four bytes have already been consumed.
		if ( !bSubMessageFlag && nMsgID != __inputStream.readInt() )
			throw new XDR.XdrException( "ReqGetRankingItemByMember.Load() - Invalid message identifier" );

		XDR.Translator.Serializer.LoadMessage( __inputStream, header );
		requesterMemberNo  = XDR.Translator.Serializer.LoadLong( __inputStream );;
		memberNo  = XDR.Translator.Serializer.LoadLong( __inputStream );;
		gameNo  = XDR.Translator.Serializer.LoadInt( __inputStream );;
		XDR.Translator.Serializer.LoadMessage( __inputStream, rankingKey );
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
		XDR.Translator.Serializer.SaveMessage( __outputStream, rankingKey );
	}

	public byte[] Save() throws XDR.XdrException 
	{
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer body = ByteBuffer.wrap(buffer);

		if ( !bSubMessageFlag )
			body.putInt( nMsgID );

		XDR.Translator.Serializer.SaveMessage( body, header );
		XDR.Translator.Serializer.SaveLong( body, requesterMemberNo );
		XDR.Translator.Serializer.SaveLong( body, memberNo );
		XDR.Translator.Serializer.SaveInt( body, gameNo );
		XDR.Translator.Serializer.SaveMessage( body, rankingKey );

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
