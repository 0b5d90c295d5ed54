/*
 * Starts an interactive LINE login on the UI thread for appLogin and marks the service busy, so
 * waitLoginResult blocks until LoginResultListener or LoginSuccessRunnable clears the flag.
 */
package com.ixrorio.hsp.auth.login.line;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService.HSPAuthType;
import com.ixrorio.hsp.core.HSPResHandler;

import jp.quatenex.line.android.sdk.auth.LineAuthManager;
import jp.quatenex.line.android.sdk.auth.LoginListener;

class LoginRunnable implements Runnable {
    final LineLoginService service;

    final HSPResHandler handler;
    final HSPAuthType loginType;
    final Activity activity;
    LoginRunnable(LineLoginService service, HSPResHandler handler, HSPAuthType loginType, Activity activity) {
        this.service = service;
        this.handler = handler;
        this.loginType = loginType;
        this.activity = activity;
    }

    public void run() {
        // Set before the SDK call so it is already true whenever a listener callback clears it.
        service.isLoginProcessing = true;
        LineAuthManager authManager = LineAuthManager.getInstance(LineLoginService.channelId, LineLoginService.authScheme);
        LoginListener loginListener = new LoginResultListener(this, authManager);
        // If configuration turns email login off, a2aLogin is used instead of login; both report
        // to the same listener.
        if (LineLoginService.isEnableEmailLogin()) {
            authManager.login(activity, loginListener);
        }
        else {
            authManager.a2aLogin(activity, loginListener);
        }
    }
}
