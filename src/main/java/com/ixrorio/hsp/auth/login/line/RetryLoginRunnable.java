/*
 * Runs on the UI thread to start the LINE SDK retry login for LineLoginService.login, whose thread
 * waits on retryLoginLock.
 */
package com.ixrorio.hsp.auth.login.line;

import android.app.Activity;

import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;

import jp.quatenex.line.android.sdk.auth.LineAuthManager;
import jp.quatenex.line.android.sdk.auth.LoginListener;

class RetryLoginRunnable implements Runnable {
    final LineLoginService service;

    final LineAuthManager authManager;
    final Activity activity;
    final LoginListener reloginListener;
    final MutexLock retryLoginLock;
    RetryLoginRunnable(LineLoginService service, LineAuthManager authManager, Activity activity, LoginListener reloginListener, MutexLock retryLoginLock) {
        this.service = service;
        this.authManager = authManager;
        this.activity = activity;
        this.reloginListener = reloginListener;
        this.retryLoginLock = retryLoginLock;
    }
    public void run() {
        // When retryLogin returns true, reloginListener unlocks the lock on cancel, failure or
        // success; unlocking here as well would resume login before any token exists.
        boolean retryResult = authManager.retryLogin(activity, reloginListener);
        Log.d("LineLoginService", "Retry Login: " + retryResult);
        // No retry was started, so release the waiting login thread.
        if (!retryResult) {
            retryLoginLock.unlock();
        }
    }
}
