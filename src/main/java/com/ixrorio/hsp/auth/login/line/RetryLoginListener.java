/*
 * Listener for the SDK retry login that LineLoginService.login starts; every outcome unlocks
 * retryLoginLock so the blocked login thread resumes.
 */
package com.ixrorio.hsp.auth.login.line;

import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;

import jp.quatenex.line.android.sdk.auth.AuthException;
import jp.quatenex.line.android.sdk.auth.LineAuth;
import jp.quatenex.line.android.sdk.auth.LoginListener;

class RetryLoginListener implements LoginListener {
    final LineLoginService service;
    final MutexLock retryLoginLock;
    RetryLoginListener(LineLoginService service, MutexLock lock) {
        this.service = service;
        retryLoginLock = lock;
    }
    public void onCancel() {
        Log.i("LineLoginService", "onCancel()");
        retryLoginLock.unlock();
    }
    public void onFail(AuthException e) {
        Log.i("LineLoginService", "onFail() : " + e.getDefaultErrorMessage());
        retryLoginLock.unlock();
    }
    public void onSuccess(LineAuth lineAuth) {
        Log.i("LineLoginService", "onSuccess: " + lineAuth);
        // The token is stored before unlocking, so login sees sOAuthData once it wakes. Cancel and
        // failure store nothing, so login falls back to silosLogin.
        synchronized (LineLoginService.lock) {
            LineLoginService.setLineAuthToOAuthData(lineAuth);
            retryLoginLock.unlock();
        }
    }
}
