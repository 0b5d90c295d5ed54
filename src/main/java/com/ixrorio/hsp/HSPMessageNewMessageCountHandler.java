/*
 * Decodes the binary reply to a new-message-count query and reports the count to the callback. A
 * transport failure or a nonzero decoded header status both report a count of 0 with an error
 * result.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetNewMsg;

final class HSPMessageNewMessageCountHandler implements HSPUiResHandler {
	
	final HSPMessage.HSPQueryNewMessageCountCB callback;
	
    HSPMessageNewMessageCountHandler(HSPMessage.HSPQueryNewMessageCountCB callback) {
		this.callback = callback;
	}
    
	@Override
	public final void onReceive(Object resId, HSPResult result,
			byte[] receivedSubject) {
		if (callback == null) return;
		
        if (result.isSuccess()) {
            AnsGetNewMsg ansGetNewMsg = new AnsGetNewMsg();
            MashupMessageUtil.load(ansGetNewMsg, receivedSubject);
            // Transport success is not enough; the decoded header status must also be 0. Any other
            // status becomes a "MASHUP" result that carries that status as its code.
            if (ansGetNewMsg.header.status == 0) {
                callback.onNewMessageCountReceive(ansGetNewMsg.msgCount, result);
            } else {
                HSPResult errResult = HSPResult.getResult(
                		"MASHUP", ansGetNewMsg.header.status);
                callback.onNewMessageCountReceive(0, errResult);
            }
        } else {
            callback.onNewMessageCountReceive(0, result);
        }
	}
}
