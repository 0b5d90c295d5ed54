/*
 * Holds one member-to-member message and offers static calls that send or fetch messages, packets,
 * push notifications and counts. Most calls fill a Mashup request with a header from
 * MashupMessageUtil and the current member number from HSPCore. They then pass it to
 * MashupMessageUtil.request with a handler that takes the answer for the caller's callback. Image
 * sends and the notice count go through HSPImageService instead. Incoming server pushes reach the
 * two static listener sets only after registerMessageHandlers has registered its push handlers,
 * and each delivery runs on the UI thread.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;

import com.ixrorio.hsp.HSPServiceProperties.HSPServerName;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPBIPService;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.serverpush.ServerPushMsgHSP13ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushPacketHSP13ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushService;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.util.TimestampUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewMsg;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReceivedMsgs;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendMsg;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendPacket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendPushMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReceivedMsgs;
import com.ixrorio.hsp.xdr.hsp13.response.MsgInfo;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 멤버 간 메시지(텍스트, 이미지), 패킷, 푸시 알림.
 * 보낸 메시지와 받은 메시지는 이 객체로 전달된다.
 */
public final class HSPMessage {

	private static final String TAG = "HSPMessage";

	/**
	 * These fields are package-private so the loaders and push handlers here can fill a new
	 * instance directly. The public getters only read them.
	 */
	long mMessageNo;
	long mSenderMemberNo;
	long mReceiverMemberNo;
	HSPMessageContentType mContentType;
	String mContent;
	Date mSendedDate;
	boolean mIsSenderAdmin;
	boolean mIsReceiverAdmin;

	/**
	 * These sets keep insertion order. A listener added twice is kept once, and listeners are
	 * called in the order they were first added. Every read and write locks on the set itself.
	 */
	static final Set<HSPReceiveMessageListener> sReceiveMessageListenerSet = new LinkedHashSet<HSPReceiveMessageListener>();
	static final Set<HSPReceivePacketListener> sReceivePacketListenerSet = new LinkedHashSet<HSPReceivePacketListener>();

	HSPMessage() {
	}

	public long getMessageNo() {
		return mMessageNo;
	}

	public long getSenderMemberNo() {
		return mSenderMemberNo;
	}

	public long getReceiverMemberNo() {
		return mReceiverMemberNo;
	}

	public HSPMessageContentType getContentType() {
		return mContentType;
	}

	public String getContent() {
		return mContent;
	}

	public Date getSendedDate() {
		return mSendedDate;
	}

	public boolean isSenderAdmin() {
		return mIsSenderAdmin;
	}

	public boolean isReceiverAdmin() {
		return mIsReceiverAdmin;
	}

	/**
	 * Only the image byte maps to IMAGE. Every other number, such as 0 or 3, is treated as TEXT.
	 * The byte from getValue() is widened to int for the comparison.
	 */
	static HSPMessageContentType contentType(int value) {
		return value == HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE.getValue()
				? HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE : HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT;
	}

	/**
	 * 텍스트 메시지를 보낸다.
	 */
	public static void sendTextMessage(long memberNo, String text, HSPSendTextMessageCB cb) {
		Log.i(TAG, "sendTextMessage(memberNo=" + memberNo + ",text=" + text + ")");
		ReqSendMsg req = new ReqSendMsg();
		MashupMessageUtil.makeHeader(req.header);
		// The sender is always the member logged in to HSPCore, never a parameter.
		req.senderMemberNo = HSPCore.getInstance().getMemberNo();
		req.receiverMemberNo = memberNo;
		req.messageContentType = HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT.getValue();
		req.messageContent = text;
		MashupMessageUtil.request(req, new HSPMessageSendTextHandler(cb));
	}

	/**
	 * 이미지를 사진 서버에 올린 뒤, 받은 downUrl 을 내용으로 이미지 메시지를 보낸다.
	 */
	public static void sendImageMessage(long memberNo, Bitmap image, HSPSendImageMessageCB cb) {
		Log.i(TAG, "sendImageMessage(memberNo=" + memberNo + ")");
		// The photo is uploaded under the current member's number. The upload handler gets the
		// callback, the target memberNo and a send handler built on the same callback.
		HSPImageService.uploadUserPhoto(HSPCore.getInstance().getMemberNo(), HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE.getValue(), image,
				new HSPMessageSendImageUploadHandler(cb, memberNo, new HSPMessageSendImageHandler(cb)));
	}

