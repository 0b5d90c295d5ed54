/*
 * Locks or unlocks screen orientation according to the request's "orientation" query parameter,
 * then always reports success to the callback on the UI thread. The values "portrait" and
 * "landscape" lock the screen to that orientation, and "both" unlocks it.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.content.res.Configuration;
import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * orientation locking handler
 */
public final class SetOrientationHandler implements HSPWebClientHandler {

    /**
     * Query key and accepted values; all matching ignores case, so "Portrait" also locks portrait.
     */
    private final static String KEY_ORIENTATION = "orientation";
    private final static String KEY_LOCK_PORTRAIT = "portrait";
    private final static String KEY_LOCK_LANDSCAPE = "landscape";
    private final static String KEY_UNLOCK = "both";

    /**
     * default constructor
     */
    public SetOrientationHandler() {
    }

    @Override
    public final void process(String urlStr, final HSPWebClientCB callback) {
        Uri uri = Uri.parse(urlStr);
        String orientation = uri.getQueryParameter(KEY_ORIENTATION);
        // The constant is the receiver, so a missing (null) parameter simply fails every match.
        // Any unrecognised value leaves the orientation untouched.
        if (KEY_LOCK_PORTRAIT.equalsIgnoreCase(orientation)) {
            DeviceController.lockOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else if (KEY_LOCK_LANDSCAPE.equalsIgnoreCase(orientation)) {
            DeviceController.lockOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else if (KEY_UNLOCK.equalsIgnoreCase(orientation)) {
            DeviceController.unlockOrientation();
        }

        // Success is reported even when none of the three branches matched.
        final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new WebClientHandlerUtil(Uri.parse(urlStr)).getJavascriptResult(result.getCode()), result);
            }
        });

    }

}
