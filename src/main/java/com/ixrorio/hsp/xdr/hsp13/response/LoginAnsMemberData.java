/*
 * Holds the member record returned at login and converts it to and from a binary form, either a
 * byte array or a stream. Every path walks the fields in one fixed order: an optional message ID,
 * memberNo, six strings, the additionalData entry count with its key/value pairs, then idType and
 * token. Load must read exactly what Save writes, so adding or moving a field means changing both
 * length methods, both Load methods and both Save methods together.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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
import java.util.HashMap;
import java.util.Vector;

public class LoginAnsMemberData implements Message2
{
	public long     memberNo;    // 회원번호
	public String   birth;       // 생년월일
	public String   oAuthProvider; // 제공처
	public String   oAuthUserID; // 제공처 유저 아이디
	public String   oAuthUserNickName; // 제공처 유저 닉네임
	public String   photoURL;    // 프로필 사진 URL
	public String   thumbnailURL; // 프로필 썸네일 사진 URL
	/**
	 * Extra string pairs sent after thumbnailURL, written as an entry count and then key before
	 * value for each entry, in whatever order the HashMap yields its keys, so entry order on the
	 * wire is not stable between saves.
	 */
	public HashMap<String, String>  additionalData = new HashMap<String, String>();

	public String   idType;      // ID 타입
	public String   token;       // 인증토큰

	/**
	 * Written first unless the sub-message flag is set; both Load methods reject input whose first
	 * int differs.
	 */
	public final static int nMsgID = 0x908fcfa;

	@Override
	public int GetID( ) { return nMsgID; }

	/**
	 * When true, the leading ID is neither written nor expected; set it before any length, Load or
	 * Save call, since all of them consult it and must agree.
	 */
	private boolean bSubMessageFlag = false;

	public void SetSubMessageFlag (boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag ()
	{
		return bSubMessageFlag;
	}

	/**
	 * Sums the sizes Serializer reports for each field in wire order, so the result tracks what
	 * Save produces for the current values; a null key or value in additionalData fails the
	 * instanceof test and raises XdrException here just as in Save.
	 */
	public int GetLength ( ) throws XdrException
	{
		int	nLength = 0;
		nLength += (!this.GetSubMessageFlag()) ? Serializer.GetIntLength(LoginAnsMemberData.nMsgID) : 0 ;

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(birth, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetStringLength(oAuthUserID, "");
		nLength += Serializer.GetStringLength(oAuthUserNickName, "");
		nLength += Serializer.GetStringLength(photoURL, "");
		nLength += Serializer.GetStringLength(thumbnailURL, "");

		// 맵 항목 수
		nLength += 4;
		// Keys are copied into a Vector so each can be visited by index; a key mapped to null
		// yields a null value, which is rejected below.
		Vector tmpData =  new Vector(additionalData.keySet());
		for( int i = 0; i < tmpData.size() ;i++){
			Object key = tmpData.elementAt(i);
			Object value = additionalData.get( tmpData.elementAt(i) );

			if( key instanceof String ){
				nLength += Serializer.GetStringLength( (String)key, "");
			}else {
					throw new XdrException("LoginAnsMemberData.GetLength() - Invalid key type. Key must be String." );
			}

			if( value instanceof String ){
				nLength += Serializer.GetStringLength( (String)value, "");
			}else {
					throw new XdrException("LoginAnsMemberData.GetLength() - Invalid value type. Value must be String.");
			}
		}

		nLength += Serializer.GetStringLength(idType, "");
		nLength += Serializer.GetStringLength(token, "");

		return nLength;
	}

	/**
	 * Same walk as GetLength but with Serializer's upper bound per string; Save() sizes its buffer
	 * from this figure and trims afterwards, so it must not fall below what Save writes.
	 */
	public int GetMaxLength( ) throws XdrException
	{
		int	nLength = 0;
		nLength += (!this.GetSubMessageFlag()) ? Serializer.GetIntLength(LoginAnsMemberData.nMsgID) : 0 ;

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(birth, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetStringMaxLength(oAuthUserID, "");
		nLength += Serializer.GetStringMaxLength(oAuthUserNickName, "");
		nLength += Serializer.GetStringMaxLength(photoURL, "");
		nLength += Serializer.GetStringMaxLength(thumbnailURL, "");

		// 맵 항목 수
		nLength += 4;
		Vector tmpData =  new Vector( additionalData.keySet() );
		for( int i = 0; i < tmpData.size() ;i++){
			Object key = tmpData.elementAt(i);
			Object value = additionalData.get( tmpData.elementAt(i) );
			if( key instanceof String ){
				nLength += Serializer.GetStringMaxLength( (String)key, "" );
			} else {
				throw new XdrException("LoginAnsMemberData.GetLength() - Invalid key type. Key must be String.");
			}

			if( value instanceof String ){
				nLength += Serializer.GetStringMaxLength( (String)value, "" );
			}else {
				throw new XdrException("LoginAnsMemberData.GetLength() - Invalid value type. Value must be String.");
			}
		}

		nLength += Serializer.GetStringMaxLength(idType, "");
		nLength += Serializer.GetStringMaxLength(token, "");

		return nLength;
	}

	public String GetName( )
	{
		return ( "LoginAnsMemberData" );
	}

	/**
	 * Returns how many bytes were consumed, e.g. nBegin 10 with the buffer ending at position 74
	 * returns 64, which a caller can add to the offset to reach the next item. An empty array, or
	 * an offset outside 0..length-1, is rejected before any read.
	 */
	public int Load( byte[] byteData, int nBegin ) throws XdrException, UnsupportedEncodingException
	{
		if ((0 > nBegin) || (byteData.length <= nBegin))
		{
			throw new XdrException ("LoginAnsMemberData.Load() - Invalid value of offset");
		}

		// The cast to Buffer binds position() to the Buffer method, so the call links on runtimes
		// where ByteBuffer has no override of its own.
		ByteBuffer bb = ByteBuffer.wrap(byteData);
		((Buffer) bb).position(nBegin);

		// The && short-circuits, so with the sub-message flag set no int is read and decoding
		// starts right at nBegin.
		if ((!this.GetSubMessageFlag()) && (LoginAnsMemberData.nMsgID != bb.getInt()))
		{
			throw new XdrException ("LoginAnsMemberData.Load() - Invalid message identifier");
		}

		memberNo = Serializer.LoadLong(bb);
		birth = Serializer.LoadString(bb, "");
		oAuthProvider = Serializer.LoadString(bb, "");
		oAuthUserID = Serializer.LoadString(bb, "");
		oAuthUserNickName = Serializer.LoadString(bb, "");
		photoURL = Serializer.LoadString(bb, "");
		thumbnailURL = Serializer.LoadString(bb, "");

		// Cleared first so entries from an earlier Load do not survive; a duplicate key in the
		// input overwrites the earlier pair, leaving fewer entries than nmapSize.
		additionalData.clear();
		int nmapSize = Serializer.LoadInt(bb);
		for( int i = 0;i< nmapSize;i++){
			String _key = Serializer.LoadString(bb, "");
			String _value = Serializer.LoadString(bb, "");
			additionalData.put(_key,_value);
		}
		idType = Serializer.LoadString(bb, "");
		token = Serializer.LoadString(bb, "");

		return bb.position() - nBegin;
	}

	/**
	 * Stream counterpart of Load(byte[], int); DataInputStream adds no buffering, so only this
	 * message's bytes are taken and istream stays open, positioned just past them.
	 */
	public void Load( InputStream istream ) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(istream);

		if ((!this.GetSubMessageFlag()) && (LoginAnsMemberData.nMsgID != dis.readInt()))
		{
			throw new XdrException ("LoginAnsMemberData.Load() - Invalid message identifier");
		}

		memberNo = Serializer.LoadLong(dis);
		birth = Serializer.LoadString(dis, "");
		oAuthProvider = Serializer.LoadString(dis, "");
		oAuthUserID = Serializer.LoadString(dis, "");
		oAuthUserNickName = Serializer.LoadString(dis, "");
		photoURL = Serializer.LoadString(dis, "");
		thumbnailURL = Serializer.LoadString(dis, "");

		additionalData.clear();
		int nmapSize = Serializer.LoadInt(dis);
		for( int i = 0;i< nmapSize;i++){
			String _key = Serializer.LoadString(dis, "");
			String _value = Serializer.LoadString(dis, "");
			additionalData.put(_key,_value);
		}
		idType = Serializer.LoadString(dis, "");
		token = Serializer.LoadString(dis, "");
	}

	/**
	 * Writes straight to ostream; the wrapper is neither flushed nor closed, leaving that to the
	 * caller.
	 */
	public void Save( OutputStream ostream ) throws XdrException, IOException
	{
		DataOutputStream   dos = new DataOutputStream(ostream);

		if (!this.GetSubMessageFlag())
		{
			dos.writeInt(LoginAnsMemberData.nMsgID);
		}

		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveString(dos, birth, "");
		Serializer.SaveString(dos, oAuthProvider, "");
		Serializer.SaveString(dos, oAuthUserID, "");
		Serializer.SaveString(dos, oAuthUserNickName, "");
		Serializer.SaveString(dos, photoURL, "");
		Serializer.SaveString(dos, thumbnailURL, "");

		// The count comes from the same key list that is iterated, so it matches the pairs
		// written, unless an exception stops the loop partway and leaves a truncated stream.
		Vector tmpData =  new Vector( additionalData.keySet() );
		Serializer.SaveInt( dos, tmpData.size() );
		for( int i = 0; i < tmpData.size() ;i++){
			Object key = tmpData.elementAt(i);
			Object value = additionalData.get( tmpData.elementAt(i) );

			if( key instanceof String ){
				Serializer.SaveString(dos, (String)key, "" );
			} else {
				throw new XdrException("LoginAnsMemberData.Save() - Invalid key type. Key must be String." );
			}

			if( value instanceof String ){
				Serializer.SaveString(dos, (String)value, "");
			}else {
				throw new XdrException("LoginAnsMemberData.Save() - Invalid value type. Value must be String.");
			}
		}
		Serializer.SaveString(dos, idType, "");
		Serializer.SaveString(dos, token, "");
	}

	/**
	 * Encodes into an array sized by GetMaxLength and returns it trimmed to the bytes written,
	 * e.g. a 120-byte bound with 95 bytes used yields a 95-byte array. ByteBuffer defaults to
	 * big-endian like DataOutputStream, so this output matches Save(OutputStream).
	 */
	public byte[] Save( ) throws XdrException
	{
		byte[] byteData = new byte[this.GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(byteData);

		if (!this.GetSubMessageFlag())
		{
			bb.putInt(LoginAnsMemberData.nMsgID);
		}

		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveString(bb, birth, "");
		Serializer.SaveString(bb, oAuthProvider, "");
		Serializer.SaveString(bb, oAuthUserID, "");
		Serializer.SaveString(bb, oAuthUserNickName, "");
		Serializer.SaveString(bb, photoURL, "");
		Serializer.SaveString(bb, thumbnailURL, "");

		Vector tmpData =  new Vector( additionalData.keySet() );
		Serializer.SaveInt( bb, tmpData.size() );
		for( int i = 0; i < tmpData.size() ;i++){
			Object key = tmpData.elementAt(i);
			Object value = additionalData.get( tmpData.elementAt(i) );

			if( key instanceof String ){
				Serializer.SaveString(bb, (String)key, "" );
			} else {
				throw new XdrException("LoginAnsMemberData.Save() - Invalid key type. Key must be String." );
			}

			if( value instanceof String ){
				Serializer.SaveString(bb, (String)value, "");
			}else {
				throw new XdrException("LoginAnsMemberData.Save() - Invalid value type. Value must be String.");
			}
		}
		Serializer.SaveString(bb, idType, "");
		Serializer.SaveString(bb, token, "");

		// When the bound was exact the array is returned as is, with no copy.
		if (bb.position() != byteData.length)
		{
			byte[] resizedByteData = new byte[bb.position()];
			System.arraycopy (byteData, 0, resizedByteData, 0, bb.position());
			byteData = resizedByteData;
		}
			return byteData;
	}

}
