/*
 * Encodes and decodes a request naming a game mail by game number, mail number, sender member
 * number and receiver member number, preceded by a header. Every field has a fixed type, so
 * GetLength and GetMaxLength make the same calls and give the same total. Save() fills a buffer of
 * that size and trims it only if writing ended early. The Load overloads must read in the order
 * the Save methods write. The sub-message flag is shared by all of them and must be set
 * identically on the writing and reading side, because it adds or removes the leading message ID.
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

public class ReqUndeleteGameMail implements Message2 {

	/**
	* 메시지의 중복되지 않는 ID를 정의한 상수입니다.
	*/
	public static final int nMsgID = 52120858;

	public ReqHeader header;
	public int gameNo;
	public long mailNo;
	public long senderMemberNo;
	public long receiverMemberNo;

	/**
	 * Defaults to false, which puts the message ID first. Setting it true drops the ID from all
	 * sizing, writing and checking.
	 */
	private boolean bSubMessageFlag;

	/**
	* ReqUndeleteGameMail 메시지 클래스를 생성합니다.
	*/
	public ReqUndeleteGameMail() {
		header = new ReqHeader();

		bSubMessageFlag = false;
	}

	/**
	* 메시지의 중복되지 않는 ID를 알아냅니다.
	*/
	public int GetID() {
		return nMsgID;
	}

	/**
	* 메시지의 길이를 알아냅니다.
	*/
	public int GetLength() throws XdrException {
		int nLength = 0;

		if ( bSubMessageFlag == false ) {
			nLength += Serializer.GetIntLength( nMsgID );
		}

		nLength += Serializer.GetMessageLength( header );
		// The order gameNo, mailNo, senderMemberNo, receiverMemberNo must stay the same in every
		// sizing, load and save method.
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetLongLength( mailNo );
		nLength += Serializer.GetLongLength( senderMemberNo );
		nLength += Serializer.GetLongLength( receiverMemberNo );

		return nLength;
	}

	/**
	* 메시지를 저장할 때 요구되는 이진 버퍼의 최대 크기를 알아냅니다.
	*/
	public int GetMaxLength() throws XdrException {
		int nLength = 0;

		if ( bSubMessageFlag == false ) {
			nLength += Serializer.GetIntLength( nMsgID );
		}

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetLongLength( mailNo );
		nLength += Serializer.GetLongLength( senderMemberNo );
		nLength += Serializer.GetLongLength( receiverMemberNo );

		return nLength;
	}

	/**
	* 메시지 이름을 알아냅니다.
	*/
	public String GetName() {
		return "ReqUndeleteGameMail";
	}

	/**
	* SubMessage 여부를 리턴합니다.
	*/
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	* 바이트 배열 버퍼에서 메시지를 불러옵니다.
	*/
	public int Load( byte[] abBuffer, int nStartPos ) throws XdrException, UnsupportedEncodingException {
		// Accepts offsets 0 through abBuffer.length - 1 only; an empty array always throws.
		if ( nStartPos >= abBuffer.length || nStartPos < 0 ) {
			throw new XdrException( "ReqUndeleteGameMail.Load() - Invalid value of offset" );
		}

		// wrap shares abBuffer without copying it, so reads come straight from the caller's array
		// starting at nStartPos.
		ByteBuffer buffer = ByteBuffer.wrap( abBuffer );
		((Buffer) buffer).position( nStartPos );

		if ( bSubMessageFlag == false ) {
			// The local variable shadows the constant, hence the qualified name on the next line;
			// the load stops before touching fields when the ID differs.
			int nMsgID = buffer.getInt();
			if ( ReqUndeleteGameMail.nMsgID != nMsgID ) {
				throw new XdrException( "ReqUndeleteGameMail.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( buffer, header );
		gameNo = Serializer.LoadInt( buffer );
		mailNo = Serializer.LoadLong( buffer );
		senderMemberNo = Serializer.LoadLong( buffer );
		receiverMemberNo = Serializer.LoadLong( buffer );

		// Returns the bytes consumed from nStartPos, e.g. a start at 0 and an end at position 44
		// returns 44.
		return ( buffer.position() - nStartPos );
	}

	/**
	* InputStream에서 메시지를 불러옵니다.
	*/
	public void Load(InputStream ins) throws XdrException, IOException {
		// Each call wraps ins in a new DataInputStream and leaves the stream positioned just after
		// receiverMemberNo.
		DataInputStream dins = new DataInputStream( ins );

		if ( bSubMessageFlag == false ) {
			int nMsgId = dins.readInt();
			if ( ReqUndeleteGameMail.nMsgID != nMsgId ) {
				throw new XdrException( "ReqUndeleteGameMail.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( dins, header );
		gameNo = Serializer.LoadInt( dins );
		mailNo = Serializer.LoadLong( dins );
		senderMemberNo = Serializer.LoadLong( dins );
		receiverMemberNo = Serializer.LoadLong( dins );
	}

	/**
	* OutputStream에 메시지를 저장합니다.
	*/
	public void Save(OutputStream outs) throws XdrException, IOException {
		// The wrapper is not flushed or closed, so the caller keeps control of outs.
		DataOutputStream douts = new DataOutputStream( outs );

		if ( bSubMessageFlag == false ) {
			douts.writeInt( nMsgID );
		}

		Serializer.SaveMessage( douts, header );
		Serializer.SaveInt( douts, gameNo );
		Serializer.SaveLong( douts, mailNo );
		Serializer.SaveLong( douts, senderMemberNo );
		Serializer.SaveLong( douts, receiverMemberNo );
	}

	/**
	* 메시지를 바이트 배열로 만듭니다.
	*/
	public byte[] Save() throws XdrException {
		byte[] abBuffer = new byte[ GetMaxLength() ];

		ByteBuffer buffer = ByteBuffer.wrap( abBuffer );
		if ( bSubMessageFlag == false ) {
			buffer.putInt( nMsgID );
		}

		Serializer.SaveMessage( buffer, header );
		Serializer.SaveInt( buffer, gameNo );
		Serializer.SaveLong( buffer, mailNo );
		Serializer.SaveLong( buffer, senderMemberNo );
		Serializer.SaveLong( buffer, receiverMemberNo );

		// Copies to an exact-size array only when the write position ended below GetMaxLength;
		// otherwise the allocation is returned as is.
		if ( buffer.position() != abBuffer.length ) {
			byte[] abTempBuffer = new byte[ buffer.position() ];
			System.arraycopy( abBuffer, 0, abTempBuffer, 0, buffer.position() );
			abBuffer = abTempBuffer;
		}

		return abBuffer;
	}

	/**
	* SubMessage 옵션을 설정합니다.
	*/
	public void SetSubMessageFlag( boolean bFlag ) {
		bSubMessageFlag = bFlag;
	}
}
