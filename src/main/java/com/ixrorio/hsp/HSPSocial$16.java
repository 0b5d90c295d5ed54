/*
 * Handles the reply to a recommended-members query. It decodes AnsGetSuggestedWhiteList and passes
 * the member number of each returned profile to the callback, keeping the reply's order. No cache
 * is involved. A nonzero header status or a failed transport gives the callback a null list with
 * the matching error result, and a null callback makes every path a no-op.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetSuggestedWhiteList;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HSPSocial$16 implements HSPUiResHandler {
    final /* synthetic */ HSPSocial$HSPQueryMembersRecommendedCB val$callback;

    HSPSocial$16(HSPSocial$HSPQueryMembersRecommendedCB callback) {
        this.val$callback = callback;
    }

    public final void onReceive(Object msg, HSPResult result, byte[] resData) {
        if (result.isSuccess()) {
            AnsGetSuggestedWhiteList answer = new AnsGetSuggestedWhiteList();
            MashupMessageUtil.load(answer, resData);
            // A zero header status is the only case that yields a list; an empty profile list
            // gives an empty, non-null list.
            if (answer.header.status == 0) {
                List<Long> memberNoList = new ArrayList();
                Iterator iterator = answer.profileList.iterator();
                while (iterator.hasNext()) {
                    memberNoList.add(Long.valueOf(((Profile) iterator.next()).memberNo));
                }
                if (this.val$callback != null) {
                    this.val$callback.onMembersReceive(memberNoList, result);
                    return;
                }
                return;
            } else if (this.val$callback != null) {
                // The server status becomes a MASHUP result.
                this.val$callback.onMembersReceive(null, HSPResult.getResult("MASHUP", answer.header.status));
                return;
            } else {
                return;
            }
        }
        if (this.val$callback != null) {
            this.val$callback.onMembersReceive(null, result);
        }
    }
}
