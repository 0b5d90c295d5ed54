/*
 * Decodes the binary reply to a push-notification send and passes the callback only a result, with
 * no payload.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendPushMsg;

final class HSPMessageSendPushHandler implements HSPUiResHandler {

	final HSPMessage.HSPSendPushNotificationCB callback;
	
	HSPMessageSendPushHandler(HSPMessage.HSPSendPushNotificationCB callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onReceive(Object resId, HSPResult result,
			byte[] receivedSubject) {
		if (callback == null) return;
		
        // There are three outcomes. A transport failure passes the original result through. A
        // decoded header status of 0 passes the same success result. Any other status becomes a
        // "MASHUP" result whose code is that status.
        if (result.isSuccess()) {
        	AnsSendPushMsg ansSendPushMsg = new AnsSendPushMsg();
            MashupMessageUtil.load(ansSendPushMsg, receivedSubject);
            if (ansSendPushMsg.header.status == 0) {
                callback.onPushNotificationSend(result);
            } else {
                HSPResult errResult = HSPResult.getResult(
                		"MASHUP", ansSendPushMsg.header.status);
                callback.onPushNotificationSend(errResult);
            }
        } else {
            callback.onPushNotificationSend(result);
        }
	}
}
