/*
 * Callback the LINE SDK invokes while it restores a login after the process was killed; it only
 * logs the event.
 */
package com.ixrorio.hsp.auth.login.line;

import android.util.Log;

import jp.quatenex.line.android.sdk.auth.OnProcessingIfKilledProcessListener;

class ProcessingListener implements OnProcessingIfKilledProcessListener {
    final LineAuthResultActivity activity;
    ProcessingListener(LineAuthResultActivity activity) { this.activity = activity; }
    public void onProcessing() { Log.d("LineAuthResultActivity","onProcessing"); }
}
