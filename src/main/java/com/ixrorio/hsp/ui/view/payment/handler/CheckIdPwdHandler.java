/*
 * Ends the ID/password check the billing page asks for (HSPLSP://ProcessCompletionCheckIDPPwd):
 * keeps the HSP cookie the login form hands back for the member, then opens the billing page
 * again with it.
 */
package com.ixrorio.hsp.ui.view.payment.handler;

import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class CheckIdPwdHandler implements HSPWebClientHandler {

    public CheckIdPwdHandler() {
    }

    @Override
    public final void process(String urlStr, final HSPWebClientCB callback) {
        CacheManager.addHspCookie(HSPCore.getInstance().getMemberID(), Uri.parse(urlStr).getQueryParameter("hspCookie"));
        final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaymentUtil.showWebView(CacheManager.getBillingPageUrl());
                callback.onResult(null, result);
            }
        });
    }
}
