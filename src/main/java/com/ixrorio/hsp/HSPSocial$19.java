/*
 * Handles the reply to a query for followed members who played the game. It decodes
 * AnsGetWhiteListInGame and hands the callback each returned profile's member number, in reply
 * order. No cache is touched. Server-side failures, marked by a nonzero header status, and
 * transport failures both yield a null list with an error result, and a null callback skips
 * delivery.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetWhiteListInGame;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HSPSocial$19 implements HSPUiResHandler {
    final /* synthetic */ HSPSocial$HSPQueryFollowingMembersPlayedGameCB val$callback;

    HSPSocial$19(HSPSocial$HSPQueryFollowingMembersPlayedGameCB callback) {
        this.val$callback = callback;
    }

    public final void onReceive(Object msg, HSPResult result, byte[] resData) {
        if (result.isSuccess()) {
            AnsGetWhiteListInGame answer = new AnsGetWhiteListInGame();
            MashupMessageUtil.load(answer, resData);
            // Only here is a list built; an empty reply still gives an empty, non-null list.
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
                // The nonzero status is returned as a MASHUP result with no list.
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
