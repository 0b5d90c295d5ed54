/*
 * Marks the agreement as accepted in shared preferences, launches the "auth.welcome" screen, and
 * reports a LOGINSERVICE success to the callback on the UI thread. The request URL is ignored.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;
import com.ixrorio.hsp.webclient.hsp.WebClientHandlerUtil;

/**
 * 
 * Welcome View Launching Handler
 */
public final class LaunchWelcomeViewHandler implements HSPWebClientHandler {
    
    private static final String TAG = "LaunchWelcomeViewHandler";
    
    /**
     * default constructor
     */
    public LaunchWelcomeViewHandler() {
    }

    @Override
    public final void process(String urlStr, final HSPWebClientCB callback) {
        Log.d(TAG, "process");

        final SharedPreferences preferences = PreferenceUtil.getPreferences();
        final SharedPreferences.Editor editor = preferences.edit();
        // The flag is committed before the welcome screen launches. The log line reads it back, so
        // it shows the stored value.
        if(editor != null){
            editor.putBoolean("auth.agreement", true);
            editor.commit();
            Log.d(TAG, "abc : agreement accept!!" +  preferences.getBoolean("auth.agreement", false));
        }
        
        HSPUiUri uri = HSPUiFactory.getUiUri("auth.welcome");
        // The same uri object goes to HSPSilosService first and is then launched. Nothing this
        // call returns is kept.
        HSPSilosService.getIxrorioJapanWelcomeURI(uri);
        HSPUiLauncher.getInstance().launch(uri);
        
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success is reported whether or not the editor was available.
                callback.onResult(new WebClientHandlerUtil(Uri.parse(urlStr)).getJavascriptResult(0), HSPResult.getSuccessResult("LOGINSERVICE"));
            }
        });
    }
    

}
