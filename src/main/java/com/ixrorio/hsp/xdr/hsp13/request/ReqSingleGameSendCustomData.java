/*
 * Represents a request that attaches a named numeric value to a member and a game: a header,
 * member number, game number, a string key and a long value. GetLength gives the exact encoded
 * size and GetMaxLength an upper bound that differs only in the key. Save() allocates by that
 * bound and trims to the bytes written. Both Load overloads read fields in the same order both
 * Save methods write them, after an optional leading message ID. The sub-message flag must match
 * on both sides, because it decides whether that ID is present.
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

public class ReqSingleGameSendCustomData implements Message2 {

	/**
	* 메시지의 중복되지 않는 ID를 정의한 상수입니다.
	*/
	public static final int nMsgID = 27117722;

	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	/**
	 * The constructor leaves this null. Set it before sizing or saving, since those steps pass it
	 * straight to Serializer's string routines.
	 */
	public String customKey;
	public long customValue;

	/**
	 * False by default. When true, the message ID is omitted from the length, the output and the
	 * load check.
	 */
	private boolean bSubMessageFlag;

	/**
	* ReqSingleGameSendCustomData 메시지 클래스를 생성합니다.
	*/
	public ReqSingleGameSendCustomData() {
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
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetStringLength( customKey, "" );
		nLength += Serializer.GetLongLength( customValue );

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
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetIntLength( gameNo );
		// This is the only term that differs from GetLength: the key is sized by its upper bound,
		// which is the size Save() relies on for its allocation.
		nLength += Serializer.GetStringMaxLength( customKey, "" );
		nLength += Serializer.GetLongLength( customValue );

		return nLength;
	}

	/**
	* 메시지 이름을 알아냅니다.
	*/
	public String GetName() {
		return "ReqSingleGameSendCustomData";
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
		// Offsets must lie in 0 to abBuffer.length - 1; an empty array always fails this check.
		if ( nStartPos >= abBuffer.length || nStartPos < 0 ) {
			throw new XdrException( "ReqSingleGameSendCustomData.Load() - Invalid value of offset" );
		}

		ByteBuffer buffer = ByteBuffer.wrap( abBuffer );
		((Buffer) buffer).position( nStartPos );

		if ( bSubMessageFlag == false ) {
			// Reads four bytes from the buffer's current position; a mismatch with the class
			// constant throws before any field is assigned.
			int nMsgID = buffer.getInt();
			if ( ReqSingleGameSendCustomData.nMsgID != nMsgID ) {
				throw new XdrException( "ReqSingleGameSendCustomData.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( buffer, header );
		memberNo = Serializer.LoadLong( buffer );
		gameNo = Serializer.LoadInt( buffer );
		// Replaces any earlier key with the decoded string.
		customKey = Serializer.LoadString( buffer, "" );
		customValue = Serializer.LoadLong( buffer );

		// Returns the bytes consumed, e.g. from 4 to position 60 gives 56, so several messages
		// packed in one array can be read in sequence.
		return ( buffer.position() - nStartPos );
	}

	/**
	* InputStream에서 메시지를 불러옵니다.
	*/
	public void Load(InputStream ins) throws XdrException, IOException {
		// A new DataInputStream wraps ins on each call. Nothing is returned, so the caller cannot
		// learn how many bytes were read from this overload.
		DataInputStream dins = new DataInputStream( ins );

		if ( bSubMessageFlag == false ) {
			int nMsgId = dins.readInt();
			if ( ReqSingleGameSendCustomData.nMsgID != nMsgId ) {
				throw new XdrException( "ReqSingleGameSendCustomData.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( dins, header );
		memberNo = Serializer.LoadLong( dins );
		gameNo = Serializer.LoadInt( dins );
		customKey = Serializer.LoadString( dins, "" );
		customValue = Serializer.LoadLong( dins );
	}

	/**
	* OutputStream에 메시지를 저장합니다.
	*/
	public void Save(OutputStream outs) throws XdrException, IOException {
		DataOutputStream douts = new DataOutputStream( outs );

		if ( bSubMessageFlag == false ) {
			douts.writeInt( nMsgID );
		}

		Serializer.SaveMessage( douts, header );
		Serializer.SaveLong( douts, memberNo );
		Serializer.SaveInt( douts, gameNo );
		// The key is written between gameNo and customValue, matching the order both Load methods
		// read.
		Serializer.SaveString( douts, customKey, "" );
		Serializer.SaveLong( douts, customValue );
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
		Serializer.SaveLong( buffer, memberNo );
		Serializer.SaveInt( buffer, gameNo );
		Serializer.SaveString( buffer, customKey, "" );
		Serializer.SaveLong( buffer, customValue );

		// Shrinks the result to the written length when the key's actual encoding was shorter than
		// the bound used for allocation.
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
