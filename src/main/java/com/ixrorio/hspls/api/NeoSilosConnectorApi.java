/*
 * Sends each login-server operation as an XDR request and turns the outcome into a HandleResponse.
 * Every public operation follows the same path: build a request, fill its header with makeHeader
 * and its identity fields (service domain, game number, IdP client id, device UDID, stored
 * auto-login token), call send, and return at once if the transport failed. Otherwise, only when
 * the header status is 0, the operation updates the instance state that the getters expose. The
 * auto-login token lives in AuthDataManager and is shared across calls: it is read into most
 * requests, rewritten by onLoggedIn and cleared by onLoggedOut.
 */
package com.ixrorio.hspls.api;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPCore.HSPLoginType;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.DefaultMemberResult;
import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.xdr.hsp13.request.LoginReqCommonData;
import com.ixrorio.hsp.xdr.hsp13.request.LoginReqOAuthData;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqBiData;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqOAuthData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeviceLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqExportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRecommendLoginType;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqImportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoGetDefaultMemberNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoReleaseDevice;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqResetDevice;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeviceLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsExportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRecommendLoginType;
import com.ixrorio.hsp.xdr.hsp13.response.AnsImportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoGetDefaultMemberNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoReleaseDevice;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsResetDevice;
import com.ixrorio.hspls.HandleResponse;

import java.net.SocketTimeoutException;
import java.util.Map;

import XDR.Message2;

/**
 * 로그인 서버(silos) 커넥터: hsp13 의 Neo 로그인 요청을 HSPMashupService 로 보내고, 응답 헤더 status 와 returnMessage 를
 * HandleResponse 로 돌려준다. 로그인한 회원 정보, 세션 티켓(로그인 응답의 token)과 자동 로그인 토큰(AuthDataManager)을 가진다.
 */
public class NeoSilosConnectorApi implements SilosConnectorApi {

	/**
	 * Log tag for the failures logged by send and for the permission warning in getMac.
	 */
	private static final String TAG = "NeoSilosConnectorApi";

	/** requestSync 의 타임아웃. HSPSilosService 가 4098 로 바꾼다. */
	static final int RESULT_TIMEOUT = -2147434495;
	/** 요청을 보내지 못함. HSPSilosService 가 4097 로 바꾼다. */
	static final int RESULT_NETWORK_ERROR = 9998;
	/**
	 * Returned by idpAutoLogin, without any network traffic, when AuthDataManager holds no stored
	 * login data.
	 */
	static final int RESULT_NO_LOGIN_AUTH_DATA = 4105;

	/**
	 * Fallback provider for guest login; also what hasGuestLoginAuthData and getLoginType compare
	 * against.
	 */
	static final String PROVIDER_GUEST = "guest";
	static final String PROVIDER_DEVICE = "device";

	/**
	 * Null until a login succeeds, and null again after onLoggedOut. deviceLogin and importByOAuth
	 * set it directly, not through onLoggedIn, so those two leave the session ticket and the
	 * stored token as they were.
	 */
	LoginMemberInfo mLoginMemberInfo;
	/**
	 * Starts as "" rather than null, and onLoggedIn and onLoggedOut keep it non-null, so
	 * getSessionAuthData never returns null.
	 */
	String mSessionAuthData = "";
	/**
	 * Set only by idpAutoLogin, loginByOAuth and mapByOAuth, and cleared on logout.
	 * mappingDeviceToIdp logs in without touching it, so a value from an earlier login survives
	 * that call.
	 */
	private String mOAuthAccessToken;
	/**
	 * Written by deviceLogin, importByOAuth and exportByOAuth, and never cleared, not even by
	 * onLoggedOut.
	 */
	String mExtraData;
	/**
	 * Two sources overwrite each other: the oAuthUserID of each login, and the
	 * lastLoggedInIDPUserID from getRecommendLoginType. Logout keeps it.
	 */
	private String mLastLoginId;
	/**
	 * Filled by getRecommendLoginType and getDefaultMemberResult; whichever succeeded last wins.
	 */
	private String mDefaultNickname;

