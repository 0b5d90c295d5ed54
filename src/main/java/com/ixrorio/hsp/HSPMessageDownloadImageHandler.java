/*
 * Turns the HTTP response of a message image download into a call on the image callback: on
 * success the body is cast to a Bitmap, and on failure the bitmap is null and the "ICONSERVICE"
 * result keeps the transport's code.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;

class HSPMessageDownloadImageHandler implements HSPUiHttpResHandler {
	
	final HSPMessage hspMessage;
	final HSPMessage.HSPDownloadImageCB callback;
	
	HSPMessageDownloadImageHandler(HSPMessage hspMessage, HSPMessage.HSPDownloadImageCB callback) {
		this.hspMessage = hspMessage;
		this.callback = callback;
	}
	
	@Override
    public void onReceive(Object resId, HSPResult result, int statusCode, Object body) {
        // With no callback there is nobody to notify, so the response is dropped.
        if (callback == null) return;

        if (result.isSuccess()) {
        	Bitmap bmp = (Bitmap)body;
            callback.onImageDownload(bmp, HSPResult.getSuccessResult("ICONSERVICE"));
        } else {
            callback.onImageDownload(null, HSPResult.getResult(
            		"ICONSERVICE", result.getCode()));
        }
    }

}
