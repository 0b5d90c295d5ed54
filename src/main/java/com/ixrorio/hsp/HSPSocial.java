package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPBIPService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PhoneNumberUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.util.contact.Contact;
import com.ixrorio.hsp.util.contact.ContactProvider;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAddInRelationList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeleteInRelationList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetFollowerList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameUserList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetIdpIdOnWhiteList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberPhoneNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRelationCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRelationList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetSuggestedWhiteList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetWhiteListInGame;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSearchNickname;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendRecommendEmail;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendRecommendSms;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetWhiteListWithPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAddInRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeleteInRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetFollowerList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameUserList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetIdpIdOnWhiteList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberPhoneNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRelationCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetSuggestedWhiteList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetWhiteListInGame;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSearchNickname;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendRecommendEmail;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendRecommendSms;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetWhiteListWithPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

public final class HSPSocial {

	private static final String TAG = "HSPSocial";

	
	/**
	 * 추가된 Following 이벤트를 받는 리스너
	 * 
	 * @see #removeFollowingAddListener(HSPAddFollowingListener)
	 *  
	 */
	public interface HSPAddFollowingListener {
		/**
		 * 추가된 following 정보를 전달한다.
		 * 
		 * @param memberNos 추가된 following 멤버 번호 리스트.
		 */
		void onFollowingAdd(List<Long> memberNos);
		
	}
	
	/**
	 * 제거된 Following 이벤트를 받는 리스너
	 * 
	 * @see #removeFollowingRemoveListener(HSPRemoveFollowingListener)
	 *  
	 */
	public interface HSPRemoveFollowingListener {
		/**
		 * 제거된 following 정보를 전달한다.
		 * 
		 * @param memberNoList 제거된 following 멤버 번호 리스트.
		 */
		void onFollowingRemove(List<Long> memberNoList);
	}
	
/* ################### Listener ####################*/
	/**
	 * 추가된 블럭킹멤버 이벤트를 받는 리스너
	 * 
	 * @see #removeBlockingAddListener(HSPAddBlockingListener)
	 *  
	 */
	public interface HSPAddBlockingListener {
		/**
		 * 추가된 blocking 멤버 정보를 수신한다.
		 * Called after a block succeeds, with the same list given to the block callback.
		 * @param memberNos
		 */
		void onBlockingAdd(List<Long> memberNos);
	}
	
	/**
	 * 제거된 blocking 멤버 이벤트를 받는 리스너
	 * 
	 * @see #removeBlockingRemoveListener(HSPRemoveBlockingListener)
	 *  
	 */
	public interface HSPRemoveBlockingListener {
		/**
		 * 제거된 blocking 멤버 정보를 수신한다.
		 * @param memberNoList
		 */
		void onBlockingRemove(List<Long> memberNoList);
	}
	/* ################### CallBack Listener #####################*/

	/**
	 * following 구독 요청에 대한 결과를 받는 Listener
	 */
	public interface HSPFollowMembersCB {
		/**
		 * following 구독 요청에 대한 결과를 전달한다.
		 * Receives the followed member numbers along with the request result.
		 * @param memberNos
		 * @param result
		 */
		void onMembersFollow(List<Long> memberNos, HSPResult result);
	}
	
	/**
	 * blocking 요청에 대한 결과를 받는 Listener
	 */
	public interface HSPBlockMembersCB {
		/**
		 * blocking 요청에 대한 결과를 전달한다.
		 * memberNos is null whenever result reports a failure, including an unsupported domain.
		 * @param memberNos
		 * @param result
		 */
		void onMembersBlock(List<Long> memberNos, HSPResult result);
	}
	
	/**
	 * following 해제 요청에 대한 결과를 받는 Listener
	 */
	public interface HSPUnfollowMembersCB {
		/**
		 * following 해제 요청에 대한 결과를 전달한다.
		 * @param result
		 */
		void onMembersUnfollow(HSPResult result);
	}
	
	/**
	 * blocking 해제 요청에 대한 결과를 받는 Listener
	 */
	public interface HSPUnblockMembersCB {
		/**
		 * blocking 해제  요청에 대한 결과를 전달한다.
		 * @param result
		 */
		void onMembersUnblock(HSPResult result);
	}
	
	/**
	 * 현재 following 에 해당하는 멤버의 수를 받는 리스너
	 */
	public interface HSPQueryFollowingMemberCountCB {
		/**
		 * 현재 following 에 해당하는 멤버의 수를 전달한다.
		 * On any failure the count is 0; result tells a failure from a real zero.
		 * @param count 멤버수
		 * @param result
		 */
		void onMemberCountReceive(int count, HSPResult result);
		
	}
	
	/**
	 * 현재 blocking 에 해당하는 멤버의 수를 받는 리스너
	 */
	public interface HSPQueryBlockingMemberCountCB {
		/**
		 * 현재 blocking 멤버수를 전달한다.
		 * @param count 멤버수
		 * @param result
		 */
		void onMemberCountReceive(int count, HSPResult result);
		
	}
	
	/**
	 * following 과 관련된 멤머의 정보를 수신하는 Listener
	 */
	public interface HSPQueryFollowingMembersCB {
		/**
		 * following 멤버 번호와 결과를 전달한다.
		 * @param memberNoList
		 * @param result
		 */
		void onMembersReceive(List<Long> memberNoList, HSPResult result);
	}
	
	/**
	 * blocking 과 관련된 멤머의 정보를 수신하는 Listener
	 */
	public interface HSPQueryBlockingMembersCB {
		/**
		 * blocking 멤버 번호와 결과를 전달한다.
		 * @param memberNos
		 * @param result
		 */
		void onMembersReceive(List<Long> memberNos, HSPResult result);
	}
	
	/**
	 * 주소록에 등록된 유저 중에 HSP 에 가입한 유저(White List/Following)등록을 요청 한 후 
	 * 등록 결과를 수신하는 Listener
	 * Package-private, unlike its neighbours, so only com.ixrorio.hsp can implement it.
	 */
	interface HSPFollowMembersInAddressBookCB {
		void onMembersFollow(HSPResult result);
	}
	
	/**
	 * 해당 멤버와 같은 게임하는 멤버의 정보를 수신하는 Listener
	 */
	public interface HSPQueryMembersPlayedGameCB {
		/**
		 * 해당 게임을 하는 멤버 번호를 결과와 함께 전달한다.
		 * @param memberNoList
		 * @param result
		 */
		void onMembersReceive(List<Long> memberNoList, HSPResult result);
	}
	
	/**
	 * Following 할 추천 리스트 멤머의 정보를 수신하는 Listener
	 */
	public interface HSPQueryMembersRecommendedCB {
		/**
		 * Following 할 추천 멤버 번호를 결과와 함께 전달한다.
		 * @param memberNoList
		 * @param result
		 */
		void onMembersReceive(List<Long> memberNoList, HSPResult result);
	}
	
	/**
	 * 닉네임으로 검색된 정보를 수신하는 Listener
	 */
	public interface HSPQueryMembersWithNicknameCB {
		/**
		 * 닉네임으로 검색된 멤버 번호를 결과와 함께 수신한다.
		 * @param memberNoList
		 * @param result
		 */
		void onMembersReceive(List<Long> memberNoList, HSPResult result);
	}
	
	/**
	 * Following 팔로워 정보를 수신하는 Listener
	 */
	public interface HSPQueryFollowersCB {
		/**
		 * 팔로워 멤버 번호를 결과와 함께 수신한다.
		 * @param memberNos : 팔로워 리스트 정보
		 * @param result
		 */
		void onMembersReceive(List<Long> memberNos, HSPResult result);
	}
	
	
	/**
	 * following 의 IDP 에 대한 정보를 받는 Listener
	 */
	public interface HSPQueryFollowingMemberIDsCB {
		/**
		 * following 의 IDP 정보를 수신한다.
		 * Receives two parallel lists from the following-members ID query, plus its outcome.
		 * @param memberNoList
		 * @param memberIdList : idp o/a id 정보가 전달된다.
		 * @param result
		 */
		void onMemberIDsReceive(List<Long> memberNoList, List<String> memberIdList, HSPResult result);
	}
	
