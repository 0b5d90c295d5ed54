/*
 * Turns the calls of one connector object into HSPResult values and runs the login decision flows
 * built on them. silosLogin picks one of three paths by domain and locale; each mixes stored auth
 * data, guest login, IdP auto-login, error alerts and web auth screens. The screen flows meet in a
 * static single-slot result guarded by a MutexLock. launchAuthView clears the slot, opens a screen
 * and waits, while the connector call methods and the screen's close listener publish into the
 * slot through setLoginResult, and the first result wins. The alert helpers post dialogs to the UI
 * thread and hold the calling thread until the user dismisses them.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPCore.HSPLoginType;
import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.AuthPageUrlUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.OAuthInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hspls.HandleResponse;
import com.ixrorio.hspls.api.IxrorioKRSilosConnectorApi;
import com.ixrorio.hspls.api.NeoSilosConnectorApi;
import com.ixrorio.hspls.api.SilosConnectorApi;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.simple.JSONValue;

/**
 * All state is static, so every caller in the process shares one connector and one pending-result
 * slot; the private constructor keeps the class from being instantiated.
 */
public final class HSPSilosService {
    private static final String TAG = "HSPSilosService";
    /**
     * Created fresh by initLoginResult for each blocking screen flow, unlocked by setLoginResult,
     * and set back to null by getLoginResult once the waiter has taken the result.
     */
    private static MutexLock mManualLoginlock;
    /**
     * Single slot for the result of the current screen flow: setLoginResult fills it only while it
     * is null, and getLoginResult empties it again.
     */
    private static HSPResult mManualLoginResult;
    /**
     * Null until initialize assigns it; checkSilosConnector gates most calls on this field being
     * set.
     */
    private static SilosConnectorApi mSilosConnectorApi;

    /**
     * launchAuthView handles all four screens, while launchAuthView2 accepts only WELCOME and
     * returns code 4105 for the others.
     */
    enum AuthViewType {
        WELCOME,
        LOGIN,
        MAPPING,
        MAPPING_EMAIL
    }

    private HSPSilosService() {
    }

    /**
     * Returns the connector's raw response rather than an HSPResult, or null when the connector is
     * not set or the IdP data reports a negative code.
     */
    static HandleResponse checkLoggedIn() {
        Log.d(TAG, "checkLoggedIn()");
        if (!checkSilosConnector()) {
            return null;
        }
        // The same three-part domain test appears in idpAutoLogin, loginByOAuth and
        // updateLoginStatus: only those domains hand LoginService's IdP data map to the connector,
        // and every other domain passes null instead.
        if (HSPServiceDomain.isKakaoGame() || HSPServiceDomain.isGreeGame() || (HSPServiceDomain.isGlobalGameCN() && HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp().equals("facebook"))) {
            LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();
            // A negative IdP data code stops the call before it reaches the connector, so the
            // connector never sees a map that came with a failure code.
            return idpData.getResultCode() >= 0 ? mSilosConnectorApi.checkLoginStatus(idpData.getIdpDataMap()) : null;
        } else {
            return mSilosConnectorApi.checkLoginStatus(null);
        }
    }

    /**
     * Logs a warning each time it finds the connector missing, so an uninitialized service leaves
     * one warning per call in the log.
     */
    private static boolean checkSilosConnector() {
        if (mSilosConnectorApi != null) {
            return true;
        }
        Log.w(TAG, "Silos Connector is not initialized");
        return false;
    }

    /**
     * Publishes its result even when the connector is missing, so a waiting launchAuthView is
     * released with code 4101 instead of staying blocked.
     */
    static HSPResult deviceLogin() {
        HSPResult newResult;
        Log.d(TAG, "deviceLogin");
        if (checkSilosConnector()) {
            newResult = getHSPResult(mSilosConnectorApi.deviceLogin());
        } else {
            newResult = getNotInitializedResult();
        }
        setLoginResult(newResult);
        return newResult;
    }

