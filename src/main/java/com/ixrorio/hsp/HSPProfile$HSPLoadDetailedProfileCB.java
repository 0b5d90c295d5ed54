package com.ixrorio.hsp;

public interface HSPProfile$HSPLoadDetailedProfileCB
{
    /**
     * detailedProfile is null on every failure; on success it is set.
     */
    public void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result);
}
