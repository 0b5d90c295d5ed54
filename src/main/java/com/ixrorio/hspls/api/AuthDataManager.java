/*
 * Persists the auto-login token and its IdP name in the shared preferences under two fixed keys,
 * and loads or removes them as a pair.
 */
package com.ixrorio.hspls.api;

import android.content.SharedPreferences;

import com.ixrorio.hsp.util.PreferenceUtil;

/**
 * 로그인 서버가 준 자동 로그인 토큰을 그 IdP 이름과 함께 저장한다. 다음 시작의 자동 로그인과 재접속(SetOnline)이 쓴다.
 */
public final class AuthDataManager {

	private static final String KEY_TOKEN = "hspls.neo.autoLoginToken";
	private static final String KEY_PROVIDER = "hspls.neo.oAuthProvider";

	public static final class LoginAuthDataNeo {
		private final String autoLoginToken;
		private final String oAuthProvider;

		LoginAuthDataNeo(String autoLoginToken, String oAuthProvider) {
			this.autoLoginToken = autoLoginToken;
			this.oAuthProvider = oAuthProvider;
		}

		public String getAutoLoginToken() {
			return autoLoginToken;
		}

		public String getOAuthProvider() {
			return oAuthProvider;
		}
	}

	private AuthDataManager() {
	}

	/** 저장된 토큰이 없으면 null. */
	public static LoginAuthDataNeo loadLoginAuthDataNeo() {
		SharedPreferences pref = PreferenceUtil.getPreferences();
		String token = pref.getString(KEY_TOKEN, null);
		// The token alone decides presence; the provider may still come back null if it was never
		// stored.
		return token == null ? null : new LoginAuthDataNeo(token, pref.getString(KEY_PROVIDER, null));
	}

	public static void saveLoginAuthDataNeo(String autoLoginToken, String oAuthProvider) {
		// Both keys go in one edit and are written synchronously by commit, whose boolean result
		// is ignored.
		PreferenceUtil.getPreferences().edit().putString(KEY_TOKEN, autoLoginToken)
				.putString(KEY_PROVIDER, oAuthProvider).commit();
	}

	public static void clearLoginAuthDataNeo() {
		// Clears both keys in a single commit, so the next load returns null.
		PreferenceUtil.getPreferences().edit().remove(KEY_TOKEN).remove(KEY_PROVIDER).commit();
	}
}
