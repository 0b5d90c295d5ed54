/*
 * Carries a login profile of member, device, identity-provider and personal fields and converts it
 * to and from a byte array or a stream. Every method walks the fields in one fixed order, an
 * optional message ID first, mixing longs, ints and strings, and decoding relies on that order
 * alone, with no per-field tags. Save() sizes its array with GetMaxLength and trims it;
 * Load(byte[], int) returns the bytes consumed so a caller can move past it.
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

public class LoginProfile implements Message2
{
	public long     memberNo;    // 회원번호
	public String   deviceId;    // Device Id
	public int      idpCode;     // IDP코드
	public String   idpId;       // IDP ID
	public long     idpMemberNo; // IDP회원번호
	public String   nickname;    // 닉네임
	public String   name;        // 본명
	public String   sex;         // 성별
	public int      age;         // 나이
	public String   birth;       // 생년월일
	public String   phoneNo;     // 전화번호
	public String   email;       // E-Mail
	public String   messengerId; // MessengerID
	public String   lastLoginTime; // 마지막로그인시간
	public long     timeStamp;   // TimeStamp
	public int      oauthProvider; // OAuth 제공처
	public String   oauthUserId; // OAuth User ID
	public String   reserved;    // 임시용

	/**
	 * Expected as the first int on the wire whenever the sub-message flag is clear; any other
	 * value makes Load throw.
	 */
	public final static int nMsgID = 0xb8b027a;

	@Override
	public int GetID( ) { return nMsgID; }

	/**
	 * Set to true when this profile is embedded in another message, so no ID is written, counted
	 * or read; it must match between the writer and the reader.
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
	 * Adds, in wire order, the ID size when present and the sizes Serializer reports for each
	 * long, int and string; the ints idpCode, age and oauthProvider sit between strings, so their
	 * place here has to mirror Save.
	 */
	public int GetLength ( )
	{
		int	nLength = 0;
		nLength += (!this.GetSubMessageFlag()) ? Serializer.GetIntLength(LoginProfile.nMsgID) : 0 ;

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(deviceId, "");
		nLength += Serializer.GetIntLength(idpCode);
		nLength += Serializer.GetStringLength(idpId, "");
		nLength += Serializer.GetLongLength(idpMemberNo);
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(name, "");
		nLength += Serializer.GetStringLength(sex, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringLength(birth, "");
		nLength += Serializer.GetStringLength(phoneNo, "");
		nLength += Serializer.GetStringLength(email, "");
		nLength += Serializer.GetStringLength(messengerId, "");
		nLength += Serializer.GetStringLength(lastLoginTime, "");
		nLength += Serializer.GetLongLength(timeStamp);
		nLength += Serializer.GetIntLength(oauthProvider);
		nLength += Serializer.GetStringLength(oauthUserId, "");
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	/**
	 * Same sum using Serializer's per-string upper bound; Save() allocates from this figure, so it
	 * has to be at least the bytes Save writes.
	 */
	public int GetMaxLength( )
	{
		int	nLength = 0;
		nLength += (!this.GetSubMessageFlag()) ? Serializer.GetIntLength(LoginProfile.nMsgID) : 0 ;

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(deviceId, "");
		nLength += Serializer.GetIntLength(idpCode);
		nLength += Serializer.GetStringMaxLength(idpId, "");
		nLength += Serializer.GetLongLength(idpMemberNo);
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(name, "");
		nLength += Serializer.GetStringMaxLength(sex, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringMaxLength(birth, "");
		nLength += Serializer.GetStringMaxLength(phoneNo, "");
		nLength += Serializer.GetStringMaxLength(email, "");
		nLength += Serializer.GetStringMaxLength(messengerId, "");
		nLength += Serializer.GetStringMaxLength(lastLoginTime, "");
		nLength += Serializer.GetLongLength(timeStamp);
		nLength += Serializer.GetIntLength(oauthProvider);
		nLength += Serializer.GetStringMaxLength(oauthUserId, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}

	public String GetName( )
	{
		return ( "LoginProfile" );
	}

	/**
	 * Rejects an empty array or an offset outside 0..length-1, then decodes from nBegin and
	 * returns position minus nBegin, e.g. 5 to 125 gives 120.
	 */
	public int Load( byte[] byteData, int nBegin ) throws XdrException, UnsupportedEncodingException
	{
		if ((0 > nBegin) || (byteData.length <= nBegin))
		{
			throw new XdrException ("LoginProfile.Load() - Invalid value of offset");
		}

		ByteBuffer bb = ByteBuffer.wrap(byteData);
		((Buffer) bb).position(nBegin);

		// Because of the short-circuit, no bytes are consumed for the ID when the sub-message flag
		// is set.
		if ((!this.GetSubMessageFlag()) && (LoginProfile.nMsgID != bb.getInt()))
		{
			throw new XdrException ("LoginProfile.Load() - Invalid message identifier");
		}

		// Order must match Save exactly: reading an int where a string was written would misalign
		// every field after it, with no check to catch it.
		memberNo = Serializer.LoadLong(bb);
		deviceId = Serializer.LoadString(bb, "");
		idpCode = Serializer.LoadInt(bb);
		idpId = Serializer.LoadString(bb, "");
		idpMemberNo = Serializer.LoadLong(bb);
		nickname = Serializer.LoadString(bb, "");
		name = Serializer.LoadString(bb, "");
		sex = Serializer.LoadString(bb, "");
		age = Serializer.LoadInt(bb);
		birth = Serializer.LoadString(bb, "");
		phoneNo = Serializer.LoadString(bb, "");
		email = Serializer.LoadString(bb, "");
		messengerId = Serializer.LoadString(bb, "");
		lastLoginTime = Serializer.LoadString(bb, "");
		timeStamp = Serializer.LoadLong(bb);
		oauthProvider = Serializer.LoadInt(bb);
		oauthUserId = Serializer.LoadString(bb, "");
		reserved = Serializer.LoadString(bb, "");

		return bb.position() - nBegin;
	}

	/**
	 * Decodes the same order from a stream; DataInputStream adds no buffering, so only this
	 * profile's bytes are consumed.
	 */
	public void Load( InputStream istream ) throws XdrException, IOException
	{
		DataInputStream dis = new DataInputStream(istream);

		if ((!this.GetSubMessageFlag()) && (LoginProfile.nMsgID != dis.readInt()))
		{
			throw new XdrException ("LoginProfile.Load() - Invalid message identifier");
		}

		memberNo = Serializer.LoadLong(dis);
		deviceId = Serializer.LoadString(dis, "");
		idpCode = Serializer.LoadInt(dis);
		idpId = Serializer.LoadString(dis, "");
		idpMemberNo = Serializer.LoadLong(dis);
		nickname = Serializer.LoadString(dis, "");
		name = Serializer.LoadString(dis, "");
		sex = Serializer.LoadString(dis, "");
		age = Serializer.LoadInt(dis);
		birth = Serializer.LoadString(dis, "");
		phoneNo = Serializer.LoadString(dis, "");
		email = Serializer.LoadString(dis, "");
		messengerId = Serializer.LoadString(dis, "");
		lastLoginTime = Serializer.LoadString(dis, "");
		timeStamp = Serializer.LoadLong(dis);
		oauthProvider = Serializer.LoadInt(dis);
		oauthUserId = Serializer.LoadString(dis, "");
		reserved = Serializer.LoadString(dis, "");
	}

	/**
	 * The DataOutputStream wrapper is neither flushed nor closed; the caller owns ostream.
	 */
	public void Save( OutputStream ostream ) throws IOException
	{
		DataOutputStream   dos = new DataOutputStream(ostream);

		if (!this.GetSubMessageFlag())
		{
			dos.writeInt(LoginProfile.nMsgID);
		}

		Serializer.SaveLong(dos, memberNo);
		Serializer.SaveString(dos, deviceId, "");
		Serializer.SaveInt(dos, idpCode);
		Serializer.SaveString(dos, idpId, "");
		Serializer.SaveLong(dos, idpMemberNo);
		Serializer.SaveString(dos, nickname, "");
		Serializer.SaveString(dos, name, "");
		Serializer.SaveString(dos, sex, "");
		Serializer.SaveInt(dos, age);
		Serializer.SaveString(dos, birth, "");
		Serializer.SaveString(dos, phoneNo, "");
		Serializer.SaveString(dos, email, "");
		Serializer.SaveString(dos, messengerId, "");
		Serializer.SaveString(dos, lastLoginTime, "");
		Serializer.SaveLong(dos, timeStamp);
		Serializer.SaveInt(dos, oauthProvider);
		Serializer.SaveString(dos, oauthUserId, "");
		Serializer.SaveString(dos, reserved, "");
	}

	/**
	 * The ByteBuffer writes big-endian by default, the same byte order as DataOutputStream, so
	 * both Save paths produce the same bytes.
	 */
	public byte[] Save( )
	{
		byte[] byteData = new byte[this.GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(byteData);

		if (!this.GetSubMessageFlag())
		{
			bb.putInt(LoginProfile.nMsgID);
		}

		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveString(bb, deviceId, "");
		Serializer.SaveInt(bb, idpCode);
		Serializer.SaveString(bb, idpId, "");
		Serializer.SaveLong(bb, idpMemberNo);
		Serializer.SaveString(bb, nickname, "");
		Serializer.SaveString(bb, name, "");
		Serializer.SaveString(bb, sex, "");
		Serializer.SaveInt(bb, age);
		Serializer.SaveString(bb, birth, "");
		Serializer.SaveString(bb, phoneNo, "");
		Serializer.SaveString(bb, email, "");
		Serializer.SaveString(bb, messengerId, "");
		Serializer.SaveString(bb, lastLoginTime, "");
		Serializer.SaveLong(bb, timeStamp);
		Serializer.SaveInt(bb, oauthProvider);
		Serializer.SaveString(bb, oauthUserId, "");
		Serializer.SaveString(bb, reserved, "");

		// A copy is made only when fewer bytes were written than GetMaxLength allowed, e.g. 300
		// allocated and 210 used returns a 210-byte array.
		if (bb.position() != byteData.length)
		{
			byte[] resizedByteData = new byte[bb.position()];
			System.arraycopy (byteData, 0, resizedByteData, 0, bb.position());
			byteData = resizedByteData;
		}

		return byteData;
	}

}