	/**
	 * messageNo 부터 받은 메시지를 count 개까지 읽는다.
	 */
	public static void loadMessagesFromMessageNo(long messageNo, int count, final HSPLoadMessagesCB cb) {
		Log.i(TAG, "loadMessagesFromMessageNo(messageNo=" + messageNo + ",count=" + count + ")");
		ReqGetReceivedMsgs req = new ReqGetReceivedMsgs();
		MashupMessageUtil.makeHeader(req.header);
		req.receiverMemberNo = HSPCore.getInstance().getMemberNo();
		req.beginMessageNo = messageNo;
		req.count = count;
		MashupMessageUtil.request(req, new HSPUiResHandler() {
			public void onReceive(Object resId, HSPResult result, byte[] receivedSubject) {
				// With no callback, the answer is not parsed at all.
				if (cb == null) return;
				// A transport failure is passed on unchanged, with a null list.
				if (!result.isSuccess()) {
					cb.onMessagesLoad(null, result);
					return;
				}
				AnsGetReceivedMsgs ans = new AnsGetReceivedMsgs();
				MashupMessageUtil.load(ans, receivedSubject);
				// A successful transport can still carry a nonzero server status, which becomes a
				// MASHUP result. For example, status 5 gives code 5 in domain MASHUP, with a null
				// list.
				if (ans.header.status != 0) {
					cb.onMessagesLoad(null, HSPResult.getResult("MASHUP", ans.header.status));
					return;
				}
				List<HSPMessage> messages = new ArrayList<HSPMessage>();
				// msgList holds untyped elements, and each one is cast to MsgInfo. An empty
				// msgList still yields an empty, non-null list.
				for (Object element : ans.msgList) {
					MsgInfo info = (MsgInfo) element;
					HSPMessage message = new HSPMessage();
					message.mMessageNo = info.messageNo;
					message.mSenderMemberNo = info.sender.memberNo;
					message.mReceiverMemberNo = info.receiver.memberNo;
					message.mContentType = contentType(info.messageContentType);
					message.mContent = info.messageContent;
					message.mSendedDate = CalendarUtil.convertString14ToDate(info.timestamp);
					// Any nonzero admin game number marks that side of the message as admin.
					message.mIsSenderAdmin = info.senderAdminGameNo != 0;
					message.mIsReceiverAdmin = info.receiverAdminGameNo != 0;
					messages.add(message);
				}
				// On success, the transport result is passed on together with the list.
				cb.onMessagesLoad(messages, result);
			}
		});
	}

	/**
	 * 새 메시지 수를 조회한다.
	 */
	public static void queryNewMessageCount(HSPQueryNewMessageCountCB cb) {
		Log.i(TAG, "queryNewMessageCount()");
		ReqGetNewMsg req = new ReqGetNewMsg();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		MashupMessageUtil.request(req, new HSPMessageNewMessageCountHandler(cb));
	}

	/**
	 * 마지막으로 공지를 읽은 뒤 새로 올라온 공지 수를 공지 서버(NOTICE)에 묻는다. 응답은 숫자 하나의 본문이다.
	 */
	public static void queryNewNoticeCount(HSPQueryNewNoticeCountCB cb) {
		Log.i(TAG, "queryNewNoticeCount()");
		// The notice count goes over HTTP to the NOTICE server address, not over the Mashup
		// channel.
		String address = HSPCore.getInstance().getServiceProperties().getServerAddress(HSPServerName.HSP_SERVERNAME_NOTICE);
		// The LinkedHashMap keeps gameNo, memberNo and lastReadTime in that insertion order when
		// it is handed to makeRequestURLString.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
		params.put("memberNo", Long.toString(HSPCore.getInstance().getMemberNo()));
		params.put("lastReadTime", TimestampUtil.getNoticeTimestamp());
		String url = (address.startsWith("http") ? address : "http://" + address) + "/notice/count";
		// The request is a GET with no body, tagged NOTICESERVICE. Reading the count from the body
		// is left to the handler.
		HSPImageService.request("GET", StringUtil.makeRequestURLString(url, params), null, "NOTICESERVICE", false,
				new HSPMessageNewNoticeCountHandler(cb));
	}

	/**
	 * 멤버에게 패킷(type, 바이트 배열)을 보낸다. 받는 쪽은 HSPReceivePacketListener 로 받는다.
	 */
	public static void sendPacket(long memberNo, int type, byte[] data, HSPSendPacketCB cb) {
		Log.i(TAG, "sendPacket(memberNo=" + memberNo + ",type=" + type + ")");
		ReqSendPacket req = new ReqSendPacket();
		MashupMessageUtil.makeHeader(req.header);
		req.senderMemberNo = HSPCore.getInstance().getMemberNo();
		req.receiverMemberNo = memberNo;
		// A packet carries the current game number, which the text message request does not set.
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.type = type;
		// Each byte is boxed into the request's packet list. A null data array throws
		// NullPointerException here, before any request is made. An empty array sends an empty
		// packet.
		for (byte b : data) {
			req.packet.add(Byte.valueOf(b));
		}
		MashupMessageUtil.request(req, new HSPMessageSendPacketHandler(cb));
	}

