/*
 * Closes every open HSP view and then reports a success result to the callback, with both steps
 * posted together to the UI thread in one Runnable.
 */
package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * 열린 HSP 화면을 모두 닫고 UI 스레드에서 성공을 알린다.
 */
public final class CloseAllViewHandler implements HSPWebClientHandler {

    @Override
    public final void process(String url, final HSPWebClientCB callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HSPUiLauncher.getInstance().closeAllView();
                // The result is sent only after closeAllView returns, with null as the first
                // argument.
                callback.onResult(null, HSPResult.getSuccessResult("WEBCLIENTSERVICE"));
            }
        });
    }
}
