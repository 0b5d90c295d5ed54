/*
 * Handles the HTTP response of an image upload. From a 200 response with a JSON String body, it
 * reads "downUrl" and sends a new message request: the sender is the current member, the receiver
 * is the stored member number, and the content is that URL as image content. The reply to that
 * request goes to the HSPResHandler given at construction. This class calls the callback only on
 * failure, always with a null message.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendMsg;

import org.json.JSONException;
import org.json.JSONObject;

final class HSPMessageSendImageUploadHandler implements HSPUiHttpResHandler {
	
	final HSPMessage.HSPSendImageMessageCB callback;
	final HSPResHandler resSendImageMessageHandler;
	/**
	 * Member number of the receiver of the follow-up message request.
	 */
	final long memberNo;
	
	HSPMessageSendImageUploadHandler(HSPMessage.HSPSendImageMessageCB callback, 
			long memberNo, HSPResHandler resSendImageMessageHandler) {
		this.callback = callback;
		this.memberNo = memberNo;
		this.resSendImageMessageHandler = resSendImageMessageHandler;
	}
	
	@Override
	public final void onReceive(Object resId, HSPResult result, int statusCode, Object body) {
        if (callback == null) return;
        
        if (result.isSuccess()) {
            // Even when the transport reports success, any status other than 200 counts as a
            // failure and returns "PHOTOSERVICE" code 61440.
            if (statusCode == 200) {
                try {
                    if (body instanceof String) {
                        JSONObject jobject= new JSONObject((String)body);
                        String photoUrl = jobject.getString("downUrl");
    
                        ReqSendMsg reqSendMsg = new ReqSendMsg();
                        MashupMessageUtil.makeHeader(reqSendMsg.header);
                        reqSendMsg.senderMemberNo = HSPCore.getInstance().getMemberNo();
                        reqSendMsg.receiverMemberNo = memberNo;
                        reqSendMsg.messageContentType = HSPMessage.HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE.getValue();
                        reqSendMsg.messageContent = photoUrl;
                        MashupMessageUtil.request(reqSendMsg, resSendImageMessageHandler);
                    } else {
                        callback.onMessageSend(null, 
                        		HSPResult.getResult("PHOTOSERVICE", 61440));
                    }
                } catch (JSONException e) {
                    callback.onMessageSend(null, 
                    		HSPResult.getResult("PHOTOSERVICE", 4103));
                } catch (Exception e) {
                    callback.onMessageSend(null, 
                    		HSPResult.getResult("PHOTOSERVICE", 61440));
                }
            } else {
                callback.onMessageSend(null, HSPResult.getResult("PHOTOSERVICE", 61440));
            }
        } else {
            callback.onMessageSend(null, result);
        }
	}
}
