<<<<<<< HEAD
/*
 * Closes every HSP view (the billing page answers nspcsp://billClose or billCancel when it is
 * done), then reports success to the callback on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient$HSPWebClientCB;
=======
package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
>>>>>>> core
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

<<<<<<< HEAD
public final class CloseAllViewHandler implements HSPWebClientHandler {

    public CloseAllViewHandler() {
    }

    @Override
    public final void process(String urlStr, final HSPWebClient$HSPWebClientCB callback) {
        final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
=======
/**
 * 열린 HSP 화면을 모두 닫고 UI 스레드에서 성공을 알린다.
 */
public final class CloseAllViewHandler implements HSPWebClientHandler {

    @Override
    public final void process(String url, final HSPWebClientCB callback) {
>>>>>>> core
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HSPUiLauncher.getInstance().closeAllView();
<<<<<<< HEAD
                callback.onResult(null, result);
=======
                callback.onResult(null, HSPResult.getSuccessResult("WEBCLIENTSERVICE"));
>>>>>>> core
            }
        });
    }
}
