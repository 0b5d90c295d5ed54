/*
 * Login-server connector that handles device, guest and OAuth login with its own request messages
 * and inherits every other request from NeoSilosConnectorApi. Each login builds a request, fills
 * its header and common data, sends it, and returns send's error if there is one. Otherwise the
 * answer goes to loggedIn, which records the session only on status 0.
 */
package com.ixrorio.hspls.api;

import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeviceLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeviceLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.LoginAnsEncryptData;
import com.ixrorio.hsp.xdr.hsp13.response.LoginAnsMemberData;
import com.ixrorio.hspls.HandleResponse;

import java.util.Map;

/**
 * 한국 도메인의 로그인 서버 커넥터: 로그인은 예전 메시지(ReqLoginByOAuth, ReqDeviceLogin, ReqGuestLogin)로 하고, 세션 티켓은
 * 응답의 세션 ID 이다. 나머지 요청은 Neo 커넥터와 같다.
 */
public class IxrorioKRSilosConnectorApi extends NeoSilosConnectorApi {

	/**
	 * On status 0 it calls onLoggedIn, then stores the session ID as a decimal string in
	 * mSessionAuthData along with the extra data; on any other status, state is left untouched and
	 * only status and message are returned.
	 */
	private HandleResponse loggedIn(int status, String returnMessage, LoginAnsMemberData memberData,
			LoginAnsEncryptData encryptData, String extra, String provider) {
		if (status == 0) {
			onLoggedIn(LoginMemberInfo.createLoginMemberInfo(memberData), null, provider);
			mSessionAuthData = Long.toString(encryptData.sessionID);
			mExtraData = extra;
		}
		return new HandleResponse(status, returnMessage);
	}

	@Override
	public HandleResponse deviceLogin() {
		ReqDeviceLogin req = new ReqDeviceLogin();
		AnsDeviceLogin ans = new AnsDeviceLogin();
		HSPMashupService.makeHeader(req.header);
		fillCommonData(req.commonData);
		req.endpoint = "client";
		// A non-null value from send is returned as is and the answer is never read.
		HandleResponse error = send(req, ans);
		return error != null ? error
				: loggedIn(ans.header.status, ans.returnMessage, ans.memberData, ans.encryptData, ans.extra, PROVIDER_DEVICE);
	}

	@Override
	public HandleResponse guestLogin() {
		ReqGuestLogin req = new ReqGuestLogin();
		AnsGuestLogin ans = new AnsGuestLogin();
		HSPMashupService.makeHeader(req.header);
		fillCommonData(req.commonData);
		req.endpoint = "client";
		HandleResponse error = send(req, ans);
		return error != null ? error
				: loggedIn(ans.header.status, ans.returnMessage, ans.memberData, ans.encryptData, ans.extra, PROVIDER_GUEST);
	}

	@Override
	public HandleResponse loginByOAuth(String oAuthProvider, OAuthData oAuthData, Map<String, String> idpData) {
		ReqLoginByOAuth req = new ReqLoginByOAuth();
		AnsLoginByOAuth ans = new AnsLoginByOAuth();
		HSPMashupService.makeHeader(req.header);
		fillCommonData(req.commonData);
		req.oAuthProvider = oAuthProvider;
		fillOAuthData(req.oAuthData, oAuthData);
		// idpData is optional; when present, its entries are added to the request's extraData.
		if (idpData != null) {
			req.extraData.putAll(idpData);
		}
		req.endpoint = "client";
		HandleResponse error = send(req, ans);
		return error != null ? error
				: loggedIn(ans.header.status, ans.returnMessage, ans.memberData, ans.encryptData, ans.extra, oAuthProvider);
	}
}
