package com.ixrorio.hsp;

import java.util.List;

public interface HSPProfile$HSPRequestProileImageUrlsCB
{
    /**
     * imageUrls follow the server's member order, or are null on failure.
     */
    public void onProfileImageUrlsReceive(List<String> imageUrls, HSPResult result);
}
