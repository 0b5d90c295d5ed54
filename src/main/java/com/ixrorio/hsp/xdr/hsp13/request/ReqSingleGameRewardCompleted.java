/*
 * Carries a request made of a header, a promotion ID, a member number and a game number, and turns
 * it into bytes and back. None of the fields is a string or a list, so GetLength and GetMaxLength
 * add up the same terms. Save() allocates by GetMaxLength and then trims to the written position.
 * Both Load overloads read in the order the Save methods write: optional message ID, header,
 * promotionId, memberNo, gameNo. Both sides must agree on the sub-message flag, because it alone
 * decides whether the leading ID is present.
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

public class ReqSingleGameRewardCompleted implements Message2 {

	/**
	* 메시지의 중복되지 않는 ID를 정의한 상수입니다.
	*/
	public static final int nMsgID = 218045866;

	public ReqHeader header;
	public int promotionId;
	public long memberNo;
	public int gameNo;

	/**
	 * Defaults to false. When true, the message ID is skipped in sizing, saving and loading.
	 */
	private boolean bSubMessageFlag;

	/**
	* ReqSingleGameRewardCompleted 메시지 클래스를 생성합니다.
	*/
	public ReqSingleGameRewardCompleted() {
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
		nLength += Serializer.GetIntLength( promotionId );
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetIntLength( gameNo );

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
		nLength += Serializer.GetIntLength( promotionId );
		nLength += Serializer.GetLongLength( memberNo );
		// Calls the same Serializer size methods in the same order as GetLength, so the allocation
		// in Save() matches what GetLength reports.
		nLength += Serializer.GetIntLength( gameNo );

		return nLength;
	}

	/**
	* 메시지 이름을 알아냅니다.
	*/
	public String GetName() {
		return "ReqSingleGameRewardCompleted";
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
		// Offsets outside 0 to abBuffer.length - 1 are rejected before wrapping, which also
		// rejects any empty array.
		if ( nStartPos >= abBuffer.length || nStartPos < 0 ) {
			throw new XdrException( "ReqSingleGameRewardCompleted.Load() - Invalid value of offset" );
		}

		// wrap shares abBuffer without copying it; the position set next makes reading start at
		// nStartPos.
		ByteBuffer buffer = ByteBuffer.wrap( abBuffer );
		((Buffer) buffer).position( nStartPos );

		if ( bSubMessageFlag == false ) {
			// This local shadows the constant, which is why the comparison names the class
			// explicitly; a mismatch stops the load before any field is changed.
			int nMsgID = buffer.getInt();
			if ( ReqSingleGameRewardCompleted.nMsgID != nMsgID ) {
				throw new XdrException( "ReqSingleGameRewardCompleted.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( buffer, header );
		promotionId = Serializer.LoadInt( buffer );
		memberNo = Serializer.LoadLong( buffer );
		gameNo = Serializer.LoadInt( buffer );

		// Returns the bytes consumed, e.g. a start at 8 and an end at position 40 gives 32.
		return ( buffer.position() - nStartPos );
	}

	/**
	* InputStream에서 메시지를 불러옵니다.
	*/
	public void Load(InputStream ins) throws XdrException, IOException {
		// Unlike the array overload, this one reports no byte count; the stream is left just past
		// gameNo.
		DataInputStream dins = new DataInputStream( ins );

		if ( bSubMessageFlag == false ) {
			int nMsgId = dins.readInt();
			if ( ReqSingleGameRewardCompleted.nMsgID != nMsgId ) {
				throw new XdrException( "ReqSingleGameRewardCompleted.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( dins, header );
		promotionId = Serializer.LoadInt( dins );
		memberNo = Serializer.LoadLong( dins );
		gameNo = Serializer.LoadInt( dins );
	}

	/**
	* OutputStream에 메시지를 저장합니다.
	*/
	public void Save(OutputStream outs) throws XdrException, IOException {
		// Writes the same field order Load expects; outs is neither flushed nor closed.
		DataOutputStream douts = new DataOutputStream( outs );

		if ( bSubMessageFlag == false ) {
			douts.writeInt( nMsgID );
		}

		Serializer.SaveMessage( douts, header );
		Serializer.SaveInt( douts, promotionId );
		Serializer.SaveLong( douts, memberNo );
		Serializer.SaveInt( douts, gameNo );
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
		Serializer.SaveInt( buffer, promotionId );
		Serializer.SaveLong( buffer, memberNo );
		Serializer.SaveInt( buffer, gameNo );

		// Copies into an exact-size array only when writing stopped short of the GetMaxLength
		// allocation.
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
