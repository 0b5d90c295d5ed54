/*
 * Handles the reply to a followers query. It decodes AnsGetFollowerList and reports the member
 * number of each returned profile, in reply order. Unlike the following and blocking handlers, it
 * neither reads nor writes any cache. A server-side status error or a transport failure is
 * reported with a null list, and a null callback makes it a no-op.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetFollowerList;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HSPSocial$15 implements HSPUiResHandler {
    final /* synthetic */ HSPSocial$HSPQueryFollowersCB val$callback;

    HSPSocial$15(HSPSocial$HSPQueryFollowersCB callback) {
        this.val$callback = callback;
    }

    public final void onReceive(Object msg, HSPResult result, byte[] resData) {
        if (result.isSuccess()) {
            AnsGetFollowerList answer = new AnsGetFollowerList();
            MashupMessageUtil.load(answer, resData);
            // Only a zero header status counts as success; the transport result alone is not
            // enough.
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
                // The nonzero status is wrapped in a MASHUP result so callers can tell server
                // errors from transport errors.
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
