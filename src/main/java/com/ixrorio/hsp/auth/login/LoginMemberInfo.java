/*
 * Holds the member data returned by a login and is built only through two static factories,
 * because the constructor is private. Each factory copies fields from one response type. The token
 * and the source's additionalData come only from LoginAnsMemberData, and reserved comes only from
 * NeoLoginAnsMemberData.
 */
package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.xdr.hsp13.response.LoginAnsMemberData;
import com.ixrorio.hsp.xdr.hsp13.response.NeoLoginAnsMemberData;

import java.util.HashMap;

/**
 * 기본로그인 리턴 데이터
 */
public class LoginMemberInfo {
	
	public long memberNo;
	public String birth;

    /**
     * 로그인 성공한 OAuth의 종류를 나타낸다.
     */
	public String oAuthProvider;

    /**
     * 로그인 성공한 OAuth의 UserID를 나타낸다.
     */
	public String oAuthUserID;

    /**
     * 로그인 성공한 OAuth의 Nickname을 나타낸다.
     */
	public String oAuthUserNickName;

    /**
     * 로그인 성공한 OAuth의 Photo URL을 나타낸다.
     */
	public String photoURL;

    /**
     * 로그인 성공한 OAuth의 Thumbnail URL을 나타낸다.
     */
	public String thumbnailURL;

    /**
     * 로그인 성공한 OAuth ID의 타입을 나타낸다.
     */
	public String idType;
	
	/**
	 * Filled only by the LoginAnsMemberData factory; it is null when built from
	 * NeoLoginAnsMemberData.
	 */
	public String token;
	
	/**
	 * Filled only by the NeoLoginAnsMemberData factory.
	 */
	public String reserved;
	
    /**
     * 기타 확장필드이다.
     */
	public HashMap additionalData = new HashMap();

	private LoginMemberInfo()
	{
		
	}
	
	public static LoginMemberInfo createLoginMemberInfo(LoginAnsMemberData loginAnsMemberData)
	{
		LoginMemberInfo loginMemberInfo = new LoginMemberInfo();
		loginMemberInfo.memberNo = loginAnsMemberData.memberNo;
		loginMemberInfo.birth = loginAnsMemberData.birth;
		loginMemberInfo.oAuthProvider = loginAnsMemberData.oAuthProvider;
		loginMemberInfo.oAuthUserID = loginAnsMemberData.oAuthUserID;
		loginMemberInfo.oAuthUserNickName = loginAnsMemberData.oAuthUserNickName;
		loginMemberInfo.photoURL = loginAnsMemberData.photoURL;
		loginMemberInfo.thumbnailURL = loginAnsMemberData.thumbnailURL;
		loginMemberInfo.idType = loginAnsMemberData.idType;
		loginMemberInfo.token = loginAnsMemberData.token;
		// The map reference is assigned, so this object and the response share one map and the
		// default empty map is dropped.
		loginMemberInfo.additionalData = loginAnsMemberData.additionalData;
		return loginMemberInfo;
	}
	
	/**
	 * Leaves token null and additionalData as the fresh empty map, and takes the nickname from the
	 * response's nickname field.
	 */
	public static LoginMemberInfo createLoginMemberInfo(NeoLoginAnsMemberData loginNeoAnsMemberData)
	{
		LoginMemberInfo loginMemberInfo = new LoginMemberInfo();
		loginMemberInfo.memberNo = loginNeoAnsMemberData.memberNo;
		loginMemberInfo.birth = loginNeoAnsMemberData.birth;
		loginMemberInfo.oAuthProvider = loginNeoAnsMemberData.oAuthProvider;
		loginMemberInfo.oAuthUserID = loginNeoAnsMemberData.oAuthUserID;
		loginMemberInfo.oAuthUserNickName = loginNeoAnsMemberData.nickname;
		loginMemberInfo.photoURL = loginNeoAnsMemberData.photoURL;
		loginMemberInfo.thumbnailURL = loginNeoAnsMemberData.thumbnailURL;
		loginMemberInfo.idType = loginNeoAnsMemberData.idType;
		loginMemberInfo.reserved = loginNeoAnsMemberData.reserved;
		return loginMemberInfo;
	}
}