	/**
	 * Builds a new BI block on every call, so the operator name, country and versions are read
	 * fresh each time. osNo is fixed. Attached by the Neo auto-login, mapping and update-status
	 * requests.
	 */
	public static NeoLoginReqBiData getNeoSilosBiData() {
		NeoLoginReqBiData biData = new NeoLoginReqBiData();
		biData.osNo = 2;
		biData.telecom = NetworkUtil.getNetworkOperatorName();
		biData.gameVersion = HSPCore.getInstance().getGameVersion();
		biData.platformSdkVersion = HSPUtil.getHSPVersion();
		biData.deviceModel = Build.MODEL;
		biData.countryCode = LocaleUtil.getCountry();
		biData.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();
		return biData;
	}

	/**
	 * 요청을 보내고 응답을 ans 에 읽는다. 성공하면 null, 보내지 못했거나 응답이 없으면 그 결과.
	 */
	static HandleResponse send(Message2 req, Message2 ans) {
		// On success the response is parsed into ans and null is returned. Callers may read ans
		// fields only when this returns null; on any non-null return ans stays unfilled.
		try {
			// Save serializes the request and requestSync returns the raw response bytes directly.
			// A null result means no response, which is reported as RESULT_NETWORK_ERROR.
			byte[] resData = HSPMashupService.requestSync(req.Save());
			if (resData == null) {
				return new HandleResponse(RESULT_NETWORK_ERROR, "request failed");
			}
			ans.Load(resData, 0);
			return null;
		} catch (SocketTimeoutException e) {
			return new HandleResponse(RESULT_TIMEOUT, "timeout");
		} catch (Exception e) {
			Log.e(TAG, req.GetName() + " failed", e);
			return new HandleResponse(RESULT_NETWORK_ERROR, e.toString());
		}
	}

	/**
	 * The same value serves as clientUUID, machineID and udid in the different request types.
	 */
	static String getUdid() {
		return DeviceInfoUtil.getUdid(ResourceUtil.getContext());
	}

