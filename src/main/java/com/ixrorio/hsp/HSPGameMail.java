package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPBip.HSPNeloLogLevel;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeleteGameMail2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewGameMailCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReceivedGameMails4;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetSentGameMails2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqModifyGameMail2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendGameMail;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeleteGameMail2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetNewGameMailCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReceivedGameMails4;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetSentGameMails2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsModifyGameMail2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendGameMail;
import com.ixrorio.hsp.xdr.hsp13.response.Mail;

import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * <p>
 * 게임 메일 클래스
 * </p>
 * <p>
 * 게임 메일을 취급하고 게임 메일을 직접 조작할 수 있다
 * </p>
 */
public final class HSPGameMail
{
	private static final String TAG = "HSPGameMail";

	/**
	 * These fields are package-private and are filled only by the response handlers in this class.
	 * Callers can read them through the getters but cannot set them.
	 */
	String mContent;
	int mContentType;
	boolean mIsReceiverAdmin;
	boolean mIsSenderAdmin;
	long mMailNo;
	Date mReceivedDate;
	long mReceiverMemberNo;
	String mReserved;
	long mSenderMemberNo;
	Date mSentDate;

	/**
	 * 게임 메일 내부에서만 사용
	 */
	HSPGameMail()
	{
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString()
	{
		// The full mail content is included, so anything that logs this string, such as
		// removeGameMail and modifyGameMail, writes the body to the log.
		return "HSPGameMail [MailNo=" + this.mMailNo + ", SenderMemberNo=" + this.mSenderMemberNo + ", ReceiverMemberNo=" + this.mReceiverMemberNo
				+ ", IsSenderAdmin=" + this.mIsSenderAdmin + ", IsReceiverAdmin=" + this.mIsReceiverAdmin + ", ContentType=" + this.mContentType + ", Content="
				+ this.mContent + ", SentDate=" + this.mSentDate + ", ReceivedDate=" + this.mReceivedDate + ", Reserved=" + this.mReserved + "]";
	}

	/**
	 * 본 HSPGameMail 게임 메일의 발신자가 운영자인지 확인한다
	 * 
	 * @return 본 HSPGameMail 게임 메일의 발신자가 운영자인 경우 True
	 */
	public final boolean isSenderAdmin()
	{
		return this.mIsSenderAdmin;
	}

	/**
	 * 본 HSPGameMail 게임 메일의 수신자가 운영자인지 확인한다
	 * 
	 * @return 본 HSPGameMail 게임 메일의 수신자가 운영자인 경우 True
	 */
	public final boolean isReceiverAdmin()
	{
		return this.mIsReceiverAdmin;
	}

	/**
	 * 게임 메일 내용 본문을 반환한다
	 * 
	 * @return 본 HSPGameMail게임 메일의 본문
	 */
	public final String getContent()
	{
		return this.mContent;
	}

	/**
	 * 콘텐츠 메일의 구분을 반환한다
	 * 
	 * @return 본 HSPGameMail 게임 메일의 컨텐츠 메일 구분
	 */
	public final int getContentType()
	{
		return this.mContentType;
	}

	/**
	 * 게임 메일 번호를 얻기
	 * 
	 * @return 본 HSPGameMail 게임 메일의 게임 메일 번호
	 */
	public final long getMailNo()
	{
		return this.mMailNo;
	}

	/**
	 * 수신 일자를 가져온다
	 * 
	 * @return 본 HSPGameMail게임 메일의 받은 날짜
	 */
	public final Date getReceivedDate()
	{
		return this.mReceivedDate;
	}

	/**
	 * 수신자 회원 번호를 반환한다
	 * 
	 * @return 본 HSPGameMail게임 메일의 수신자의 멤버 번호
	 */
	public final long getReceiverMemberNo()
	{
		return this.mReceiverMemberNo;
	}

	/**
	 * 예약 필드를 반환한다
	 * 
	 * @return 본 HSPGameMail 게임 메일의 Reserved
	 */
	public final String getReserved()
	{
		return this.mReserved;
	}

	/**
	 * 발신자 회원 번호를 반환한다
	 * 
	 * @return 본 HSPGameMail게임 메일의 발송자의 멤버 번호
	 */
	public final long getSenderMemberNo()
	{
		return this.mSenderMemberNo;
	}

	/**
	 * 송신 날짜를 가져온다
	 * 
	 * @return 본 HSPGameMail게임 메일의 보낸 날짜
	 */
	public final Date getSentDate()
	{
		return this.mSentDate;
	}

	/* *****************************************************************
	 * Mashup API
	 ***************************************************************** */
	/**
	 * 함수 호출 후, REQ_GET_RECEIVED_GAME_MAILS 또는 REQ_GET_SENT_GAME_MAILS의 핸들러에서 비동기적으로 호출되는 콜백함수이다
	 */
	public interface HSPLoadGameMailsForPageCB
	{
		/**
		 * 게임 메일을 획득하면 호출된다
		 * 
		 * @param mails
		 *            얻은 본 HSPGameMail게임 메일의 우편 목록 (실패하면 null)
		 * @param totalNum
		 *            받은 HSPGameMail게임 메일의 Mail의 총 개수(실패할 경우 0)
		 * @param result
		 *            취득 결과 성공 시 정상 실패 시 에러 코드
		 */
		void onGameMailsLoad(List<HSPGameMail> mails, int totalNum, HSPResult result);
	}

	/**
	 * 로드할 게임 메일 상자의 종류를 정의하는 유형
	 */
	public enum HSPGameMailBoxType
	{
		/**
		 * 발신에 관한 메일 상자(보낸 함)
		 */
		HSP_GAMEMAIL_BOX_OUTGOING((byte) 0),
		/**
		 * 수신에 관한 메일 상자(받은 함)
		 */
		HSP_GAMEMAIL_BOX_INCOMING((byte) 1);

		/**
		 * The byte value is what removeGameMail compares. Outgoing is 0 and incoming is 1.
		 */
		private byte value;

		HSPGameMailBoxType(byte value) {
			this.value = (byte) value;
		}

		final byte getValue() {
			return this.value;
		}
	};

	/**
	 * These strings are sent as the delete target option: "recv" for the received box and "send"
	 * for the sent box.
	 */
	private static final String HSP_GAMEMAIL_RECV_TEXT = "recv";
	private static final String HSP_GAMEMAIL_SEND_TEXT = "send";

	/**
	 * 지정된 타입의 게임 메일을 페이지 단위로 얻는다
	 * 
	 * @param contentType
	 *            메시지 유형
	 * @param targetMailBox
	 *            집계 대상 메일함
	 * @param baseDate
	 *            기준일자
	 * @param pageNo
	 *            페이지 번호
	 * @param pageSize
	 *            한번에 취득하는 개수
	 * @param updateReceivedTimestamp
	 *            수신 게임 메일 읽기 시간을 갱신하는 경우 True
	 * @param cb
	 *            겟트 요청 결과를 받기 위한 콜백
	 * 
	 * @link HSPLoadGameMailsForPageCB#onGameMailsLoad(List,int,HSPResult) HSPGameMail.HSPLoadGameMailsForPageCB#onGameMailsLoad(java.util.List, int, HSPResult)
	 */
    public static void loadGameMails(final int contentType,  // 메시지유형
    		                         final HSPGameMailBoxType targetMailBox,   // 조회대상유형
    							     final Date baseDate,     // 기준일자
    							     final int pageNo,        // 현재페이지
    							     final int pageSize,      // 페이지당개수
    		                         final boolean updateReceivedTimestamp,  // 읽음갱신여부
    							     final HSPLoadGameMailsForPageCB cb)
    {
		Log.i(TAG, "loadGameMails(" + "contentType=" + contentType +
				"," + "targetMailBox=" + targetMailBox +
				"," + "baseDate=" + baseDate +
				"," + "pageNo=" + pageNo +
				"," + "pageSize=" + pageSize +
				"," + "updateReadenTime=" + updateReceivedTimestamp +
				")");

    	// A null box type matches neither branch and falls through to the final else, so the
    	// callback gets an "ETC" error and no request is sent.
    	if ( targetMailBox == HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING ) {

        	HSPUiResHandler handler = new HSPUiResHandler(){
        		public void onReceive( Object handle, HSPResult result, byte[] msgBuf )
        		{
        	    	// When cb is null the request is still sent and takes effect on the server
        	    	// (for example the read time update), but the response is never parsed.
        	    	if ( cb != null ) { 
            	    	if ( result.isSuccess() ) { 
            	    		AnsGetReceivedGameMails4 res = new AnsGetReceivedGameMails4();
            	    		MashupMessageUtil.load( res, msgBuf );
            	    		// A successful transport result only means a reply arrived. A non-zero
            	    		// status in the reply header is the server rejecting the call, and it
            	    		// is turned into a "MASHUP" result carrying that status code.
            	    		if ( res.header.status == 0 ) {
        						List<HSPGameMail> targets = new java.util.ArrayList<HSPGameMail>();
            	    			// The total is taken as the server reports it, not counted from
            	    			// this page. It can therefore differ from the size of the list
            	    			// passed to the callback.
            	    			int totalNumForRecvGameMails = res.totalCount;
            	    			// An empty mail list yields an empty, non-null list, so on success
            	    			// the callback never receives null.
            	    			for ( Mail mail : (Vector<Mail>) res.mailList ) {
            	    				HSPGameMail target = new HSPGameMail();
            	    				target.mMailNo = mail.mailNo;
            	    				target.mSenderMemberNo = mail.sender.memberNo;
            	    				// Any non-zero admin game number counts as an admin: 0 gives
            	    				// false, while 7 or -1 gives true.
            	    				target.mIsSenderAdmin = (mail.senderAdminGameNo != 0);  // 0이 아니면 true
            	    				target.mReceiverMemberNo = mail.receiver.memberNo;
            	    				target.mIsReceiverAdmin = (mail.receiverAdminGameNo != 0);  // 0이 아니면 true
            	    				target.mContentType = mail.contentType;
            	    				target.mContent = mail.content;
       	    				// Both timestamps arrive as strings and are turned into Date objects
       	    				// here, for sent and received dates alike.
       	    				target.mSentDate = CalendarUtil.convertString14ToDate(mail.sentTimestamp);
       	    				target.mReceivedDate = CalendarUtil.convertString14ToDate(mail.receivedTimestamp);
            	    				target.mReserved = mail.reserved;
            	    				targets.add(target);
            	    			}
        	    				cb.onGameMailsLoad(targets, totalNumForRecvGameMails, result);
            	    		} else {
            	    			// The caller is told first. The Nelo error report only goes out
            	    			// when the service domain permission allows it, and it never
            	    			// changes what the callback receives.
            	    			cb.onGameMailsLoad(null, 0, HSPResult.getResult("MASHUP", res.header.status) );
                				if(HSPServiceDomainPermission.sendNeloBi()) {
                					HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_LOAD_FAILED", "MASHUP", ""+res.header.status, "HSPGameMail.loadGameMails.HSP_GAMEMAIL_BOX_INCOMING");
                				}
            	    		}
            	    	} else {
            	    		cb.onGameMailsLoad(null, 0, result);
            				if(HSPServiceDomainPermission.sendNeloBi()) {
            					HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_LOAD_FAILED", result.toString(), ""+result.getCode(), "HSPGameMail.loadGameMails.HSP_GAMEMAIL_BOX_INCOMING");
            				}
            	    	}
        	    	}
        		}
        	};

        	ReqGetReceivedGameMails4 req = new ReqGetReceivedGameMails4();
        	MashupMessageUtil.makeHeader( req.header );
			req.gameNo = HSPCore.getInstance().getGameNo();
			// The receiver is always the signed-in member, so this branch can only read the
			// current member's own inbox.
			req.receiverMemberNo = HSPCore.getInstance().getMemberNo();
			req.contentType = contentType;
			// baseDate is dereferenced here, so it must not be null. A null value throws before
			// any request goes out, and the callback is never called.
			req.basisYmdt = CalendarUtil.getDateTimeString14(baseDate.getTime());
			req.pageNo = pageNo;
			req.pageSize = pageSize;
			// Only the incoming request carries this flag. For the outgoing box,
			// updateReceivedTimestamp is ignored.
			req.updateReceivedTimestamp = updateReceivedTimestamp;
            MashupMessageUtil.request( req, handler );
        	
    	} else if ( targetMailBox == HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING ) {

        	HSPUiResHandler handler = new HSPUiResHandler(){
        		public void onReceive( Object handle, HSPResult result, byte[] msgBuf )
        		{
        	    	if ( cb != null ) { 
            	    	if ( result.isSuccess() ) { 
            	    		AnsGetSentGameMails2 res = new AnsGetSentGameMails2();
            	    		MashupMessageUtil.load( res, msgBuf );
            	    		if ( res.header.status == 0 ) {
        						List<HSPGameMail> targets = new java.util.ArrayList<HSPGameMail>();
            	    			int totalNumForSentGameMails = res.totalCount;
            	    			for ( Mail mail : (Vector<Mail>) res.mailList ) {
            	    				HSPGameMail target = new HSPGameMail();
            	    				target.mMailNo = mail.mailNo;
            	    				target.mSenderMemberNo = mail.sender.memberNo;
            	    				target.mIsSenderAdmin = (mail.senderAdminGameNo != 0);  // 0이 아니면 true
            	    				target.mReceiverMemberNo = mail.receiver.memberNo;
            	    				target.mIsReceiverAdmin = (mail.receiverAdminGameNo != 0);  // 0이 아니면 true
            	    				target.mContentType = mail.contentType;
            	    				target.mContent = mail.content;
            	       	    		target.mSentDate = CalendarUtil.convertString14ToDate(mail.sentTimestamp);
            	       	    		target.mReceivedDate = CalendarUtil.convertString14ToDate(mail.receivedTimestamp);
            	    				target.mReserved = mail.reserved;
            	    				targets.add(target);
            	    			}
        	    				cb.onGameMailsLoad(targets, totalNumForSentGameMails, result);
            	    		} else {
            	    			cb.onGameMailsLoad(null, 0, HSPResult.getResult("MASHUP", res.header.status) );
                				if(HSPServiceDomainPermission.sendNeloBi()) {
                					HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_LOAD_FAILED", "MASHUP", ""+res.header.status, "HSPGameMail.loadGameMails.HSP_GAMEMAIL_BOX_OUTGOING");
                				}
            	    		}
            	    	} else {
            	    		cb.onGameMailsLoad(null, 0, result);
            				if(HSPServiceDomainPermission.sendNeloBi()) {
            					HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_LOAD_FAILED", result.toString(), ""+result.getCode(), "HSPGameMail.loadGameMails.HSP_GAMEMAIL_BOX_OUTGOING");
            				}
            	    	}
        	    	}
        		}
        	};
        	ReqGetSentGameMails2 req = new ReqGetSentGameMails2();
        	MashupMessageUtil.makeHeader( req.header );
			req.gameNo = HSPCore.getInstance().getGameNo();
			// The sender is always the signed-in member, so this branch only lists mails the
			// current member sent.
			req.senderMemberNo = HSPCore.getInstance().getMemberNo();
			req.contentType = contentType;
			req.basisYmdt = CalendarUtil.getDateTimeString14(baseDate.getTime());
			req.pageNo = pageNo;
			req.pageSize = pageSize;
            MashupMessageUtil.request( req, handler );
        	
    	} else {
			if ( cb != null ) { 
				// The error for an unknown box type is posted through the UI thread, where the
				// other callbacks in this class are also delivered from handlers.
				UiThreadUtil.runOnUiThread(new Runnable(){
					public void run() {
						cb.onGameMailsLoad(null, 0, 
							HSPResult.getResult("ETC", 4099));
						}
				});
			}
    	}
    }

	/**
	 * 함수 호출 후, REQ_GET_NEW_GAME_MAIL_COUNT 핸들러에서 비동기적으로 호출되는 콜백함수이다
	 */
	public interface HSPQueryNewGameMailCountCB{
		/**
		 * 게임의 새로운 메일 개수를 획득하면 호출된다
		 * 
		 * @param newGameMailCount
		 *            그 플레이어가 수신한 미열독한 게임 우편물의 건수
		 * @param result
		 *            취득 결과 - 성공 시 정상, 실패 시 에러 코드
		 */
		void onGameMailCountReceive(int newGameMailCount, HSPResult result);
	}

	/**
	 * 게임의 미열람 메일 건수를 얻는다.
	 * 
	 * @param contentType
	 *            의뢰한 컨텐츠의 종류
	 * @param cb 
	 *            조회 결과를 받는 콜백
	 * 
	 * @link HSPQueryNewGameMailCountCB#onGameMailCountReceive(int, HSPResult)
	 *         HSPGameMail.HSPQueryNewGameMailCountCB#onGameMailCountReceive(int, HSPResult)
	 */
    public static void queryNewGameMailCount(final int contentType,
						       final HSPQueryNewGameMailCountCB cb)
    {
		Log.i(TAG, "queryNewGameMailCount(" +
					  "contentType=" + contentType +
					  ")");

    	HSPUiResHandler handler = new HSPUiResHandler(){
    		public void onReceive( Object handle, HSPResult result, byte[] msgBuf )
    		{
    	    	if ( cb != null ) { 
        	    	if ( result.isSuccess() ) { 
        	    		AnsGetNewGameMailCount res = new AnsGetNewGameMailCount();
        	    		MashupMessageUtil.load( res, msgBuf );
        	    		if ( res.header.status == 0 ) {
        	    			// On success the count comes from the reply. On either kind of failure
        	    			// the callback gets 0 with the error result, and no Nelo report is
        	    			// sent for this call.
        	    			cb.onGameMailCountReceive( res.mailCount, result );		
        	    		} else {
        	    			cb.onGameMailCountReceive( 0, HSPResult.getResult("MASHUP", res.header.status) );
        	    		}
        	    	} else {
        	    		cb.onGameMailCountReceive( 0, result );
        	    	}
    	    	}
    		}
    	};
    	
    	ReqGetNewGameMailCount req = new ReqGetNewGameMailCount();
    	MashupMessageUtil.makeHeader( req.header );
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.contentType = contentType;
        MashupMessageUtil.request( req, handler );
    }

	/**
	 * 함수 호출 후, REQ_SEND_GAME_MAIL의 핸들러에서 비동기로 호출되는 콜백함수이다
	 */
	public interface HSPSendGameMailCB{
		/**
		 * 게임 메일을 보내면 호출된다
		 * 
		 * @param gameMail
		 *            인스턴스 된 게임 메일(실패의 경우 null)
		 * @param result
		 *            송신 결과 - 성공 시 정상, 실패 시 에러 코드
		 */
		void onGameMailSend(HSPGameMail gameMail, HSPResult result);
	}

	/**
	 * 지정된 사용자에게 게임 메일을 보낸다
	 * 
	 * @param receiverMemberNo
	 *            수신자의 멤버십 번호 
	 * @param contentType
	 *            의뢰한 컨텐츠의 종류
	 * @param content
	 *            본 HSPGameMail게임 메일의 본문
	 * @param cb
	 *            송신의 결과를 받는 콜백
	 * 
	 * @link HSPSendGameMailCB#onGameMailSend(HSPGameMail, HSPResult)
	 *         HSPGameMail.HSPSendGameMailCB#onGameMailSend(HSPGameMail, HSPResult)
	 */
    public static void sendGameMail(final long receiverMemberNo, 
    		                    final int contentType, 
    		                    final String content,
    		                    final HSPSendGameMailCB cb)
    {
		Log.i(TAG, "sendGameMail(" +
					"receiverMemberNo=" + receiverMemberNo +
					",contentType=" + contentType +
					",content=" + content +
					")");

    	HSPUiResHandler handler = new HSPUiResHandler(){
    		public void onReceive( Object handle, HSPResult result, byte[] msgBuf )
    		{
    	    	if ( cb != null ) { 
        	    	if ( result.isSuccess() ) { 
        	    		AnsSendGameMail res = new AnsSendGameMail();
        	    		MashupMessageUtil.load( res, msgBuf );
        	    		if ( res.header.status == 0 ) {
            				// The returned object is built from the mail the server echoes back,
            				// so its mail number and member numbers are the server's values. It
            				// can be used directly with removeGameMail or modifyGameMail.
            				HSPGameMail target = new HSPGameMail();
            				target.mMailNo = res.mail.mailNo;
            				target.mSenderMemberNo = res.mail.sender.memberNo;
            				target.mIsSenderAdmin = (res.mail.senderAdminGameNo != 0);  // 0이 아니면 true
            				target.mReceiverMemberNo = res.mail.receiver.memberNo;
            				target.mIsReceiverAdmin = (res.mail.receiverAdminGameNo != 0);  // 0이 아니면 true
            				target.mContentType = res.mail.contentType;
            				target.mContent = res.mail.content;
   	           	    		target.mSentDate = CalendarUtil.convertString14ToDate(res.mail.sentTimestamp);
   	           	    		target.mReceivedDate = CalendarUtil.convertString14ToDate(res.mail.receivedTimestamp);
            				target.mReserved = res.mail.reserved;

       	    				cb.onGameMailSend(target, result);		
           	    		} else {
           	    			cb.onGameMailSend(null, HSPResult.getResult("MASHUP", res.header.status) );
           	    			if(HSPServiceDomainPermission.sendNeloBi()) {
           	    				HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_SEND_FAILED", "MASHUP", ""+res.header.status, "HSPGameMail.sendGameMail");
           	    			}
           	    		}
        	    	} else {
        	    		cb.onGameMailSend( null, result );
        	    		if(HSPServiceDomainPermission.sendNeloBi()) {
        	    			HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_SEND_FAILED", result.toString(), ""+result.getCode(), "HSPGameMail.sendGameMail");
        	    		}
        	    	}
    	    	}
    		}
    	};
    	
    	ReqSendGameMail req = new ReqSendGameMail();
    	MashupMessageUtil.makeHeader( req.header );
		req.gameNo = HSPCore.getInstance().getGameNo();
		// The sender is always the signed-in member, whatever mail is being sent.
		req.senderMemberNo = HSPCore.getInstance().getMemberNo();
		req.receiverMemberNo = receiverMemberNo;
		req.contentType = contentType;
		req.content = content;
        MashupMessageUtil.request( req, handler );
    }

	/**
	 * 함수 호출 후, REQ_DELETE_GAME_MAIL의 핸들러에서 비동기로 호출되는 콜백함수이다
	 */
	public interface HSPRemoveGameMailCB{
		/**
		 * 게임 메일을 삭제하면 호출된다
		 * 
		 * @param result
		 *            삭제결과 - 성공 시 정상, 실패 시 에러 코드
		 */
		void onGameMailRemove(HSPResult result);
	}

	/**
	 * 본 HSPGameMail게임 메일을 지정된 메일함에서 삭제한다
	 * 
	 * @param targetMailBox
	 *            삭제 대상 메일함
	 * @param cb
	 *            삭제의 결과를 받는 콜백 
	 * 
	 * @link HSPRemoveGameMailCB#onGameMailRemove(HSPResult)
	 *       HSPGameMail.HSPRemoveGameMailCB#onGameMailRemove(HSPResult)
	 */
    public final void removeGameMail(final HSPGameMailBoxType targetMailBox,
		                       final HSPRemoveGameMailCB cb)
    {
		Log.i(TAG, "removeGameMail(" + this + ")");

    	HSPUiResHandler handler = new HSPUiResHandler(){
    		public void onReceive( Object handle, HSPResult result, byte[] msgBuf )
    		{
    	    	if ( cb != null ) { 
        	    	if ( result.isSuccess() ) { 
        	    		AnsDeleteGameMail2 res = new AnsDeleteGameMail2();
        	    		MashupMessageUtil.load( res, msgBuf );
        	    		if ( res.header.status == 0 ) {
        	    			cb.onGameMailRemove( result );
        	    		} else {
        	    			cb.onGameMailRemove( HSPResult.getResult("MASHUP", res.header.status) );
        				    if(HSPServiceDomainPermission.sendNeloBi()) {	
        				    	HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_REMOVE_FAILED", "MASHUP", ""+res.header.status, "HSPGameMail.removeGameMail");
        				    }
        	    		}
        	    	} else {
        	    		cb.onGameMailRemove( result );
        			    if(HSPServiceDomainPermission.sendNeloBi()) {	
        			    	HSPBip.reportNeloLog(HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_REMOVE_FAILED", result.toString(), ""+result.getCode(), "HSPGameMail.removeGameMail");
        			    }
        	    	}
    	    	}
    		}
    	};

    	String targetOption = null;
    	// Box types are compared by their byte value. The chosen text tells the server whether to
    	// remove the mail from the sent box or the received box.
    	if ( HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING.getValue() == targetMailBox.getValue() ) {
    		targetOption = HSP_GAMEMAIL_SEND_TEXT;
    	} else if ( HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING.getValue() == targetMailBox.getValue() ) {
    		targetOption = HSP_GAMEMAIL_RECV_TEXT;
    	} else {
			if ( cb != null ) {
				UiThreadUtil.runOnUiThread(new Runnable(){
					public void run() {
						cb.onGameMailRemove( 
							HSPResult.getResult("ETC", 4099) );		
					}
				});
			}
			// Returning here keeps a delete request from being sent without a target option.
			return;
    	}
    	
    	ReqDeleteGameMail2 req = new ReqDeleteGameMail2();
    	MashupMessageUtil.makeHeader( req.header );
    	req.targetOption = targetOption;
    	// The mail is identified by its number together with the sender and receiver numbers
    	// stored in this object. An instance with unset fields would send zeros. Only instances
    	// filled from a load or send reply carry real values.
    	req.mailNo = this.mMailNo;
		req.senderMemberNo = this.mSenderMemberNo;
		req.receiverMemberNo = this.mReceiverMemberNo;
        MashupMessageUtil.request( req, handler );
   }

	/**
	 * 함수 호출 후, REQ_MODIFY_GAME_MAIL 핸들러에서 비동기로 호출되는 콜백함수이다
	 */
	public interface HSPModifyGameMailCB{
		/**
		 * 게임 메일을 수정하면 호출된다
		 * 
		 * @param result
		 *            수정 결과 - 성공 시 정상, 실패 시 에러 코드
		 */
		void onGameMailModify(HSPResult result);
	}

	/**
	 * 본 HSPGameMail게임 메일을 수정한다
	 * 
	 * @param contentType
	 *            의뢰한 컨텐츠의 종류
	 * @param content
	 *            본 HSPGameMail게임 메일의 본문
	 * @param cb
	 *            업데이트의 결과를 받는 콜백
	 * 
	 * @link HSPModifyGameMailCB#onGameMailModify(HSPResult)
	 *       HSPGameMail.HSPModifyGameMailCB#onGameMailModify(HSPResult)
	 */
    public final void modifyGameMail(final int contentType, 
    		                 final String content,
    		                 final HSPModifyGameMailCB cb)
    {
		Log.i(TAG, "modifyGameMail(" + this + ")");

    	HSPUiResHandler handler = new HSPUiResHandler(){
    		public void onReceive( Object handle, HSPResult result, byte[] msgBuf )
    		{
    	    	if ( cb != null ) { 
        	    	if ( result.isSuccess() ) { 
        	    		AnsModifyGameMail2 res = new AnsModifyGameMail2();
        	    		MashupMessageUtil.load( res, msgBuf );
        	    		if ( res.header.status == 0 ) {
        	    			cb.onGameMailModify( result );
        	    		} else {
        	    			cb.onGameMailModify( HSPResult.getResult("MASHUP", res.header.status) );
        	    		}
        	    	} else {
        	    		cb.onGameMailModify( result );
        	    	}
    	    	}
    		}
    	};
    	
    	ReqModifyGameMail2 req = new ReqModifyGameMail2();
    	MashupMessageUtil.makeHeader( req.header );
    	// Unlike delete, no box option is sent. The same mail number and member numbers identify
    	// the mail.
    	req.mailNo = this.mMailNo;
		req.senderMemberNo = this.mSenderMemberNo;
		req.receiverMemberNo = this.mReceiverMemberNo;
		// The new content type and content are sent only. This object's mContentType and mContent
		// keep their old values after a successful modify, so reload the mails to see the change.
		req.contentType = contentType;
		req.content = content;
        MashupMessageUtil.request( req, handler );
    }
}
