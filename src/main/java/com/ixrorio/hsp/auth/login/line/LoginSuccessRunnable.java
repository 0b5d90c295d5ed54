/*
 * Finishes a successful interactive LINE login on a pool thread. It stores the token, exchanges it
 * with the server for a login or a mapping if appLogin's request is still pending, wakes
 * waitLoginResult, and reports the result with the token to the caller's handler.
 */
package com.ixrorio.hsp.auth.login.line;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService.HSPAuthType;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.Log;

import jp.quatenex.line.android.sdk.auth.LineAuth;

class LoginSuccessRunnable implements Runnable {
    final LoginResultListener listener;
    final LineAuth lineAuth;
    LoginSuccessRunnable(LoginResultListener listener, LineAuth lineAuth) {
        this.listener = listener;
        this.lineAuth = lineAuth;
    }
    public void run() {
        // Defaults to success, which is what gets reported when no exchange runs because the flag
        // was already cleared, for example after waitLoginResult timed out.
        HSPResult hspResult = HSPResult.getSuccessResult("LOGINSERVICE");
        synchronized (LineLoginService.lock) {
            LineLoginService.setLineAuthToOAuthData(lineAuth);
            // Auth types other than LOGIN and MAPPING skip the exchange but still clear the flag
            // and report success.
            if (listener.loginRunnable.service.isLoginProcessing) {
                if (listener.loginRunnable.loginType == HSPAuthType.LOGIN) {
                    hspResult = HSPSilosService.loginByOAuth("line", LineLoginService.sOAuthData);
                }
                else if (listener.loginRunnable.loginType == HSPAuthType.MAPPING) {
                    hspResult = HSPSilosService.mapByOAuth("line", LineLoginService.sOAuthData);
                }
                listener.loginRunnable.service.isLoginProcessing = false;
                LineLoginService.lock.notifyAll();
                Log.d("LineLoginService", "notify to waitLoginResult");
            }
        }

        // The handler gets the token, which stays in sOAuthData for a later login or
        // mappingToAccount call to consume.
        HandlerDelegator.delegateEventHolder(
                listener.loginRunnable.handler,
                LineLoginService.sOAuthData,
                hspResult);
    }
}
