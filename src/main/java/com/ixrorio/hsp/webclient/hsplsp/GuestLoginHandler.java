/*
 * Performs a guest login. It shows a progress dialog, runs HSPLoginService.guestLogin, and when
 * the response arrives closes the dialog and passes the result to the callback on the UI thread.
 * The request URL is ignored.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;
import com.ixrorio.hsp.webclient.hsp.WebClientHandlerUtil;

/**
 * Guest Login Handler
 */
public final class GuestLoginHandler implements HSPWebClientHandler {
    
    private static final String TAG = "GuestLoginHandler";
    
    /**
     * default Constructor
     */
    public GuestLoginHandler() {
    }

    @Override
    public final void process(String urlStr, final HSPWebClientCB callback) {
        DialogManager.showProgressDialog(false);
        HSPLoginService.guestLogin(new HSPResHandler() {
            @Override
            public void onReceive(Object target, final HSPResult res, byte[] payload) {
                DialogManager.closeProgressDialog();
                Log.d(TAG, "GuestLoginHandler: guestLogin() " + res.getCode());
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(new WebClientHandlerUtil(Uri.parse(urlStr)).getJavascriptResult(res.getCode()), res);
                    }
                });
            }
        });
    }
    

}