	/**
	 * 지정한 게임을 플레이한 following 내의 멤버 정보를 수신한다.
	 */
	public interface HSPQueryFollowingMembersPlayedGameCB {
		/**
		 * 지정한 게임을 플레이한 following 내의 멤버 번호를 전달한다.
		 * @param memberNoList
		 * @param result
		 */
		void onMembersReceive(List<Long> memberNoList, HSPResult result);
	}
	
	/**
	 * oauth id 리스트에 해당하는 HSP 의 멤버번호 정보
	 */
	public interface HSPQueryHSPMemeberNosCB {
		
		/**
		 * 파라메터로 넘어온 oauth id 에 해당하는 
		 * 멤버번호 정보를 전달한다.
		 * @param memberNoMap
		 * @param result
		 */
		void onHSPMemberNosReceive(Map<String, Long> memberNoMap, HSPResult result);
		
	}
	
	/**
	 * 멤버번호 리스트에 해당하는 IDP 정보를 받는 Listener
	 */
	public interface HSPQueryIdpIdsCB {
		
		/**
		 * 멤버번호에 해당하는 IDP 정보를 전달한다.
		 * @param idpIdMap
		 * @param result
		 */
		void onOauthIDsReceive(Map<Long, String> idpIdMap, HSPResult result);
		
	}
	
	/**
	 * 전화번호로 검색된 멤버 여부를 알려주는 Listener
	 */
	public interface HSPQueryMembersWithPhoneNoCB {
		/**
		 * 전화번호로 검색된 멤버 정보를 수신한다.
		 * @param memberNoMap : 전화번호별 멤버 번호가 전달된다.
		 * @param result
		 */
		void onMembersReceive(Map<String, Long> memberNoMap, HSPResult result);
	}
	
	/**
	 * Recommend sms 전송 요청에 대한 결과를 수신하는 Listener
	 */
	public interface HSPSendRecommendingSMSCB {
		/**
		 * Recommend sms 전송 요청에 대한 결과를 수신한다.
		 * @param result
		 */
		void onSMSSend(HSPResult result);
	}
	
	/**
	 * Recommend email 전송 요청에 대한 결과를 수신하는 Listener
	 */
	public interface HSPSendRecommendingEmailCB {
		/**
		 * Recommend email 전송 요청에 대한 결과를 수신한다.
		 * @param result
		 */
		void onEmailSend(HSPResult result);
	}
	/**
	 * The listener sets are LinkedHashSet. Notifications follow registration order, and a listener
	 * added twice is kept once. Each set is also its own lock: registration, removal and dispatch
	 * all synchronize on it.
	 */
	static Set<HSPAddFollowingListener> sAddFollowingListenerSet = new LinkedHashSet<HSPAddFollowingListener>();
	static Set<HSPRemoveFollowingListener> sRemoveFollowingListenerSet = new LinkedHashSet<HSPRemoveFollowingListener>();
	static Set<HSPAddBlockingListener> sAddBlockingListenerSet = new LinkedHashSet<HSPAddBlockingListener>();
	static Set<HSPRemoveBlockingListener> sRemoveBlockingListenerSet = new LinkedHashSet<HSPRemoveBlockingListener>();
	
	/**
	 * Not instantiable; the class is used only through its static members.
	 */
	private HSPSocial() {
		
	}
	
	/**
	 * The refusal every permission gate reports: SERVICEDOMAIN 4109, whose message names the
	 * current domain.
	 */
	static HSPResult getUnsupportedServiceDomainResult() {
		String message = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
		return HSPResult.getResult("SERVICEDOMAIN", 4109, message);
	}
	
	/**
	 * Member numbers of the answer's profiles, in reply order.
	 */
	static List<Long> getMemberNos(List<?> profileList) {
		List<Long> memberNoList = new ArrayList<Long>();
		for (Object profile : profileList) {
			memberNoList.add(Long.valueOf(((Profile) profile).memberNo));
		}
		return memberNoList;
	}
	
