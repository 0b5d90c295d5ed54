/*
 * Registers itself as the login service through initialize, passes both login forms to
 * HSPSilosService and takes the user ID from HSPLoginService.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;

/**
 * LINE 이외의 서비스 도메인의 로그인 서비스: 로그인 서버(silos)와 웹 인증 화면으로만 로그인한다. 앱 로그인은 지원하지 않는다(4109).
 */
public final class SilosLoginService extends LoginService {

	private SilosLoginService() {
	}

	/**
	 * With the constructor private, this is the only way to create and install an instance.
	 */
	public static void initialize() {
		setLoginService(new SilosLoginService());
	}

	@Override
	public HSPResult login(Activity activity, boolean manual) {
		return HSPSilosService.silosLogin(activity, manual);
	}

	@Override
	public HSPResult login(Activity activity, String oAuthProvider, OAuthData oAuthData) {
		return HSPSilosService.silosOAuthLogin(activity, oAuthProvider, oAuthData);
	}

	/**
	 * Never attempts an app login: the handler always receives a SERVICEDOMAIN 4109 result, with a
	 * null context.
	 */
	@Override
	public void appLogin(Activity activity, HSPAuthType authType, HSPResHandler handler) {
		HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult("SERVICEDOMAIN", 4109));
	}

	@Override
	public String getUserId() {
		return HSPLoginService.getMemberIDPUserID();
	}
}
