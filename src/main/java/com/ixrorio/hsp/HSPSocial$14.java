/*
 * When run, delivers a captured list of blocked member numbers to the callback with an HSPSERVICE
 * success result. The list is passed on as captured.
 */
package com.ixrorio.hsp;

import java.util.List;

final class HSPSocial$14 implements Runnable {
    final /* synthetic */ HSPSocial$HSPQueryBlockingMembersCB val$callback;
    final /* synthetic */ List val$resultList;

    HSPSocial$14(HSPSocial$HSPQueryBlockingMembersCB callback, List list) {
        this.val$callback = callback;
        this.val$resultList = list;
    }

    public final void run() {
        this.val$callback.onMembersReceive(this.val$resultList, HSPResult.getSuccessResult("HSPSERVICE"));
    }
}
