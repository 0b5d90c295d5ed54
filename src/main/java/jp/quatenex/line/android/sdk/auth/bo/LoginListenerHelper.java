/*
 * Delivers login events to a LoginListener on behalf of the auth flow. Every method ignores a null
 * listener and catches any Exception thrown by the callback, logging it only at debug level, so a
 * failing listener does not break the caller. The three LINE launch and result notifications reach
 * only listeners that also implement A2ALoginListener.
 */
package jp.quatenex.line.android.sdk.auth.bo;

import android.content.Intent;
import android.util.Log;

import jp.quatenex.line.android.sdk.LineSdkConst;
import jp.quatenex.line.android.sdk.auth.A2ALoginListener;
import jp.quatenex.line.android.sdk.auth.AuthException;
import jp.quatenex.line.android.sdk.auth.LineAuth;
import jp.quatenex.line.android.sdk.auth.LoginListener;
import jp.quatenex.line.android.sdk.auth.LoginStep;
import jp.quatenex.line.android.sdk.auth.model.LineAuthInfo;
import jp.quatenex.line.android.sdk.auth.util.ResourceLanguage;
import jp.quatenex.line.android.sdk.commons.StringUtils;

public final class LoginListenerHelper {

    private LoginListenerHelper() {
    }

    /**
     * onCancel is invoked on the calling thread; nothing here switches threads.
     */
    public static final void notifyLoginCanceled(LoginListener loginListener) {
        if (loginListener != null) {
            try {
                loginListener.onCancel();
            } catch (Exception e) {
                if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
                    Log.d(LineSdkConst.LOG_TAG, "failed LoginListener#onCancel()", e);
                }
            }
        }
    }

    /**
     * The step code and optional login id are appended to a localized base message; for example a
     * step code of 3 with login id "abc" gives " (3:abc)", and with an empty or null id just "
     * (3)".
     */
    public static final void notifyLoginFailed(LoginListener loginListener, AuthException e, LoginStep step, String loginId) {
        if (loginListener != null) {
            // A null exception skips the message, but onFail is still called, with null.
            if (e != null) {
                String msg = StringUtils.isNotEmpty(loginId) ? String.format(" (%d:%s)", step.code, loginId) : String.format(" (%d)", step.code);
                e.setDefaultErrorMessage(ResourceLanguage.getString("linesdk_err_login_fail") + msg);
            }
            try {
                loginListener.onFail(e);
            } catch (Exception ex) {
                if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
                    Log.d(LineSdkConst.LOG_TAG, "failed LoginListener#onFail()", ex);
                }
            }
        }
    }

    public static final void notifyLoginSuccess(LoginListener loginListener, LineAuth auth) {
        if (loginListener != null) {
            try {
                loginListener.onSuccess(auth);
            } catch (Exception e) {
                if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
                    Log.d(LineSdkConst.LOG_TAG, "failed LoginListener#onSuccess()", e);
                }
            }
        }
    }

    public static final void notifyPostStartLine(LoginListener loginListener) {
        // instanceof is false for null, so no separate null check is needed; plain LoginListener
        // implementations are skipped silently.
        if (loginListener instanceof A2ALoginListener) {
            try {
                ((A2ALoginListener) loginListener).onPostStartLine();
            } catch (Exception e) {
                if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
                    Log.d(LineSdkConst.LOG_TAG, "failed A2ALoginListener#onPostStartLine()", e);
                }
            }
        }
    }

    /**
     * Called by LineConnector.startLine before startActivity with the very Intent that will be
     * launched, so changes made in onPreStartLine take effect.
     */
    public static final void notifyPreStartLine(LoginListener loginListener, Intent intent) {
        if (loginListener instanceof A2ALoginListener) {
            try {
                ((A2ALoginListener) loginListener).onPreStartLine(intent);
            } catch (Exception e) {
                if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
                    Log.d(LineSdkConst.LOG_TAG, "failed A2ALoginListener#onPreStartLine()", e);
                }
            }
        }
    }

    /**
     * Only A2ALoginListener implementations receive the raw LineAuthInfo returned by LINE.
     */
    public static final void notifyReceiveResultFromLine(LoginListener loginListener, LineAuthInfo authInfo) {
        if (loginListener instanceof A2ALoginListener) {
            try {
                ((A2ALoginListener) loginListener).onReceiveResultFromLine(authInfo);
            } catch (Exception e) {
                if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
                    Log.d(LineSdkConst.LOG_TAG, "failed A2ALoginListener#onReceiveResultFromLine()", e);
                }
            }
        }
    }
}
