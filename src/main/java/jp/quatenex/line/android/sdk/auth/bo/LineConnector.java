/*
 * Persists and restores the state of a LINE app-to-app login in a private SharedPreferences file
 * so it survives the calling process being killed while LINE is in front. startLine saves the
 * channel id, OTP values, calling activity class name and current LineSdkConfig settings, then
 * launches LINE; when LINE answers, getAndSaveLineAuthInfo parses the returned Intent data and
 * stores it. The getSaved methods and restoreSdkConfig read those values back, and clearSavedInfo
 * wipes all of them.
 */
package jp.quatenex.line.android.sdk.auth.bo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import jp.quatenex.line.android.sdk.LineSdkConfig;
import jp.quatenex.line.android.sdk.LineSdkConst;
import jp.quatenex.line.android.sdk.auth.LoginListener;
import jp.quatenex.line.android.sdk.auth.model.LineAuthInfo;

/**
 * LINE Platform connector for business
 */
public final class LineConnector {

    private LineConnector() {}

    /**
     * One file holds both the pre-launch values and the result returned by LINE, so clearing it
     * removes both.
     */
    private static final String SHARED_PREF_NAME = "tempAuthInfo";
    private static final String KEY_AUTH_CHANNEL_ID = "channelId";
    private static final String KEY_AUTH_OTP_ID = "otpId";
    private static final String KEY_AUTH_OTP = "otp";
    private static final String KEY_AUTH_ACTIVITY_CLASS_NAME = "activityClassName";
    private static final String KEY_CONFIG_USE_PROGRESS = "useProgress";
    private static final String KEY_CONFIG_DEBUG = "debug";
    private static final String KEY_CONFIG_GATEWAY_HOST = "channelGatewayHost";
    private static final String KEY_CONFIG_HOST = "channelHost";
    private static final String KEY_LINE_AUTH_STATUS = "lineAuthStatus";
    private static final String KEY_LINE_AUTH_REQUEST_TOKEN = "lineAuthReqToken";
    private static final String KEY_LINE_AUTH_OTP_ID = "lineAuthOtpId";

