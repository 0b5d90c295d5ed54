package com.ixrorio.hsp;

import java.util.List;

public interface HSPProfile$HSPLoadProfilesCB
{
    /**
     * list is null on failure. In cache mode it may come entirely from cache.
     */
    public void onProfilesLoad(List<HSPProfile> list, HSPResult result);
}
