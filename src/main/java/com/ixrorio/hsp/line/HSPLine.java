/*
 * Wraps LINE-related features as static calls of two kinds: local checks and intent launches of
 * the installed app, and server requests sent through MashupMessageUtil. Each server method first
 * rejects any service domain other than the LINE game one by posting a SERVICEDOMAIN failure to
 * the callback on the UI thread. Otherwise it builds a request, stamps its header with makeHeader,
 * fills it (usually with the current member number from HSPCore) and sends it with an
 * HSPUiResHandler. That handler decodes the body only after transport success and maps a nonzero
 * header status to a MASHUP-category result. Every server handler except requestMissionSticker
 * also logs transport failures when the domain permits. The text and image senders skip the
 * server, target a fixed chat-selection activity directly and return whether the launch call
 * reported success.
 */
package com.ixrorio.hsp.line;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.line.LineLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqApproveLineMissionStickerDownload;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetLineFriendList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRegisterLineTimelineActivity;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendLineAppLinkMessageByMemberNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendLineAppLinkMessageByMid;
import com.ixrorio.hsp.xdr.hsp13.response.AnsApproveLineMissionStickerDownload;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetLineFriendList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRegisterLineTimelineActivity;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendLineAppLinkMessageByMemberNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendLineAppLinkMessageByMid;
import com.ixrorio.hsp.xdr.hsp13.response.LineProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds no instance state; every member is static, so calls can come from any caller without setup
 * order beyond the underlying login and core services being ready.
 */