	/**
	 * 추천 SMS 메세지 발송을 한다.
	 * social 편집 권한이 없는 상태에서 이 메서드를 호출할 경우 에러가 전달된다.
	 * 
	 * @param senderPhoneNo : 보내는 사람의 전화번호(sms 에 표시됨).
	 * @param receiverPhoneNo : 받는 사람의 전화번호.
	 * @param receiverName : 받는 사람 이름
	 * @param smscb : 요청에 대한 결과 리스너
	 */
	public static void sendRecommendingSMS(String senderPhoneNo, String receiverPhoneNo, String receiverName, final HSPSendRecommendingSMSCB smscb) {
		Log.i(TAG, "sendRecommendingSMS(senderPhoneNo="+senderPhoneNo+",receiverPhoneNo="+receiverPhoneNo+",receiverName="+receiverName+")" );
		
		// Missing social edit permission is reported on the UI thread. The method returns before
		// any handler or request is made, and a null callback is allowed.
		if(!HSPServiceDomainPermission.editSocial()) {
			if(smscb != null ) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						smscb.onSMSSend(getUnsupportedServiceDomainResult());
					}
				});
			}
			 
			return;
		}
		
		// Success needs a successful transport result and header status 0. A nonzero header
		// status reaches the callback as a MASHUP result carrying that status.
		HSPUiResHandler handler = new HSPUiResHandler() {
			public void onReceive(Object tag, HSPResult reqResult, byte[] bodyData) {
				if (smscb == null) return;
				if (reqResult.isSuccess()) {
					AnsSendRecommendSms ans = new AnsSendRecommendSms();
					MashupMessageUtil.load(ans, bodyData);
					if (ans.header.status == 0) {
						smscb.onSMSSend(reqResult);
					} else {
						smscb.onSMSSend(HSPResult.getResult("MASHUP", ans.header.status));
					}
				} else {
					smscb.onSMSSend(reqResult);
				}
			}
		};
		
		// Only the receiver number is checked. A null or failing number ends with the 61444 result
		// through the handler, and no request is sent. The sender number goes out unchecked.
		if( receiverPhoneNo != null){
			
			// 번호 검사는 국가번호를 0 으로 바꾼 번호로 한다.
			String checkedPhoneNo = receiverPhoneNo;
			// A number starting with "+82" is checked in its 0-prefixed form, so "+821012345678"
			// is checked as "01012345678". replace changes every occurrence of "+82", not only the
			// leading one. Only the checked copy changes; the original receiverPhoneNo is what
			// gets masked and sent.
			if(receiverPhoneNo.startsWith("+82")){
				checkedPhoneNo = receiverPhoneNo.replace("+82", "0");
			}
			
			if (PhoneNumberUtil.checkPhoneNumberLength(checkedPhoneNo)
					&& PhoneNumberUtil.checkExchangeNumber(checkedPhoneNo)) {
			} else {
				HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult("ETC", 61444));
				return;
			}
			
		}else{
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult("ETC", 61444));
			return;
		}
		

		ReqSendRecommendSms xdr = new ReqSendRecommendSms();
		MashupMessageUtil.makeHeader(xdr.header);
		
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.gameNo = HSPCore.getInstance().getGameNo();
		// senderPhoneNo, receiverPhoneNo 마스킹
		xdr.senderPhoneNo = Integer.toString(EncryptUtil.maskPhoneNumber(senderPhoneNo));
		// Both numbers are sent as the decimal text of the int returned by maskPhoneNumber.
		xdr.receiverPhoneNo = Integer.toString(EncryptUtil.maskPhoneNumber(receiverPhoneNo));
		xdr.receiverName = receiverName;
		
		MashupMessageUtil.request(xdr, handler);
	}

	
	/**
	 * 추천 Email 메세지 발송을 한다.
	 * @param senderEmailAddress : 보내는 사람 email
	 * @param receiverEmailAddress : 받는 사람 email
	 * @param emailCB : 요청에 대한 결과 리스너
	 */	
	public static void sendRecommendingEmail(String senderEmailAddress, String receiverEmailAddress, final HSPSendRecommendingEmailCB emailCB) {
		Log.i(TAG, "sendRecommendingEmail(senderEmail="+senderEmailAddress+",receiverEmail="+receiverEmailAddress+")" );
		
		// Unlike sendRecommendingSMS, the addresses get no check here and are sent as given.
		if(!HSPServiceDomainPermission.editSocial()) {
			if(emailCB != null) {
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					emailCB.onEmailSend(getUnsupportedServiceDomainResult());
				}
			});
			}
			return;
		}

		// Success needs a successful transport result and header status 0.
		HSPUiResHandler handler = new HSPUiResHandler() {
			public void onReceive(Object tag, HSPResult reqResult, byte[] bodyData) {
				if (emailCB == null) return;
				if (reqResult.isSuccess()) {
					AnsSendRecommendEmail ans = new AnsSendRecommendEmail();
					MashupMessageUtil.load(ans, bodyData);
					if (ans.header.status == 0) {
						emailCB.onEmailSend(reqResult);
					} else {
						emailCB.onEmailSend(HSPResult.getResult("MASHUP", ans.header.status));
					}
				} else {
					emailCB.onEmailSend(reqResult);
				}
			}
		};
		
		ReqSendRecommendEmail xdr = new ReqSendRecommendEmail();
		MashupMessageUtil.makeHeader(xdr.header);
		
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.gameNo = HSPCore.getInstance().getGameNo();
		// osNo is always 0x2 for this request; callers cannot choose it.
		xdr.osNo = 0x2;
		xdr.senderEmailAddress = senderEmailAddress;
		xdr.receiverEmailAddress = receiverEmailAddress;
		MashupMessageUtil.request(xdr, handler);
		
	}

	/**
	 * Turns the profiles of an AnsAddInRelationList into member numbers. When caching is enabled it
	 * writes each profile and its relation to the caches and, once the relation insert succeeds,
	 * answers with the cached numbers of the originally requested members (so the caller may get
	 * a different set than the server reply listed).
	 */
	static List<Long> cacheAddedRelation(AnsAddInRelationList answer, List<Long> requestedMemberNos, HSPRelationType relationType) {
		// The cache decision is made once from the current time and then governs both the
		// per-profile writes and the social-cache insert below.
		boolean useCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
		HSPSocialCache socialCacheDb = HSPSocialCache.getInstance(ResourceUtil.getContext());
		HSPProfileCache profileCache = HSPProfileCache.getInstance(ResourceUtil.getContext());
		List<Long> memberNoList = new ArrayList<Long>();
		for (Profile profileInfo : answer.profileList) {
			HSPProfile profile = new HSPProfile();
			profile.mMemberNo = profileInfo.memberNo;
			// The server reply carries no online state, so cached profiles start offline.
			profile.mIsOnline = false;
			// Only the validCode "D" marks a profile invalid; any other value, including
			// null, leaves it valid.
			profile.mIsValid = "D".equals(profileInfo.validCode) ? false : true;
			profile.mNickname = profileInfo.nickname;
			profile.mExposeOnline = profileInfo.exposeOnline;
			profile.mLastLoginDate = CalendarUtil.convertString14ToDate(profileInfo.lastLoginTime);
			profile.mRecentPlayedGameNo = profileInfo.recentlyPlayedGameNo;
			profile.mReserved = profileInfo.reserved;
			if (useCache) {
				profileCache.insert(profile);
				// A failed relation update is only logged. The loop goes on, and the
				// member is still reported.
				if (!HSPDetailedProfileCache.getInstance(ResourceUtil.getContext()).update(profileInfo.memberNo, relationType)) {
					Log.i(TAG, "HSPDetailedProfileCache RelationType Update Fail !!" + profileInfo.memberNo + ":" + relationType);
				}
			}
			memberNoList.add(Long.valueOf(profile.mMemberNo));
		}
		// The list is rebuilt from cache only when caching is on, the reply is not empty
		// and the insert into the social cache succeeds.
		if (useCache && answer.profileList.size() > 0 && socialCacheDb.insert(memberNoList, relationType)) {
			memberNoList.clear();
			memberNoList.addAll(profileCache.selectMemberNos(requestedMemberNos));
		}
		return memberNoList;
	}
	
	/**
	 * Handles the reply to a follow or block request. On success the profiles go to the caches (see
	 * cacheAddedRelation); then, in this order, the callback, every registered add listener (over a
	 * copy of the set taken under its lock, in registration order; an exception from one listener is
	 * logged and the rest still run) and a BIP record with the count of the final list. Server-status
	 * and transport failures go only to the callback, with a null list.
	 */
	static abstract class AddRelationHandler<L> implements HSPUiResHandler {
		final List<Long> mMemberNos;
		final HSPRelationType mRelationType;
		final Set<L> mListenerSet;

		AddRelationHandler(List<Long> memberNos, HSPRelationType relationType, Set<L> listenerSet) {
			mMemberNos = memberNos;
			mRelationType = relationType;
			mListenerSet = listenerSet;
		}

		abstract void onMembersAdd(List<Long> memberNos, HSPResult result);

		abstract void onListenerAdd(L listener, List<Long> memberNos);

		public final void onReceive(Object tag, HSPResult reqResult, byte[] bodyData) {
			if (!reqResult.isSuccess()) {
				onMembersAdd(null, reqResult);
				return;
			}
			AnsAddInRelationList ans = new AnsAddInRelationList();
			MashupMessageUtil.load(ans, bodyData);
			if (ans.header.status != 0) {
				onMembersAdd(null, HSPResult.getResult("MASHUP", ans.header.status));
				return;
			}
			List<Long> memberNoList = cacheAddedRelation(ans, mMemberNos, mRelationType);
			// The callback runs before the listeners, and both receive the same list object.
			onMembersAdd(memberNoList, reqResult);
			synchronized (mListenerSet) {
				for (L listener : new ArrayList<L>(mListenerSet)) {
					try {
						onListenerAdd(listener, memberNoList);
					} catch (Exception e) {
						Log.e(TAG, e.toString(), e);
					}
				}
			}
			// 추가가 성공했을 때 BIP 전송. The count is the size of the final list.
			sendBipForChangingRelation(memberNoList.size(), mRelationType);
		}
	}

	/**
	 * 멤버들을 일괄적으로 following 한다.
	 * 
	 * @param memberNoList : follow 할 멤버 리스트
	 * @param cb
	 */
	public static void followMembers(final List<Long> memberNoList, final HSPFollowMembersCB cb) {
		Log.i(TAG, "followMembers(memberNos="+memberNoList+")");
		
		if(!HSPServiceDomainPermission.editSocial()) {
			if(cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cb.onMembersFollow(null, getUnsupportedServiceDomainResult());
					}
				});
			}
			return;
		}

		HSPUiResHandler handler = new AddRelationHandler<HSPAddFollowingListener>(memberNoList, HSPRelationType.HSP_RELATIONTYPE_FOLLOW, sAddFollowingListenerSet) {
			@Override
			void onMembersAdd(List<Long> memberNos, HSPResult result) {
				if (cb != null) {
					cb.onMembersFollow(memberNos, result);
				}
			}
			
			@Override
			void onListenerAdd(HSPAddFollowingListener listener, List<Long> memberNos) {
				listener.onFollowingAdd(memberNos);
			}
		};
		
		ReqAddInRelationList xdr = new ReqAddInRelationList();
		MashupMessageUtil.makeHeader(xdr.header);
		
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.relationType = HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue();
		// memberNoList must be non-null. Both addAll here and size() in the handler read it.
		xdr.memberNoList.addAll( memberNoList );
		
		MashupMessageUtil.request(xdr, handler);
	}
	
	/**
	 * follower 멤버들을 조회한다.
	 * 
	 * @param offset
	 * @param count
	 * @param cb
	 */
	public static void queryFollowers(int offset, int count, final HSPQueryFollowersCB cb) {
		Log.i(TAG, "queryFollowers(index="+offset+",count="+count+")");
		
		// Unlike the following and blocking queries, no cache is read or written. Server-side
		// status errors and transport failures are reported with a null list.
		HSPUiResHandler handler = new HSPUiResHandler() {
			public void onReceive(Object msg, HSPResult result, byte[] resData) {
				if (cb == null) return;
				if (!result.isSuccess()) {
					cb.onMembersReceive(null, result);
					return;
				}
				AnsGetFollowerList answer = new AnsGetFollowerList();
				MashupMessageUtil.load(answer, resData);
				if (answer.header.status != 0) {
					cb.onMembersReceive(null, HSPResult.getResult("MASHUP", answer.header.status));
					return;
				}
				cb.onMembersReceive(getMemberNos(answer.profileList), result);
			}
		};
		ReqGetFollowerList xdr = new ReqGetFollowerList();
		
		MashupMessageUtil.makeHeader(xdr.header);
		
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.offset = offset;
		xdr.count = count;
		
		MashupMessageUtil.request(xdr, handler);

		
	}
	
	/**
	 * HSP 의 멤버중 지정한 게임을 플레이하고 있는 멤버들의 정보를 리턴 한다.
	 * 
	 * @param offset
	 * @param count
	 * @param cb
	 */
	public static void queryMembersPlayedGame(int gameNo, int offset, int count, final HSPQueryMembersPlayedGameCB cb) {
		Log.i(TAG, "queryMembersPlayedGame(gameNo="+gameNo+",index="+offset+",count="+count+")");

		// A failure delivers a null list. Callers must check the result before reading it.
		HSPUiResHandler handler = new HSPUiResHandler() {
			public void onReceive(Object msg, HSPResult result, byte[] resData) {
				if (cb == null) return;
				if (!result.isSuccess()) {
					cb.onMembersReceive(null, result);
					return;
				}
				AnsGetGameUserList answer = new AnsGetGameUserList();
				MashupMessageUtil.load(answer, resData);
				if (answer.header.status != 0) {
					cb.onMembersReceive(null, HSPResult.getResult("MASHUP", answer.header.status));
					return;
				}
				cb.onMembersReceive(getMemberNos(answer.profileList), result);
			}
		};
		ReqGetGameUserList xdr = new ReqGetGameUserList();
		
		MashupMessageUtil.makeHeader(xdr.header);
		
		xdr.requesterMemberNo = HSPCore.getInstance().getMemberNo();
		xdr.gameNo = gameNo;
		xdr.offset = offset;
		xdr.count = count;
		
		MashupMessageUtil.request(xdr, handler);
	}
	
	/**
	 * 
	 * Following 할 멤버를 추천받는다. 
	 * 
	 * @param offset
	 * @param count
	 * @param cb
	 */
	public static void queryMembersRecommended(int gameNo, int offset, int count, final HSPQueryMembersRecommendedCB cb) {
		Log.i(TAG, "queryMembersRecommended(gameNo="+gameNo+",index="+offset+",count="+count+")");
		
		HSPUiResHandler handler = new HSPUiResHandler() {
			public void onReceive(Object msg, HSPResult result, byte[] resData) {
				if (cb == null) return;
				if (!result.isSuccess()) {
					cb.onMembersReceive(null, result);
					return;
				}
				AnsGetSuggestedWhiteList answer = new AnsGetSuggestedWhiteList();
				MashupMessageUtil.load(answer, resData);
				if (answer.header.status != 0) {
					cb.onMembersReceive(null, HSPResult.getResult("MASHUP", answer.header.status));
					return;
				}
				cb.onMembersReceive(getMemberNos(answer.profileList), result);
			}
		};
		ReqGetSuggestedWhiteList xdr = new ReqGetSuggestedWhiteList();
		
		MashupMessageUtil.makeHeader(xdr.header);
		
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.gameNo = gameNo;
		xdr.offset = offset;
		xdr.count = count;
		
		MashupMessageUtil.request(xdr, handler);
	}

	
	/**
	 * 닉네임으로 멤버를 검색한다.
	 * 
	 * @param searchNickname 검색할 닉네임
	 * @param offset
	 * @param count
	 * @param cb
	 */
	public static void queryMembersWithNickname(String searchNickname, int offset, int count, final HSPQueryMembersWithNicknameCB cb) {
		Log.i(TAG, "queryMembersWithNickname(nickname="+searchNickname+",index="+offset+",count="+count+")");
		
		HSPUiResHandler handler = new HSPUiResHandler() {
			public void onReceive(Object msg, HSPResult result, byte[] resData) {
				if (cb == null) return;
				if (!result.isSuccess()) {
					cb.onMembersReceive(null, result);
					return;
				}
				AnsSearchNickname answer = new AnsSearchNickname();
				MashupMessageUtil.load(answer, resData);
				if (answer.header.status != 0) {
					cb.onMembersReceive(null, HSPResult.getResult("MASHUP", answer.header.status));
					return;
				}
				cb.onMembersReceive(getMemberNos(answer.profileList), result);
			}
		};
		ReqSearchNickname xdr = new ReqSearchNickname();
		
		MashupMessageUtil.makeHeader(xdr.header);
		
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.searchNickname = searchNickname;
		xdr.offset = offset;
		xdr.count = count;
		
		MashupMessageUtil.request(xdr, handler);
	}
	
	/**
	 * 전체 following 의 개별 idp 별 o/a id 를 요청한다.
	 * 
	 * @see #followMembers(List, HSPFollowMembersCB)
	 * @param idpCode
	 * @param offset
	 * @param count
	 * @param cb
	 */
	public static void queryFollowingMemberIDs(HSPIDPCode idpCode, int offset, int count, final HSPQueryFollowingMemberIDsCB cb ) {
		// idpCode must be non-null, because its getName() is read for both the log and the
		// request.
		Log.i(TAG, "queryFollowingMemberIDs(idpCode="+idpCode.getName()+",index="+offset+",count="+count+")");
		
		HSPUiResHandler handler = new HSPUiResHandler() {
			public void onReceive(Object msg, HSPResult result, byte[] resData) {
				if (cb == null) return;
				if (!result.isSuccess()) {
					cb.onMemberIDsReceive(null, null, result);
					return;
				}
				AnsGetIdpIdOnWhiteList answer = new AnsGetIdpIdOnWhiteList();
				MashupMessageUtil.load(answer, resData);
				if (answer.header.status != 0) {
					// On a nonzero header status both lists are null.
					cb.onMemberIDsReceive(null, null, HSPResult.getResult("MASHUP", answer.header.status));
					return;
				}
				// idpIdList gets one entry for each element of answer.idpIdList, in the same
				// order, so positions are kept even for missing ids. Empty ids are stored as null.
				List<String> idpIdList = new ArrayList<String>();
				for (Object idpId : answer.idpIdList) {
					idpIdList.add(StringUtil.isEmpty((String) idpId) ? null : (String) idpId);
				}
				cb.onMemberIDsReceive(getMemberNos(answer.profileList), idpIdList, result);
			}
		};
		
		ReqGetIdpIdOnWhiteList xdr = new ReqGetIdpIdOnWhiteList();
		
		MashupMessageUtil.makeHeader(xdr.header);
		
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.idpCode = idpCode.getName();
		xdr.offset = offset;
		xdr.count = count;
		
		MashupMessageUtil.request(xdr, handler);
		
	}
	
	/**
	 * Handles the reply to a following or blocking query. It decodes AnsGetRelationList and
	 * collects each profile's member number. When caching is enabled, it stores those numbers in
	 * the social cache under the relation and answers with the requested page of the cache instead.
	 * The cache flag, cache, index and count are fixed when the handler is built. Every outcome goes
	 * through onMembersReceive; a nonzero status yields a null list with a MASHUP result carrying
	 * that status, so callers must check the result before using the list.
	 */
	static abstract class RelationListHandler implements HSPUiResHandler {
		final boolean mUseCache;
		final HSPSocialCache mCacheDb;
		final int mIndex;
		final int mCount;
		final HSPRelationType mRelationType;

		RelationListHandler(boolean useCache, HSPSocialCache cacheDb, int index, int count, HSPRelationType relationType) {
			mUseCache = useCache;
			mCacheDb = cacheDb;
			mIndex = index;
			mCount = count;
			mRelationType = relationType;
		}

		abstract void onMembersReceive(List<Long> memberNoList, HSPResult result);

		public final void onReceive(Object msg, HSPResult result, byte[] resData) {
			if (!result.isSuccess()) {
				onMembersReceive(null, result);
				return;
			}
			AnsGetRelationList answer = new AnsGetRelationList();
			MashupMessageUtil.load(answer, resData);
			if (answer.header.status != 0) {
				onMembersReceive(null, HSPResult.getResult("MASHUP", answer.header.status));
				return;
			}
			List<Long> memberNoList = getMemberNos(answer.profileList);
			// The cache path needs three things: caching is on, the reply has at least one
			// profile, and the insert reports success. With an empty reply or a failed insert,
			// the caller gets exactly the numbers the server sent.
			if (mUseCache && answer.profileList.size() > 0 && mCacheDb.insert(memberNoList, mRelationType)) {
				// The request refilled the cache from offset 0, so the requested page is cut from
				// the refreshed cache, not taken from the reply.
				memberNoList = selectCachedPage(mCacheDb, mRelationType, mIndex, mCount);
			}
			onMembersReceive(memberNoList, result);
		}
	}

	/**
	 * Slice of the cached member-number list for the requested page, or null when the relation has
	 * no cached list. With 10 cached entries, offset 8 and count 5 give entries 8 and 9; offset 12
	 * gives an empty page rather than an exception.
	 */
	static List<Long> selectCachedPage(HSPSocialCache cache, HSPRelationType relationType, int offset, int count) {
		List<Long> resultList = cache.selectList(HSPCore.getInstance().getMemberNo(), relationType);
		if (resultList == null) {
			return null;
		}
		int end = Math.min(offset + count, resultList.size());
		return new ArrayList<Long>(resultList.subList(Math.min(offset, end), end));
	}

	/**
	 * There are three paths. With the cache flag on and a cached list present, the answer is taken
	 * from the cache on the UI thread with a locally made HSPSERVICE success, and no request is sent.
	 * With the flag on and no cached list, a full refill request is sent. With the flag off, only the
	 * requested page is asked of the server.
	 */
	static void queryRelationList(final RelationListHandler handler) {
		if (handler.mUseCache) {
			final List<Long> memberNoList = selectCachedPage(handler.mCacheDb, handler.mRelationType, handler.mIndex, handler.mCount);
			if (memberNoList != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handler.onMembersReceive(memberNoList, HSPResult.getSuccessResult("HSPSERVICE"));
					}
				});
				return;
			}
		}
		ReqGetRelationList xdr = new ReqGetRelationList();
		MashupMessageUtil.makeHeader(xdr.header);
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.relationType = handler.mRelationType.getValue();
		if (handler.mUseCache) {
			xdr.offset = 0;								// 캐시를 채우기 위해 처음부터 요청한다.
			// At most 500 relations are requested to fill the cache, whatever offset and count
			// the caller gave.
			xdr.count = 500;
		} else {
			xdr.offset = handler.mIndex;
			xdr.count = handler.mCount;
		}
		MashupMessageUtil.request(xdr, handler);
	}

	/**
	 * following 멤버 (팔로잉하고 있는 사람들)의 멤버 정보를 수신한다.
	 * 캐시를 사용할 수 있으면 캐시된 멤버 번호로 정보를 가져온다.
	 * 
	 * @param offset
	 * @param count
	 * @param cb
	 * 
	 */
	public static void queryFollowingMembers(final int offset, final int count, final HSPQueryFollowingMembersCB cb) {
		Log.i(TAG, "queryFollowingMembers(index="+offset+",count="+count+")");
		
		// The cache decision is taken once, from the time at call start. The response handler
		// reuses that same decision.
		boolean isUseCacheData = HSPCacheManager.useCacheData(System.currentTimeMillis());
		
		final HSPSocialCache cache = HSPSocialCache.getInstance(ResourceUtil.getContext());
		
		queryRelationList(new RelationListHandler(isUseCacheData, cache, offset, count, HSPRelationType.HSP_RELATIONTYPE_FOLLOW) {
			@Override
			void onMembersReceive(List<Long> memberNoList, HSPResult result) {
				if (cb != null) {
					cb.onMembersReceive(memberNoList, result);
				}
			}
		});
	}
	
	/**
	 * block 정보를 수신한다.
	 * 
	 * @param offset
	 * @param count
	 * @param cb
	 */
	public static void queryBlockingMembers(final int offset, final int count, final HSPQueryBlockingMembersCB cb) {
		Log.i(TAG, "queryBlockingMembers(index="+offset+",count="+count+")");
		
		// Same three-path cache logic as queryFollowingMembers, applied to the block relation.
		boolean isUseCacheData = HSPCacheManager.useCacheData(System.currentTimeMillis());
		
		final HSPSocialCache cache = HSPSocialCache.getInstance(ResourceUtil.getContext());
		
		queryRelationList(new RelationListHandler(isUseCacheData, cache, offset, count, HSPRelationType.HSP_RELATIONTYPE_BLOCK) {
			@Override
			void onMembersReceive(List<Long> memberNoList, HSPResult result) {
				if (cb != null) {
					cb.onMembersReceive(memberNoList, result);
				}
			}
		});
	}
	
	/**
	 * Handles the reply to a relation count request. The count is passed through only when header
	 * status is 0. On any failure the count is 0, so callers must check result rather than the
	 * count; a nonzero header status becomes a MASHUP result.
	 */
	static abstract class RelationCountHandler implements HSPUiResHandler {
		abstract void onMemberCountReceive(int count, HSPResult result);

		public final void onReceive(Object tag, HSPResult reqResult, byte[] bodyData) {
			if (!reqResult.isSuccess()) {
				onMemberCountReceive(0, reqResult);
				return;
			}
			AnsGetRelationCount resMsg = new AnsGetRelationCount();
			MashupMessageUtil.load(resMsg, bodyData);
			if (resMsg.header.status == 0) {
				onMemberCountReceive(resMsg.count, reqResult);
			} else {
				onMemberCountReceive(0, HSPResult.getResult("MASHUP", resMsg.header.status));
			}
		}
	}

	/**
	 * The count comes from the cache whenever a cached list of the relation exists, regardless of
	 * HSPCacheManager.useCacheData. In that case the handler runs synchronously on the calling
	 * thread and no request is sent. Only the network path reports asynchronously.
	 */
	static void queryRelationCount(HSPRelationType relationType, RelationCountHandler handler) {
		final HSPSocialCache cache = HSPSocialCache.getInstance(ResourceUtil.getContext());
		
		List<Long> resultList = cache.selectList(HSPCore.getInstance().getMemberNo(), relationType);
		
		if( resultList != null){
			
			Log.i(TAG, "All DB cache!!");
			
			handler.onMemberCountReceive(resultList.size(), HSPResult.getSuccessResult("HSPSERVICE"));

		}else{
			
			ReqGetRelationCount xdr = new ReqGetRelationCount();
			
			MashupMessageUtil.makeHeader(xdr.header);
			xdr.memberNo = HSPCore.getInstance().getMemberNo();
			xdr.relationType = relationType.getValue();
			
			MashupMessageUtil.request(xdr, handler);
		}
	}
	
	/**
	 * following 멤버의 수를 조회한다. 캐시가 있으면 캐시된 수를 전달한다.
	 * 
	 * @param cb
	 */
	public static void queryFollowingMemberCount(final HSPQueryFollowingMemberCountCB cb) {
		Log.i(TAG, "queryFollowingMemberCount()");
		
		queryRelationCount(HSPRelationType.HSP_RELATIONTYPE_FOLLOW, new RelationCountHandler() {
			@Override
			void onMemberCountReceive(int count, HSPResult result) {
				if (cb != null) {
					cb.onMemberCountReceive(count, result);
				}
			}
		});
	}
	
	/**
	 * blocking 멤버의 수를 조회한다. 캐시가 있으면 캐시된 수를 전달한다.
	 * 
	 * @param cb
	 */
	public static void queryBlockingMemberCount(final HSPQueryBlockingMemberCountCB cb) {
		Log.i(TAG, "queryBlockingMemberCount()");
		
		queryRelationCount(HSPRelationType.HSP_RELATIONTYPE_BLOCK, new RelationCountHandler() {
			@Override
			void onMemberCountReceive(int count, HSPResult result) {
				if (cb != null) {
					cb.onMemberCountReceive(count, result);
				}
			}
		});
	}
	
	/**
	 * 내가 등록한 following 멤버 중 지정한 게임을 플레이한 멤버의 정보를 조회한다.
	 * 
	 * @param gameNo
	 * @param offset
	 * @param count
	 * @param cb
	 */
	public static void queryFollowingMembersPlayedGame(int gameNo, int offset, int count, final HSPQueryFollowingMembersPlayedGameCB cb) {
		Log.i(TAG, "queryFollowingMembersPlayedGame(gameNo="+gameNo+",index="+offset+",count="+count+")");
		

		HSPUiResHandler handler = new HSPUiResHandler() {
			public void onReceive(Object msg, HSPResult result, byte[] resData) {
				if (cb == null) return;
				if (!result.isSuccess()) {
					cb.onMembersReceive(null, result);
					return;
				}
				AnsGetWhiteListInGame answer = new AnsGetWhiteListInGame();
				MashupMessageUtil.load(answer, resData);
				if (answer.header.status != 0) {
					cb.onMembersReceive(null, HSPResult.getResult("MASHUP", answer.header.status));
					return;
				}
				cb.onMembersReceive(getMemberNos(answer.profileList), result);
			}
		};
		
		ReqGetWhiteListInGame xdr = new ReqGetWhiteListInGame();
		
		MashupMessageUtil.makeHeader(xdr.header);
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.gameNo = gameNo;
		xdr.offset = offset;
		xdr.count = count;
		
		MashupMessageUtil.request(xdr, handler);
	}
	
	/**
	 * oauth id 를 통해 member_no 를 알아온다.
	 * LINEGAME, KAKAOGAME, GREEGAME 서비스 도메인에서만 지원한다.
	 * 
	 * @param oAuthIds
	 * @param cb
	 */
	public static void queryHSPMemberNos(List<String> oAuthIds, final HSPQueryHSPMemeberNosCB cb) {
		// With no callback, the response body is never parsed.
		HSPUiResHandler handler = new HSPUiResHandler() {
			public void onReceive(Object tag, HSPResult reqResult, byte[] bodyData) {
				if (cb == null) return;
				if (!reqResult.isSuccess()) {
					cb.onHSPMemberNosReceive(null, reqResult);
					return;
				}
				AnsGetMemberNoListByOauthIdList ans = new AnsGetMemberNoListByOauthIdList();
				MashupMessageUtil.load(ans, bodyData);
				if (ans.header.status == 0) {
					// The caller gets its own copy, in memberNoMap's iteration order.
					cb.onHSPMemberNosReceive(new LinkedHashMap<String, Long>(ans.memberNoMap), reqResult);
				} else {
					// A nonzero header status gives a null map and a MASHUP result with that status.
					cb.onHSPMemberNosReceive(null, HSPResult.getResult("MASHUP", ans.header.status));
				}
			}
		};
		
		ReqGetMemberNoListByOauthIdList xdr = new ReqGetMemberNoListByOauthIdList();
		MashupMessageUtil.makeHeader(xdr.header);
		// Only LINEGAME, KAKAOGAME and GREEGAME map to an oauth provider name. Any other domain
		// gets SERVICEDOMAIN 4109 with a null map on the UI thread, and the prepared request is
		// dropped unsent.
		xdr.serviceDomain = HSPServiceDomain.getServiceDomain();
		String provider = null;
		if(HSPServiceDomain.getServiceDomain().equals("LINEGAME")) {
			provider = "line";
		} else if (HSPServiceDomain.getServiceDomain().equals("KAKAOGAME")) {
			provider = "kakao";
		} else if(HSPServiceDomain.getServiceDomain().equals("GREEGAME")) {
			provider = "gree";
		} else {
			if(cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cb.onHSPMemberNosReceive(null, getUnsupportedServiceDomainResult());
					}
				});
			}
			return;
		}
		xdr.oauthProvider = provider;
		xdr.gameNo = HSPCore.getInstance().getGameNo();
		// oAuthIds must be non-null for addAll.
		xdr.oauthIdList.addAll(oAuthIds);
		
		MashupMessageUtil.request(xdr, handler);
	}

	/**
	 * 멤버번호를 통해 IDP 정보를 얻어온다.
	 * 
	 * @param HSPMemberNos
	 * @param cb
	 */
	public static void queryIdpIds(List<Long> HSPMemberNos, final HSPQueryIdpIdsCB cb) {
		// With no callback, the response body is never parsed.
		HSPUiResHandler handler = new HSPUiResHandler() {
			public void onReceive(Object tag, HSPResult reqResult, byte[] bodyData) {
				if (cb == null) return;
				if (!reqResult.isSuccess()) {
					cb.onOauthIDsReceive(null, reqResult);
					return;
				}
				AnsGetOAuthIdListByMemberNoList ans = new AnsGetOAuthIdListByMemberNoList();
				MashupMessageUtil.load(ans, bodyData);
				if (ans.header.status == 0) {
					// The caller gets its own copy, in oauthIdMap's iteration order.
					cb.onOauthIDsReceive(new LinkedHashMap<Long, String>(ans.oauthIdMap), reqResult);
				} else {
					// A nonzero header status gives a null map and a MASHUP result with that status.
					cb.onOauthIDsReceive(null, HSPResult.getResult("MASHUP", ans.header.status));
				}
			}
		};
		
		ReqGetOAuthIdListByMemberNoList xdr = new ReqGetOAuthIdListByMemberNoList();
		MashupMessageUtil.makeHeader(xdr.header);
		// HSPMemberNos must be non-null for addAll. This request carries no member or game number
		// of its own beyond the header.
		xdr.memberNoList.addAll(HSPMemberNos);
		
		MashupMessageUtil.request(xdr, handler);
		
	}
	
	/**
	 * 전화번호를 가지고 있는 사람이 HSP 에 가입했는지 여부를 알아온다.
	 * 
	 * @param tempPhoneNos : 요청 전화번호 리스트
	 * @param tempMemberNos : 요청 멤버번호 리스트
	 * @param cb
	 */
 	public static void queryMembersWithPhoneNo(final List<String> tempPhoneNos, List<Long> tempMemberNos, final HSPQueryMembersWithPhoneNoCB cb) {
		Log.i(TAG, "queryMembersWithPhoneNo(phoneNos="+tempPhoneNos+",memberNos="+tempMemberNos+")");
		
		// Maps the server's member list back to the phone numbers the caller passed in. It only
		// matches numbers present in tempPhoneNos.
		HSPUiResHandler handler = new HSPUiResHandler() {
			public void onReceive(Object tag, HSPResult reqResult, byte[] bodyData) {
				if (cb == null) return;
				if (!reqResult.isSuccess()) {
					cb.onMembersReceive(null, reqResult);
					return;
				}
				AnsGetMemberPhoneNoList ans = new AnsGetMemberPhoneNoList();
				MashupMessageUtil.load(ans, bodyData);
				if (ans.header.status != 0) {
					cb.onMembersReceive(null, HSPResult.getResult("MASHUP", ans.header.status));
					return;
				}
				// 마스킹 후 복원한 번호를 키로 원래 번호를 찾을 수 있도록 한다.
				// Each key is the input after a mask/unmask round trip, so it compares equal to
				// unmaskPhoneNumber output for server values. Inputs that give the same key keep
				// the last one.
				Map<String, String> map = new HashMap<String, String>();
				for (String phoneNo : tempPhoneNos) {
					map.put(EncryptUtil.unmaskPhoneNumber(EncryptUtil.maskPhoneNumber(phoneNo)), phoneNo);
				}
				Map<String, Long> resultMap = new HashMap<String, Long>();
				for (Long memberNo : ans.memberNoList) {
					String phoneNo = ans.phoneNoMap.get(memberNo);
					// Empty and "0" entries are skipped. Any other value must parse as an int.
					if (!StringUtil.isEmpty(phoneNo) && phoneNo.compareTo("0") != 0) {
						String originalPhoneNo = map.get(EncryptUtil.unmaskPhoneNumber(Integer.parseInt(phoneNo)));
						// Server numbers that match no input are dropped, so resultMap can be
						// smaller than memberNoList.
						if (originalPhoneNo != null) {
							resultMap.put(originalPhoneNo, memberNo); // Map<"001", 1021324354>
						}
					}
				}
				cb.onMembersReceive(resultMap, reqResult);
			}
		};
		
		ReqGetMemberPhoneNoList xdr = new ReqGetMemberPhoneNoList();
		MashupMessageUtil.makeHeader(xdr.header);
		// tempMemberNos must be non-null; the phone numbers are not part of the request.
		xdr.memberNoList.addAll(tempMemberNos);
		MashupMessageUtil.request(xdr, handler);
	}
	
	/**
	 * 주소록에 등록된 유저 중에 HSP 에 가입한 유저(White List/Following)등록을 요청한다.
	 */
	static void followMembersInAddressBook(final HSPFollowMembersInAddressBookCB callback) {		
		Log.i(TAG, "followMembersInAddressBook()");
		
		// This gate checks readContacts, not editSocial.
		if(!HSPServiceDomainPermission.readContacts()) {
			if(callback != null) {
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.onMembersFollow(getUnsupportedServiceDomainResult());
				}
			});
		}
			return;
		}
		
		// The loaded contacts' phone numbers are masked and sent in a ReqSetWhiteListWithPhoneNo
		// request for the current member. Small contact lists are sent whole, while larger ones
		// are sampled at random.
		ContactProvider.loadAllContacts(new ContactProvider.LoadContactsCB() {
			
			@Override
			public void onLoadContacts(List<Contact> contactList, HSPResult result) {
				// A failed load is reported to the callback on the UI thread and nothing is sent.
				if (contactList == null || !result.isSuccess()) {
					final HSPResult loadResult = result;
					if (callback != null) {
						UiThreadUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onMembersFollow(loadResult);
							}
						});
					}
					return;
				}
				int tryCnt = 0;
				List<String> phoneNumList = new Vector<String>();
				// Lists of up to 50 contacts are used in full. Each contact with a phone number is
				// masked by EncryptUtil.maskPhoneNumber and added as a decimal string.
				if (contactList.size() < 51) {
					for (Contact contact : contactList) {
						if (contact.getPhoneNum() != null) {
							phoneNumList.add(Integer.toString(EncryptUtil.maskPhoneNumber(contact.getPhoneNum())));
						}
					}
				} else {
					// Pick up to 50 random contacts with a phone number. tryCnt bounds the number
					// of draws, so the loop ends even when too few contacts have phone numbers.
					Random random = new Random();
					int i = 0;
					while (i < 50 && (tryCnt = tryCnt + 1) <= contactList.size()) {
						int x = random.nextInt(contactList.size());
						Contact contact = contactList.get(x);
						if (contact.getPhoneNum() != null) {
							phoneNumList.add(Integer.toString(EncryptUtil.maskPhoneNumber(contact.getPhoneNum())));
							// Removing a picked contact keeps it from being drawn again.
							contactList.remove(x);
							i++;
						}
					}
				}
				// A zero header status passes the transport's success result on unchanged. A
				// nonzero status becomes a MASHUP result, and a transport failure is forwarded as
				// is. The reply carries no member list here.
				HSPUiResHandler resHandler = new HSPUiResHandler() {
					public void onReceive(Object msg, HSPResult result, byte[] resData) {
						if (callback == null) return;
						if (!result.isSuccess()) {
							callback.onMembersFollow(result);
							return;
						}
						AnsSetWhiteListWithPhoneNo answer = new AnsSetWhiteListWithPhoneNo();
						MashupMessageUtil.load(answer, resData);
						callback.onMembersFollow(answer.header.status == 0 ? result : HSPResult.getResult("MASHUP", answer.header.status));
					}
				};
				ReqSetWhiteListWithPhoneNo reqMsg = new ReqSetWhiteListWithPhoneNo();
				MashupMessageUtil.makeHeader(reqMsg.header);
				reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
				reqMsg.phoneNoList.addAll(phoneNumList);
				MashupMessageUtil.request(reqMsg, resHandler);
			}
		});
		
	}

	/**
	 * Handles the reply to an unfollow or unblock request. On success the callback fires first,
	 * then the caches change (see removeRelationFromCache), then every registered remove listener
	 * gets the requested memberNos, not a server list; a listener's exception is logged and does not
	 * stop the rest. Failures go only to the callback.
	 */
	static abstract class RemoveRelationHandler<L> implements HSPUiResHandler {
		final List<Long> mMemberNos;
		final HSPRelationType mRelationType;
		final Set<L> mListenerSet;

		RemoveRelationHandler(List<Long> memberNos, HSPRelationType relationType, Set<L> listenerSet) {
			mMemberNos = memberNos;
			mRelationType = relationType;
			mListenerSet = listenerSet;
		}

		abstract void onMembersRemove(HSPResult result);

		abstract void onListenerRemove(L listener, List<Long> memberNos);

		public final void onReceive(Object tag, HSPResult reqResult, byte[] bodyData) {
			if (!reqResult.isSuccess()) {
				onMembersRemove(reqResult);
				return;
			}
			AnsDeleteInRelationList ans = new AnsDeleteInRelationList();
			MashupMessageUtil.load(ans, bodyData);
			if (ans.header.status != 0) {
				onMembersRemove(HSPResult.getResult("MASHUP", ans.header.status));
				return;
			}
			onMembersRemove(reqResult);
			removeRelationFromCache(mMemberNos, mRelationType);
			synchronized (mListenerSet) {
				for (L listener : new ArrayList<L>(mListenerSet)) {
					try {
						onListenerRemove(listener, mMemberNos);
					} catch (Exception e) {
						Log.e(TAG, e.toString(), e);
					}
				}
			}
		}
	}

	/**
	 * On success the caches change only when usable: the relation rows are deleted and the relation
	 * is set to NONE for every requested member. Update failures are only logged.
	 */
	static void removeRelationFromCache(List<Long> memberNos, HSPRelationType relationType) {
		if (HSPCacheManager.useCacheData(System.currentTimeMillis())) {
			HSPSocialCache.getInstance(ResourceUtil.getContext()).delete(memberNos, relationType);
			for (long memberNo : memberNos) {
				if (!HSPDetailedProfileCache.getInstance(ResourceUtil.getContext()).update(memberNo, HSPRelationType.HSP_RELATIONTYPE_NONE)) {
					Log.i(TAG, "HSPDetailedProfileCache RelationType Update Fail !!" + memberNo + ":" + HSPRelationType.HSP_RELATIONTYPE_NONE);
				}
			}
		}
	}

	/**
	 * HSPMemberNo 값을 가진 멤버들을 following 에서 제거한다.
	 * 
	 * @param memberNos hspMemberNo List
	 * @param cb
	 */
	public static void unfollowMembers(final List<Long> memberNos, final HSPUnfollowMembersCB cb) {		
		Log.i(TAG, "unfollowMembers(memberNos="+memberNos+")");

		if(!HSPServiceDomainPermission.editSocial()) {
			if(cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cb.onMembersUnfollow(getUnsupportedServiceDomainResult());
					}
				});
			}
			return;
		}
		
		HSPUiResHandler handler = new RemoveRelationHandler<HSPRemoveFollowingListener>(memberNos, HSPRelationType.HSP_RELATIONTYPE_FOLLOW, sRemoveFollowingListenerSet) {
			@Override
			void onMembersRemove(HSPResult result) {
				if (cb != null) {
					cb.onMembersUnfollow(result);
				}
			}
			
			@Override
			void onListenerRemove(HSPRemoveFollowingListener listener, List<Long> memberNos) {
				listener.onFollowingRemove(memberNos);
			}
		};
		
		ReqDeleteInRelationList xdr = new ReqDeleteInRelationList();
		MashupMessageUtil.makeHeader(xdr.header);
		
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.relationType = HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue();
		xdr.memberNoList.addAll(memberNos);
		
		MashupMessageUtil.request(xdr, handler);

	}
	
	/**
	 * HSPMemberNo 값을 가진 리스트를 블락킹 해제한다.
	 * 
	 * @param memberNos
	 * @param cb
	 */
	public static void unblockMembers(final List<Long> memberNos, final HSPUnblockMembersCB cb) {
		

		Log.i(TAG, "unblockMembers(memberNos="+memberNos+")");
		
		
		if(!HSPServiceDomainPermission.editSocial()) {
			if(cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cb.onMembersUnblock(getUnsupportedServiceDomainResult());
					}
				});
			}
			return;
		}
		
		HSPUiResHandler handler = new RemoveRelationHandler<HSPRemoveBlockingListener>(memberNos, HSPRelationType.HSP_RELATIONTYPE_BLOCK, sRemoveBlockingListenerSet) {
			@Override
			void onMembersRemove(HSPResult result) {
				if (cb != null) {
					cb.onMembersUnblock(result);
				}
			}
			
			@Override
			void onListenerRemove(HSPRemoveBlockingListener listener, List<Long> memberNos) {
				listener.onBlockingRemove(memberNos);
			}
		};
		
		ReqDeleteInRelationList xdr = new ReqDeleteInRelationList();
		MashupMessageUtil.makeHeader(xdr.header);
		
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.relationType = HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue();
		xdr.memberNoList.addAll(memberNos);
		
		MashupMessageUtil.request(xdr, handler);

		
	}
	

	/**
	 * 멤버들을 블럭킹 멤버로 등록한다.
	 * 
	 * @param memberNos : 멤버 넘버
	 * @param cb
	 */
	public static void blockMembers(final List<Long> memberNos, final HSPBlockMembersCB cb) {

		Log.i(TAG, "blockMembers(memberNos="+memberNos+")");
		
		
		if(!HSPServiceDomainPermission.editSocial()) {
			if(cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cb.onMembersBlock(null, getUnsupportedServiceDomainResult());
					}
				});
			}
			return;
		}

		
		HSPUiResHandler handler = new AddRelationHandler<HSPAddBlockingListener>(memberNos, HSPRelationType.HSP_RELATIONTYPE_BLOCK, sAddBlockingListenerSet) {
			@Override
			void onMembersAdd(List<Long> memberNos, HSPResult result) {
				if (cb != null) {
					cb.onMembersBlock(memberNos, result);
				}
			}
			
			@Override
			void onListenerAdd(HSPAddBlockingListener listener, List<Long> memberNos) {
				listener.onBlockingAdd(memberNos);
			}
		};
		
		ReqAddInRelationList xdr = new ReqAddInRelationList();
		MashupMessageUtil.makeHeader(xdr.header);
		
		xdr.memberNo = HSPCore.getInstance().getMemberNo();
		xdr.relationType = HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue();
		xdr.memberNoList.addAll(memberNos);
		MashupMessageUtil.request(xdr, handler);
	}
	
	/**
	 * 추가된 following 멤버에 대한 이벤트를 받기 위해서는 리스너를 등록해야 한다.
	 * 
	 * @param listener
	 */
	public static void addFollowingAddListener(HSPAddFollowingListener listener) {
		Log.i(TAG, "addFollowingAddListener()");
		// A null listener is logged and ignored. Every add and remove method below does the same.
		if(listener == null) {
			Log.w(TAG, "listner is null");
			return;
		}
		
		synchronized (sAddFollowingListenerSet) {
			sAddFollowingListenerSet.add(listener);
		}
	}
	
