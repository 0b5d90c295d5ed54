/*
 * Opens the address in the request's "url" query parameter in the device's default viewer. An http
 * scheme is added when the address has none. The launch outcome is reported to the callback as
 * either a success result or error code 1.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * WebView Handler for openBrowser
 */
public final class OpenBrowserHandler implements HSPWebClientHandler {

    private final static String SCHEME_DELEMETER = "://";
    private final static String HTTP_SCHEME = "http";

    /**
     * default constructor
     */
    public OpenBrowserHandler() {
    }

    @Override
    public final void process(String urlStr, final HSPWebClientCB callback) {
        Uri uri = Uri.parse(urlStr);
        String url = uri.getQueryParameter("url");
        if (url != null && !url.contains(SCHEME_DELEMETER)) {
            url = HTTP_SCHEME + SCHEME_DELEMETER + url;
        }
        Uri browserUri = url != null ? Uri.parse(url) : null;
        boolean success = browserUri != null && AppUtil.launchDefaultViewer(browserUri);
        final HSPResult res = success ? HSPResult.getSuccessResult("WEBCLIENTSERVICE")
                : HSPResult.getResult("WEBCLIENTSERVICE", 1);
        // The callback runs directly on the calling thread rather than being posted to the UI
        // thread.
        callback.onResult(new WebClientHandlerUtil(Uri.parse(urlStr)).getJavascriptResult(res.getCode()), res);
    }

}
