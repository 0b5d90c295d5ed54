/*
 * Handles the binary reply to a text-message send the same way the image-send handler does, except
 * that the rebuilt HSPMessage is marked as text content. On a zero header status, the callback
 * gets the message and the success result, and HSPMessage.sendBipForSendingMessage runs
 * afterwards. Otherwise the callback gets null with the error.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendMsg;

final class HSPMessageSendTextHandler implements HSPUiResHandler {
	
	final HSPMessage.HSPSendTextMessageCB callback;
	
    HSPMessageSendTextHandler(HSPMessage.HSPSendTextMessageCB callback) {
		this.callback = callback;
	}
    
	@Override
	public final void onReceive(Object resId, HSPResult result,
			byte[] receivedSubject) {
		if (callback == null) return;
		
        if (result.isSuccess()) {
            AnsSendMsg ansSendMsg = new AnsSendMsg();
            MashupMessageUtil.load(ansSendMsg, receivedSubject);
            // The decoded header status must be 0. For example, a status of 5 becomes a "MASHUP"
            // result with code 5 and a null message.
            if (ansSendMsg.header.status == 0) {
                HSPMessage message = new HSPMessage();
                message.mMessageNo = ansSendMsg.msg.messageNo;
                message.mSenderMemberNo = ansSendMsg.msg.sender.memberNo;
                message.mReceiverMemberNo = ansSendMsg.msg.receiver.memberNo;
                message.mContentType = HSPMessage.HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT;
                message.mContent = ansSendMsg.msg.messageContent;
                message.mSendedDate = CalendarUtil.convertString14ToDate(ansSendMsg.msg.timestamp);
                // Each admin flag is true only when that side's admin game number is nonzero; 0
                // gives false.
                message.mIsSenderAdmin = ansSendMsg.msg.senderAdminGameNo != 0;
                message.mIsReceiverAdmin = ansSendMsg.msg.receiverAdminGameNo != 0;

                callback.onMessageSend(message, result);

                // This is called after the callback returns, so an exception thrown by the
                // callback skips it.
                HSPMessage.sendBipForSendingMessage();

            } else {
                HSPResult errResult = HSPResult.getResult(
                		"MASHUP", ansSendMsg.header.status);
                callback.onMessageSend(null, errResult);
            }
        } else {
            callback.onMessageSend(null, result);
        }
	}
}
