package com.ixrorio.hsp;

import android.graphics.Bitmap;

public interface HSPProfile$HSPDownloadProfileImageCB
{
    /**
     * profileImage is null on failure and when the member has no image.
     */
    public void onProfileImageDownload(Bitmap profileImage, HSPResult result);
}
