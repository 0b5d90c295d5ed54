/*
 * Activity that receives the LINE login result, also when the app process was killed during
 * authorization, and passes it to AuthResultListener, which stores any token and closes the
 * activity.
 */
package com.ixrorio.hsp.auth.login.line;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import jp.quatenex.line.android.sdk.auth.LineAuthManager;
import jp.quatenex.line.android.sdk.auth.LoginListener;
import jp.quatenex.line.android.sdk.auth.OnProcessingIfKilledProcessListener;

public class LineAuthResultActivity extends Activity {

    private static final String TAG = "LineAuthResultActivity";
    /**
     * Both listeners are built once per activity instance and passed on both entry paths, so
     * onCreate and onNewIntent route results the same way.
     */
    private final OnProcessingIfKilledProcessListener onProcessingIfKilledProcessListener = new ProcessingListener(this);
    private final LoginListener loginListener = new AuthResultListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LineAuthManager.setOrExecuteLoginListenerIfKilledProcess(getIntent(), loginListener, onProcessingIfKilledProcessListener);
        Log.d(TAG, "onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Uses the new intent, because getIntent() would still return the one that first started
        // the activity.
        LineAuthManager.setOrExecuteLoginListenerIfKilledProcess(intent, loginListener, onProcessingIfKilledProcessListener);
        Log.d(TAG, "onNewIntent");
    }
}
