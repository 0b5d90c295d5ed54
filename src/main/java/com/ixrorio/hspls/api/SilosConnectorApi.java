/*
 * Declares the login-server operations that the service layer calls. Each operation returns a
 * HandleResponse with the server status and message, and the getters expose state left by the last
 * successful operation. Implementations keep member info and tokens between calls, so the getters
 * reflect only earlier operations.
 */
package com.ixrorio.hspls.api;

import com.ixrorio.hsp.HSPCore.HSPLoginType;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.DefaultMemberResult;
import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hspls.HandleResponse;

import java.util.Map;

/**
 * 로그인 서버(silos) 커넥터. HSPSilosService 가 서비스 도메인에 맞는 구현 하나를 만들어 쓴다.
 */
public interface SilosConnectorApi {

	HandleResponse checkLoginStatus(Map<String, String> idpData);

	HandleResponse deviceLogin();

	HandleResponse guestLogin();

	HandleResponse idpAutoLogin(Map<String, String> idpData);

	HandleResponse loginByOAuth(String oAuthProvider, OAuthData oAuthData, Map<String, String> idpData);

	HandleResponse importByOAuth(String oAuthProvider, OAuthData oAuthData);

	HandleResponse exportByOAuth(String oAuthProvider, OAuthData oAuthData);

	HandleResponse mapByOAuth(String oAuthProvider, OAuthData oAuthData);

	HandleResponse mappingDeviceToIdp(String oAuthProvider, OAuthData oAuthData);

	HandleResponse logout();

	HandleResponse releaseDevice();

	HandleResponse resetDevice();

	HandleResponse withdrawAccount();

	HandleResponse updateLoginStatus(Map<String, String> idpData);

	/** 결과 데이터는 서버가 권하는 로그인 타입(Integer). */
	HandleResponse getRecommendLoginType();

	/**
	 * In the Neo implementation this checks the persisted auto-login data, not whether a session
	 * is active.
	 */
	boolean hasLoginAuthData();

	boolean hasGuestLoginAuthData();

	String getDefaultNickname();

	String getExtraData();

	String getLastLoginId();

	String getOAuthAccessToken();

	/** 모든 요청 헤더의 authTicket. */
	String getSessionAuthData();

	LoginMemberInfo getLoginMemberInfo();

	/**
	 * Returns a result object instead of a HandleResponse; the Neo implementation returns it with
	 * default fields when the call fails.
	 */
	DefaultMemberResult getDefaultMemberResult(boolean upperCaseMac);

	HSPLoginType getLoginType();
}
