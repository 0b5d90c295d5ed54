/*
 * Requests OTP data for a channel off the UI thread and reports it to an OtpListener.
 * doInBackground calls LoginAPIs.requestOTP and records either the data or an AuthException in
 * fields, and onPostExecute, which AsyncTask runs on the UI thread afterwards, hands one of them
 * to the listener.
 */
package jp.quatenex.line.android.sdk.auth.bo;

import android.content.Context;

import java.io.IOException;

import jp.quatenex.line.android.sdk.LineSdkConfig;
import jp.quatenex.line.android.sdk.LineSdkConst;
import jp.quatenex.line.android.sdk.auth.AuthException;
import jp.quatenex.line.android.sdk.auth.AuthException.Type;
import jp.quatenex.line.android.sdk.auth.api.LoginAPIs;
import jp.quatenex.line.android.sdk.auth.model.OTPData;
import jp.quatenex.line.android.sdk.commons.LogObject;

/**
 * Asynchronous task requesting and retrieving LINE Login verification(OTP) information.
 *
 */
public final class RequestOtpTask extends SimpleProgressAsyncTask {

    public static interface OtpListener {
        void onFail(AuthException exception);

        void onSuccess(OTPData otpData);
    }

    private static final LogObject LOG = LineSdkConst.LOG;

    private final String channelId;
    /**
     * Called without a null check in onPostExecute, so it must not be null.
     */
    private final OtpListener listener;

    /**
     * Written on the background thread and read in onPostExecute; AsyncTask orders the two, so no
     * extra locking is used.
     */
    OTPData otpData;
    AuthException authException;

    public RequestOtpTask(Context context, String channelId, OtpListener listener) {
        super(context, LineSdkConfig.isUseProgress());
        this.channelId = channelId;
        this.listener = listener;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final Boolean doInBackground(Void... params) {
        try {
            otpData = LoginAPIs.requestOTP(channelId);
            return true;
        } catch (IOException e) {
            LOG.error("requestOTP IOException", e);
            authException = new AuthException(Type.NETWORK_ERROR, e);
        } catch (Exception e) {
            LOG.error("requestOTP Exception", e);
            authException = new AuthException(Type.INTERNAL_ERROR, e);
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // A null or false result counts as failure; if no exception was recorded, an
        // INTERNAL_ERROR without cause is created so onFail never receives null.
        if (result != null && result) {
            listener.onSuccess(otpData);
        } else {
            if (authException == null) {
                authException = new AuthException(Type.INTERNAL_ERROR);
            }
            listener.onFail(authException);
        }
    }

}
