/*
 * Reports to an address-book follow callback that the current service domain is unsupported, using
 * a SERVICEDOMAIN result with code 4109 and the domain in its message.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain;

final class HSPSocial$21 implements Runnable {
    final /* synthetic */ HSPSocial$HSPFollowMembersInAddressBookCB val$callback;

    HSPSocial$21(HSPSocial$HSPFollowMembersInAddressBookCB callback) {
        this.val$callback = callback;
    }

    public final void run() {
        String message = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
        this.val$callback.onMembersFollow(HSPResult.getResult("SERVICEDOMAIN", 4109, message));
    }
}
