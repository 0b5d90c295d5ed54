/*
 * Decodes the binary reply to a packet send and gives the callback a result with no payload. The
 * callback gets the transport result when the transport fails or when the decoded header status is
 * 0. Any other status becomes a "MASHUP" result built from that status.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendPacket;

final class HSPMessageSendPacketHandler implements HSPUiResHandler {
	
	final HSPMessage.HSPSendPacketCB callback;
	
	HSPMessageSendPacketHandler(HSPMessage.HSPSendPacketCB callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onReceive(Object resId, HSPResult result, byte[] receivedSubject) {
		// Without a callback the reply is not decoded at all.
		if (callback == null) return;
		
        if (result.isSuccess()) {
            AnsSendPacket ansSendPacket = new AnsSendPacket();
            MashupMessageUtil.load(ansSendPacket, receivedSubject);
            if (ansSendPacket.header.status == 0) {
                callback.onPacketSend(result);
            } else {
                HSPResult errResult = HSPResult.getResult(
                		"MASHUP", ansSendPacket.header.status);
                callback.onPacketSend(errResult);
            }
        } else {
            callback.onPacketSend(result);
        }
	}
}