    public static final void clearSavedInfo(Context context) {
        if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
            Log.d(LineSdkConst.LOG_TAG, "LineConnector#clearSavedInfo");
        }
        SharedPreferences pref = getSavedInfoPreStartLine(context);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in the file, including the saved SDK configuration, not just the login
        // result.
        editor.clear();
        editor.commit();
    }

    public static final LineAuthInfo getAndSaveLineAuthInfo(Context context, Intent intent) {
        // The Intent must carry data; the LineAuthInfo is built from that URI and saved before
        // being returned.
        LineAuthInfo authInfo = new LineAuthInfo(intent.getData());
        saveLineAuthInfo(context, authInfo);
        return authInfo;
    }

    public static final String getSavedActivityClassName(SharedPreferences pref) {
        return pref.getString(KEY_AUTH_ACTIVITY_CLASS_NAME, null);
    }

    public static final String getSavedChannelId(SharedPreferences pref) {
        return pref.getString(KEY_AUTH_CHANNEL_ID, null);
    }

    /**
     * MODE_PRIVATE restricts the file to this application; the methods here that take a Context
     * open the file through this accessor.
     */
    public static final SharedPreferences getSavedInfoPreStartLine(Context context) {
        return context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static final LineAuthInfo getSavedLineAuthInfo(Context context) {
        SharedPreferences pref = getSavedInfoPreStartLine(context);
        String lineAuthStatus = pref.getString(KEY_LINE_AUTH_STATUS, null);
        String lineAuthRequestToken = pref.getString(KEY_LINE_AUTH_REQUEST_TOKEN, null);
        String lineAuthOtpId = pref.getString(KEY_LINE_AUTH_OTP_ID, null);
        // Returns null unless all three values are stored, so a partly written or cleared result
        // is treated as absent.
        if (lineAuthStatus != null && lineAuthRequestToken != null && lineAuthOtpId != null) {
            return new LineAuthInfo(lineAuthStatus, lineAuthRequestToken, lineAuthOtpId);
        }
        return null;
    }

    public static final String getSavedOtp(SharedPreferences pref) {
        return pref.getString(KEY_AUTH_OTP, null);
    }

    public static final String getSavedOtpId(SharedPreferences pref) {
        return pref.getString(KEY_AUTH_OTP_ID, null);
    }

    public static final void restoreSdkConfig(SharedPreferences pref) {
        if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
            Log.d(LineSdkConst.LOG_TAG, "LineConnector#restoreSdkConfig");
        }
        // Hosts are applied only when a value was saved; otherwise the current LineSdkConfig
        // values are kept.
        String stringValue = pref.getString(KEY_CONFIG_GATEWAY_HOST, null);
        if (stringValue != null) {
            LineSdkConfig.setChannelGatewayHost(stringValue);
        }
        stringValue = pref.getString(KEY_CONFIG_HOST, null);
        if (stringValue != null) {
            LineSdkConfig.setChannelHost(stringValue);
        }
        // Only true is applied for both flags: a saved false or a missing key leaves the current
        // setting untouched rather than switching it off.
        boolean boolValue = pref.getBoolean(KEY_CONFIG_DEBUG, false);
        if (boolValue) {
            LineSdkConfig.setDebug(boolValue);
        }
        boolValue = pref.getBoolean(KEY_CONFIG_USE_PROGRESS, false);
        if (boolValue) {
            LineSdkConfig.setUseProgress(boolValue);
        }
    }

    private static final void saveAuthInfo(Context context, String channelId, String otpId, String otp, String activityClassName) {
        if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
            Log.d(LineSdkConst.LOG_TAG, "LineConnector#saveAuthInfo");
        }
        SharedPreferences pref = getSavedInfoPreStartLine(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_AUTH_CHANNEL_ID, channelId);
        editor.putString(KEY_AUTH_OTP_ID, otpId);
        editor.putString(KEY_AUTH_OTP, otp);
        editor.putString(KEY_AUTH_ACTIVITY_CLASS_NAME, activityClassName);
        // The SDK configuration is saved next to the login values so restoreSdkConfig can re-apply
        // it in a new process.
        editor.putString(KEY_CONFIG_GATEWAY_HOST, LineSdkConfig.getChannelGatewayHost());
        editor.putString(KEY_CONFIG_HOST, LineSdkConfig.getChannelHost());
        editor.putBoolean(KEY_CONFIG_DEBUG, LineSdkConfig.isDebug());
        editor.putBoolean(KEY_CONFIG_USE_PROGRESS, LineSdkConfig.isUseProgress());
        // commit writes synchronously, so the values are stored before startLine goes on to launch
        // LINE.
        editor.commit();
    }

    private static final void saveLineAuthInfo(Context context, LineAuthInfo authInfo) {
        if (Log.isLoggable(LineSdkConst.LOG_TAG, Log.DEBUG)) {
            Log.d(LineSdkConst.LOG_TAG, "LineConnector#saveLineAuthInfo");
        }
        SharedPreferences pref = getSavedInfoPreStartLine(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_LINE_AUTH_STATUS, authInfo.getStatus());
        editor.putString(KEY_LINE_AUTH_REQUEST_TOKEN, authInfo.getRequestToken());
        editor.putString(KEY_LINE_AUTH_OTP_ID, authInfo.getOtpId());
        // Only the three LineAuthInfo values are written; the pre-launch entries saved by
        // saveAuthInfo stay in the file.
        editor.commit();
    }

    /**
     * Start authentication of the LINE. By calling this method, Application can launch the "LINE application for authentication".
     *
     * @param activity Current activity
     * @param authScheme Auth scheme
     * @param channelId Channel ID
     * @param otpId OTP ID
     * @param otp OTP
     * @param listener can be null
     */
    public static final void startLine(Activity activity, String authScheme, String channelId, String otpId, String otp, final LoginListener listener) {
        // The Intent carries the channel id, OTP id, this app's package name and the auth scheme
        // as extras; the OTP itself is only saved locally, not put in the Intent.
        Intent intent = new Intent(LineSdkConst.ACTION_LINE_APP_AUTH);
        intent.putExtra("channelId", channelId);
        intent.putExtra("otpId", otpId);
        intent.putExtra("appPackage", activity.getPackageName());
        intent.putExtra("authScheme", authScheme);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // Saving happens before the listener and startActivity calls, so the state is stored even
        // if the launch throws.
        saveAuthInfo(activity.getApplicationContext(), channelId, otpId, otp, activity.getClass().getName());

        try {
            // The pre-start callback runs before startActivity, so an A2ALoginListener can still
            // change the Intent that gets launched.
            LoginListenerHelper.notifyPreStartLine(listener, intent);
            activity.startActivity(intent);
        } catch (Exception e) {
            throw e;
        } finally {
            // The finally block makes the post-start callback run whether or not startActivity
            // succeeded; any exception is still rethrown to the caller.
            LoginListenerHelper.notifyPostStartLine(listener);
        }
    }
}
