package com.ixrorio.hsp;

import android.graphics.Bitmap;

/**
 * Same shape as HSPMessage$HSPDownloadImageCB, but for resized image downloads.
 */
public abstract interface HSPMessage$HSPDownloadResizedImageCB
{
  public abstract void onImageDownload(Bitmap bitmap, HSPResult result);
}
