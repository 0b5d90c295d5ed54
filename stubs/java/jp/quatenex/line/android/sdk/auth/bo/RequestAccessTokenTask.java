/*
 * Stand-in for the LINE SDK's token exchange task (the LINE SDK can't be had): exchanges the
 * request token from the LINE app, with the OTP kept on the device, for a LINE token.
 */
package jp.quatenex.line.android.sdk.auth.bo;

import android.content.Context;

import java.io.IOException;

import jp.quatenex.line.android.sdk.LineSdkConfig;
import jp.quatenex.line.android.sdk.LineSdkConst;
import jp.quatenex.line.android.sdk.auth.AuthException;
import jp.quatenex.line.android.sdk.auth.AuthException.Type;
import jp.quatenex.line.android.sdk.auth.LineAuth;
import jp.quatenex.line.android.sdk.auth.api.LoginAPIs;
import jp.quatenex.line.android.sdk.auth.model.LineAuthInfo;

public final class RequestAccessTokenTask extends SimpleProgressAsyncTask {

    public static interface AccessTokenListener {
        void onFail(AuthException exception);

        void onSuccess(LineAuth auth);
    }

    private final String channelId;
    private final String otp;
    private final LineAuthInfo authInfo;
    private final AccessTokenListener listener;

    LineAuth lineAuth;
    AuthException authException;

    public RequestAccessTokenTask(Context context, String channelId, String otp, LineAuthInfo authInfo, AccessTokenListener listener) {
        super(context, LineSdkConfig.isUseProgress());
        this.channelId = channelId;
        this.otp = otp;
        this.authInfo = authInfo;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            lineAuth = LoginAPIs.requestAccessToken(channelId, otp, authInfo.getRequestToken());
            return true;
        } catch (IOException e) {
            LineSdkConst.LOG.error("requestAccessToken IOException", e);
            authException = new AuthException(Type.NETWORK_ERROR, e);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result != null && result) {
            listener.onSuccess(lineAuth);
        } else {
            listener.onFail(authException != null ? authException : new AuthException(Type.INTERNAL_ERROR));
        }
    }
}
