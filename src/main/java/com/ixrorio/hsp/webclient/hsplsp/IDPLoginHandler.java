/*
 * Logs in with the credentials carried in the request's NID and IDPAuthData parameters. These are
 * wrapped in OAuthData and passed to HSPSilosService.loginByOAuth, which returns its result
 * directly while a progress dialog is shown. The result is posted to the callback, and views are
 * then closed depending on the result.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;
import com.ixrorio.hsp.webclient.hsp.WebClientHandlerUtil;

/**
 * IDP Login Handler
 */
public final class IDPLoginHandler implements HSPWebClientHandler {
    
    private static final String TAG = "IDPLoginHandler";
    
    /**
     * default constructor
     */
    public IDPLoginHandler() {
    }
    
    /**
     * @param urlStr
     *            uri with the IDPAuthData and NID (IxrorioID) query parameters
     * @param callback
     *            receives the login result on the UI thread
     */
    @Override
    public final void process(String urlStr, final HSPWebClientCB callback) {
        Uri uri = Uri.parse(urlStr);
        // The query is cleared before logging, so the auth data and ID never reach the log.
        Log.w(TAG, "uri: " + uri.buildUpon().clearQuery().build());
        String ixrorioID = uri.getQueryParameter("NID");
        String idpAuthData = uri.getQueryParameter("IDPAuthData");
        OAuthData oAuthData = OAuthData.createIxrorioExOAuthData(idpAuthData, ixrorioID);
        
        DialogManager.showProgressDialog(false);
        
        // Because the result is returned directly, the dialog stays up for the whole call and is
        // closed right after it.
        final HSPResult result = HSPSilosService.loginByOAuth("ixrorioEx", oAuthData);
        
        DialogManager.closeProgressDialog();
        Log.d(TAG, "loginByOAuth() " + result.getCode());
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new WebClientHandlerUtil(Uri.parse(urlStr)).getJavascriptResult(result.getCode()), result);
            }
        });
        // For either of these two result codes, every HSP view is closed.
        if (result.getCode() == -2130706321
                || result.getCode() == 1310831) {
            HSPUiLauncher.getInstance().closeAllView();
        }
        
        // On success, only the current view is closed and the welcome-login flag is set.
        if (result.isSuccess()) {
            HSPUiLauncher.getInstance().closeCurrentView();
            HSPLoginService.setWelcomeLogin(true);
        }
        
    }
}