	/**
	 * Returns "" when there is no WifiManager, connection info or address, or when reading them
	 * throws SecurityException. The case conversion then leaves "" unchanged. Otherwise the flag
	 * only picks the case, for example "aB" becomes "AB" or "ab".
	 */
	private static String getMac(boolean upperCase) {
		String mac = "";
		try {
			WifiManager wifi = (WifiManager) ResourceUtil.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifi != null && wifi.getConnectionInfo() != null && wifi.getConnectionInfo().getMacAddress() != null) {
				mac = wifi.getConnectionInfo().getMacAddress();
			}
		} catch (SecurityException e) {
			Log.w(TAG, "no wifi state: " + e);
		}
		return upperCase ? mac.toUpperCase() : mac.toLowerCase();
	}

	/**
	 * Null when nothing has been saved yet, so requests built before the first login carry a null
	 * token.
	 */
	private static String getStoredToken() {
		AuthDataManager.LoginAuthDataNeo data = AuthDataManager.loadLoginAuthDataNeo();
		return data == null ? null : data.getAutoLoginToken();
	}

	/**
	 * Shared by the request types that carry LoginReqCommonData. The Neo request types set the
	 * same fields one by one instead.
	 */
	static void fillCommonData(LoginReqCommonData commonData) {
		commonData.serviceDomain = HSPServiceDomain.getServiceDomain();
		commonData.gameNo = HSPCore.getInstance().getGameNo();
		commonData.clientID = LncInfoManager.getIdpClientId();
		commonData.clientUUID = getUdid();
		commonData.token = getStoredToken();
	}

	/**
	 * A null source leaves every target field at its default. oauthToken, oauthTokenSecret and
	 * oauthTokenExpireTime map onto token, tokenSecret and tokenExpireTime.
	 */
	static void fillOAuthData(LoginReqOAuthData to, OAuthData from) {
		if (from != null) {
			to.version = from.version;
			to.verifier = from.verifier;
			to.consumerKey = from.consumerKey;
			to.consumerKeySecret = from.consumerKeySecret;
			to.nonce = from.nonce;
			to.signatureMethod = from.signatureMethod;
			to.signature = from.signature;
			to.timestamp = from.timestamp;
			to.token = from.oauthToken;
			to.tokenSecret = from.oauthTokenSecret;
			to.refreshToken = from.refreshToken;
			to.tokenExpireTime = from.oauthTokenExpireTime;
			to.reserved = from.reserved;
		}
	}

	/**
	 * Same field mapping as fillOAuthData, but for the Neo request's OAuth block, which is a
	 * different type.
	 */
	private static void fillNeoOAuthData(NeoLoginReqOAuthData to, OAuthData from) {
		if (from != null) {
			to.version = from.version;
			to.verifier = from.verifier;
			to.consumerKey = from.consumerKey;
			to.consumerKeySecret = from.consumerKeySecret;
			to.nonce = from.nonce;
			to.signatureMethod = from.signatureMethod;
			to.signature = from.signature;
			to.timestamp = from.timestamp;
			to.token = from.oauthToken;
			to.tokenSecret = from.oauthTokenSecret;
			to.refreshToken = from.refreshToken;
			to.tokenExpireTime = from.oauthTokenExpireTime;
			to.reserved = from.reserved;
		}
	}

	/**
	 * 로그인 성공: 회원 정보와 세션 티켓을 갖고, 자동 로그인 토큰을 저장한다. 응답에 토큰이 없으면 저장된 것을 그대로 쓴다.
	 */
	void onLoggedIn(LoginMemberInfo memberInfo, String token, String provider) {
		// memberInfo must be non-null, because its provider is read on the very next line.
		mLoginMemberInfo = memberInfo;
		// The server's provider wins, and the caller's is used only when it is null or empty. For
		// example, a guest login whose member data has an empty provider ends up as "guest".
		if (mLoginMemberInfo.oAuthProvider == null || mLoginMemberInfo.oAuthProvider.length() == 0) {
			mLoginMemberInfo.oAuthProvider = provider;
		}
		// A non-empty response token is persisted under the resolved provider and becomes the
		// session ticket. Otherwise the stored token is reused, or "" when none is stored.
		if (token != null && token.length() > 0) {
			AuthDataManager.saveLoginAuthDataNeo(token, mLoginMemberInfo.oAuthProvider);
			mSessionAuthData = token;
		} else {
			String stored = getStoredToken();
			mSessionAuthData = stored == null ? "" : stored;
		}
		mLastLoginId = mLoginMemberInfo.oAuthUserID;
	}

	/**
	 * Clears the persisted token first, so afterwards hasLoginAuthData is false and new requests
	 * send a null token. The extra data, last login id and default nickname are kept.
	 */
	private void onLoggedOut() {
		AuthDataManager.clearLoginAuthDataNeo();
		mLoginMemberInfo = null;
		mSessionAuthData = "";
		mOAuthAccessToken = null;
	}

	@Override
	public HandleResponse checkLoginStatus(Map<String, String> idpData) {
		ReqNeoCheckLoginStatus req = new ReqNeoCheckLoginStatus();
		AnsNeoCheckLoginStatus ans = new AnsNeoCheckLoginStatus();
		HSPMashupService.makeHeader(req.header);
		req.serviceDomain = HSPServiceDomain.getServiceDomain();
		// Without a current login the provider is null. On success it is also the fallback
		// provider passed to onLoggedIn.
		req.oAuthProvider = mLoginMemberInfo == null ? null : mLoginMemberInfo.oAuthProvider;
		req.clientID = LncInfoManager.getIdpClientId();
		req.clientUUID = getUdid();
		req.token = getStoredToken();
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		if (ans.header.status == 0) {
			// A null token means onLoggedIn keeps the stored token as the session ticket.
			onLoggedIn(LoginMemberInfo.createLoginMemberInfo(ans.memberData), null, req.oAuthProvider);
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse deviceLogin() {
		ReqDeviceLogin req = new ReqDeviceLogin();
		AnsDeviceLogin ans = new AnsDeviceLogin();
		HSPMashupService.makeHeader(req.header);
		fillCommonData(req.commonData);
		req.endpoint = "client";
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		// The pattern in every operation: local state changes only on status 0, while a non-zero
		// status is still returned with the server's message.
		if (ans.header.status == 0) {
			// Assigned directly, so no token is stored and mLastLoginId is not updated.
			mLoginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
			mExtraData = ans.extra;
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse guestLogin() {
		ReqGuestLogin req = new ReqGuestLogin();
		AnsNeoGuestLogin ans = new AnsNeoGuestLogin();
		HSPMashupService.makeHeader(req.header);
		fillCommonData(req.commonData);
		req.endpoint = "client";
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		if (ans.header.status == 0) {
			// Guest is only the fallback provider; the token in the answer is persisted.
			onLoggedIn(LoginMemberInfo.createLoginMemberInfo(ans.memberData), ans.token, PROVIDER_GUEST);
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse idpAutoLogin(Map<String, String> idpData) {
		// Checked before any request is built, so a missing login returns
		// RESULT_NO_LOGIN_AUTH_DATA with no network call.
		AuthDataManager.LoginAuthDataNeo authData = AuthDataManager.loadLoginAuthDataNeo();
		if (authData == null) {
			return new HandleResponse(RESULT_NO_LOGIN_AUTH_DATA, "no login auth data");
		}
		ReqNeoAutoLogin req = new ReqNeoAutoLogin();
		AnsNeoAutoLogin ans = new AnsNeoAutoLogin();
		HSPMashupService.makeHeader(req.header);
		req.serviceDomain = HSPServiceDomain.getServiceDomain();
		req.oAuthProvider = authData.getOAuthProvider();
		req.clientID = LncInfoManager.getIdpClientId();
		req.clientUUID = getUdid();
		// Taken from the loaded record, the same value that getStoredToken would return.
		req.token = authData.getAutoLoginToken();
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.endpoint = "client";
		req.biData = getNeoSilosBiData();
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		if (ans.header.status == 0) {
			onLoggedIn(LoginMemberInfo.createLoginMemberInfo(ans.memberData), null, authData.getOAuthProvider());
			// Set after onLoggedIn, so it belongs to the login that just succeeded.
			mOAuthAccessToken = ans.oAuthAccessToken;
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse loginByOAuth(String oAuthProvider, OAuthData oAuthData, Map<String, String> idpData) {
		ReqLoginByOAuth req = new ReqLoginByOAuth();
		AnsNeoLoginByOAuth ans = new AnsNeoLoginByOAuth();
		HSPMashupService.makeHeader(req.header);
		fillCommonData(req.commonData);
		req.oAuthProvider = oAuthProvider;
		fillOAuthData(req.oAuthData, oAuthData);
		// The caller's IdP data is copied into the request's extraData map; null is skipped.
		if (idpData != null) {
			req.extraData.putAll(idpData);
		}
		req.endpoint = "client";
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		if (ans.header.status == 0) {
			onLoggedIn(LoginMemberInfo.createLoginMemberInfo(ans.memberData), ans.token, oAuthProvider);
			mOAuthAccessToken = ans.oAuthAccessToken;
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse importByOAuth(String oAuthProvider, OAuthData oAuthData) {
		ReqImportByOAuth req = new ReqImportByOAuth();
		AnsImportByOAuth ans = new AnsImportByOAuth();
		HSPMashupService.makeHeader(req.header);
		fillCommonData(req.commonData);
		req.oAuthProvider = oAuthProvider;
		fillOAuthData(req.oAuthData, oAuthData);
		req.endpoint = "client";
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		if (ans.header.status == 0) {
			// Like deviceLogin: member info and extra data change, while the token and session
			// ticket stay as they were.
			mLoginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
			mExtraData = ans.extra;
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse exportByOAuth(String oAuthProvider, OAuthData oAuthData) {
		ReqExportByOAuth req = new ReqExportByOAuth();
		AnsExportByOAuth ans = new AnsExportByOAuth();
		HSPMashupService.makeHeader(req.header);
		fillCommonData(req.commonData);
		req.oAuthProvider = oAuthProvider;
		fillOAuthData(req.oAuthData, oAuthData);
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		if (ans.header.status == 0) {
			// Only the extra data changes; member info and the session stay untouched.
			mExtraData = ans.extra;
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse mapByOAuth(String oAuthProvider, OAuthData oAuthData) {
		ReqNeoMappingByOAuth req = new ReqNeoMappingByOAuth();
		AnsNeoMappingByOAuth ans = new AnsNeoMappingByOAuth();
		HSPMashupService.makeHeader(req.header);
		req.serviceDomain = HSPServiceDomain.getServiceDomain();
		req.oAuthProvider = oAuthProvider;
		req.clientID = LncInfoManager.getIdpClientId();
		req.clientUUID = getUdid();
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.endpoint = "client";
		// The current stored token goes along with the new OAuth data. On success, the token in
		// the answer replaces it through onLoggedIn.
		req.token = getStoredToken();
		fillNeoOAuthData(req.oAuthData, oAuthData);
		req.biData = getNeoSilosBiData();
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		if (ans.header.status == 0) {
			onLoggedIn(LoginMemberInfo.createLoginMemberInfo(ans.memberData), ans.token, oAuthProvider);
			mOAuthAccessToken = ans.oAuthAccessToken;
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse mappingDeviceToIdp(String oAuthProvider, OAuthData oAuthData) {
		ReqNeoMappingDeviceToIdpId req = new ReqNeoMappingDeviceToIdpId();
		AnsNeoMappingDeviceToIdpId ans = new AnsNeoMappingDeviceToIdpId();
		HSPMashupService.makeHeader(req.header);
		req.serviceDomain = HSPServiceDomain.getServiceDomain();
		req.gameNo = HSPCore.getInstance().getGameNo();
		// The UDID fills both machineID and udid, and the MAC is sent in lower case. No stored
		// token is sent.
		req.machineID = getUdid();
		req.mac = getMac(false);
		req.udid = getUdid();
		req.oAuthProvider = oAuthProvider;
		req.clientID = LncInfoManager.getIdpClientId();
		req.endpoint = "client";
		fillNeoOAuthData(req.oAuthData, oAuthData);
		req.biData = getNeoSilosBiData();
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		if (ans.header.status == 0) {
			onLoggedIn(LoginMemberInfo.createLoginMemberInfo(ans.memberData), ans.token, oAuthProvider);
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse logout() {
		ReqLogout req = new ReqLogout();
		AnsNeoLogout ans = new AnsNeoLogout();
		HSPMashupService.makeHeader(req.header);
		fillCommonData(req.commonData);
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		// Local state is cleared only on status 0. After a transport error or a non-zero status,
		// the stored token remains.
		if (ans.header.status == 0) {
			onLoggedOut();
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse releaseDevice() {
		ReqNeoReleaseDevice req = new ReqNeoReleaseDevice();
		AnsNeoReleaseDevice ans = new AnsNeoReleaseDevice();
		HSPMashupService.makeHeader(req.header);
		req.serviceDomain = HSPServiceDomain.getServiceDomain();
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.machineID = getUdid();
		req.mac = getMac(false);
		req.udid = getUdid();
		HandleResponse error = send(req, ans);
		// Returns the transport error or the server status; no local state changes in either case.
		return error != null ? error : new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse resetDevice() {
		ReqResetDevice req = new ReqResetDevice();
		AnsResetDevice ans = new AnsResetDevice();
		HSPMashupService.makeHeader(req.header);
		fillCommonData(req.commonData);
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		// Same clearing as logout, and only on status 0.
		if (ans.header.status == 0) {
			onLoggedOut();
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse withdrawAccount() {
		ReqNeoWithdrawAccount req = new ReqNeoWithdrawAccount();
		AnsNeoWithdrawAccount ans = new AnsNeoWithdrawAccount();
		HSPMashupService.makeHeader(req.header);
		req.serviceDomain = HSPServiceDomain.getServiceDomain();
		req.clientID = LncInfoManager.getIdpClientId();
		req.clientUUID = getUdid();
		req.token = getStoredToken();
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		// Same clearing as logout, and only on status 0.
		if (ans.header.status == 0) {
			onLoggedOut();
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse updateLoginStatus(Map<String, String> idpData) {
		ReqNeoUpdateLoginStatus req = new ReqNeoUpdateLoginStatus();
		AnsNeoUpdateLoginStatus ans = new AnsNeoUpdateLoginStatus();
		HSPMashupService.makeHeader(req.header);
		req.serviceDomain = HSPServiceDomain.getServiceDomain();
		req.oAuthProvider = mLoginMemberInfo == null ? null : mLoginMemberInfo.oAuthProvider;
		req.clientID = LncInfoManager.getIdpClientId();
		req.clientUUID = getUdid();
		req.token = getStoredToken();
		req.gameNo = HSPCore.getInstance().getGameNo();
		// The member number comes from HSPCore, not from mLoginMemberInfo.
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.endpoint = "client";
		req.biData = getNeoSilosBiData();
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		if (ans.header.status == 0) {
			onLoggedIn(LoginMemberInfo.createLoginMemberInfo(ans.memberData), null, req.oAuthProvider);
		}
		return new HandleResponse(ans.header.status, ans.returnMessage);
	}

	@Override
	public HandleResponse getRecommendLoginType() {
		ReqGetRecommendLoginType req = new ReqGetRecommendLoginType();
		AnsGetRecommendLoginType ans = new AnsGetRecommendLoginType();
		HSPMashupService.makeHeader(req.header);
		fillCommonData(req.commonData);
		HandleResponse error = send(req, ans);
		if (error != null) {
			return error;
		}
		if (ans.header.status == 0) {
			mLastLoginId = ans.lastLoggedInIDPUserID;
			mDefaultNickname = ans.defaultNickname;
		}
		// The recommended type is attached whatever the status; only a transport failure returns
		// without it.
		return new HandleResponse(ans.header.status, ans.returnMessage, Integer.valueOf(ans.loginTypeRecommendedByServer));
	}

	@Override
	public boolean hasLoginAuthData() {
		return AuthDataManager.loadLoginAuthDataNeo() != null;
	}

	@Override
	public boolean hasGuestLoginAuthData() {
		AuthDataManager.LoginAuthDataNeo data = AuthDataManager.loadLoginAuthDataNeo();
		// The constant comes first in the comparison, so a stored record with a null provider
		// yields false rather than an exception.
		return data != null && PROVIDER_GUEST.equals(data.getOAuthProvider());
	}

	@Override
	public String getDefaultNickname() {
		return mDefaultNickname;
	}

	@Override
	public String getExtraData() {
		return mExtraData;
	}

	@Override
	public String getLastLoginId() {
		return mLastLoginId;
	}

	@Override
	public String getOAuthAccessToken() {
		return mOAuthAccessToken;
	}

	@Override
	public String getSessionAuthData() {
		return mSessionAuthData;
	}

	@Override
	public LoginMemberInfo getLoginMemberInfo() {
		return mLoginMemberInfo;
	}

	@Override
	public DefaultMemberResult getDefaultMemberResult(boolean upperCaseMac) {
		ReqNeoGetDefaultMemberNo req = new ReqNeoGetDefaultMemberNo();
		AnsNeoGetDefaultMemberNo ans = new AnsNeoGetDefaultMemberNo();
		HSPMashupService.makeHeader(req.header);
		req.serviceDomain = HSPServiceDomain.getServiceDomain();
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.machineID = getUdid();
		req.mac = getMac(upperCaseMac);
		req.udid = getUdid();
		DefaultMemberResult result = new DefaultMemberResult();
		// Unlike the other calls, failures are not reported: a transport error or a non-zero
		// status returns a DefaultMemberResult with default fields.
		if (send(req, ans) == null && ans.header.status == 0) {
			result.defaultMemberNo = ans.defaultMemberNo;
			result.defaultNickname = ans.defaultNickname;
			result.isMapping = ans.isMapping;
			result.reserved = ans.reserved;
			result.returnMessage = ans.returnMessage;
			mDefaultNickname = ans.defaultNickname;
		}
		return result;
	}

	@Override
	public HSPLoginType getLoginType() {
		// Only the guest and "gsquare" providers map to a type; any other provider, or no login,
		// gives HSP_LOGIN_TYPE_UNKNOWN.
		if (mLoginMemberInfo == null) {
			return HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
		}
		if (PROVIDER_GUEST.equals(mLoginMemberInfo.oAuthProvider)) {
			return HSPLoginType.HSP_LOGIN_TYPE_GUEST;
		}
		if ("gsquare".equals(mLoginMemberInfo.oAuthProvider)) {
			return HSPLoginType.HSP_LOGIN_TYPE_GSQAURE;
		}
		return HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
	}
}
