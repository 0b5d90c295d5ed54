/*
 * Logs the request's "message" query parameter under the "WebLog" tag and then reports success to
 * the callback on the UI thread, whatever the message was.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Logging message handler
 */
public final class LogHandler implements HSPWebClientHandler {
    
    private static final String TAG = "WebLog";
    
    public LogHandler() {
    }

    @Override
    public final void process(String urlStr, final HSPWebClientCB callback) {
        Uri uri = Uri.parse(urlStr);
        // This is null when the URL has no "message" parameter.
        String message = uri.getQueryParameter("message");
        Log.d(TAG, message);
        
        final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
        // The result is built before posting, so the UI-thread runnable only delivers it. The
        // first callback argument is the page's "javascript:" callback, null when it names none.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new WebClientHandlerUtil(Uri.parse(urlStr)).getJavascriptResult(result.getCode()), result);
            }
        });
    }

}
