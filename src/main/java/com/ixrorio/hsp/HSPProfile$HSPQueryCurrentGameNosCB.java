package com.ixrorio.hsp;

import java.util.Map;

public interface HSPProfile$HSPQueryCurrentGameNosCB
{
    /**
     * gameNos is the server map unchanged, or null on failure.
     */
    public void onCurrentGameNosReceive(Map<Long,Integer> gameNos, HSPResult result);
}