    /**
     * Unlike the other calls, this one also moves HSPInternalState: to initialized after a
     * connector call and to invalid when the connector is missing.
     */
    static HSPResult exportByOAuth(String oAuthProvider, OAuthData oAuthData) {
        HSPResult newResult;
        Log.d(TAG, "exportByOAuth() : " + oAuthProvider);
        if (checkSilosConnector()) {
            newResult = getHSPResult(mSilosConnectorApi.exportByOAuth(oAuthProvider, oAuthData));
            HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);
        } else {
            newResult = getNotInitializedResult();
            HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INVALID);
        }
        // A result code of exactly 1 stops the mashup heartbeat task, and this happens before the
        // result is published to any waiter.
        if (newResult.getCode() == 1) {
            HSPMashupService.stopHeartBeatTask();
        }
        setLoginResult(newResult);
        return newResult;
    }

    /**
     * Like most getters here, this returns null without the connector and otherwise hands back the
     * connector's value unchanged.
     */
    public static String getDefaultNickname() {
        return !checkSilosConnector() ? null : mSilosConnectorApi.getDefaultNickname();
    }

    public static String getExtraData() {
        return !checkSilosConnector() ? null : mSilosConnectorApi.getExtraData();
    }

    /**
     * Only two raw codes are remapped and every other code passes through as is. For example, a
     * response code of 9998 becomes code 4097 and -2147434495 becomes 4098, each keeping the
     * response's own message string; a code of 0 stays 0.
     */
    private static HSPResult getHSPResult(HandleResponse handleResponse) {
        int resultCode;
        switch (handleResponse.getResultCode()) {
            case -2147434495:
                resultCode = 4098;
                break;
            case 9998:
                resultCode = 4097;
                break;
            default:
                resultCode = handleResponse.getResultCode();
                break;
        }
        return HSPResult.getResult("LOGINSERVICE", resultCode, handleResponse.getResultString());
    }

    /**
     * Calls the connector without checking it first and writes to the "hsp.ixrorio.jp.pref"
     * preferences with commit(), so each write is synchronous on the calling thread.
     */
    public static void getIxrorioJapanWelcomeURI(HSPUiUri hSPUiUri) {
        SharedPreferences sharedPref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", 0);
        // Asks first with true; only when that gives no member (defaultMemberNo of 0 or less) does
        // it ask again with false, and the stored "wifiUpperCase" flag records which of the two
        // queries was used.
        DefaultMemberResult dmResult = mSilosConnectorApi.getDefaultMemberResult(true);
        if (dmResult.defaultMemberNo <= 0) {
            dmResult = mSilosConnectorApi.getDefaultMemberResult(false);
            sharedPref.edit().putString("wifiUpperCase", "false").commit();
        } else {
            sharedPref.edit().putString("wifiUpperCase", "true").commit();
        }

        String nickname = dmResult.defaultNickname;
        Log.d(TAG, "@@@@ ixrorio launchview defaultMemberNo : " + dmResult.defaultMemberNo + " |isMapping" + dmResult.isMapping);
        // The test uses whichever result was kept. A member number of 0 or less, or a result
        // marked as mapping, gets the plain welcome URL and clears "isMapping"; otherwise the
        // nickname is added and "isMapping" is set to "true".
        if (dmResult.defaultMemberNo <= 0 || dmResult.isMapping) {
            hSPUiUri.setParameter("weburl", AuthPageUrlUtil.getNeoWelcomePageUrl());
            hSPUiUri.setParameter("_closecurrentview", "true");
            sharedPref.edit().remove("isMapping").commit();
        } else {
            // The nickname passes through getUrlEncodedString twice, so the query value carries
            // two layers of encoding after "?nn=".
            hSPUiUri.setParameter("weburl", new StringBuilder().append(AuthPageUrlUtil.getNeoWelcomePageUrl()).append("?nn=").append(StringUtil.getUrlEncodedString(StringUtil.getUrlEncodedString(nickname))).toString());
            hSPUiUri.setParameter("_closecurrentview", "true");
            sharedPref.edit().putString("isMapping", "true").commit();
        }
    }

    public static String getLastLoginId() {
        return !checkSilosConnector() ? null : mSilosConnectorApi.getLastLoginId();
    }

    /**
     * Consumes the slot. It returns the stored result, or code 4098 when nothing was published
     * (for example when setLoginResult(null) released the lock), and it resets both the lock and
     * the slot so the next flow starts clean.
     */
    private static synchronized HSPResult getLoginResult() {
        HSPResult hSPResult;
        synchronized (HSPSilosService.class) {
            Log.i(TAG, "getLoginResult: " + mManualLoginResult);
            hSPResult = mManualLoginResult == null ? HSPResult.getResult("LOGINSERVICE", 4098) : mManualLoginResult;
            mManualLoginlock = null;
            mManualLoginResult = null;
        }
        return hSPResult;
    }

    /**
     * Calls the connector with no null check, so calling it before initialize fails instead of
     * returning a default.
     */
    public static HSPLoginType getLoginType() {
        return mSilosConnectorApi.getLoginType();
    }

    public static int getMemberAge() {
        // The age is never taken from the member info; -1 is always returned.
        getMemberInfo();
        return -1;
    }

    public static String getMemberIDPUserID() {
        LoginMemberInfo loginMemberInfo = getMemberInfo();
        return loginMemberInfo != null ? loginMemberInfo.oAuthUserID : null;
    }

    private static LoginMemberInfo getMemberInfo() {
        return !checkSilosConnector() ? null : mSilosConnectorApi.getLoginMemberInfo();
    }

    public static String getMemberNickname() {
        LoginMemberInfo loginMemberInfo = getMemberInfo();
        return loginMemberInfo != null ? loginMemberInfo.oAuthUserNickName : null;
    }

    /**
     * Returns -1 both when the connector is missing and when it has no member info;
     * showPunishAlert puts this value into its message.
     */
    public static long getMemberNo() {
        LoginMemberInfo loginMemberInfo = getMemberInfo();
        return loginMemberInfo != null ? loginMemberInfo.memberNo : -1;
    }

    private static HSPResult getNotInitializedResult() {
        return HSPResult.getResult("LOGINSERVICE", 4101);
    }

    public static String getOAuthAccessToken() {
        return !checkSilosConnector() ? null : mSilosConnectorApi.getOAuthAccessToken();
    }

    /**
     * Builds a new OAuthInfo from the member's IdP user ID and provider on each call, or returns
     * null when there is no member info.
     */
    public static OAuthInfo getOAuthInfo() {
        LoginMemberInfo loginMemberInfo = getMemberInfo();
        return loginMemberInfo != null ? new OAuthInfo(loginMemberInfo.oAuthUserID, loginMemberInfo.oAuthProvider) : null;
    }

    /**
     * Returns an empty string rather than null when the connector is missing, unlike the other
     * getters.
     */
    public static String getSessionAuthData() {
        return !checkSilosConnector() ? "" : mSilosConnectorApi.getSessionAuthData();
    }

    /**
     * Publishes through setLoginResult in every case, so a waiting screen flow is released by the
     * outcome of a guest login.
     */
    static HSPResult guestLogin() {
        HSPResult newResult;
        Log.d(TAG, "guestLogin");
        if (checkSilosConnector()) {
            newResult = getHSPResult(mSilosConnectorApi.guestLogin());
        } else {
            newResult = getNotInitializedResult();
        }
        setLoginResult(newResult);
        return newResult;
    }

    /**
     * Does not publish its result; the callers decide whether a failure leads to an alert, a
     * screen or a returned code.
     */
    private static HSPResult idpAutoLogin(Activity activity) {
        if (HSPServiceDomain.isKakaoGame() || HSPServiceDomain.isGreeGame() || (HSPServiceDomain.isGlobalGameCN() && HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp().equals("facebook"))) {
            LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();
            // When the IdP data carries a negative code, that code is returned as the LOGINSERVICE
            // result and the connector is not called at all.
            return idpData.getResultCode() >= 0 ? getHSPResult(mSilosConnectorApi.idpAutoLogin(idpData.getIdpDataMap())) : HSPResult.getResult("LOGINSERVICE", idpData.getResultCode());
        } else if (HSPServiceDomain.isGlobalGameSG()) {
            // Looks up the IdP info under the "gsquare" key; the map is still sent when the ID is
            // null, just without a CLIENT_ID entry.
            String id = LncInfoManager.getIdpInfo("gsquare").getId();
            Log.i(TAG, "G square : Channel ID = " + id);
            Map hashMap = new HashMap();
            if (id != null) {
                hashMap.put("CLIENT_ID", id);
            }
            return getHSPResult(mSilosConnectorApi.idpAutoLogin(hashMap));
        } else {
            return getHSPResult(mSilosConnectorApi.idpAutoLogin(null));
        }
    }


    /**
     * Same publish pattern as deviceLogin: the connector result, or 4101 without a connector, goes
     * both to setLoginResult and back to the caller.
     */
    static HSPResult importByOAuth(String oAuthProvider, OAuthData oAuthData) {
        HSPResult newResult;
        Log.d(TAG, "importByOAuth() : " + oAuthProvider);
        if (checkSilosConnector()) {
            newResult = getHSPResult(mSilosConnectorApi.importByOAuth(oAuthProvider, oAuthData));
        } else {
            newResult = getNotInitializedResult();
        }
        setLoginResult(newResult);
        return newResult;
    }

    /**
     * Must run before the screen is launched. A result published earlier would be wiped here, and
     * a result published after the lock exists unlocks the lock that the launcher then waits on.
     */
    private static synchronized void initLoginResult() {
        synchronized (HSPSilosService.class) {
            mManualLoginResult = null;
            mManualLoginlock = MutexLock.createLock();
        }
    }

    /**
     * Korean Ixrorio uses the Ixrorio KR connector, and every other domain uses the Neo connector.
     * Until this runs, most methods return 4101, null or "", but getLoginType and
     * getIxrorioJapanWelcomeURI dereference the connector directly.
     */
    static void initialize() {
        Log.d(TAG, "initialize");
        if (HSPServiceDomain.isIxrorio() && !HSPLocaleUtil.isJapan()) {
            mSilosConnectorApi = new IxrorioKRSilosConnectorApi();
        } else {
            mSilosConnectorApi = new NeoSilosConnectorApi();
        }
    }

    /**
     * Blocking screen flow: builds the URI, clears the slot, registers a close listener, launches
     * the screen, waits on the lock, then consumes the result. A result that arrives before the
     * wait begins has already unlocked the lock, so it is not lost.
     */
    private static HSPResult launchAuthView(final AuthViewType authViewType) {
        Log.i(TAG, "launchAuthView: " + authViewType);
        final HSPUiUri uri;
        // WELCOME is the only screen whose URL depends on domain, locale and the stored agreement
        // flag; the other three always set "_closecurrentview".
        if (authViewType == AuthViewType.WELCOME) {
            uri = HSPUiFactory.getUiUri("auth.welcome");
            uri.setParameter("nickname", getDefaultNickname());
            if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
                boolean isAgreementYes = PreferenceUtil.getPreferences().getBoolean("auth.agreement", false);
                Log.d(TAG, "isAgreementYes : " + isAgreementYes);
                // Once "auth.agreement" is stored as true the Japanese flow gets the member-aware
                // welcome URL; until then it shows the agreement page with a top bar but no close
                // button.
                if (isAgreementYes) {
                    getIxrorioJapanWelcomeURI(uri);
                } else {
                    uri.setParameter("weburl", AuthPageUrlUtil.getAgreementPageUrl());
                    uri.setParameter("_topbarShow", "true");
                    uri.setParameter("_topbarCloseShow", "false");
                }
            } else {
                uri.setParameter("weburl", AuthPageUrlUtil.getWelcomePageUrl());
            }
        } else if (authViewType == AuthViewType.LOGIN) {
            uri = HSPUiFactory.getUiUri("auth.login");
            uri.setParameter("weburl", AuthPageUrlUtil.getLoginPageUrl());
            uri.setParameter("_closecurrentview", "true");
        } else if (authViewType == AuthViewType.MAPPING) {
            uri = HSPUiFactory.getUiUri("auth.mapping");
            // Both mapping screens embed the current member nickname in their URL, which is null
            // when the connector is missing or has no member info.
            uri.setParameter("weburl", AuthPageUrlUtil.getMappingPageUrl(getMemberNickname()));
            uri.setParameter("_closecurrentview", "true");
        } else if (authViewType == AuthViewType.MAPPING_EMAIL) {
            uri = HSPUiFactory.getUiUri("auth.mapping.email");
            uri.setParameter("weburl", AuthPageUrlUtil.getMappingEmailPageUrl(getMemberNickname()));
            uri.setParameter("_closecurrentview", "true");
        } else {
            Log.e(TAG, "Invaild Auth View Type: " + authViewType);
            return HSPResult.getResult("LOGINSERVICE", 4105);
        }
        initLoginResult();
        // One-shot listener: it removes itself on the first matching close so later closes cannot
        // publish again.
        ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
            public final void onCloseView(HSPUiUri hSPUiUri) {
                // The URI is compared by reference, so only this exact URI instance or a null URI
                // counts as a close of this screen.
                if (hSPUiUri == null || hSPUiUri == uri) {
                    Log.d(HSPSilosService.TAG, "CloseViewEvent.onCloseView: " + hSPUiUri);
                    ViewEventManager.removeCloseViewEventListener(this);
                    if (HSPInternalState.isLock()) {
                        // Publishes code 16389 on close while HSPInternalState is locked, unless
                        // one of the two tested domains is still processing a login; in that case
                        // it publishes null, which releases the waiter but leaves the slot empty.
                        setLoginResult((!HSPServiceDomain.isLineGame() && !HSPServiceDomain.isKakaoGame()) || !LoginService.getLoginService().isLoginProcessing() ? HSPResult.getResult("LOGINSERVICE", 16389) : null);
                    }
                }
            }
        });
        HSPUiLauncher.getInstance().launch(uri);
        // The lock was just created by initLoginResult, so it is null here only if getLoginResult
        // reset it in the meantime; without a lock the method goes straight on without waiting.
        if (mManualLoginlock != null) {
            Log.w(TAG, "ManualLoginlock before");
            mManualLoginlock.lock();
        } else {
            Log.e(TAG, "ManualLoginlock is not initialized");
        }
        // Runs only while the slot is still empty after the wait, for either of the two domains
        // tested in the close listener. LoginService is then waited on, and whatever
        // setLoginResult stores during that wait is what gets returned.
        if (!(mManualLoginResult != null || !HSPServiceDomain.isLineGame())) {
            LoginService.getLoginService().waitLoginResult();
        } else if (!(mManualLoginResult != null || !HSPServiceDomain.isKakaoGame())) {
            LoginService.getLoginService().waitLoginResult();
        }
        Log.w(TAG, "getLoginResult before");
        // If the slot is still empty here, the caller receives code 4098.
        return getLoginResult();
    }

    /**
     * Non-blocking variant for WELCOME only. It returns null once the screen is launched and code
     * 4105 otherwise, and it neither resets the slot nor waits, so the close listener's result
     * goes into the existing slot.
     */
    private static HSPResult launchAuthView2(final AuthViewType authViewType) {
        Log.i(TAG, "launchAuthView: " + authViewType);
        HSPResult hspResult = null;
        if (authViewType == AuthViewType.WELCOME) {
            final HSPUiUri uri = HSPUiFactory.getUiUri("auth.welcome");
            uri.setParameter("nickname", getDefaultNickname());
            if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
                SharedPreferences sharedPref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", 0);
                // Always uses the plain welcome page and clears "isMapping", skipping the
                // agreement and default-member checks that launchAuthView makes.
                uri.setParameter("weburl", AuthPageUrlUtil.getNeoWelcomePageUrl());
                sharedPref.edit().remove("isMapping").commit();
            } else {
                uri.setParameter("weburl", AuthPageUrlUtil.getWelcomePageUrl());
            }
            ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
                public final void onCloseView(HSPUiUri hSPUiUri) {
                    if (hSPUiUri == null || hSPUiUri == uri) {
                        Log.d(HSPSilosService.TAG, "CloseViewEvent.onCloseView: " + hSPUiUri);
                        ViewEventManager.removeCloseViewEventListener(this);
                        if (HSPInternalState.isLock()) {
                            setLoginResult((!HSPServiceDomain.isLineGame() && !HSPServiceDomain.isKakaoGame()) || !LoginService.getLoginService().isLoginProcessing() ? HSPResult.getResult("LOGINSERVICE", 16389) : null);
                        }
                    }
                }
            });
            HSPUiLauncher.getInstance().launch(uri);
        } else {
            Log.e(TAG, "Invaild Auth View Type: " + authViewType);
            hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
        }
        return hspResult;
    }

    /**
     * For either of the two named providers, the caller's OAuthData is rebuilt around the client
     * ID, so oAuthData must be non-null for them; every other provider's data goes to LoginService
     * unchanged.
     */
    public static HSPResult login(Activity activity, String oAuthProvider, OAuthData oAuthData) {
        Log.i(TAG, "login(oAuthProvider= " + oAuthProvider + ", mAuthData=" + oAuthData + ")");
        if ("gsquare".equals(oAuthProvider)) {
            String clientId = LncInfoManager.getIdpInfo(oAuthProvider).getId();
            Map tokenInfoMap = new LinkedHashMap();
            String tokenInfoJson = "";
            // With a client ID of "abc" the token info becomes {"CLIENT_ID":"abc"}; with an empty
            // or null ID it stays "" and no JSON is built.
            if (!TextUtils.isEmpty(clientId)) {
                tokenInfoMap.put("CLIENT_ID", clientId);
                tokenInfoJson = JSONValue.toJSONString(tokenInfoMap);
            }
            oAuthData = OAuthData.createGlobalGameGSquareOAuthData(clientId, "", oAuthData.oauthToken, oAuthData.oauthTokenSecret, oAuthData.oauthTokenExpireTime, tokenInfoJson);
        } else if ("poketroket".equals(oAuthProvider)) {
            String clientId = LncInfoManager.getIdpInfo(oAuthProvider).getId();
            Map tokenInfoMap = new LinkedHashMap();
            String tokenInfoJson = "";
            if (!TextUtils.isEmpty(clientId)) {
                tokenInfoMap.put("CLIENT_ID", clientId);
                tokenInfoJson = JSONValue.toJSONString(tokenInfoMap);
            }
            oAuthData = OAuthData.createGlobalGameGSquareOAuthData(clientId, "", oAuthData.oauthToken, oAuthData.oauthTokenSecret, oAuthData.oauthTokenExpireTime, tokenInfoJson);
        }
        return LoginService.getLoginService().login(activity, oAuthProvider, oAuthData);
    }

    /**
     * Passes the manual flag to LoginService unchanged.
     */
    static HSPResult login(Activity activity, boolean manualLogin) {
        Log.i(TAG, "login(manualLogin=" + manualLogin + ")");
        return LoginService.getLoginService().login(activity, manualLogin);
    }

    /**
     * Publishes its result, so it can end a waiting screen flow. silosOAuthLogin also calls it as
     * its last step.
     */
    public static HSPResult loginByOAuth(String oAuthProvider, OAuthData oAuthData) {
        HSPResult newResult;
        Log.d(TAG, "loginByOAuth: " + oAuthProvider);
        if (checkSilosConnector()) {
            if (HSPServiceDomain.isKakaoGame() || HSPServiceDomain.isGreeGame() || (HSPServiceDomain.isGlobalGameCN() && HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp().equals("facebook"))) {
                LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();
                newResult = idpData.getResultCode() >= 0 ? getHSPResult(mSilosConnectorApi.loginByOAuth(oAuthProvider, oAuthData, idpData.getIdpDataMap())) : HSPResult.getResult("LOGINSERVICE", idpData.getResultCode());
            } else {
                newResult = getHSPResult(mSilosConnectorApi.loginByOAuth(oAuthProvider, oAuthData, null));
            }
        } else {
            newResult = getNotInitializedResult();
        }
        setLoginResult(newResult);
        return newResult;
    }

    static HSPResult logout() {
        HSPResult newResult;
        Log.d(TAG, "logout()");
        if (checkSilosConnector()) {
            newResult = getHSPResult(mSilosConnectorApi.logout());
            // The LoginService logout runs only after the connector logout succeeds, and its
            // result replaces the connector's; nothing is published to a waiting flow.
            if (newResult.isSuccess()) {
                newResult = LoginService.getLoginService().logout();
            }
        } else {
            newResult = getNotInitializedResult();
        }
        return newResult;
    }

    public static HSPResult mapByOAuth(String oAuthProvider, OAuthData oAuthData) {
        HSPResult newResult;
        Log.d(TAG, "mapByOAuth() : " + oAuthProvider);
        if (checkSilosConnector()) {
            newResult = getHSPResult(mSilosConnectorApi.mapByOAuth(oAuthProvider, oAuthData));
        } else {
            newResult = getNotInitializedResult();
        }
        // For SG global games these two codes are never published, and Korean Ixrorio publishes
        // only successes. In both cases a waiting launchAuthView stays blocked until another
        // result arrives or the view closes.
        if (HSPServiceDomain.isGlobalGameSG() && (newResult.getCode() == -2130706323 || newResult.getCode() == 1310829)) {
            Log.d(TAG, "setLoginResult is ignore");
        } else if (!HSPServiceDomain.isIxrorio() || HSPLocaleUtil.isJapan() || newResult.isSuccess()) {
            setLoginResult(newResult);
        }
        return newResult;
    }

    public static HSPResult mappingDeviceToIdp(String oAuthProvider, OAuthData oAuthData) {
        HSPResult newResult;
        Log.d(TAG, "mappingDeviceToIdp() : " + oAuthProvider);
        if (checkSilosConnector()) {
            newResult = getHSPResult(mSilosConnectorApi.mappingDeviceToIdp(oAuthProvider, oAuthData));
        } else {
            newResult = getNotInitializedResult();
        }
        setLoginResult(newResult);
        return newResult;
    }

    /**
     * One domain hands mapping to LoginService; every other domain goes through the blocking
     * mapping screens.
     */
    static HSPResult mappingToAccount(HSPMappingType type) {
        return HSPServiceDomain.isLineGame() ? LoginService.getLoginService().mappingToAccount() : silosMappingToAccount(type);
    }

    /**
     * A failure, or a missing connector, is published at once. A success opens the welcome screen
     * through launchAuthView2 instead, so publishing is left to that screen's close listener.
     */
    static HSPResult releaseDevice() {
        HSPResult newResult;
        Log.d(TAG, "releaseDevice");
        if (checkSilosConnector()) {
            newResult = getHSPResult(mSilosConnectorApi.releaseDevice());
            if (!newResult.isSuccess()) {
                setLoginResult(newResult);
            } else if (launchAuthView2(AuthViewType.WELCOME) != null) {
                setLoginResult(newResult);
            }
        } else {
            newResult = getNotInitializedResult();
            setLoginResult(newResult);
        }
        return newResult;
    }

    /**
     * Returns the mapped connector result without publishing, so it never releases a waiting
     * screen flow.
     */
    static HSPResult resetDevice() {
        Log.d(TAG, "resetDevice()");
        return !checkSilosConnector() ? getNotInitializedResult() : getHSPResult(mSilosConnectorApi.resetDevice());
    }

    /**
     * First result wins: once the slot is set, later results are logged and dropped until
     * getLoginResult empties it. A null result leaves the slot empty but still unlocks, so a later
     * result can still be stored.
     */
    public static synchronized void setLoginResult(HSPResult result) {
        synchronized (HSPSilosService.class) {
            Log.i(TAG, "setLoginResult: " + result);
            if (mManualLoginResult == null) {
                mManualLoginResult = result;
                // The lock can be null when no screen flow is waiting; the result is then stored
                // anyway and picked up by the next getLoginResult, unless initLoginResult clears
                // it first.
                if (mManualLoginlock != null) {
                    mManualLoginlock.unlock();
                }
            } else {
                Log.e(TAG, "setLoginResult> already login result exists: " + mManualLoginResult);
            }
        }
    }

    /**
     * Must be called off the UI thread: the dialog is posted to the UI thread while this thread
     * waits on the lock until the OK button unlocks it. A null activity skips both the dialog and
     * the wait.
     */
    private static void showLoginAlert(final Activity activity, HSPResult hSPResult) {
        Log.d(TAG, "showLoginAlert : " + hSPResult);
        // The message is resolved on the calling thread before posting, and the final local is
        // what the Runnable captures.
        final String errorMessage = HSPResultUtil.getErrorMessage(hSPResult);
        if (activity != null) {
            final MutexLock createLock = MutexLock.createLock();
            activity.runOnUiThread(new Runnable() {
                public final void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
                    builder.setMessage(errorMessage);
                    builder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            createLock.unlock();
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            });
            createLock.lock();
        }
    }

    /**
     * Waits like showLoginAlert, but there are two ways out: Close unlocks at once, while Detail
     * opens a web view and unlocks only when that view closes.
     */
    public static void showPunishAlert(final Activity activity) {
        Log.d(TAG, "showPunishAlert");
        if (activity != null) {
            final MutexLock createLock = MutexLock.createLock();
            activity.runOnUiThread(new Runnable() {
                public final void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    // Appends the member number as returned by getMemberNo, so the text ends in -1
                    // when there is no member info.
                    builder.setMessage(ResourceUtil.getString("hsp.auth.punished.member.alert") + HSPSilosService.getMemberNo());
                    builder.setPositiveButton(ResourceUtil.getString("hsp.common.close"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    createLock.unlock();
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.setNegativeButton(ResourceUtil.getString("hsp.common.detail"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The punish-reason URL takes "sno" from HSPCore's member
                                    // number and "gameNo" from its game number; the linked map
                                    // keeps that order in the built request string.
                                    Map hashMap = new LinkedHashMap();
                                    hashMap.put("sno", Long.toString(HSPCore.getInstance().getMemberNo()));
                                    hashMap.put("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
                                    String makeRequestURLString = StringUtil.makeRequestURLString(LncInfoManager.getPunishReasonUrl(), hashMap);
                                    HSPUiUri uiUri = HSPUiFactory.getUiUri("webview");
                                    uiUri.setParameter("weburl", makeRequestURLString);
                                    uiUri.setParameter("_gnbShow", "false");
                                    // The UI listener is registered before the web view launches,
                                    // so its close is always seen. It removes itself and then
                                    // unlocks the waiting caller; the other callbacks do nothing.
                                    HSPUiLauncher.getInstance().addUiEventListener(new HSPUiLauncher.HSPUiEventListener() {
                                        @Override
                                        public void onClose() {
                                            HSPUiLauncher.getInstance().removeUiEventListener(this);
                                            createLock.unlock();
                                        }

                                        @Override
                                        public void onHide() {
                                        }

                                        @Override
                                        public void onRotate(int i) {
                                        }

                                        @Override
                                        public void onShow() {
                                        }

                                        @Override
                                        public void onUserInteraction() {
                                        }
                                    });
                                    dialogInterface.dismiss();
                                    HSPUiLauncher.getInstance().launch(uiUri);
                                }
                            });
                    builder.show();
                }
            });
            createLock.lock();
        }
    }

    /**
     * Chooses the path the same way initialize chooses the connector: the Korean path runs with
     * the KR connector, while the Japanese and Neo paths run with the Neo connector.
     */
    public static HSPResult silosLogin(Activity activity, boolean manualLogin) {
        if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
            return silosLoginNeoIxrorioJP(activity, manualLogin);
        }
        return HSPServiceDomain.isIxrorio() ? silosLoginIxrorioKorea(activity, manualLogin) : silosLoginNeo(activity, manualLogin);
    }

    /**
     * Decides a numeric login type and then dispatches on the manual flag, the enforced-IdP flag
     * and that type. Only type values 0 to 3 are handled; any other value logs an error and
     * returns code 4105.
     */
    private static HSPResult silosLoginIxrorioKorea(Activity activity, boolean manualLogin) {
        HSPResult hspResult;
        if (checkSilosConnector()) {
            int loginType;
            HandleResponse responseLoginType;
            boolean enforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();
            boolean holdIdpLogin = LncInfoManager.isHoldIdpLogin();
            // Stored login auth data forces type 3, skipping the guest shortcut and the
            // recommendation call.
            if (mSilosConnectorApi.hasLoginAuthData()) {
                loginType = 3;
            } else {
                // Evaluates as (global game and guest data present) or enforced guest login. A
                // guest login that returns 0 ends the method at once; any other code falls through
                // to the recommendation.
                if (HSPServiceDomain.isGlobalGame() && mSilosConnectorApi.hasGuestLoginAuthData() || HSPCore.getInstance().getConfiguration().isEnforcedGuestLogin()) {
                    responseLoginType = mSilosConnectorApi.guestLogin();
                    if (responseLoginType.getResultCode() == 0) {
                        return getHSPResult(responseLoginType);
                    }
                }
                // A non-zero code from the recommendation is returned as the login result; on 0,
                // the response data is read as an Integer login type.
                responseLoginType = mSilosConnectorApi.getRecommendLoginType();
                if (responseLoginType.getResultCode() != 0) {
                    return getHSPResult(responseLoginType);
                }
                loginType = ((Integer) responseLoginType.getResultData()).intValue();
            }
            Log.i(TAG, "silosLogin(manualLogin=" + manualLogin + ",enforcedIdpLogin=" + enforcedIdpLogin + ",holdIdpLogin=" + holdIdpLogin + ",loginType=" + loginType + ")");
            // Manual with enforced IdP: types 0 to 2 all open the LOGIN screen, and type 3 tries
            // auto-login first.
            if (manualLogin) {
                if (enforcedIdpLogin) {
                    switch (loginType) {
                        case 0:
                        case 1:
                        case 2:
                            hspResult = launchAuthView(AuthViewType.LOGIN);
                            break;
                        case 3:
                            hspResult = idpAutoLogin(activity);
                            if (!hspResult.isSuccess()) {
                                int code = hspResult.getCode();
                                Log.d(TAG, "idpAutoLogin failed: " + hspResult);
                                // Auto-login failures fall into three groups. The first pair of
                                // codes is returned as is; the next four codes show an alert and
                                // then go on; any other failure skips the alert. Both of the last
                                // two groups then recheck the recommendation.
                                if (!(code == -2130706321 || code == 1310831)) {
                                    if (!(code == -2130706426 || code == 1310726)) {
                                        if (!(code == -2130706427 || code == 1310725)) {
                                            // Only the recommendation's result code is checked and
                                            // its data is ignored: non-zero gives code 4105, and
                                            // zero opens the LOGIN screen.
                                            if (mSilosConnectorApi.getRecommendLoginType().getResultCode() != 0) {
                                                hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
                                                break;
                                            }
                                            hspResult = launchAuthView(AuthViewType.LOGIN);
                                            break;
                                        }
                                    }
                                    showLoginAlert(activity, hspResult);
                                    if (mSilosConnectorApi.getRecommendLoginType().getResultCode() != 0) {
                                        hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
                                        break;
                                    }
                                    hspResult = launchAuthView(AuthViewType.LOGIN);
                                    break;
                                }
                            }
                            break;
                        default:
                            Log.e(TAG, "Invalid loginType : " + loginType);
                            hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
                            break;
                    }
                } else {
                    // Manual without enforced IdP: 0 opens WELCOME, 1 logs in the device, 2 opens
                    // LOGIN, and 3 tries auto-login with fallbacks.
                    switch (loginType) {
                        case 0:
                            hspResult = launchAuthView(AuthViewType.WELCOME);
                            break;
                        case 1:
                            hspResult = getHSPResult(mSilosConnectorApi.deviceLogin());
                            // A failed device login shows an alert unless its code is one of the
                            // two pass-through codes; either way the device result is returned.
                            if (!hspResult.isSuccess() && hspResult.getCode() != -2130706321 && hspResult.getCode() != 1310831) {
                                showLoginAlert(activity, hspResult);
                                break;
                            }
                            break;
                        case 2:
                            hspResult = launchAuthView(AuthViewType.LOGIN);
                            break;
                        case 3:
                            hspResult = idpAutoLogin(activity);
                            if (!hspResult.isSuccess()) {
                                int code = hspResult.getCode();
                                Log.d(TAG, "idpAutoLogin failed: " + hspResult);
                                if (!(code == -2130706321 || code == 1310831)) {
                                    if (!(code == -2130706426 || code == 1310726)) {
                                        if (!(code == -2130706427 || code == 1310725)) {
                                            // Same failure grouping as the enforced branch, but a
                                            // zero recommendation code opens LOGIN when IdP login
                                            // is held and WELCOME otherwise.
                                            if (mSilosConnectorApi.getRecommendLoginType().getResultCode() == 0) {
                                                if (holdIdpLogin) {
                                                    hspResult = launchAuthView(AuthViewType.LOGIN);
                                                    break;
                                                }
                                                hspResult = launchAuthView(AuthViewType.WELCOME);
                                                break;
                                            }
                                            hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
                                            break;
                                        }
                                    }
                                    showLoginAlert(activity, hspResult);
                                    if (mSilosConnectorApi.getRecommendLoginType().getResultCode() == 0) {
                                        if (holdIdpLogin) {
                                            hspResult = launchAuthView(AuthViewType.LOGIN);
                                            break;
                                        }
                                        hspResult = launchAuthView(AuthViewType.WELCOME);
                                        break;
                                    }
                                    hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
                                    break;
                                }
                            }
                            break;
                        default:
                            Log.e(TAG, "Invalid loginType : " + loginType);
                            hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
                            break;
                    }
                }
            } else if (enforcedIdpLogin) {
                switch (loginType) {
                    case 3:
                        hspResult = idpAutoLogin(activity);
                        break;
                    default:
                        Log.d(TAG, "logged out/reset device : login type = " + loginType);
                        hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
                        break;
                }
            } else {
                // When IdP login is not enforced, type 1 also logs in silently by device; types 0,
                // 2 and anything else return 4105.
                switch (loginType) {
                    case 1:
                        hspResult = getHSPResult(mSilosConnectorApi.deviceLogin());
                        break;
                    case 3:
                        hspResult = idpAutoLogin(activity);
                        break;
                    default:
                        Log.d(TAG, "logged out/reset device : login type = " + loginType);
                        hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
                        break;
                }
            }
        } else {
            hspResult = getNotInitializedResult();
        }
        return hspResult;
    }

    /**
     * Has no login type. After the guest shortcut it always tries IdP auto-login first, so stored
     * auth data and the recommendation play no part on this path.
     */
    private static HSPResult silosLoginNeo(Activity activity, boolean manualLogin) {
        Log.d(TAG, "silosLoginNeo(manualLogin=" + manualLogin);
        HSPResult hspResult;
        if (checkSilosConnector()) {
            boolean enforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();
            boolean holdIdpLogin = LncInfoManager.isHoldIdpLogin();
            // Same guest shortcut as the Korean path: a guest login returning 0 ends the flow, and
            // any other code goes on to auto-login.
            if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi.hasGuestLoginAuthData()) || HSPCore.getInstance().getConfiguration().isEnforcedGuestLogin()) {
                HandleResponse response = mSilosConnectorApi.guestLogin();
                if (response.getResultCode() == 0) {
                    return getHSPResult(response);
                }
            }
            Log.i(TAG, "silosLoginNeo(manualLogin=" + manualLogin + ",enforcedIdpLogin=" + enforcedIdpLogin + ",holdIdpLogin=" + holdIdpLogin);
            hspResult = idpAutoLogin(activity);
            if (!hspResult.isSuccess()) {
                int code = hspResult.getCode();
                Log.d(TAG, "idpAutoLogin failed: " + hspResult);
                // The two pass-through codes keep the failed result with no alert and no screen.
                // The four alert codes show the dialog first, and then every failure goes on to
                // the manual check.
                if (code != -2130706321 && code != 1310831) {
                    if (code == -2130706426 || code == 1310726 || code == -2130706427 || code == 1310725) {
                        showLoginAlert(activity, hspResult);
                    }
                    // Manual login opens LOGIN when IdP login is either enforced or held, and
                    // WELCOME otherwise; non-manual gives code 4105.
                    if (manualLogin) {
                        if (enforcedIdpLogin) {
                            hspResult = launchAuthView(AuthViewType.LOGIN);
                        } else if (holdIdpLogin) {
                            hspResult = launchAuthView(AuthViewType.LOGIN);
                        } else {
                            hspResult = launchAuthView(AuthViewType.WELCOME);
                        }
                    } else {
                        hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
                    }
                }
            }
        } else {
            hspResult = getNotInitializedResult();
        }
        return hspResult;
    }

    /**
     * Like silosLoginNeo, but the connector's extra data decides whether auto-login is tried at
     * all.
     */
    private static HSPResult silosLoginNeoIxrorioJP(Activity activity, boolean manualLogin) {
        Log.d(TAG, "silosLoginNeo(manualLogin=" + manualLogin);
        HSPResult hspResult;
        if (checkSilosConnector()) {
            boolean enforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();
            boolean holdIdpLogin = LncInfoManager.isHoldIdpLogin();
            if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi.hasGuestLoginAuthData()) || HSPCore.getInstance().getConfiguration().isEnforcedGuestLogin()) {
                HandleResponse response = mSilosConnectorApi.guestLogin();
                if (response.getResultCode() == 0) {
                    return getHSPResult(response);
                }
            }
            Log.i(TAG, "silosLoginNeo(manualLogin=" + manualLogin + ",enforcedIdpLogin=" + enforcedIdpLogin + ",holdIdpLogin=" + holdIdpLogin);
            String extraData = mSilosConnectorApi.getExtraData();
            // With empty extra data there is no auto-login attempt: a manual call opens WELCOME,
            // and a non-manual call returns code 4105.
            if (StringUtil.isEmpty(extraData)) {
                if (manualLogin) {
                    hspResult = launchAuthView(AuthViewType.WELCOME);
                } else {
                    hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
                }
            } else {
                hspResult = idpAutoLogin(activity);
                if (!hspResult.isSuccess()) {
                    int code = hspResult.getCode();
                    Log.d(TAG, "idpAutoLogin failed: " + hspResult);
                    if (code != -2130706321 && code != 1310831) {
                        if (code == -2130706426 || code == 1310726 || code == -2130706427 || code == 1310725) {
                            showLoginAlert(activity, hspResult);
                        }
                        // Here the screen choice after a failure depends only on the hold flag:
                        // LOGIN when held, otherwise WELCOME.
                        if (manualLogin) {
                            if (holdIdpLogin) {
                                hspResult = launchAuthView(AuthViewType.LOGIN);
                            } else {
                                hspResult = launchAuthView(AuthViewType.WELCOME);
                            }
                        } else {
                            hspResult = HSPResult.getResult("LOGINSERVICE", 4105);
                        }
                    }
                }
            }
        } else {
            hspResult = getNotInitializedResult();
        }
        return hspResult;
    }

    /**
     * Blocks the caller in launchAuthView until the mapping screen publishes a result or closes;
     * mappingType must be non-null because equals is called on it.
     */
    public static HSPResult silosMappingToAccount(HSPMappingType mappingType) {
        Log.d(TAG, "silosMappingToAccount()");
        if (!checkSilosConnector()) {
            return getNotInitializedResult();
        }
        if (mappingType.equals(HSPMappingType.EMAIL)) {
            return launchAuthView(AuthViewType.MAPPING_EMAIL);
        }
        return launchAuthView(AuthViewType.MAPPING);
    }


    /**
     * Tries auto-login only when stored auth data exists and returns at once if it succeeds. After
     * any failure, and always when there is no stored data, it finishes with loginByOAuth, which
     * also publishes the result.
     */
    public static HSPResult silosOAuthLogin(Activity activity, String oAuthProvider, OAuthData oAuthData) {
        Log.i(TAG, "silosOAuthLogin(oAuthProvider= " + oAuthProvider + ", oAuthData=" + oAuthData + ")");
        HSPResult hspResult = null;
        if (checkSilosConnector()) {
            int loginType;
            if (mSilosConnectorApi.hasLoginAuthData()) {
                loginType = 3;
            } else {
                // The value 7 only shows up in the log line; any type other than 3 goes straight
                // to loginByOAuth.
                loginType = 7;
            }
            Log.i(TAG, "silosOAuthLogin(oAuthProvider=" + oAuthProvider + ",oAuthData=" + oAuthData + ",loginType=" + loginType + ")");
            if (loginType == 3) {
                hspResult = idpAutoLogin(activity);
                if (hspResult.isSuccess()) {
                    return hspResult;
                }
                int code = hspResult.getCode();
                Log.d(TAG, "idpAutoLogin failed: " + hspResult);
                // Even the two pass-through codes fall through to loginByOAuth here; they only
                // skip the alert.
                if (!(code == -2130706321 || code == 1310831)) {
                    if (code == -2130706426 || code == 1310726 || code == -2130706427 || code == 1310725) {
                        showLoginAlert(activity, hspResult);
                    }
                }
            }
            hspResult = loginByOAuth(oAuthProvider, oAuthData);
        }
        // Without a connector this returns null rather than code 4101, since hspResult keeps its
        // initial value.
        return hspResult;

    }

    /**
     * Uses the same domain-specific IdP data handling as loginByOAuth but does not publish, so it
     * never releases a waiting screen flow.
     */
    public static HSPResult updateLoginStatus() {
        HSPResult newResult;
        Log.d(TAG, "updateLoginStatus()");
        if (checkSilosConnector()) {
            if (HSPServiceDomain.isKakaoGame() || HSPServiceDomain.isGreeGame() || (HSPServiceDomain.isGlobalGameCN() && HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp().equals("facebook"))) {
                LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();
                newResult = idpData.getResultCode() >= 0 ? getHSPResult(mSilosConnectorApi.updateLoginStatus(idpData.getIdpDataMap())) : HSPResult.getResult("LOGINSERVICE", idpData.getResultCode());
            } else {
                newResult = getHSPResult(mSilosConnectorApi.updateLoginStatus(null));
            }
        } else {
            newResult = getNotInitializedResult();
        }
        return newResult;
    }

    static HSPResult withdrawAccount() {
        HSPResult newResult;
        Log.d(TAG, "withdrawAccount()");
        if (checkSilosConnector()) {
            newResult = getHSPResult(mSilosConnectorApi.withdrawAccount());
            // Only in one domain does a successful withdrawal go on to LoginService's
            // resetAccount, whose result then replaces the connector's.
            if (HSPServiceDomain.isKakaoGame() && newResult.isSuccess()) {
                newResult = LoginService.getLoginService().resetAccount();
            }
        } else {
            newResult = getNotInitializedResult();
        }
        return newResult;
    }
}
