/*
 * Closes every HSP view (the billing page answers nspcsp://billClose or billCancel when it is
 * done), then reports success to the callback on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient$HSPWebClientCB;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class CloseAllViewHandler implements HSPWebClientHandler {

    public CloseAllViewHandler() {
    }

    @Override
    public final void process(String urlStr, final HSPWebClient$HSPWebClientCB callback) {
        final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HSPUiLauncher.getInstance().closeAllView();
                callback.onResult(null, result);
            }
        });
    }
}
