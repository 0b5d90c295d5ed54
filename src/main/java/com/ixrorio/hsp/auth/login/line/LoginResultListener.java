/*
 * Receives the outcome of an interactive LINE login started by LoginRunnable, and every outcome
 * first disposes the auth manager. Cancel and failure clear the busy flag and any stored token,
 * wake waitLoginResult, then report an error to the caller's handler. Success records the user mid
 * and passes the server exchange to LoginSuccessRunnable.
 */
package com.ixrorio.hsp.auth.login.line;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.Log;

import jp.quatenex.line.android.sdk.auth.AuthException;
import jp.quatenex.line.android.sdk.auth.LineAuth;
import jp.quatenex.line.android.sdk.auth.LineAuthManager;
import jp.quatenex.line.android.sdk.auth.LoginListener;

class LoginResultListener implements LoginListener {
    final LoginRunnable loginRunnable;
    final LineAuthManager authManager;
    LoginResultListener(LoginRunnable loginRunnable, LineAuthManager authManager) {
        this.loginRunnable = loginRunnable;
        this.authManager = authManager;
    }
    public void onCancel() {
        Log.i("LineLoginService", "onCancel()");

        LineAuthManager.dispose(authManager);

        // The flag is cleared and notifyAll sent under the lock that waitLoginResult waits on, so
        // a waiter wakes and sees the flag false.
        synchronized (LineLoginService.lock) {
            loginRunnable.service.isLoginProcessing = false;
            LineLoginService.sOAuthData = null;
            LineLoginService.lock.notifyAll();
            Log.d("LineLoginService","notify to waitLoginResult");
        }

        // Reported after the lock is released, with no OAuth data and the fixed LOGINSERVICE code
        // used for cancel.
        HandlerDelegator.delegateEventHolder(
                loginRunnable.handler,
                null,
                HSPResult.getResult("LOGINSERVICE", 16389));
    }
    public void onFail(AuthException e) {
        Log.i("LineLoginService", "onFail() : " + e.getDefaultErrorMessage());

        LineAuthManager.dispose(authManager);

        synchronized (LineLoginService.lock) {
            loginRunnable.service.isLoginProcessing = false;
            LineLoginService.sOAuthData = null;
            LineLoginService.lock.notifyAll();
            Log.d("LineLoginService", "notify to waitLoginResult");
        }

        // Failure adds the SDK's default error message to the result.
        HandlerDelegator.delegateEventHolder(
                loginRunnable.handler,
                null,
                HSPResult.getResult("LOGINSERVICE", 61697, e.getDefaultErrorMessage()));
    }
    public void onSuccess(final LineAuth lineAuth) {

        Log.i("LineLoginService", "onSuccess: " + lineAuth);
        
        LineAuthManager.dispose(authManager);
        loginRunnable.service.userId = lineAuth.getMid();
        
        // The server exchange runs on the HSP thread pool rather than on the SDK callback thread.
        HSPThreadPoolManager.execute(new LoginSuccessRunnable(this, lineAuth));
    }
}
