package com.ixrorio.hsp.auth;

/**
 * 로그인한 회원의 IdP 사용자 ID와 IdP 이름.
 */
public class OAuthInfo {

	private final String userId;
	private final String provider;

	public OAuthInfo(String userId, String provider) {
		this.userId = userId;
		this.provider = provider;
	}

	public String getUserId() {
		return userId;
	}

	public String getProvider() {
		return provider;
	}
}
