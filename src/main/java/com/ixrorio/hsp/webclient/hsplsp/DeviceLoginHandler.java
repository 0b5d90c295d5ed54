/*
 * Performs a device login for the web page. It shows a progress dialog and starts
 * HSPLoginService.deviceLogin. When that login's handler fires, it closes the dialog and forwards
 * the login result unchanged to the callback on the UI thread. The request URL is not read.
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
 * Device Login Handler
 */
public final class DeviceLoginHandler implements HSPWebClientHandler {
    
    private static final String TAG = "DeviceLoginHandler";
    
    /**
     * default constructor
     */
    public DeviceLoginHandler() {
    }

    @Override
    public final void process(String urlStr, final HSPWebClientCB callback) {
        DialogManager.showProgressDialog(false);
        HSPLoginService.deviceLogin(new HSPResHandler() {
            @Override
            public void onReceive(Object target, final HSPResult res, byte[] payload) {
                DialogManager.closeProgressDialog();
                Log.d(TAG, "DeviceLoginHandler: deviceLogin() " + res.getCode());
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
