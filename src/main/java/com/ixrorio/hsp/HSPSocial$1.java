/*
 * Reports to a follow-members callback that the current service domain is unsupported. It passes
 * no member list and a SERVICEDOMAIN result with code 4109, whose message names the domain.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain;

final class HSPSocial$1 implements Runnable {
    final /* synthetic */ HSPSocial$HSPFollowMembersCB val$callback;

    HSPSocial$1(HSPSocial$HSPFollowMembersCB callback) {
        this.val$callback = callback;
    }

    public final void run() {
        String message = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
        this.val$callback.onMembersFollow(null, HSPResult.getResult("SERVICEDOMAIN", 4109, message));
    }
}
