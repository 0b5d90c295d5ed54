/*
 * Handles the reply to a played-game members query. It decodes AnsGetGameUserList and collects
 * each returned profile's member number for the callback, in reply order, without caching. A
 * nonzero header status becomes a MASHUP error and a failed transport passes its own result; both
 * come with a null list. A null callback makes every path a no-op.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameUserList;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HSPSocial$18 implements HSPUiResHandler {
    final /* synthetic */ HSPSocial$HSPQueryMembersPlayedGameCB val$callback;

    HSPSocial$18(HSPSocial$HSPQueryMembersPlayedGameCB callback) {
        this.val$callback = callback;
    }

    public final void onReceive(Object msg, HSPResult result, byte[] resData) {
        if (result.isSuccess()) {
            AnsGetGameUserList answer = new AnsGetGameUserList();
            MashupMessageUtil.load(answer, resData);
            // Success requires both a successful transport result and a zero header status.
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
                // The header status is carried in a MASHUP result so the caller can see the
                // server's code.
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
