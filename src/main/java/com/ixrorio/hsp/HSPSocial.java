package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.core.MashupMessageAdapter;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.core.XdrMessageHandler;
import com.ixrorio.hsp.server.HSPBIPService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PhoneNumberUtil;
import com.ixrorio.hsp.util.contact.CompleteHandler;
import com.ixrorio.hsp.util.contact.ContactProvider;
import com.ixrorio.hsp.xdr.XdrResponse;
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
import com.ixrorio.hsp.xdr.hsp13.response.ResGetFollowerList;
import com.ixrorio.hsp.xdr.hsp13.response.ResGetGameUserList;
import com.ixrorio.hsp.xdr.hsp13.response.ResGetIdpIdOnWhiteList;
import com.ixrorio.hsp.xdr.hsp13.response.ResGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.response.ResGetMemberPhoneNoList;
import com.ixrorio.hsp.xdr.hsp13.response.ResGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.ResGetRelationCount;
import com.ixrorio.hsp.xdr.hsp13.response.ResGetRelationList;
import com.ixrorio.hsp.xdr.hsp13.response.ResGetSuggestedWhiteList;
import com.ixrorio.hsp.xdr.hsp13.response.ResGetWhiteListInGame;
import com.ixrorio.hsp.xdr.hsp13.response.ResSearchNickname;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
		 * @param memberNoList 추가된 following 멤버 번호 리스트.
		 */
		void onAdded(List<Long> memberNoList);
		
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
		void onRemoved(List<Long> memberNoList);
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
		 * @param memberNoList
		 */
		void onAdded(List<Long> memberNoList);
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
		void onRemoved(List<Long> memberNoList);
	}
	/* ################### CallBack Listener #####################*/

	/**
	 * following 구독 요청에 대한 결과를 받는 Listener
	 */
	public interface HSPFollowMembersCB {
		/**
		 * following 구독 요청에 대한 결과를 전달한다.
		 * @param result
		 */
		void onFollowMembers(HSPResult result);
	}
	
	/**
	 * blocking 요청에 대한 결과를 받는 Listener
	 */
	public interface HSPBlockMembersCB {
		/**
		 * blocking 요청에 대한 결과를 전달한다.
		 * @param result
		 */
		void onBlockMembers(HSPResult result);
	}
	
	/**
	 * following 해제 요청에 대한 결과를 받는 Listener
	 */
	public interface HSPUnfollowMembersCB {
		/**
		 * following 해제 요청에 대한 결과를 전달한다.
		 * @param result
		 */
		void onUnfollowMembers(HSPResult result);
	}
	
	/**
	 * blocking 해제 요청에 대한 결과를 받는 Listener
	 */
	public interface HSPUnblockMembersCB {
		/**
		 * blocking 해제  요청에 대한 결과를 전달한다.
		 * @param result
		 */
		void onUnblockMembers(HSPResult result);
	}
	
	/**
	 * 현재 following 에 해당하는 멤버의 수를 받는 리스너
	 */
	public interface HSPQueryFollowingMemberCountCB {
		/**
		 * 현재 following 에 해당하는 멤버의 수를 전달한다.
		 * @param following 멤버수
		 * @param result
		 */
		void onMemberCountReceive(int following, HSPResult result);
		
	}
	
	/**
	 * 현재 blocking 에 해당하는 멤버의 수를 받는 리스너
	 */
	public interface HSPQueryBlockingMemberCountCB {
		/**
		 * 현재 blocking 멤버수를 전달한다.
		 * @param blocking 멤버수
		 * @param result
		 */
		void onMemberCountReceive(int blocking, HSPResult result);
		
	}
	
	/**
	 * following 과 관련된 멤머의 정보를 수신하는 Listener
	 */
	public interface HSPQueryFollowingMembersCB {
		/**
		 * following 과 관련된 멤머의 정보를 전달한다.
		 * following 멤머가 없을 경우 size 가 0 인 리스트는 전달된다.
		 * @param profileList
		 * @param result
		 */
		void onQueryFollowingMembers(List<HSPBasicProfile> profileList, HSPResult result);
	}
	
	/**
	 * blocking 과 관련된 멤머의 정보를 수신하는 Listener
	 */
	public interface HSPQueryBlockingMembersCB {
		/**
		 * blocking 과 관련된 멤머의 정보를 전달한다.
		 * blocking 멤버가 없을 경우 size 가 0 인 리스트는 전달된다.
		 * @param profileList
		 * @param result
		 */
		void onQueryBlockingMembers(List<HSPBasicProfile> profileList, HSPResult result);
	}
	
	/**
	 * 주소록에 등록된 유저 중에 HSP 에 가입한 유저(White List/Following)등록을 요청 한 후 
	 * 등록 결과를 수신하는 Listener
	 */
	interface HSPFollowMembersInAddressBookCB {
		/**
		 * Receives an empty list with CODE_CONTACT_SERVICE_NOT_PERMITTED when contacts permission
		 * is refused.
		 */
		void onFollowMembers(List<Long> memberNoList, HSPResult result);
	}
	
	/**
	 * 해당 멤버와 같은 게임하는 멤버의 정보를 수신하는 Listener
	 */
	public interface HSPQueryMembersPlayedGameCB {
		/**
		 * 해당 멤버와 같은 게임하는 멤버의 정보를 전달한다.
		 * 데이터가 없으면 size 가 0인 리스트를 전달한다. 
		 * @param profileList
		 * @param result
		 */
		void onQueryMembersPlayedGame(List<HSPBasicProfile> profileList, HSPResult result);
	}
	
	/**
	 * Following 할 추천 리스트 멤머의 정보를 수신하는 Listener
	 */
	public interface HSPQueryMembersRecommendedCB {
		/**
		 * Following 할 추천 리스트 멤머의 정보를 전달한다.
		 * 데이터가 없으면 size 가 0인 리스트를 전달한다. 
		 * @param profileList
		 * @param result
		 */
		void onQueryMembersRecommended(List<HSPBasicProfile> profileList, HSPResult result);
	}
	
	/**
	 * 닉네임으로 검색된 정보를 수신하는 Listener
	 */
	public interface HSPQueryMembersWithNicknameCB {
		/**
		 * 닉네임으로 검색된 정보를 수신한다.
		 * 데이터가 없으면 size 가 0인 리스트를 전달한다.
		 * @param profileList
		 * @param result
		 */
		void onQueryMembersWithNickname(List<HSPBasicProfile> profileList, HSPResult result);
	}
	
	/**
	 * Following 팔로워 정보를 수신하는 Listener
	 */
	public interface HSPQueryFollowersCB {
		/**
		 * 팔로워 정보를 수신한다.
		 * 데이터가 없으면 size 가 0인 리스트를 전달한다.
		 * @param profileList : 팔로워 리스트 정보
		 * @param result
		 */
		void onQueryFollowers(List<HSPBasicProfile> profileList, HSPResult result);
	}
	
	
	/**
	 * following 의 IDP 에 대한 정보를 받는 Listener
	 */
	public interface HSPQueryFollowingMemberIDsCB {
		/**
		 * following 의 IDP 정보를 수신한다.
		 * @param result
		 * @param idList : idp o/a id 정보가 전달된다.
		 */
		void onQueryFollowingMemberIDs(HSPResult result, List<String> idList);
	}
	
	/**
	 * 지정한 게임을 플레이한 following 내의 멤버 정보를 수신한다.
	 */
	public interface HSPQueryFollowingMembersPlayedGameCB {
		/**
		 * 지정한 게임을 플레이한 following 내의 멤버 정보를 전달한다.
		 * 데이터가 없으면 size 가 0인 리스트를 전달한다.
		 * @param result
		 * @param profileList
		 */
		void onQueryFollowingMembersPlayedGame(HSPResult result, List<HSPBasicProfile> profileList);
	}
	
	/**
	 * oauth id 리스트에 해당하는 HSP 의 멤버번호 정보
	 */
	public interface HSPQueryHSPMemeberNosCB {
		
		/**
		 * 파라메터로 넘어온 oauth id 에 해당하는 
		 * 멤버번호 정보 리스트를 전달한다.
		 * @param result
		 * @param idpInfoList
		 */
		void onQueryHSPMemeberNos(HSPResult result, List<HSPIdProviderInfo> idpInfoList);
		
	}
	
	/**
	 * 멤버번호 리스트에 해당하는 IDP 정보를 받는 Listener
	 */
	public interface HSPQueryIdpIdsCB {
		
		/**
		 * 멤버번호에 해당하는 IDP 정보 리스트를 전달한다.
		 * @param result
		 * @param idpInfoList
		 */
		void onQueryIdpIds(HSPResult result, List<HSPIdProviderInfo> idpInfoList);
		
	}
	
	/**
	 * 전화번호로 검색된 멤버 여부를 알려주는 Listener
	 */
	public interface HSPQueryMembersWithPhoneNoCB {
		/**
		 * 전화번호로 검색된 멤버 정보를 수신한다.
		 * @param result
		 * @param memberWithPhoneNo : 전화번호별 검색 결과 정보가 전달된다.
		 */
		void onQueryMembersWithPhoneNo(HSPResult result, List<HSPPair<String, Boolean>> memberWithPhoneNo);
	}
	
	/**
	 * Recommend sms 전송 요청에 대한 결과를 수신하는 Listener
	 */
	public interface HSPSendRecommendingSMSCB {
		/**
		 * Recommend sms 전송 요청에 대한 결과를 수신한다.
		 * @param result
		 */
		void onSendRecommendingSMS(HSPResult result);
	}
	
	/**
	 * Recommend email 전송 요청에 대한 결과를 수신하는 Listener
	 */
	public interface HSPSendRecommendingEmailCB {
		/**
		 * Recommend email 전송 요청에 대한 결과를 수신한다.
		 * @param result
		 */
		void onSendRecommendingEmail(HSPResult result);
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
						smscb.onSendRecommendingSMS(HSPResult.getResult(HSPResult.CODE_MEMBER_SERVICE_NOT_PERMITTED));
					}
				});
			}
			 
			return;
		}
		
		// The server result is passed to smscb unchanged; a null smscb is ignored.
		XdrMessageHandler handler = new MashupMessageAdapter() {
			@Override
			public void onComplete(HSPResult result) {
				HSPSocial.HSPSendRecommendingSMSCB listener = smscb;
				if(listener != null) {
					listener.onSendRecommendingSMS(result);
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
					emailCB.onSendRecommendingEmail(HSPResult.getResult(HSPResult.CODE_MEMBER_SERVICE_NOT_PERMITTED));
				}
			});
			}
			return;
		}

		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				HSPSocial.HSPSendRecommendingEmailCB listener = emailCB;
				if(listener != null) {
					listener.onSendRecommendingEmail(result);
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
						cb.onFollowMembers(HSPResult.getResult(HSPResult.CODE_MEMBER_SERVICE_NOT_PERMITTED));
					}
				});
			}
			return;
		}

		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				if(result.mStateCode == HSPResult.CODE_SUCCESS) {
					// Listeners run only after a successful reply, in registration order, before
					// the caller's callback, and while the set's lock is held. A listener that
					// adds or removes itself in this set during onAdded makes the iteration throw
					// ConcurrentModificationException. Listeners receive the caller's list object
					// itself; the request took its own copy of the elements through addAll.
					synchronized (sAddFollowingListenerSet) {
						for(HSPAddFollowingListener listener : sAddFollowingListenerSet) {
							listener.onAdded(memberNoList);
						}
					}
					// Analytics event sent only on success. The count is the number of members
					// requested, so following 3 members sends actn_cnt "3".
					sendBipForChangingRelation(memberNoList.size(), HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
				}
				
				HSPFollowMembersCB mycb = cb;
				if(mycb != null) {
					mycb.onFollowMembers(result);
				}
				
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
		
		XdrMessageHandler handler = new MashupMessageAdapter() {
			@Override
			public void onComplete(HSPResult result) {
				HandlerDelegator.delegateEventHolder(this, null, result);
				
			}
			
			public void onComplete(HSPResult result, XdrResponse response) {
				if(result.mStateCode != HSPResult.CODE_SUCCESS) {
					HandlerDelegator.delegateEventHolder(this, null, result);
					return;
				}
				
				ResGetFollowerList xdr = (ResGetFollowerList) response;
				HSPBasicProfile p;
				List<HSPBasicProfile> followerList = new ArrayList<HSPBasicProfile>(xdr.memberList.size());
				for(int k = 0; k < xdr.memberList.size(); k++) {
					p = HSPProfileMapper.map(xdr.memberList.get(k) );
					followerList.add(p);
				}
					
				cb.onQueryFollowers(followerList, result);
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

		// Unlike the other query methods, a failure here delivers a null list instead of an empty
		// one. Callers must check profileList for null before reading it.
		final HSPQueryMembersPlayedGameCB mycb = cb;
		
		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				
				if(mycb != null) {
					mycb.onQueryMembersPlayedGame(null, result);
				}
			}
			
			@Override
			public void onComplete(HSPResult result, XdrResponse response) {
				ResGetGameUserList xdr = (ResGetGameUserList) response;
				
				if( result.mStateCode == HSPResult.CODE_SUCCESS) {
					HSPBasicProfile p;
					// A successful reply always gives a new ArrayList, which is empty when the
					// server returns no members.
					List<HSPBasicProfile> followerList = new ArrayList<HSPBasicProfile>(xdr.memberList.size());
					for(int k = 0; k < xdr.memberList.size(); k++) {
						p = HSPProfileMapper.map(xdr.memberList.get(k) );
						followerList.add(p);
					}
					
					if(mycb != null) {
						mycb.onQueryMembersPlayedGame(followerList, result);
					}
				} else {
					if(mycb != null) {
						mycb.onQueryMembersPlayedGame(null, result);
					}
				}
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
		

		
		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				HandlerDelegator.delegateEventHolder(this, null, result);
			}
			
			@Override
			public void onComplete(HSPResult result, XdrResponse response) {
				if(result.mStateCode != HSPResult.CODE_SUCCESS) {
					HandlerDelegator.delegateEventHolder(this, null, result);
					return;
				}
				
				ResGetSuggestedWhiteList xdr = (ResGetSuggestedWhiteList) response;
				
				// Collections.emptyList is immutable and shared, so a caller getting it for an
				// empty result must not add to it. When members exist, a new ArrayList is returned
				// instead.
				List<HSPBasicProfile> followerList = Collections.emptyList();
				if(!xdr.whiteList.isEmpty()) {
					HSPBasicProfile p;
					followerList = new ArrayList<HSPBasicProfile>(xdr.whiteList.size());
					for(int k = 0; k < xdr.whiteList.size(); k++) {
						p = HSPProfileMapper.map(xdr.whiteList.get(k) );
						followerList.add(p);
					}
				}
				
				cb.onQueryMembersRecommended(followerList, result);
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
		
		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				HandlerDelegator.delegateEventHolder(this, null, result);
			}
			
			@Override
			public void onComplete(HSPResult result, XdrResponse response) {
				if(result.mStateCode != HSPResult.CODE_SUCCESS) {
					HandlerDelegator.delegateEventHolder(this, null, result);
					return;
				}
				
				ResSearchNickname xdr = (ResSearchNickname) response;
				
				// Same rule as above: an empty search result gives the immutable empty list, and a
				// non-empty one gives a new ArrayList.
				List<HSPBasicProfile> followerList = Collections.emptyList();
				if(!xdr.memberList.isEmpty()) {
					HSPBasicProfile p;
					followerList = new ArrayList<HSPBasicProfile>(xdr.memberList.size());
					for(int k = 0; k < xdr.memberList.size(); k++) {
						p = HSPProfileMapper.map(xdr.memberList.get(k) );
						followerList.add(p);
					}
				}
				
				cb.onQueryMembersWithNickname(followerList, result);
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
		
		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				//단순 에러를 보낼 경우에는 배열을 Empty 로 설정해서 전달해야 한다.
				HandlerDelegator.delegateEventHolder(this, Collections.<String>emptyList(), result);
			}
			
			@Override
			public void onComplete(HSPResult result, XdrResponse response) {
				if(result.mStateCode != HSPResult.CODE_SUCCESS) {
					HandlerDelegator.delegateEventHolder(this, Collections.<String>emptyList(), result);
					return;
				}
				
				ResGetIdpIdOnWhiteList xdr = (ResGetIdpIdOnWhiteList) response;
				
				List<String> followerIdList = Collections.emptyList();
				if(!xdr.idpIdList.isEmpty()) {
					// The ids are copied into a fresh list, so the callback never holds the
					// response's own list.
					followerIdList = new ArrayList<String>(xdr.idpIdList.size());
					followerIdList.addAll(xdr.idpIdList);
				}
				
				cb.onQueryFollowingMemberIDs(result, followerIdList);
				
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
		// reuses that same decision through myUseCacheData.
		boolean isUseCacheData = HSPCacheManager.useCacheData(System.currentTimeMillis());
		
		final HSPSocialCache cache = HSPSocialCache.getInstance(ResourceUtil.getContext());
		
		final boolean myUseCacheData = isUseCacheData;

		XdrMessageHandler handler = new MashupMessageAdapter() {
			@Override
			public void onComplete(HSPResult result) {
				HandlerDelegator.delegateEventHolder(this, Collections.<HSPBasicProfile>emptyList(), result);
				
			}
			
			public void onComplete(HSPResult result, XdrResponse response) {
				if(result.mStateCode != HSPResult.CODE_SUCCESS) {
					HandlerDelegator.delegateEventHolder(this, Collections.<HSPBasicProfile>emptyList(), result);
					return;
				}
				
				ResGetRelationList xdr = (ResGetRelationList) response;

				HSPBasicProfile p;
				// 데이터를 List<HSPBasicProfile>객체로 적재한다.
				List<HSPBasicProfile> tempList = new ArrayList<HSPBasicProfile>(xdr.memberList.size());
				
				for(int k = 0; k < xdr.memberList.size(); k++) {
					p = HSPProfileMapper.map(xdr.memberList.get(k));
					tempList.add(p);
				}
				
				// Every successful response is written to the relation cache. This includes the
				// path where cache data is not used and only the requested page was fetched.
				cache.insertList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_FOLLOW, tempList);
				
				// myUseCacheData can only be true here when the cached list was missing, because a
				// present list is answered without any request. The response is therefore the
				// first 500 relations from offset 0. The requested page is cut from the refreshed
				// cache, not from the response.
				if(myUseCacheData){
					
					List<HSPBasicProfile> followerList = new ArrayList<HSPBasicProfile>();
					
					List<Long> resultList = cache.selectList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
					if( resultList != null){
						
						Log.i(TAG, "queryFollowingMembers(), [SqliteDB] size : " + resultList.size());
						
						// Slice of the cached member-number list for the requested page. With 10
						// cached entries, offset 8 and count 5 give end 10 and entries 8 and 9.
						// Offset 12 gives start and end 10, so the page is empty rather than an
						// exception. A negative offset, or an end below zero, still makes subList
						// throw.
						int end = Math.min(offset + count, resultList.size());
						List<Long> tempResult = resultList.subList(Math.min(offset, end), end);
						
						for (int i = 0; i < tempResult.size(); i++) {
							
							for(int k = 0; k < tempList.size(); k++) {
								
								// Profiles are picked in the order of the cached page, not the
								// order of the response. A cached member number with no matching
								// profile in this response is left out, so the list can be shorter
								// than count.
								if(tempResult.get(i) == tempList.get(k).getMemberNo()) {
									followerList.add(tempList.get(k));
								}							
							}
						}
						
						if(cb != null) {
							cb.onQueryFollowingMembers(followerList, result);
						}
						
					}else{
						Log.w(TAG, "queryFollowingMembers(), [SqliteDB NULL]");
					}
				}else{
					if(cb != null) {
						cb.onQueryFollowingMembers(tempList, result);
					}
				}					
				
			}
	
		};
		
		// There are three paths. With the cache flag on and a cached list present, the answer is
		// built locally and no request is sent. With the flag on and no cached list, a full refill
		// request is sent. With the flag off, only the requested page is asked of the server.
		if(isUseCacheData){
			
			final List<Long> memberNoList = new ArrayList<Long>();
			
			List<Long> resultList = cache.selectList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
			
			if( resultList != null){
				
				int end = Math.min(offset + count, resultList.size());
				memberNoList.addAll(resultList.subList(Math.min(offset, end), end));

				if(cb != null) {
					// Built on the UI thread from the profile cache. A member without a cached
					// profile is skipped, so the list can hold fewer than count entries. The
					// success result is made locally as "HSPSERVICE", not taken from a server
					// reply.
					UiThreadUtil.runOnUiThread(new Runnable() {					
						@Override
						public void run() {
							List<HSPBasicProfile> followerList = new ArrayList<HSPBasicProfile>();
							for (int i = 0; i < memberNoList.size(); i++) {
								HSPBasicProfile profile = HSPProfileCache.getInstanceForBasicProfile(ResourceUtil.getContext()).selectHSPBasicProfile(HSPCore.getInstance().getMemberNo(), memberNoList.get(i));
								if(profile != null){
									followerList.add(profile);
								}
							}
							cb.onQueryFollowingMembers(followerList, HSPResult.getSuccessResult("HSPSERVICE"));
						}
					});
				}
				
			}
			else{
				ReqGetRelationList xdr = new ReqGetRelationList();
				MashupMessageUtil.makeHeader(xdr.header);
				xdr.memberNo = HSPCore.getInstance().getMemberNo();
				xdr.relationType = HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue();
				xdr.offset = 0;								// 캐시를 채우기 위해 처음부터 요청한다.
				// At most 500 relations are requested to fill the cache, whatever offset and count
				// the caller gave.
				xdr.count = 500;
				MashupMessageUtil.request(xdr, handler);
			}
		}else{
			ReqGetRelationList xdr = new ReqGetRelationList();
			MashupMessageUtil.makeHeader(xdr.header);
			xdr.memberNo = HSPCore.getInstance().getMemberNo();
			xdr.relationType = HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue();
			xdr.offset = offset;
			xdr.count = count;
			MashupMessageUtil.request(xdr, handler);
		}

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
		
		final boolean myUseCacheData = isUseCacheData;

		XdrMessageHandler handler = new MashupMessageAdapter() {
			@Override
			public void onComplete(HSPResult result) {
				HandlerDelegator.delegateEventHolder(this, Collections.<HSPBasicProfile>emptyList(), result);
				
			}
			
			public void onComplete(HSPResult result, XdrResponse response) {
				if(result.mStateCode != HSPResult.CODE_SUCCESS) {
					HandlerDelegator.delegateEventHolder(this, Collections.<HSPBasicProfile>emptyList(), result);
					return;
				}
				
				ResGetRelationList xdr = (ResGetRelationList) response;
				HSPBasicProfile p;
				
				List<HSPBasicProfile> tempList = new ArrayList<HSPBasicProfile>(xdr.memberList.size());
				for(int k = 0; k < xdr.memberList.size(); k++) {
					p = HSPProfileMapper.map(xdr.memberList.get(k) );
					tempList.add(p);
				}
				
				// The block profiles are cached on every success, even when only one page was
				// fetched.
				cache.insertList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_BLOCK, tempList);
				
				if(myUseCacheData){
					List<HSPBasicProfile> blockingList = new ArrayList<HSPBasicProfile>();
					
					List<Long> resultList = cache.selectList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_BLOCK);
					if( resultList != null){
						
						// Page slice as in queryFollowingMembers. With 10 cached entries, offset 8
						// and count 5 return entries 8 and 9, and offset 12 returns an empty page.
						int end = Math.min(offset + count, resultList.size());
						List<Long> tempResult = resultList.subList(Math.min(offset, end), end);
						
						for (int i = 0; i < tempResult.size(); i++) {
							
							for(int k = 0; k < tempList.size(); k++) {
								if(tempResult.get(i) == tempList.get(k).getMemberNo()) {
									blockingList.add(tempList.get(k));
								}							
							}
						}
						
						if(cb != null) {
							cb.onQueryBlockingMembers(blockingList, result);
						}
					}else{
						Log.w(TAG, "queryBlockingMembers(), [SqliteDB NULL]");
					}
				}else{
					if(cb != null) {
						cb.onQueryBlockingMembers(tempList, result);
					}
				}					
				
			}
	
		};
		
		if(isUseCacheData){
			
			final List<Long> memberNoList = new ArrayList<Long>();
			
			List<Long> resultList = cache.selectList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_BLOCK);
			
			if( resultList != null){
				
				int end = Math.min(offset + count, resultList.size());
				memberNoList.addAll(resultList.subList(Math.min(offset, end), end));

				if(cb != null) {
					// Answered on the UI thread from the profile cache. Missing profiles are
					// dropped, and success is reported with a locally made result.
					UiThreadUtil.runOnUiThread(new Runnable() {					
						@Override
						public void run() {
							List<HSPBasicProfile> blockingList = new ArrayList<HSPBasicProfile>();
							for (int i = 0; i < memberNoList.size(); i++) {
								HSPBasicProfile profile = HSPProfileCache.getInstanceForBasicProfile(ResourceUtil.getContext()).selectHSPBasicProfile(HSPCore.getInstance().getMemberNo(), memberNoList.get(i));
								if(profile != null){
									blockingList.add(profile);
								}
							}
							cb.onQueryBlockingMembers(blockingList, HSPResult.getSuccessResult("HSPSERVICE"));
						}
					});
				}
				
			}
			else{
				ReqGetRelationList xdr = new ReqGetRelationList();
				MashupMessageUtil.makeHeader(xdr.header);
				xdr.memberNo = HSPCore.getInstance().getMemberNo();
				xdr.relationType = HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue();
				// At most 500 block relations are fetched here, starting from 0, to fill the
				// cache.
				xdr.offset = 0;								// 캐시를 채우기 위해 처음부터 요청한다.
				xdr.count = 500;
				MashupMessageUtil.request(xdr, handler);
			}
		}else{
			ReqGetRelationList xdr = new ReqGetRelationList();
			MashupMessageUtil.makeHeader(xdr.header);
			xdr.memberNo = HSPCore.getInstance().getMemberNo();
			xdr.relationType = HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue();
			xdr.offset = offset;
			xdr.count = count;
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
		
		final HSPSocialCache cache = HSPSocialCache.getInstance(ResourceUtil.getContext());
		
		// The count comes from the cache whenever a cached follow list exists, regardless of
		// HSPCacheManager.useCacheData. In that case the callback runs synchronously on the
		// calling thread. Only the network path reports asynchronously.
		List<Long> resultList = cache.selectList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
		
		if( resultList != null){
			
			Log.i(TAG, "All DB cache!!");
			
			if(cb != null) {
				cb.onMemberCountReceive(resultList.size(), HSPResult.getSuccessResult("HSPSERVICE"));
			}

		}else{
			
			XdrMessageHandler handler = new MashupMessageAdapter() {

				@Override
				public void onComplete(HSPResult result) {
					if(cb != null) {
						// A completion without a response reports 0 together with the failure
						// result.
						cb.onMemberCountReceive(0, result);
					}
				}
				
				@Override
				public void onComplete(HSPResult result, XdrResponse response) {
					int followingCount = 0;
					if(result.mStateCode != HSPResult.CODE_SUCCESS) {
						if(cb != null) {
							cb.onMemberCountReceive(followingCount, result);
						}
						return;
					}
					ResGetRelationCount xdr = (ResGetRelationCount) response;
					
					// The server count is narrowed from long to int by cast.
					followingCount = (int) xdr.count;
					
					if(cb != null) {
						cb.onMemberCountReceive(followingCount, result);
					}
				}
		
			};
			
			ReqGetRelationCount xdr = new ReqGetRelationCount();
			
			MashupMessageUtil.makeHeader(xdr.header);
			xdr.memberNo = HSPCore.getInstance().getMemberNo();
			xdr.relationType = HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue();
			
			MashupMessageUtil.request(xdr, handler);
		}
	}
	
	/**
	 * blocking 멤버의 수를 조회한다. 캐시가 있으면 캐시된 수를 전달한다.
	 * 
	 * @param cb
	 */
	public static void queryBlockingMemberCount(final HSPQueryBlockingMemberCountCB cb) {
		Log.i(TAG, "queryBlockingMemberCount()");
		

		final HSPSocialCache cache = HSPSocialCache.getInstance(ResourceUtil.getContext());
		
		// As with following, a cached block list answers synchronously with its size and sends no
		// request.
		List<Long> resultList = cache.selectList(HSPCore.getInstance().getMemberNo(), HSPRelationType.HSP_RELATIONTYPE_BLOCK);
		
		if( resultList != null){
			
			Log.i(TAG, "All DB cache!!");
			
			if(cb != null) {
				cb.onMemberCountReceive(resultList.size(), HSPResult.getSuccessResult("HSPSERVICE"));
			}

		}else{
			

			XdrMessageHandler handler = new MashupMessageAdapter() {

				@Override
				public void onComplete(HSPResult result) {
					if(cb != null) {
						cb.onMemberCountReceive(0, result);
					}
				}
				
				@Override
				public void onComplete(HSPResult result, XdrResponse response) {
					int blockCount = 0;
					if(result.mStateCode != HSPResult.CODE_SUCCESS) {
						if(cb != null) {
							cb.onMemberCountReceive(blockCount, result);
						}
						return;
					}
					ResGetRelationCount xdr = (ResGetRelationCount) response;
					
					// The block count is narrowed from long to int by cast.
					blockCount = (int) xdr.count;
					
					if(cb != null) {
						cb.onMemberCountReceive(blockCount, result);
					}
				}
		
			};
			
			ReqGetRelationCount xdr = new ReqGetRelationCount();
			
			MashupMessageUtil.makeHeader(xdr.header);
			xdr.memberNo = HSPCore.getInstance().getMemberNo();
			xdr.relationType = HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue();
			
			MashupMessageUtil.request(xdr, handler);
		}
		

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
		

		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				if(cb != null) {
					// Failures deliver an immutable empty list, never null.
					cb.onQueryFollowingMembersPlayedGame(result, Collections.<HSPBasicProfile>emptyList());
				}
			}
			
			@Override
			public void onComplete(HSPResult result, XdrResponse response) {
				if(result.mStateCode != HSPResult.CODE_SUCCESS) {
					if(cb != null) {
						cb.onQueryFollowingMembersPlayedGame(result, Collections.<HSPBasicProfile>emptyList());
					}
					return;
				}
				
				ResGetWhiteListInGame xdr = (ResGetWhiteListInGame) response;
				// The immutable empty list stands for "no members"; a non-empty reply becomes a
				// new ArrayList of mapped profiles.
				List<HSPBasicProfile> list = Collections.emptyList();
				if(!xdr.memberList.isEmpty()) {
					HSPBasicProfile profile;
					list = new ArrayList<HSPBasicProfile>(xdr.memberList.size());
					for(int k = 0; k < xdr.memberList.size(); k++) {
						profile = HSPProfileMapper.map(xdr.memberList.get(k));
						list.add(profile);
					}
				}
				
				if(cb != null) {
					cb.onQueryFollowingMembersPlayedGame(result, list);
				}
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
		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				if(cb != null) {
					cb.onQueryHSPMemeberNos(result, Collections.<HSPIdProviderInfo>emptyList());
				}
			}
			
			public void onComplete(HSPResult result, com.ixrorio.hsp.xdr.XdrResponse response) {
				if(result.mStateCode != HSPResult.CODE_SUCCESS) {
					if(cb != null) {
						cb.onQueryHSPMemeberNos(result, Collections.<HSPIdProviderInfo>emptyList());
					}
					return;
				}
				ResGetMemberNoListByOauthIdList xdr = (ResGetMemberNoListByOauthIdList) response;
				List<HSPIdProviderInfo> list = Collections.emptyList();
				if(!xdr.memberNoList.isEmpty()) {
					HSPIdProviderInfo pairData;
					list = new ArrayList<HSPIdProviderInfo>(xdr.memberNoList.size());
					for(int k = 0; k < xdr.memberNoList.size(); k++) {
						// Each returned entry becomes one HSPIdProviderInfo through HSPIdHelper,
						// in response order.
						pairData = HSPIdHelper.createIdProviderInfoInternal(xdr.memberNoList.get(k));
						list.add(pairData);
					}
				}
				
				if(cb != null) {
					cb.onQueryHSPMemeberNos(result, list);
				}
			}
		};
		
		ReqGetMemberNoListByOauthIdList xdr = new ReqGetMemberNoListByOauthIdList();
		MashupMessageUtil.makeHeader(xdr.header);
		// Only LINEGAME, KAKAOGAME and GREEGAME map to an oauth provider name. Any other domain
		// gets CODE_STATE_WRONG with an empty list on the UI thread, and the prepared request is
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
						cb.onQueryHSPMemeberNos(HSPResult.getResult(HSPResult.CODE_STATE_WRONG, "Not supported service platform!"), Collections.<HSPIdProviderInfo>emptyList());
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
		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				if(cb != null) {
					cb.onQueryIdpIds(result, Collections.<HSPIdProviderInfo>emptyList());
				}
			}
			
			public void onComplete(HSPResult result, com.ixrorio.hsp.xdr.XdrResponse response) {
				if(result.mStateCode != HSPResult.CODE_SUCCESS) {
					if(cb != null) {
						cb.onQueryIdpIds(result, Collections.<HSPIdProviderInfo>emptyList());
					}
					return;
				}
				ResGetOAuthIdListByMemberNoList xdr = (ResGetOAuthIdListByMemberNoList) response;
				List<HSPIdProviderInfo> list = Collections.emptyList();
				if(!xdr.oauthList.isEmpty()) {
					HSPIdProviderInfo pairData;
					list = new ArrayList<HSPIdProviderInfo>(xdr.oauthList.size());
					for(int k = 0; k < xdr.oauthList.size(); k++) {
						pairData = HSPIdHelper.createIdProviderInfoInternal(xdr.oauthList.get(k));
						list.add(pairData);
					}
				}
				
				if(cb != null) {
					cb.onQueryIdpIds(result, list);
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
		
		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				HandlerDelegator.delegateEventHolder(this, Collections.<HSPPair<String, Boolean>>emptyList(), result);
			}

			public void onComplete(HSPResult result, com.ixrorio.hsp.xdr.XdrResponse response) {
				if(result.mStateCode != HSPResult.CODE_SUCCESS) {
					HandlerDelegator.delegateEventHolder(this, Collections.<HSPPair<String, Boolean>>emptyList(), result);
					return;
				}
				ResGetMemberPhoneNoList xdr = (ResGetMemberPhoneNoList) response;
				
				// Only member numbers were sent to the server. tempPhoneNos stays local and is
				// paired with the returned member numbers by ProfileResultMixer.
				List<HSPPair<String, Boolean>> list = ProfileResultMixer.mixMemberResultByPhoneNo(xdr.memberNoList, tempPhoneNos);
				if(cb != null) {
					cb.onQueryMembersWithPhoneNo(result, list);
				}
				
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
		
		// This gate checks readContacts, not editSocial. On refusal the callback gets an empty
		// list on the UI thread.
		if(!HSPServiceDomainPermission.readContacts()) {
			if(callback != null) {
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.onFollowMembers(Collections.<Long>emptyList(), 
							HSPResult.getResult(HSPResult.CODE_CONTACT_SERVICE_NOT_PERMITTED));
				}
			});
		}
			return;
		}
		
		ContactProvider.loadAllContacts(new CompleteHandler() {
			
			@Override
			public void onComplete(List<Long> contactsMemberNo, List<String> contactsPhoneNo) {					
				CompleteHandler proxy = new FollowMembersInAddressBookProxyHandler(callback);
				// When no contact maps to a member, both lists are replaced by empty ones, and any
				// phone numbers are dropped. A new proxy is made for each load, so each call
				// reports to its own callback.
				if(contactsMemberNo.isEmpty()) {
					HandlerDelegator.delegateCompleteHandler(proxy, Collections.<Long>emptyList(), Collections.<String>emptyList());
				} else {
					HandlerDelegator.delegateCompleteHandler(proxy, contactsMemberNo, contactsPhoneNo);
				}
			}
		});
		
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
						cb.onUnfollowMembers(HSPResult.getResult(HSPResult.CODE_MEMBER_SERVICE_NOT_PERMITTED));
					}
				});
			}
			return;
		}
		
		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				if(cb != null) {
					//성공, 실패 상관없이	결과를 전달한다.
					cb.onUnfollowMembers(result);
				}

			}
			
			// Only this two-argument completion notifies remove listeners. The single-argument
			// form above forwards the result alone, so a completion arriving there never reaches
			// sRemoveFollowingListenerSet.
			public void onComplete(HSPResult result, com.ixrorio.hsp.xdr.XdrResponse response) {
				if(result.mStateCode == HSPResult.CODE_SUCCESS) {
					synchronized (sRemoveFollowingListenerSet) {
						for(HSPRemoveFollowingListener listener : sRemoveFollowingListenerSet) {
							listener.onRemoved(memberNos);
						}
					}
					// Unfollowing is reported with the FOLLOW type, so it sends the same "R" code
					// as following.
					sendBipForChangingRelation(memberNos.size(), HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
				}
				
				if(cb != null) {
					//성공, 실패 상관없이	결과를 전달한다.
					cb.onUnfollowMembers(result);
				}
				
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
						cb.onUnblockMembers(HSPResult.getResult(HSPResult.CODE_MEMBER_SERVICE_NOT_PERMITTED));
					}
				});
			}
			return;
		}
		
		XdrMessageHandler handler = new MashupMessageAdapter() {

			@Override
			public void onComplete(HSPResult result) {
				if(cb != null) {
					//성공, 실패 상관없이	결과를 전달한다.
					cb.onUnblockMembers(result);
				}

			}
			
			// Only this two-argument completion notifies sRemoveBlockingListenerSet. The
			// single-argument form only forwards the result.
			public void onComplete(HSPResult result, com.ixrorio.hsp.xdr.XdrResponse response) {
				if(result.mStateCode == HSPResult.CODE_SUCCESS) {
					synchronized (sRemoveBlockingListenerSet) {
						for(HSPRemoveBlockingListener listener : sRemoveBlockingListenerSet) {
							listener.onRemoved(memberNos);
						}
					}
					// Unblocking is reported with the BLOCK type, so it produces the same "B"
					// event as blocking.
					sendBipForChangingRelation(memberNos.size(), HSPRelationType.HSP_RELATIONTYPE_BLOCK);
				}
				
				if(cb != null) {
					//성공, 실패 상관없이	결과를 전달한다.
					cb.onUnblockMembers(result);
				}
				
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
						cb.onBlockMembers(HSPResult.getResult(HSPResult.CODE_MEMBER_SERVICE_NOT_PERMITTED));
					}
				});
			}
			return;
		}

		
		XdrMessageHandler handler = new MashupMessageAdapter() {

			// A completion without a response only forwards the result. Listeners and analytics
			// are not touched.
			@Override
			public void onComplete(HSPResult result) {
				if(cb != null) {
					cb.onBlockMembers(result);
				}
			}

			@Override
			public void onComplete(HSPResult result, XdrResponse response) {
				// Add-blocking listeners are notified only on success, in registration order,
				// under the set's lock, and before the caller's callback.
				if(result.mStateCode == HSPResult.CODE_SUCCESS) {
					synchronized (sAddBlockingListenerSet) {
						for(HSPAddBlockingListener listener : sAddBlockingListenerSet) {
							listener.onAdded(memberNos);
						}
					}
					sendBipForChangingRelation(memberNos.size(), HSPRelationType.HSP_RELATIONTYPE_BLOCK);
				}
				
				if(cb != null) {
					cb.onBlockMembers(result);
				}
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

		// Both BIP callbacks are empty, so the analytics outcome never affects the relation change
		// or the caller's callback.
		HSPBIPService.requestGameMetaInfo("frnd_reg_bloc", params, new HSPBIPService.OnBIPCompleteHandler(){
			
			@Override
			public void onComplete() {
				
			}
			@Override
			public void onError() {
				
			}});
	}
}
