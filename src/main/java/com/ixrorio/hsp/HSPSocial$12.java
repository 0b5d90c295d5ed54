/*
 * When run, delivers a captured list of following member numbers to the callback with an
 * HSPSERVICE success result. The list object is handed over exactly as captured.
 */
package com.ixrorio.hsp;

import java.util.List;

final class HSPSocial$12 implements Runnable {
    final /* synthetic */ HSPSocial$HSPQueryFollowingMembersCB val$callback;
    final /* synthetic */ List val$resultList;

    HSPSocial$12(HSPSocial$HSPQueryFollowingMembersCB callback, List list) {
        this.val$callback = callback;
        this.val$resultList = list;
    }

    public final void run() {
        this.val$callback.onMembersReceive(this.val$resultList, HSPResult.getSuccessResult("HSPSERVICE"));
    }
}
