package jp.quatenex.line.android.sdk.auth;

import android.content.Intent;

import jp.quatenex.line.android.sdk.auth.model.LineAuthInfo;

/**
 * For LINE App-to-App Login
 *
 * @see LoginListener
 */
public interface A2ALoginListener {

    /**
     * Let me know that LINE application returns an authentication result.
     *
     * @param authInfo LineAuthInfo by authentication result
     */
    void onReceiveResultFromLine(LineAuthInfo authInfo);

    /**
     * Let you know that before invoking a "LINE" application. You can customize the Intent before starting the LINE application.
     * @param intent Intent used to start the LINE application
     */
    void onPreStartLine(Intent intent);

    /**
     * Called after activity.startActivity(intent) in LineConnector.startLine.
     */
    void onPostStartLine();

}
