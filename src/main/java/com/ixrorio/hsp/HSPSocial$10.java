/*
 * Handles the reply to a blocked-member count request. On transport success it decodes the bytes
 * into AnsGetRelationCount and reports its count; on any failure it reports a count of zero with
 * an error result. A null callback turns every path into a no-op.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRelationCount;

final class HSPSocial$10 implements HSPUiResHandler {
    final /* synthetic */ HSPSocial$HSPQueryBlockingMemberCountCB val$callback;

    HSPSocial$10(HSPSocial$HSPQueryBlockingMemberCountCB callback) {
        this.val$callback = callback;
    }

    public final void onReceive(Object msg, HSPResult result, byte[] resData) {
        if (result.isSuccess()) {
            AnsGetRelationCount out = new AnsGetRelationCount();
            MashupMessageUtil.load(out, resData);
            // A nonzero header status is a server-side failure even though the transport
            // succeeded. That status becomes a MASHUP result, paired with a count of zero.
            if (out.header.status == 0) {
                if (this.val$callback != null) {
                    this.val$callback.onMemberCountReceive(out.count, result);
                }
            } else if (this.val$callback != null) {
                this.val$callback.onMemberCountReceive(0, HSPResult.getResult("MASHUP", out.header.status));
            }
        } else if (this.val$callback != null) {
            this.val$callback.onMemberCountReceive(0, result);
        }
    }
}
