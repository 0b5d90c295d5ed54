/*
 * Handles the reply to a nickname search. It decodes AnsSearchNickname and gives the callback the
 * member number of every matching profile, in reply order. No cache is read or written. When the
 * header status is nonzero, or the transport fails, the callback gets a null list and the error
 * result, and a null callback skips delivery entirely.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSearchNickname;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HSPSocial$17 implements HSPUiResHandler {
    final /* synthetic */ HSPSocial$HSPQueryMembersWithNicknameCB val$callback;

    HSPSocial$17(HSPSocial$HSPQueryMembersWithNicknameCB callback) {
        this.val$callback = callback;
    }

    public final void onReceive(Object msg, HSPResult result, byte[] resData) {
        if (result.isSuccess()) {
            AnsSearchNickname answer = new AnsSearchNickname();
            MashupMessageUtil.load(answer, resData);
            // A zero status with no matches produces an empty list, not null.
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
                // The nonzero server status is reported as a MASHUP result.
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