public class HSPLine  {
	/** LINE start activity class name : select chat activity */
	private static final String LINE_CLASS = "jp.quatenex.line.android.activity.selectchat.SelectChatActivity";
	/** LINE package name */
	private static final String LINE = "jp.quatenex.line.android";
	private static final String TAG = "HSPLine";
	/**
	 * Private so the class is never instantiated; it is only a namespace for the static API.
	 */
	private HSPLine(){}
	/** HSPLine queryLineFriends() callback interface*/
	public interface HSPQueryLineFriendsCB {
		/**
		 * On every failure path profiles is null and totalCount is -1, so callers should test
		 * result before touching the list.
		 */
		void onFriendsReceive(List<HSPLineProfile> profiles, int totalCount, HSPResult result);
	}
	/** HSPLine queryMids() callback interface */
	public interface HSPQueryMidsCB {
		/**
		 * memberMap is null on any failure; on success it maps each member number to its mid in
		 * the order the decoded response map iterates.
		 */
		void onMidsReceive(Map<Long, String> memberMap, HSPResult result);
	}
	/** HSPLine registerLineTimelineActivity() callback interface. */
	public interface HSPRegisterLineTimelineActivityCB {
		void onLineTimelineActivityRegistered(HSPResult result);
	}
	/** HSPLine requestMissionSticker() callback interface. */
	public interface HSPRequestMissionStickerCB {
		void onMissionStickerRequest(HSPResult result);
	}
	/** HSPLine sendAppLinkMessage() callback interface */
	public interface HSPSendAppLinkMessageCB{
		/**
		 * Shared by both sendAppLinkMessageWithMemberNo and sendAppLinkMessageWithMid, so one
		 * implementation can serve either send path.
		 */
		void onMessageSend(HSPResult result);
	}
	/** Checks whether can authorize the LINE account or not. */
	public static boolean canAuthorize() {
		Log.d(TAG, "canAuthorize");
		// Delegates directly, without the service-domain and online checks that
		// isAccountAuthorized applies.
		return LineLoginService.canAuthorize();
	}
	/** Checks whether HSP service domain is lineGame, HSP is online and call {@link LineLoginService#isAccountAuthorized()}. */
	public static boolean isAccountAuthorized() {
		Log.d(TAG, "isAccountAuthorized");
		// Short-circuits: outside the LINE game domain or while offline, LineLoginService is never
		// consulted and the answer is false.
		if(	HSPServiceDomain.isLineGame() && HSPInternalState.isOnline())
			return LineLoginService.isAccountAuthorized();
		else
			return false;
	}
	/** Check whether LINE App is installed or not. */
	public static boolean isInstalled() {
		Log.d(TAG, "isInstalled");
		return LineLoginService.isInstalled();
	}
	/** Launch LINE App. */
	public static void launchLine() {
		Log.d(TAG, "launchLine");
		// No install check is made here, unlike launchLineShop, and the boolean from launchApp is
		// discarded.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://run/"));
		AppUtil.launchApp(intent);
	}
	/** Launch the LINE shop detail page if LINE App is installed. */
	public static boolean launchLineShop(String submenu) {
		if(HSPLine.isInstalled()) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://shop/detail/"+submenu));
			AppUtil.launchApp(intent);
			// true only means the app was installed and a launch was attempted; the launchApp
			// result is ignored.
			return true;
		}
		// Reached only when the app is not installed; no intent is built.
		return false;
	}
	/** Launch LINE store. */
	public static void launchStore() {
		Log.d(TAG, "launchStore");
		LineLoginService.launchStore();
	}
	/** Query Line Friends */
	public static void queryLineFriends(final int offset, final int count, final HSPQueryLineFriendsCB cb) {
		Log.d(TAG, "queryLineFriends");
		// Guard shared by every server method: the failure is posted to the UI thread so the
		// caller always receives the answer asynchronously, just as with a real response; a null
		// callback simply ends the call.
		if (HSPServiceDomain.isLineGame() == false) {
			if (cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String sErr = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						// totalCount -1 marks failure, and 4109 is the fixed code this class uses
						// for an unsupported domain.
						cb.onFriendsReceive(null, -1, HSPResult.getResult("SERVICEDOMAIN", 4109, sErr));
					}
				});
			}
			return;
		}
		// Defined before the request is built; it receives the transport result plus the raw
		// response body and turns them into a single callback.
		HSPUiResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object sender, HSPResult result, byte[] body) {
				if (cb != null) {
					if (result.isSuccess()) {
						AnsGetLineFriendList ans = new AnsGetLineFriendList();
						// The body is decoded only after transport success, because a failed
						// transport gives no usable payload.
						MashupMessageUtil.load(ans, body);
						// A transport success can still carry a server-side failure; status 0 is
						// the only value treated as success.
						if (ans.header.status == 0) {
							List<HSPLineProfile> friendList = new ArrayList<HSPLineProfile>();
							// Cast without checking, so the decoded list is assumed to hold
							// LineProfile entries; each becomes an HSPLineProfile with the same
							// four fields.
							for (LineProfile profile : (Vector<LineProfile>) ans.friendList) {
								HSPLineProfile friendProfile = new HSPLineProfile(profile.displayName, profile.mid, profile.photoUrl, profile.memberNo);
								friendList.add(friendProfile);
							}
							// Taken from the response separately from the list size, so a page
							// requested with offset 20 and count 10 can return up to 10 profiles
							// while totalCount reports the full figure.
							int totalCount = ans.totalFriendCount;
							cb.onFriendsReceive(friendList, totalCount, result);
						} else {
							// The nonzero status code becomes the result code under the MASHUP
							// category, replacing the transport result.
							cb.onFriendsReceive(null, -1, HSPResult.getResult("MASHUP", ans.header.status));
						}
					} else {
						cb.onFriendsReceive(null, -1, result);
					}
				}
				// Runs even when cb is null; only transport failures are logged, while nonzero
				// header statuses are reported to the callback alone.
				if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi() == true) {
					if (result.isSuccess() == false) {
						if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi() == true) {
							HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_LINE_FRIENDS_FAILED", result.toString(), Integer.toString(result.getCode()), "HSPLine.queryLineFriends");
						}
					}
				}
			}
		};

		ReqGetLineFriendList req = new ReqGetLineFriendList();
		MashupMessageUtil.makeHeader(req.header);
		// Friends are always those of the current member from HSPCore; offset and count go to the
		// server unvalidated.
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.offset = offset;
		req.count = count;
		MashupMessageUtil.request(req, resHandler);
	}
	/** Query for mids. */
	public static void queryMids(final List<Long> memberNoList, final HSPQueryMidsCB cb) {
		Log.d(TAG, "queryMids");
		if (HSPServiceDomain.isLineGame() == false) {
			if (cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String sErr = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onMidsReceive(null, HSPResult.getResult("SERVICEDOMAIN", 4109, sErr));
					}
				});
			}
			return;
		}
		HSPUiResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object sender, HSPResult result, byte[] body) {
				if (cb != null) {
					if (result.isSuccess()) {
						AnsGetOAuthIdListByMemberNoList ans = new AnsGetOAuthIdListByMemberNoList();
						MashupMessageUtil.load(ans, body);
						if (ans.header.status == 0) {
							// Copied into a new LinkedHashMap so the callback gets its own map
							// that keeps the decoded map's iteration order.
							Map<Long, String> oauthIdMap = new LinkedHashMap<Long, String>(ans.oauthIdMap);
							cb.onMidsReceive(oauthIdMap, result);
						} else {
							cb.onMidsReceive(null, HSPResult.getResult("MASHUP", ans.header.status));
						}
					} else {
						cb.onMidsReceive(null, result);
					}
				}
				if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi() == true) {
					if (result.isSuccess() == false) {
						if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi() == true) {
							HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_GET_LINE_MIDS_FAILED", result.toString(), Integer.toString(result.getCode()), "HSPLine.queryMids");
						}
					}
				}
			}
		};

		ReqGetOAuthIdListByMemberNoList req = new ReqGetOAuthIdListByMemberNoList();
		MashupMessageUtil.makeHeader(req.header);
		// A null memberNoList throws NullPointerException here, synchronously and before any
		// request is sent or any callback runs.
		req.memberNoList.addAll(memberNoList);
		MashupMessageUtil.request(req, resHandler);
	}
    /**
     * Register activity to LINE timeline.
     * @param templateId Activity template id.
     * @param objId Activity objects order.
     * @param dynamicObj Dynamic object map.
     * @param title Activity title.
     * @param text1 First text line of activity.
     * @param text2 Second text line of activity.
     * @param aTargetUrl Android start url
     * @param iTargetUrl Ios start url
     * @param aMarketUrl Android market url
     * @param iMarketUrl IOS market url
     * @param thumbnailUrl thumbnail image URL
     * @param thumbnailWidth Thumbnail image width.
     * @param thumbnailHeight Thumbnail image height.
     * @param cb Callback { result } if success.
     */
    public static void registerLineTimelineActivity(
    		final long templateId,
    		List<Long> objId,
    		Map<String, String> dynamicObj,
    		String title,
    		String text1,
    		String text2,
    		String aTargetUrl,
    		String iTargetUrl,
    		String aMarketUrl,
    		String iMarketUrl,
    		String thumbnailUrl,
    		int thumbnailWidth,
    		int thumbnailHeight,
    		final HSPRegisterLineTimelineActivityCB cb) {
        Log.d(TAG, "registerLineTimelineActivity");
		if (HSPServiceDomain.isLineGame() == false) {
			if (cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String sErr = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onLineTimelineActivityRegistered(HSPResult.getResult("SERVICEDOMAIN", 4109, sErr));
					}
				});
			}
			return;
		}
        // Same flow as the other handlers: decode on transport success, check header status, then
        // log transport failures when permitted.
        HSPUiResHandler resHandler = new HSPUiResHandler() {
	        @SuppressWarnings("unused")
            public void onReceive(Object sender, HSPResult mResult, byte[] body){
		        if(cb != null) {
			        if(mResult.isSuccess()) {
				        AnsRegisterLineTimelineActivity ans = new AnsRegisterLineTimelineActivity();
				        MashupMessageUtil.load(ans, body);
				        if(ans.header.status == 0) {
					        cb.onLineTimelineActivityRegistered(mResult);

				        } else {
					        cb.onLineTimelineActivityRegistered(HSPResult.getResult("MASHUP", ans.header.status));
				        }
			        } else {
				        cb.onLineTimelineActivityRegistered(mResult);
			        }
		        }
		        if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi() == true) {
			        if (mResult.isSuccess() == false) {
				        if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi() == true) {
					        HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINE_REGIST_TIMELINE_FAILED", mResult.toString(), Integer.toString(mResult.getCode()), "HSPLine.registerLineTimelineActivity");
				        }
			        }
		        }
        	}
        };
		ReqRegisterLineTimelineActivity req = new ReqRegisterLineTimelineActivity();
		MashupMessageUtil.makeHeader(req.header);
		// The activity is always registered for the current member, not for a caller-chosen one.
		req.targetMemberNo = HSPCore.getInstance().getMemberNo();
		req.templateId = templateId;
		// objId is copied into a Vector; a null list throws NullPointerException before the
		// request is sent.
		req.objId = new Vector<Long>(objId);
		// dynamicObj is optional; when null the request keeps whatever default its field already
		// has.
		if (dynamicObj != null) {
			req.dynamicObj = new LinkedHashMap<String, String>(dynamicObj);
		}
		req.title = title;
		req.text1 = text1;
		req.text2 = text2;
		req.aTargetUrl = aTargetUrl;
		req.iTargetUrl = iTargetUrl;
		req.aMarketUrl = aMarketUrl;
		req.iMarketUrl = iMarketUrl;
		req.thumbnailUrl = thumbnailUrl;
		req.thumbnailWidth = thumbnailWidth;
		req.thumbnailHeight = thumbnailHeight;
		// The channel id must be numeric text, otherwise Long.parseLong throws
		// NumberFormatException synchronously and no callback is made.
		req.appSn = Long.parseLong(LineLoginService.getChannelId());
		// Built from the OS release string, for example "android:13" on a device reporting release
		// 13.
		req.fromDevice = "android:"+Build.VERSION.RELEASE;
		// Region comes from the device locale's country, not from any parameter.
		req.region = LocaleUtil.getCountry();
		req.reserved = "";
		MashupMessageUtil.request(req, resHandler);
    }
	/**
	 * @param packageId LINE m-app store package Id
	 * @param cb {result}
	 */
	public static void requestMissionSticker(final String packageId, final HSPRequestMissionStickerCB cb) {
		Log.d(TAG, "requestMissionSticker: " +packageId);
		if (HSPServiceDomain.isLineGame() == false) {
			if(cb != null){
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String sErr = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onMissionStickerRequest(HSPResult.getResult("SERVICEDOMAIN", 4109, sErr));
					}
				});
			}
			return;
		}
        // Unlike the other server handlers, this one never writes an error log, so failures reach
        // only the callback.
        HSPUiResHandler resHandler = new HSPUiResHandler() {
	        @SuppressWarnings("unused")
            public void onReceive(Object sender, HSPResult mResult, byte[] body){
		        if(cb != null) {
			        if (mResult.isSuccess()) {
				        AnsApproveLineMissionStickerDownload ans = new AnsApproveLineMissionStickerDownload();
				        MashupMessageUtil.load(ans, body);
				        if (ans.header.status == 0) {
					        cb.onMissionStickerRequest(mResult);
				        } else {
					        cb.onMissionStickerRequest(HSPResult.getResult("MASHUP", ans.header.status));
				        }
			        } else {
				        cb.onMissionStickerRequest(mResult);
			        }
		        }
        	}
        };
		ReqApproveLineMissionStickerDownload req = new ReqApproveLineMissionStickerDownload();
		MashupMessageUtil.makeHeader(req.header);
		req.memberNo = HSPCore.getInstance().getMemberNo();
		// packageId is passed through unchecked; it is also written to the debug log at entry.
		req.packageId = packageId;
		MashupMessageUtil.request(req, resHandler);
	}
	/**
	 * Send app link message.
	 * @param receiverMemberNoList Receive member no list.
	 * @param text Line link message text.
	 * @param previewUrl Preview icon image URL.
	 * @param subText Link start text.
	 * @param altText Text for send message alternative text.
	 * @param linkText Text for linking to LINE.
	 * @param iLinkUri IOS links to Line App.
	 * @param aLinkUri Android links to Line App.
	 * @param cb {result}
	 */
	public static void sendAppLinkMessageWithMemberNo(List<Long> receiverMemberNoList, String text, String previewUrl, String subText, String altText, String linkText, String iLinkUri, String aLinkUri, final HSPSendAppLinkMessageCB cb) {
		Log.d(TAG, "sendAppLinkMessageWithMemberNo");
		if (HSPServiceDomain.isLineGame() == false) {
			if(cb != null){
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String sErr = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onMessageSend(HSPResult.getResult("SERVICEDOMAIN", 4109, sErr));
					}
				});
			}
			return;
		}
        HSPUiResHandler resHandler = new HSPUiResHandler() {
	        public void onReceive(Object sender, HSPResult mResult, byte[] body){
		        if(cb != null) {
			        if (mResult.isSuccess()) {
				        AnsSendLineAppLinkMessageByMemberNo ans = new AnsSendLineAppLinkMessageByMemberNo();
				        MashupMessageUtil.load(ans, body);
				        if (ans.header.status == 0) {
					        cb.onMessageSend(mResult);
				        } else {
					        cb.onMessageSend(HSPResult.getResult("MASHUP", ans.header.status));
				        }
			        } else {
				        cb.onMessageSend(mResult);
			        }
		        }
		        if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi() == true) {
			        if (mResult.isSuccess() == false) {
				        if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi() == true) {
					        HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_SEND_LINE_MESSAGE_FAILED", mResult.toString(), Integer.toString(mResult.getCode()), "HSPLine.sendAppLinkMessageWithMemberNo");
				        }
			        }
		        }
        	}
        };
		ReqSendLineAppLinkMessageByMemberNo req = new ReqSendLineAppLinkMessageByMemberNo();
		MashupMessageUtil.makeHeader(req.header);
		// The sender is always the current member; receivers are appended to the request's own
		// list, so a null receiverMemberNoList throws NullPointerException before sending.
		req.senderMemberNo = HSPCore.getInstance().getMemberNo();
		req.receiverMemberNoList.addAll(receiverMemberNoList);
		req.text = text;
		req.previewUrl = previewUrl;
		req.subText = subText;
		req.altText = altText;
		req.linkText = linkText;
		req.iLinkUri = iLinkUri;
		req.aLinkUri = aLinkUri;
		MashupMessageUtil.request(req, resHandler);
	}
	/**
	 * Send app link message.
	 * @param receiveMidList receive member id list.
	 * @param text Line link message text.
	 * @param previewUrl Preview icon image URL.
	 * @param subText Link start text.
	 * @param altText Text for send message alternative text.
	 * @param linkText Text for linking to LINE.
	 * @param iLinkUri IOS links to Line App.
	 * @param aLinkUri Android links to Line App.
	 * @param cb {result}
	 */
	public static void sendAppLinkMessageWithMid(List<String> receiveMidList, String text, String previewUrl, String subText, String altText, String linkText, String iLinkUri, String aLinkUri, final HSPSendAppLinkMessageCB cb) {
		Log.d(TAG, "sendAppLinkMessageWithMid");
		if (HSPServiceDomain.isLineGame() == false) {
			if(cb != null){
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String sErr = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onMessageSend(HSPResult.getResult("SERVICEDOMAIN", 4109, sErr));
					}
				});
			}
			return;
		}
        HSPUiResHandler resHandler = new HSPUiResHandler() {
	        public void onReceive(Object sender, HSPResult mResult, byte[] body){
		        if(cb != null) {
			        if (mResult.isSuccess()) {
				        AnsSendLineAppLinkMessageByMid ans = new AnsSendLineAppLinkMessageByMid();
				        MashupMessageUtil.load(ans, body);
				        if (ans.header.status == 0) {
					        cb.onMessageSend(mResult);
				        } else {
					        cb.onMessageSend(HSPResult.getResult("MASHUP", ans.header.status));
				        }
			        } else {
				        cb.onMessageSend(mResult);
			        }
		        }
		        if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi() == true) {
			        if (mResult.isSuccess() == false) {
				        if(HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi() == true) {
					        HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "LINEGAME_STABILITY_SEND_LINE_MESSAGE_FAILED", mResult.toString(), Integer.toString(mResult.getCode()), "HSPLine.sendAppLinkMessageWithMid");
				        }
			        }
		        }
        	}
        };
		// Mirrors sendAppLinkMessageWithMemberNo, except that receivers are identified by mid
		// strings and a different request and response type is used.
		ReqSendLineAppLinkMessageByMid req = new ReqSendLineAppLinkMessageByMid();
		MashupMessageUtil.makeHeader(req.header);
		req.senderMemberNo = HSPCore.getInstance().getMemberNo();
		// A null receiveMidList throws NullPointerException here, before the request is sent.
		req.receiverMidList.addAll(receiveMidList);
		req.text = text;
		req.previewUrl = previewUrl;
		req.subText = subText;
		req.altText = altText;
		req.linkText = linkText;
		req.iLinkUri = iLinkUri;
		req.aLinkUri = aLinkUri;
		MashupMessageUtil.request(req, resHandler);
	}
	/**
	 * Send text message.
	 * @param message text message
	 * @return {@code false} if error happened
	 */
	public static boolean sendTextMessage(String message) {
		Log.d(TAG, "SendTextMessage: " + message);
		// A null message is rejected before the install check, so no intent is ever built for it.
		if (message == null) {
			Log.e(TAG, "sendTextMessage parameter is null");
			return false;
		}
		// The install check comes before building the intent because the explicit component below
		// would otherwise name a missing app.
		if(HSPLine.isInstalled() == false) {
			Log.e(TAG, "Line App is not installed");
			return false;
		}
		// create the send intent.
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		// set the type
		shareIntent.setType("text/plain");
		// add the message.
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		// send directly to LINE's chat selection screen
		shareIntent.setComponent(new ComponentName(LINE, LINE_CLASS));

		// The explicit component bypasses the system chooser, and the return value is whatever
		// launchApp reports.
		return AppUtil.launchApp(shareIntent);
	}
	/**
	 * Send image message.
	 * @param filePath image file path.
	 * @return {@code false} if error happened.
	 */
	public static boolean sendImageMessage(String filePath){
		Log.d(TAG, "sendImageMessage: "+filePath);
		// A null path is rejected before any File or Uri is created.
		if(filePath == null){
			Log.e(TAG, "sendImageMessage parameter is null");
			return false;
		}
		if(HSPLine.isInstalled() == false) {
			Log.e(TAG, "Line App is not installed");
			return false;
		}
		// create the send intent.
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		// set the type
		Uri imageUri = Uri.fromFile(new File(filePath));
		// The type is always image/png, whatever format or extension the file actually has.
		String dataType = "image/png";
		shareIntent.setType(dataType);
		// attach the image.
		shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
		// send directly to LINE's chat selection screen
		shareIntent.setComponent(new ComponentName(LINE, LINE_CLASS));

		// Returns the launchApp outcome; no check is made that the file exists before it is
		// shared.
		return AppUtil.launchApp(shareIntent);
	}

}
