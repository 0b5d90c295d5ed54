/*
 * Builds and parses a request that identifies a push client by member number, game number and a
 * device ID string, after a header. GetLength sizes the device ID exactly and GetMaxLength by an
 * upper bound. Save() allocates by that bound and then trims to the bytes written. Both Load
 * overloads read back in the order the Save methods write: optional message ID, header, memberNo,
 * gameNo, deviceId. Whether the ID is present depends on the shared sub-message flag, so both ends
 * must agree on it.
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

public class ReqUnregisterPushClient implements Message2 {

	/**
	* 메시지의 중복되지 않는 ID를 정의한 상수입니다.
	*/
	public static final int nMsgID = 139859018;

	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	/**
	 * Left null by the constructor. Assign it before GetLength, GetMaxLength or either Save, which
	 * hand it to Serializer's string routines.
	 */
	public String deviceId;

	/**
	 * False by default. True removes the message ID from the length, the output and the load
	 * check.
	 */
	private boolean bSubMessageFlag;

	/**
	* ReqUnregisterPushClient 메시지 클래스를 생성합니다.
	*/
	public ReqUnregisterPushClient() {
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
		nLength += Serializer.GetStringLength( deviceId, "" );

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
		// This upper-bound term is the only difference from GetLength and is what Save() relies on
		// when allocating.
		nLength += Serializer.GetStringMaxLength( deviceId, "" );

		return nLength;
	}

	/**
	* 메시지 이름을 알아냅니다.
	*/
	public String GetName() {
		return "ReqUnregisterPushClient";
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
		// Only offsets 0 to abBuffer.length - 1 pass, so an empty array is always rejected.
		if ( nStartPos >= abBuffer.length || nStartPos < 0 ) {
			throw new XdrException( "ReqUnregisterPushClient.Load() - Invalid value of offset" );
		}

		ByteBuffer buffer = ByteBuffer.wrap( abBuffer );
		((Buffer) buffer).position( nStartPos );

		if ( bSubMessageFlag == false ) {
			// Reads the ID into a local that shadows the constant; a mismatch throws before any
			// field is set.
			int nMsgID = buffer.getInt();
			if ( ReqUnregisterPushClient.nMsgID != nMsgID ) {
				throw new XdrException( "ReqUnregisterPushClient.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( buffer, header );
		memberNo = Serializer.LoadLong( buffer );
		gameNo = Serializer.LoadInt( buffer );
		deviceId = Serializer.LoadString( buffer, "" );

		// Returns the bytes consumed, e.g. a start at 12 and an end at position 52 gives 40.
		return ( buffer.position() - nStartPos );
	}

	/**
	* InputStream에서 메시지를 불러옵니다.
	*/
	public void Load(InputStream ins) throws XdrException, IOException {
		DataInputStream dins = new DataInputStream( ins );

		if ( bSubMessageFlag == false ) {
			int nMsgId = dins.readInt();
			if ( ReqUnregisterPushClient.nMsgID != nMsgId ) {
				throw new XdrException( "ReqUnregisterPushClient.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( dins, header );
		memberNo = Serializer.LoadLong( dins );
		gameNo = Serializer.LoadInt( dins );
		// Overwrites deviceId with the decoded string as the last field read.
		deviceId = Serializer.LoadString( dins, "" );
	}

	/**
	* OutputStream에 메시지를 저장합니다.
	*/
	public void Save(OutputStream outs) throws XdrException, IOException {
		// outs is neither flushed nor closed here and stays with the caller.
		DataOutputStream douts = new DataOutputStream( outs );

		if ( bSubMessageFlag == false ) {
			douts.writeInt( nMsgID );
		}

		Serializer.SaveMessage( douts, header );
		Serializer.SaveLong( douts, memberNo );
		Serializer.SaveInt( douts, gameNo );
		Serializer.SaveString( douts, deviceId, "" );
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
		Serializer.SaveString( buffer, deviceId, "" );

		// Trims to the written length when deviceId encoded shorter than its upper bound, e.g. 50
		// allocated and 38 written gives a 38-byte array.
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
