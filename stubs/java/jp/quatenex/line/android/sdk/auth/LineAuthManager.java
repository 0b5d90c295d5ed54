/*
 * Stand-in for the LINE SDK's login manager (LINE's sign-in service and app can't be had). A
 * login asks for a one-time password (RequestOtpTask), starts the LINE app with it
 * (LineConnector.startLine) and waits; the LINE app answers on line.<channelId>:// to
 * LineAuthCompleteActivity, which hands the result here: cancel, failure, or a token exchange
 * (RequestAccessTokenTask) that ends with a LINE token (mid, access token).
 */
package jp.quatenex.line.android.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import jp.quatenex.line.android.sdk.LineSdkConst;
import jp.quatenex.line.android.sdk.auth.AuthException.Type;
import jp.quatenex.line.android.sdk.auth.bo.LineConnector;
import jp.quatenex.line.android.sdk.auth.bo.LoginListenerHelper;
import jp.quatenex.line.android.sdk.auth.bo.RequestAccessTokenTask;
import jp.quatenex.line.android.sdk.auth.bo.RequestOtpTask;
import jp.quatenex.line.android.sdk.auth.model.LineAuthInfo;
import jp.quatenex.line.android.sdk.auth.model.OTPData;

public final class LineAuthManager {

    /** The manager whose login waits for the LINE app's answer; null when none waits. */
    static LineAuthManager waiting;
    /** Kept by LineAuthCompleteActivity for a result that arrives after the process was killed. */
    static Context appContext;

    private final String channelId;
    private final String authScheme;
    private LoginListener listener;

    private LineAuthManager(String channelId, String authScheme) {
        this.channelId = channelId;
        this.authScheme = authScheme;
    }

    public static LineAuthManager getInstance(String channelId, String authScheme) {
        return new LineAuthManager(channelId, authScheme);
    }

    public static void dispose(LineAuthManager manager) {
        synchronized (LineAuthManager.class) {
            if (waiting == manager) {
                waiting = null;
            }
        }
    }

    public static boolean isLineInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(LineSdkConst.PACKAGE_LINE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isLoginSupportedLineInstalled(Context context) {
        Intent intent = new Intent(LineSdkConst.ACTION_LINE_APP_AUTH);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Resumes a login whose answer from LINE was saved while this process was gone: the listener
     * gets the outcome of the token exchange, or onCancel when nothing is saved.
     */
    public static void setOrExecuteLoginListenerIfKilledProcess(Intent intent, LoginListener listener,
            OnProcessingIfKilledProcessListener processingListener) {
        Context context = appContext;
        LineAuthInfo authInfo = context == null ? null : LineConnector.getSavedLineAuthInfo(context);
        if (authInfo == null) {
            LoginListenerHelper.notifyLoginCanceled(listener);
            return;
        }
        if (processingListener != null) {
            processingListener.onProcessing();
        }
        SharedPreferences pref = LineConnector.getSavedInfoPreStartLine(context);
        LineConnector.restoreSdkConfig(pref);
        new LineAuthManager(LineConnector.getSavedChannelId(pref), null).complete(context, authInfo, listener);
    }

    public void login(Activity activity, LoginListener loginListener) {
        a2aLogin(activity, loginListener);
    }

    public void a2aLogin(final Activity activity, final LoginListener loginListener) {
        synchronized (LineAuthManager.class) {
            listener = loginListener;
            waiting = this;
        }
        new RequestOtpTask(activity, channelId, new RequestOtpTask.OtpListener() {
            @Override
            public void onFail(AuthException exception) {
                dispose(LineAuthManager.this);
                LoginListenerHelper.notifyLoginFailed(loginListener, exception, LoginStep.OTP, null);
            }

            @Override
            public void onSuccess(OTPData otpData) {
                try {
                    LineConnector.startLine(activity, authScheme, channelId, otpData.otpId, otpData.otp, loginListener);
                } catch (Exception e) {
                    dispose(LineAuthManager.this);
                    LoginListenerHelper.notifyLoginFailed(loginListener, new AuthException(Type.LINE_AUTH_FAIL, e), LoginStep.LINE_AUTH, null);
                }
            }
        }).execute();
    }

    /**
     * Continues a login whose answer from LINE is saved but not yet exchanged; false when there
     * is none.
     */
    public boolean retryLogin(Activity activity, LoginListener loginListener) {
        LineAuthInfo authInfo = LineConnector.getSavedLineAuthInfo(activity);
        if (authInfo == null || !channelId.equals(LineConnector.getSavedChannelId(LineConnector.getSavedInfoPreStartLine(activity)))) {
            return false;
        }
        complete(activity, authInfo, loginListener);
        return true;
    }

    /** The LINE app's answer for the login that waits, if one does; false otherwise. */
    static boolean onResultFromLine(Context context, LineAuthInfo authInfo) {
        LineAuthManager manager;
        synchronized (LineAuthManager.class) {
            manager = waiting;
            waiting = null;
        }
        if (manager == null) {
            return false;
        }
        manager.complete(context, authInfo, manager.listener);
        return true;
    }

    private void complete(Context context, LineAuthInfo authInfo, LoginListener loginListener) {
        LoginListenerHelper.notifyReceiveResultFromLine(loginListener, authInfo);
        SharedPreferences pref = LineConnector.getSavedInfoPreStartLine(context);
        String otp = LineConnector.getSavedOtp(pref);
        boolean sameOtp = authInfo.getOtpId().equals(LineConnector.getSavedOtpId(pref));
        LineConnector.clearSavedInfo(context);
        if (LineAuthInfo.STATUS_CANCEL.equals(authInfo.getStatus())) {
            LoginListenerHelper.notifyLoginCanceled(loginListener);
        } else if (!LineAuthInfo.STATUS_SUCCESS.equals(authInfo.getStatus()) || !sameOtp) {
            LoginListenerHelper.notifyLoginFailed(loginListener, new AuthException(Type.LINE_AUTH_FAIL, authInfo.toString()), LoginStep.LINE_AUTH, null);
        } else {
            new RequestAccessTokenTask(context, channelId, otp, authInfo, new AccessTokenListenerForLonginListener(loginListener)).execute();
        }
    }
}
