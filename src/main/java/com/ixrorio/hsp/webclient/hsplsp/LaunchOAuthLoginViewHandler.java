/*
 * Opens the OAuth login screen for the provider named in the request's "provider" query parameter.
 * The name is passed to the "auth.login.oauth" UI URI as "oAuthProviderName". A LOGINSERVICE
 * success is then reported to the callback on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;
import com.ixrorio.hsp.webclient.hsp.WebClientHandlerUtil;

/**
 * OAuth Login View Launching Handler
 */
public final class LaunchOAuthLoginViewHandler implements HSPWebClientHandler {
    
    private static final String TAG = "LaunchOAuthLoginViewHandler";
    
    /**
     * default constructor
     */
    public LaunchOAuthLoginViewHandler() {
    }

    @Override
    public final void process(String urlStr, final HSPWebClientCB callback) {
        Uri uri = Uri.parse(urlStr);
        String oAuthProviderName = uri.getQueryParameter("provider");
        Log.d(TAG, "OAuth Provider: " + oAuthProviderName);

        // With no provider parameter, no screen is launched.
        if (oAuthProviderName != null) {
            HSPUiUri hspUiUri = HSPUiFactory.getUiUri("auth.login.oauth");
            hspUiUri.setParameter("oAuthProviderName", oAuthProviderName);
            HSPUiLauncher.getInstance().launch(hspUiUri);
        }
        
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success is reported in every case, including when nothing was launched, because
                // the launch outcome is not checked.
                callback.onResult(new WebClientHandlerUtil(Uri.parse(urlStr)).getJavascriptResult(0), HSPResult.getSuccessResult("LOGINSERVICE"));
            }
        });
    }
    

}
