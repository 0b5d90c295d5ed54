/*
 * Handles a LINE login result delivered to LineAuthResultActivity: every outcome finishes the
 * activity, and only success leaves a token behind.
 */
package com.ixrorio.hsp.auth.login.line;

import android.util.Log;

import jp.quatenex.line.android.sdk.auth.AuthException;
import jp.quatenex.line.android.sdk.auth.LineAuth;
import jp.quatenex.line.android.sdk.auth.LoginListener;

class AuthResultListener implements LoginListener {
    final LineAuthResultActivity activity;
    AuthResultListener(LineAuthResultActivity activity) { this.activity = activity; }

    public void onCancel() {
        Log.e("LineAuthResultActivity","onCancel");
        activity.finish();
    }
    public void onFail(AuthException e) {
        Log.e("LineAuthResultActivity","onFail");
        activity.finish();
    }
    public void onSuccess(final LineAuth lineAuth) {
        Log.i("LineAuthResultActivity", "onSuccess: " + lineAuth);
        // The token is kept in LineLoginService.sOAuthData, where the next login or
        // mappingToAccount call consumes it.
        LineLoginService.setLineAuthToOAuthData(lineAuth);
        activity.finish();
    }
}