	/**
	 * 멤버에게 푸시 알림을 보낸다.
	 */
	public static void sendPushNotification(long memberNo, String message, HSPSendPushNotificationCB cb) {
		Log.i(TAG, "sendPushNotification(memberNo=" + memberNo + ",message=" + message + ")");
		ReqSendPushMsg req = new ReqSendPushMsg();
		MashupMessageUtil.makeHeader(req.header);
		req.senderMemberNo = HSPCore.getInstance().getMemberNo();
		req.receiverMemberNo = memberNo;
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.messageContent = message;
		MashupMessageUtil.request(req, new HSPMessageSendPushHandler(cb));
	}

	/**
	 * 이미지 메시지의 이미지(내용의 URL)를 받는다.
	 */
	public void downloadImage(HSPDownloadImageCB cb) {
		Log.i(TAG, "downloadImage(url=" + mContent + ")");
		// mContent is passed as the image URL whatever the content type is. The handler also
		// receives this message object.
		HSPImageService.downloadImage(mContent, new HSPMessageDownloadImageHandler(this, cb));
	}

	public static void addMessageReceiveListener(HSPReceiveMessageListener listener) {
		// A null listener is refused with a warning instead of being stored.
		if (listener == null) {
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (sReceiveMessageListenerSet) {
			sReceiveMessageListenerSet.add(listener);
		}
	}

	public static void removeMessageReceiveListener(HSPReceiveMessageListener listener) {
		// Removing a listener that was never added changes nothing.
		synchronized (sReceiveMessageListenerSet) {
			sReceiveMessageListenerSet.remove(listener);
		}
	}

	public static void addPacketReceiveListener(HSPReceivePacketListener listener) {
		if (listener == null) {
			Log.w(TAG, "listener is null");
			return;
		}
		synchronized (sReceivePacketListenerSet) {
			sReceivePacketListenerSet.add(listener);
		}
	}

	public static void removePacketReceiveListener(HSPReceivePacketListener listener) {
		synchronized (sReceivePacketListenerSet) {
			sReceivePacketListenerSet.remove(listener);
		}
	}

	/**
	 * 서버가 밀어 주는 메시지와 패킷을 받아 리스너에게 UI 스레드에서 전달하도록 등록한다.
	 */
	static void registerMessageHandlers() {
		ServerPushService.registerServerPushResponseHandler(new ServerPushMsgHSP13ResponseHandler() {
			public void receivePacket(AnsServerPushMsg response) {
				// Pushed messages carry no admin game numbers, so both admin flags keep their
				// default of false here, unlike loaded messages.
				final HSPMessage message = new HSPMessage();
				message.mMessageNo = response.info.messageNo;
				message.mSenderMemberNo = response.info.senderMemberNo;
				message.mReceiverMemberNo = response.info.receiverMemberNo;
				message.mContentType = contentType(response.info.messageContentType);
				message.mContent = response.info.messageContent;
				message.mSendedDate = CalendarUtil.convertString14ToDate(response.info.timestamp);
				// The message is built on the thread that received the push. Only the delivery
				// moves to the UI thread.
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						synchronized (sReceiveMessageListenerSet) {
							// Looping over a copy lets a listener add or remove listeners during
							// its own call without breaking the loop. The lock is reentrant for
							// the same thread, and such changes take effect from the next
							// delivery.
							for (HSPReceiveMessageListener listener : new ArrayList<HSPReceiveMessageListener>(sReceiveMessageListenerSet)) {
								listener.onMessageReceive(message);
							}
						}
					}
				});
			}
		});
		ServerPushService.registerServerPushResponseHandler(new ServerPushPacketHSP13ResponseHandler() {
			public void receivePacket(final AnsServerPushPacket response) {
				// The pushed packet arrives as a list of boxed Byte values and is unboxed into a
				// new array. The same array instance goes to each listener, so a change made by
				// one listener is seen by the next.
				final byte[] data = new byte[response.packet.size()];
				for (int i = 0; i < data.length; i++) {
					data[i] = ((Byte) response.packet.get(i)).byteValue();
				}
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						synchronized (sReceivePacketListenerSet) {
							for (HSPReceivePacketListener listener : new ArrayList<HSPReceivePacketListener>(sReceivePacketListenerSet)) {
								// 서버 푸시에는 sub type 이 없다.
								listener.onPacketReceive(response.type, 0, response.sourceMemberNo, data);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * bip: 메시지 발송	msg_send
	 */
	static void sendBipForSendingMessage() {
		// This sends a one-count msg_send report to HSPBIPService. The answer is only logged, and
		// nothing reaches any caller.
		Map<String, String> params = new HashMap<String, String>();
		params.put("inflw_path", HSPCore.getInstance().getGameID());
		params.put("actn_cnt", "1");
		// rgst_dt carries the current date and time as a 14-character string.
		params.put("rgst_dt", CalendarUtil.getCurrentDateTimeString14());
		HSPBIPService.requestGameMetaInfo("msg_send", params, new com.ixrorio.hsp.core.HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int responseCode, Object body) {
				Log.d(TAG, "sendBipForSendingMessage: " + result);
			}
		});
	}

	public String toString() {
		// The full content is included, so an image message prints its URL.
		return "HSPMessage [MessageNo=" + mMessageNo + ", SenderMemberNo=" + mSenderMemberNo + ", ReceiverMemberNo=" + mReceiverMemberNo
				+ ", ContentType=" + mContentType + ", Content=" + mContent + ", SendedDate=" + mSendedDate
				+ ", IsSenderAdmin=" + mIsSenderAdmin + ", IsReceiverAdmin=" + mIsReceiverAdmin + "]";
	}

    /**
     * Receives a downloaded image. The bitmap is null when the result is a failure.
     */
    public interface HSPDownloadImageCB {
        public abstract void onImageDownload(Bitmap bitmap, HSPResult result);
    }

    /**
     * Same shape as HSPMessage.HSPDownloadImageCB, but for resized image downloads.
     */
    public abstract interface HSPDownloadResizedImageCB
    {
      public abstract void onImageDownload(Bitmap bitmap, HSPResult result);
    }

    /**
     * Receives the loaded messages together with the result of the load.
     */
    public interface HSPLoadMessagesCB
    {
      public abstract void onMessagesLoad(List<HSPMessage> messages, HSPResult result);
    }

    /**
     * Message content kinds. getValue() gives the byte sent as messageContentType.
     */
    public enum HSPMessageContentType
    {
      HSP_MESSAGECONTENTTYPE_TEXT((byte)1),
      HSP_MESSAGECONTENTTYPE_IMAGE((byte)2);
  
      /**
       * The byte sent as messageContentType. contentType(int) maps numbers back to constants.
       */
      byte value;
  
      private HSPMessageContentType(byte value)
      {
        this.value = value;
      }
  
      final byte getValue()
      {
        return this.value;
      }
    }

    /**
     * The count is 0 whenever the result reports a failure.
     */
    public interface HSPQueryNewMessageCountCB
    {
      public abstract void onNewMessageCountReceive(int count, HSPResult result);
    }

    /**
     * The count is 0 on failure, or when the body cannot be parsed.
     */
    public interface HSPQueryNewNoticeCountCB
    {
      public abstract void onNewNoticeCountReceive(int count, HSPResult result);
    }

    /**
     * Receives one incoming message per call.
     */
    public interface HSPReceiveMessageListener
    {
      public abstract void onMessageReceive(HSPMessage message);
    }

    /**
     * Receives a packet: type, subType, memberNo and its raw data bytes.
     */
    public interface HSPReceivePacketListener
    {
      public abstract void onPacketReceive(int type, int subType, long memberNo, byte[] data);
    }

    /**
     * Receives a push notification's data as a map of key to value.
     */
    public abstract interface HSPReceivePushNotificationListener
    {
      public abstract void onPushNotificationReceive(Map<String, Object> data);
    }

    /**
     * The message is null whenever the result reports a failure.
     */
    public interface HSPSendImageMessageCB
    {
      public abstract void onMessageSend(HSPMessage message, HSPResult result);
    }

    /**
     * Only a result comes back; a packet send returns no payload.
     */
    public interface HSPSendPacketCB
    {
      public abstract void onPacketSend(HSPResult result);
    }

    /**
     * Only a result comes back; there is no message for push sends.
     */
    public abstract interface HSPSendPushNotificationCB
    {
      public abstract void onPushNotificationSend(HSPResult result);
    }

    /**
     * The message is null whenever the result reports a failure.
     */
    public interface HSPSendTextMessageCB
    {
      public abstract void onMessageSend(HSPMessage message, HSPResult result);
    }
}
