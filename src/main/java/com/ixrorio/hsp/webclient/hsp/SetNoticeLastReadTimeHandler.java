/*
 * Saves the notice-read timestamp through TimestampUtil and reports success to the callback on the
 * UI thread. The request URL is ignored.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.TimestampUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * set last notice timestamp
 */
public final class SetNoticeLastReadTimeHandler implements HSPWebClientHandler {

    /**
     * default constructor
     */
    public SetNoticeLastReadTimeHandler() {
    }

    @Override
    public final void process(String urlStr, final HSPWebClientCB callback) {
        // The save runs before the callback is scheduled, so the page only hears of success after
        // this call has returned.
        TimestampUtil.saveNoticeTimestamp();

        final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new WebClientHandlerUtil(Uri.parse(urlStr)).getJavascriptResult(result.getCode()), result);
            }
        });
    }

}