/* ################### 등록메서드 ####################*/
	/**
	 * 제거된 Following에 대해서 이벤트를 전달 받는 리스너를 등록한다.
	 * 
	 * @param listener
	 */
	public static void addFollowingRemoveListener(HSPRemoveFollowingListener listener) {
		Log.i(TAG, "addFollowingRemoveListener");
		if(listener == null) {
			Log.w(TAG, "listner is null");
			return;
		}
		
		synchronized (sRemoveFollowingListenerSet) {
			sRemoveFollowingListenerSet.add(listener);
		}	
	}
	
	/**
	 * blocking 으로 등록한 멤버에 대한 리스너 추가
	 * 
	 * @param listener
	 */
	public static void addBlockingAddListener(HSPAddBlockingListener listener) {
		Log.i(TAG, "addBlockingAddListener()");
		if(listener == null) {
			Log.w(TAG, "listner is null");
			return;
		}
		
		synchronized (sAddBlockingListenerSet) {
			sAddBlockingListenerSet.add(listener);
		}
		
	}
	
	/**
	 * blocking 해제한 멤버에 대한 리스너를 추가한다.
	 * 
	 * @param listener
	 */
	public static void addBlockingRemoveListener(HSPRemoveBlockingListener listener) {
		Log.i(TAG, "addBlockingRemoveListener()");
		if(listener == null) {
			Log.w(TAG, "listner is null");
			return;
		}

		synchronized (sRemoveBlockingListenerSet) {
			sRemoveBlockingListenerSet.add(listener);
		}
		
	}
	
	
	
	/**
	 * following 에 멤버가 추가되었다는 이벤트를 수신할 리스너를 제거한다.
	 * 
	 * @param listener
	 */
	public static void removeFollowingAddListener(HSPAddFollowingListener listener) {
		Log.i(TAG, "removeFollowingAddListener()");
		if(listener == null) {
			Log.w(TAG, "listner is null");
			return;
		}
		
		synchronized (sAddFollowingListenerSet) {
			// Removing a listener that was never added changes nothing.
			sAddFollowingListenerSet.remove(listener);
		}	
	}
	
	/**
	 * Following 멤버에 대해 제거 이벤트를 받을 리스너를 제거한다.
	 * 
	 * @param listener
	 */
	public static void removeFollowingRemoveListener(HSPRemoveFollowingListener listener) {
		Log.i(TAG, "removeFollowingRemoveListener()");
		if(listener == null) {
			Log.w(TAG, "listner is null");
			return;
		}
		
		synchronized (sRemoveFollowingListenerSet) {
			sRemoveFollowingListenerSet.remove(listener);
		}		
	}
	
	/**
	 * blocking 멤버가 추가되었다는 이벤트를 받는 리스너를 제거한다.
	 * 
	 * @param listener
	 */
	public static void removeBlockingAddListener(HSPAddBlockingListener listener) {
		Log.i(TAG, "removeBlockingAddListener()");
		if(listener == null) {
			Log.w(TAG, "listner is null");
			return;
		}
		
		synchronized (sAddBlockingListenerSet) {
			sAddBlockingListenerSet.remove(listener);
		}
	}
	
	/**
	 * blocking 해제된 멤버에 대해 이벤트를 수신 받는 리스너를 제거한다.
	 * 
	 * @param listener
	 */
	public static void removeBlockingRemoveListener(HSPRemoveBlockingListener listener) {
		Log.i(TAG, "removeBlockingRemoveListener");
		if(listener == null) {
			Log.w(TAG, "listner is null");
			return;
		}

		synchronized (sRemoveBlockingListenerSet) {
			sRemoveBlockingListenerSet.remove(listener);
		}
	}
	
	/**
	 * bip: 블락/following 등록/삭제	frnd_reg_bloc
	 * 
	 */
	static void sendBipForChangingRelation(int action_cnt, HSPRelationType type) {
		// inflw_path carries the game ID. A type other than FOLLOW or BLOCK leaves reg_bloc_tp out
		// of the event.
		Map<String, String> params = new HashMap<String, String>();
		params.put("inflw_path", HSPCore.getInstance().getGameID());
		if(type == HSPRelationType.HSP_RELATIONTYPE_FOLLOW){
			params.put("reg_bloc_tp", "R");	//등록구분유형코드
		}else if(type == HSPRelationType.HSP_RELATIONTYPE_BLOCK){
			params.put("reg_bloc_tp", "B");	//등록구분유형코드
		}
		params.put("actn_cnt", String.valueOf(action_cnt));	//액션카운트
		params.put("rgst_dt", CalendarUtil.getCurrentDateTimeString14());

		// The BIP result is only logged, so the analytics outcome never affects the relation
		// change or the caller's callback.
		HSPBIPService.requestGameMetaInfo("frnd_reg_bloc", params, new HSPUiHttpResHandler() {
			
			@Override
			public void onReceive(Object tag, HSPResult reqResult, int responseCode, Object body) {
				Log.d(TAG, "sendBipForChangingRelation: " + reqResult);
			}
		});
	}
}
