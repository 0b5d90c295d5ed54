/*
 * Maps the device to the account given by the request's NID and IDPAuthData parameters. It calls
 * HSPSilosService.mapByOAuth, which returns its result directly while a progress dialog is shown.
 * On success the current view is closed; on failure an error alert is shown. Either way, the
 * result is then posted to the callback on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;
import com.ixrorio.hsp.webclient.hsp.WebClientHandlerUtil;

/**
 * Mapping Device IDP ID
 */
public final class MappingDeviceToIDPIDHandler implements HSPWebClientHandler {
    
    private static final String TAG = "MappingDeviceToIDPIDHandler";
    
    public MappingDeviceToIDPIDHandler() {

    }

    @Override
    public final void process(String urlStr, final HSPWebClientCB callback) {
        Uri uri = Uri.parse(urlStr);
        // The query is stripped before logging, keeping the credentials out of the log.
        Log.w(TAG, "uri: " + uri.buildUpon().clearQuery().build());
        String ixrorioID = uri.getQueryParameter("NID");
        String idpAuthData = uri.getQueryParameter("IDPAuthData");
        OAuthData oAuthData = OAuthData.createIxrorioExOAuthData(idpAuthData, ixrorioID);
        
        DialogManager.showProgressDialog(false);
        
        final HSPResult result = HSPSilosService.mapByOAuth("ixrorioEx", oAuthData);
        
        DialogManager.closeProgressDialog();
        Log.d(TAG, "mapByOAuth() = " + result);
        // The UI reaction happens before the callback is scheduled, so the page learns of the
        // result only after the view has closed or the alert has been shown.
        if(result.isSuccess()){
            HSPUiLauncher.getInstance().closeCurrentView();
        }else{
            HSPResultUtil.showErrorAlertDialog(result);
        }
        // Both success and failure results are forwarded unchanged.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new WebClientHandlerUtil(Uri.parse(urlStr)).getJavascriptResult(result.getCode()), result);
            }
        });
    }
    

}
