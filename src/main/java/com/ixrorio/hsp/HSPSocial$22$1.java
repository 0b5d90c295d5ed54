/*
 * Handles the reply to the request that follows members by phone number. It decodes
 * AnsSetWhiteListWithPhoneNo and reports only a result to the callback held by the enclosing
 * contacts handler. The reply carries no member list here.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetWhiteListWithPhoneNo;

class HSPSocial$22$1 implements HSPUiResHandler {
    /**
     * The enclosing contacts handler gives access to the callback it was built with.
     */
    final /* synthetic */ HSPSocial$22 this$0;

    HSPSocial$22$1(HSPSocial$22 this$0) {
        this.this$0 = this$0;
    }

    public void onReceive(Object msg, HSPResult result, byte[] resData) {
        if (result.isSuccess()) {
            AnsSetWhiteListWithPhoneNo answer = new AnsSetWhiteListWithPhoneNo();
            MashupMessageUtil.load(answer, resData);
            // A zero header status passes the transport's success result on unchanged. A nonzero
            // status becomes a MASHUP result, and a transport failure is forwarded as is.
            if (answer.header.status == 0) {
                if (this.this$0.val$callback != null) {
                    this.this$0.val$callback.onMembersFollow(result);
                }
            } else if (this.this$0.val$callback != null) {
                this.this$0.val$callback.onMembersFollow(HSPResult.getResult("MASHUP", answer.header.status));
            }
        } else if (this.this$0.val$callback != null) {
            this.this$0.val$callback.onMembersFollow(result);
        }
    }
}
