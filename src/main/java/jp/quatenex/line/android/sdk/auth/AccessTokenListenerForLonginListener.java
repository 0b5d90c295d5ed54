/*
 * Adapts the access-token request callback to a LoginListener: each failure or success of the
 * token step is logged at debug level and forwarded through LoginListenerHelper, which tolerates a
 * null listener and swallows exceptions thrown by it.
 */
package jp.quatenex.line.android.sdk.auth;

import android.util.Log;

import jp.quatenex.line.android.sdk.LineSdkConst;
import jp.quatenex.line.android.sdk.auth.bo.LoginListenerHelper;
import jp.quatenex.line.android.sdk.auth.bo.RequestAccessTokenTask.AccessTokenListener;

public class AccessTokenListenerForLonginListener implements AccessTokenListener {

    private final LoginListener loginListener;

    public AccessTokenListenerForLonginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onFail(final AuthException exception) {
        if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
            Log.d(LineSdkConst.LOG_TAG, "[LineLoginTask] (3) AccessToken : fail", exception);
        }
        // Failures are tagged with the ACCESS_TOKEN step and no login id, so the default error
        // message ends with the step code only.
        LoginListenerHelper.notifyLoginFailed(loginListener, exception, LoginStep.ACCESS_TOKEN, null);
    }

    @Override
    public void onSuccess(final LineAuth auth) {
        if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
            Log.d(LineSdkConst.LOG_TAG, "[LineLoginTask] (3) AccessToken : success");
        }
        LoginListenerHelper.notifyLoginSuccess(loginListener, auth);
    }

}
