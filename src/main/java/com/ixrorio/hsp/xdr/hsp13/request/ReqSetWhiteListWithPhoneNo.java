/*
 * Holds a request made of a header, a member number and a list of phone-number strings, and
 * converts it to and from a binary form. GetLength and GetMaxLength size the encoding. Save()
 * allocates by the maximum and trims the result to what was written. Both Load overloads read the
 * fields back in the order the Save methods write them: optional message ID, header, member
 * number, element count, then each string. The sub-message flag decides whether the leading ID is
 * counted, written and checked, so the writing side and the reading side must set it the same way
 * before these calls.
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
import java.util.Vector;

/**
 * Field order here is the wire order, so an added field must go into GetLength, GetMaxLength, both
 * Load methods and both Save methods at the same position.
 */
public class ReqSetWhiteListWithPhoneNo implements Message2 {

	/**
	* 메시지의 중복되지 않는 ID를 정의한 상수입니다.
	*/
	public static final int nMsgID = 107643498;

	public ReqHeader header;
	public long memberNo;
	/**
	 * A raw Vector that must hold only String elements. GetLength, GetMaxLength and both Save
	 * methods throw XdrException on any other element type, and both Load methods clear it and
	 * refill it.
	 */
	public Vector phoneNoList;

	/**
	 * When false, which is the default, a message ID leads the encoding. When true, the ID is left
	 * out of sizing, writing and checking, so the reader must know the message type from
	 * elsewhere.
	 */
	private boolean bSubMessageFlag;

	/**
	* ReqSetWhiteListWithPhoneNo 메시지 클래스를 생성합니다.
	*/
	public ReqSetWhiteListWithPhoneNo() {
		header = new ReqHeader();
		phoneNoList = new Vector();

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
		// Counts a fixed four bytes for the element count that comes before the strings, so an
		// empty list still costs these four bytes.
		nLength += 4;
		for( int i = 0; i < phoneNoList.size(); ++i ){
			Object Element = phoneNoList.elementAt( i );
			if ( ( Element instanceof java.lang.String ) == true ) {
				// Uses the exact size of each string, while GetMaxLength uses the upper-bound
				// variant, so the two totals differ only in the string terms.
				nLength += Serializer.GetStringLength( (java.lang.String)Element, "" );
			} else {
				throw new XdrException( "ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String." );
			}
		}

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
		nLength += 4;
		for( int i = 0; i < phoneNoList.size(); ++i ){
			Object Element = phoneNoList.elementAt( i );
			if ( ( Element instanceof java.lang.String ) == true ) {
				nLength += Serializer.GetStringMaxLength( (java.lang.String)Element, "" );
			} else {
				throw new XdrException( "ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String." );
			}
		}

		return nLength;
	}

	/**
	* 메시지 이름을 알아냅니다.
	*/
	public String GetName() {
		return "ReqSetWhiteListWithPhoneNo";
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
		// Valid offsets run from 0 to abBuffer.length - 1, so an empty array is always rejected.
		if ( nStartPos >= abBuffer.length || nStartPos < 0 ) {
			throw new XdrException( "ReqSetWhiteListWithPhoneNo.Load() - Invalid value of offset" );
		}

		ByteBuffer buffer = ByteBuffer.wrap( abBuffer );
		((Buffer) buffer).position( nStartPos );

		if ( bSubMessageFlag == false ) {
			int nMsgID = buffer.getInt();
			if ( ReqSetWhiteListWithPhoneNo.nMsgID != nMsgID ) {
				throw new XdrException( "ReqSetWhiteListWithPhoneNo.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( buffer, header );
		memberNo = Serializer.LoadLong( buffer );
		// Clearing first keeps entries from an earlier load out of the result; a count of zero or
		// less leaves the list empty.
		phoneNoList.clear();
		int nVectorLength = Serializer.LoadInt( buffer );
		for(int i = 0; i < nVectorLength; ++i){
			String Element;
				// Strings are appended in the order they were read, so list positions match the
				// encoded order.
				Element = new String( Serializer.LoadString( buffer, "" ) );
				phoneNoList.addElement( Element );
		}

		// Returns the number of bytes consumed from nStartPos. For example, starting at 10 and
		// ending at position 58 returns 48, which the caller can use to step to the next message.
		return ( buffer.position() - nStartPos );
	}

	/**
	* InputStream에서 메시지를 불러옵니다.
	*/
	public void Load(InputStream ins) throws XdrException, IOException {
		DataInputStream dins = new DataInputStream( ins );

		if ( bSubMessageFlag == false ) {
			int nMsgId = dins.readInt();
			if ( ReqSetWhiteListWithPhoneNo.nMsgID != nMsgId ) {
				throw new XdrException( "ReqSetWhiteListWithPhoneNo.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( dins, header );
		memberNo = Serializer.LoadLong( dins );
		phoneNoList.clear();
		int nVectorLength = Serializer.LoadInt( dins );
		for(int i = 0; i < nVectorLength; ++i){
			String Element;
				Element = new String( Serializer.LoadString( dins, "" ) );
				phoneNoList.addElement( Element );
		}
	}

	/**
	* OutputStream에 메시지를 저장합니다.
	*/
	public void Save(OutputStream outs) throws XdrException, IOException {
		// The wrapper is neither flushed nor closed, so outs stays open and the caller keeps
		// control of it.
		DataOutputStream douts = new DataOutputStream( outs );

		if ( bSubMessageFlag == false ) {
			douts.writeInt( nMsgID );
		}

		Serializer.SaveMessage( douts, header );
		Serializer.SaveLong( douts, memberNo );
		Serializer.SaveInt( douts, phoneNoList.size() );
		for(int i = 0; i < phoneNoList.size(); ++i){
			Object Element = phoneNoList.elementAt( i );
			if ( ( Element instanceof java.lang.String ) == true ) {
				Serializer.SaveString( douts, (java.lang.String)Element, "" );
			} else {
				throw new XdrException( "ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String." );
			}
		}
	}

	/**
	* 메시지를 바이트 배열로 만듭니다.
	*/
	public byte[] Save() throws XdrException {
		// The buffer is sized by the upper bound so every field fits before the exact size is
		// known.
		byte[] abBuffer = new byte[ GetMaxLength() ];

		ByteBuffer buffer = ByteBuffer.wrap( abBuffer );
		if ( bSubMessageFlag == false ) {
			buffer.putInt( nMsgID );
		}

		Serializer.SaveMessage( buffer, header );
		Serializer.SaveLong( buffer, memberNo );
		Serializer.SaveInt( buffer, phoneNoList.size() );
		for(int i = 0; i < phoneNoList.size(); ++i){
			Object Element = phoneNoList.elementAt( i );
			if ( ( Element instanceof java.lang.String ) == true ) {
				Serializer.SaveString( buffer, (java.lang.String)Element, "" );
			} else {
				throw new XdrException( "ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String." );
			}
		}

		// Trims to the bytes actually written. For example, a 40-byte allocation filled to
		// position 32 is copied into a new 32-byte array; when the sizes match, the allocation
		// itself is returned.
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
