package com.ixrorio.hsp;

import android.graphics.Bitmap;

/**
 * Receives a downloaded image. The bitmap is null when the result is a failure.
 */
public interface HSPMessage$HSPDownloadImageCB {
    public abstract void onImageDownload(Bitmap bitmap, HSPResult result);
}
