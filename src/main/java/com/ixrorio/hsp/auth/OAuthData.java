/*
 * Holds one set of IdP auth values in public mutable fields. The factory methods fill only the
 * fields their source supplies and leave the rest at Java defaults (0 or null).
 */
package com.ixrorio.hsp.auth;

import com.ixrorio.hsp.HSPOAuthData;

/**
 * IdP 인증 데이터. 커넥터가 그대로 로그인 요청의 OAuth 데이터(NeoLoginReqOAuthData)로 옮긴다.
 */
public class OAuthData {

	public int version;
	public String verifier;
	public String consumerKey;
	public String consumerKeySecret;
	public String nonce;
	public String signatureMethod;
	public String signature;
	public String timestamp;
	public String oauthToken;
	public String oauthTokenSecret;
	public String refreshToken;
	public long oauthTokenExpireTime;
	public String reserved;

	/**
	 * Only version 2 and the three token fields are set; the consumer key, secret and signature
	 * fields stay null.
	 */
	public static OAuthData createOAuth2Data(String accessToken, String refreshToken, long expireTime) {
		OAuthData data = new OAuthData();
		data.version = 2;
		data.oauthToken = accessToken;
		data.refreshToken = refreshToken;
		data.oauthTokenExpireTime = expireTime;
		return data;
	}

	public static OAuthData createGlobalGameGSquareOAuthData(String clientId, String clientSecret, String token,
			String tokenSecret, long expireTime, String tokenInfoJson) {
		OAuthData data = new OAuthData();
		data.version = 2;
		data.consumerKey = clientId;
		data.consumerKeySecret = clientSecret;
		data.oauthToken = token;
		data.oauthTokenSecret = tokenSecret;
		data.oauthTokenExpireTime = expireTime;
		data.reserved = tokenInfoJson;
		return data;
	}

	/**
	 * 웹 로그인 페이지가 넘긴 IdP 인증 데이터와 ID.
	 */
	public static OAuthData createIxrorioExOAuthData(String idpAuthData, String ixrorioId) {
		OAuthData data = new OAuthData();
		data.oauthToken = idpAuthData;
		data.consumerKey = ixrorioId;
		return data;
	}

	/**
	 * Copies every field one to one from the HSPOAuthData getters; a null input gives null rather
	 * than an empty object.
	 */
	public static OAuthData convertOAuthData(HSPOAuthData oAuthData) {
		if (oAuthData == null) {
			return null;
		}
		OAuthData data = new OAuthData();
		data.version = oAuthData.getVersion();
		data.verifier = oAuthData.getVerifier();
		data.consumerKey = oAuthData.getConsumerKey();
		data.consumerKeySecret = oAuthData.getConsumerSecret();
		data.nonce = oAuthData.getNonce();
		data.signatureMethod = oAuthData.getSignatureMethod();
		data.signature = oAuthData.getSignature();
		data.timestamp = oAuthData.getTimestamp();
		data.oauthToken = oAuthData.getAccessToken();
		data.oauthTokenSecret = oAuthData.getAccessTokenSecret();
		data.refreshToken = oAuthData.getRefreshToken();
		data.oauthTokenExpireTime = oAuthData.getTokenExpireTime();
		data.reserved = oAuthData.getExtra();
		return data;
	}

	private static String mask(String value) {
		return value == null ? null : "***";
	}

	/**
	 * mask keeps null as null, so the log still shows whether a token is set. consumerKeySecret,
	 * verifier, nonce, signature, timestamp and reserved are left out entirely.
	 */
	@Override
	public String toString() {
		// 토큰과 비밀값은 로그에 남기지 않는다.
		return "OAuthData{version=" + version + ", consumerKey=" + consumerKey + ", token=" + mask(oauthToken)
				+ ", tokenSecret=" + mask(oauthTokenSecret) + ", refreshToken=" + mask(refreshToken)
				+ ", expireTime=" + oauthTokenExpireTime + "}";
	}
}
