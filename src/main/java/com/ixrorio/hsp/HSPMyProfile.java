/*
 * Keeps the signed-in member's own profile as one shared HSPMyProfile and sends edits of it to the
 * server. Most editing methods first check a service-domain permission. Each then builds a request
 * carrying HSPCore's member number and sends it through MashupMessageUtil or HSPImageService. The
 * response handler checks the transport result and then the header status, updates in-memory
 * fields, writes the cache when HSPCacheManager allows, calls the caller's callback, and only then
 * notifies every registered change listener. loadMyProfile fills the shared instance, and the
 * getters return loaded values only after it has succeeded.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPDetailedProfile.HSPGender;
import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPInfo;
import com.ixrorio.hsp.HSPSocial.HSPFollowMembersInAddressBookCB;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ExposeIdpOption;
import com.ixrorio.hsp.xdr.hsp13.request.ExposePropertyOption;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMyProfile;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendCertNoSms;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAllowedPhoneBook;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetBirthDate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetExposeOption;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGameUserData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGender;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetIdpId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetNickname;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetTodayWord;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMyProfile;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendCertNoSms;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAllowedPhoneBook;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetBirthDate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetExposeOption;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGameUserData;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGender;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetNickname;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetPhoneNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetTodayWord;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 로컬 사용자의 프로필. HSPProfile을 상속한다.
 * @see HSPProfile
 */
public final class HSPMyProfile
	extends HSPProfile
{
	private static final String TAG = "HSPMyProfile";

	// 내 정보 변경값을 전달하는 리스너들
	final static Set<HSPChangeMyProfileListener> sChangeMyProfileListenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();

	// 공개 여부 설정에 쓰이는 코드
	static class ExposeCode
	{
		/**
		 * Each ExposePropertyOption carries one of these strings as its exposeCode, which selects
		 * the property its expose flag applies to: age, gender or online state.
		 */
		private static final String AGE = "age";
		private static final String GENDER = "gender";
		private static final String ONLINE = "online";

		/**
		 * Private, so this holder is never instantiated and only its constants are used.
		 */
		private ExposeCode()
		{
		}
	}

	// 내 정보 변경값을 전달하는 리스너
	public static interface HSPChangeMyProfileListener 
	{
		/**
		 * 모든 프로퍼티값이 리로드 되었을때 불린다.
		 */		
		void onMyProfileAllPropertiesChange();
		
		/**
		 * 생년 값이 변경되었을때 불린다.
		 * 
		 * @param age	변경 후 나이값
		 */		
		void onMyProfileBirthDateChange(
			int age);
		
		/**
		 * 생년 공개여부 값이 변경되었을때 불린다.
		 * 
		 * @param exposeAge	공개 여부 값
		 */		
		void onMyProfileExposeAgeChange(
			boolean exposeAge);
		
		/**
		 * 성별 공개여부 값이 변경되었을때 불린다.
		 * 
		 * @param exposeGender	공개 여부 값
		 */		
		void onMyProfileExposeGenderChange(
			boolean exposeGender);
		
		/**
		 * 온라인 상태 공개여부 값이 변경되었을때 불린다.
		 * 
		 * @param exposeOnline	공개 여부 값
		 */		
		void onMyProfileExposeOnlineChange(
			boolean exposeOnline);
		
		/**
		 * IDP 타입별 아이디 공개 여부값 이 변경되었을때 불린다.
		 */		
		void onMyProfileExposeIdpIDChange();
		
		/**
		 * 게임유저 데이터 값이 변경되었을때 불린다.
		 * 
		 * @param gameUserData 게임에서 사용하는 데이터(String)
		 */		
		void onMyProfileGameUserDataChange(
			final String gameUserData);
		
		/**
		 * 성별값이 변경되었을때 불린다.
		 * 
		 * @param gender	변경 후 성별값
		 */		
		void onMyProfileGenderChange(
			HSPGender gender);
		
		/**
		 * IDP 아이디 값이 변경되었을때 불린다.
		 */		
		void onMyProfileIdpIDChange();
		
		/**
		 * 닉네임값이 변경되었을때 불린다.
		 * 
		 * @param nickname	변경 후 닉네임값
		 */		
		void onMyProfileNicknameChange(
			String nickname);
		
		/**
		 * 전화번호 값이 변경되었을때 불린다.
		 * 
		 * @param phoneNo	변경 후 전화번호 값
		 */		
		void onMyProfilePhoneNoChange(
			String phoneNo);
		
		/**
		 * 프로필 이미지가 변경되었을때 불린다.
		 * 
		 * @param image	변경 후 프로필 이미지, 삭제된 경우 null
		 */		
		void onMyProfileImageChange(
			final Bitmap image);
		
		/**
		 * 요즘 관심사 값이 변경되었을때 불린다.
		 * 
		 * @param todayWords	변경 후 요즘 관심사 값
		 */		
		void onMyProfileTodayWordsChange(String todayWords);
		
		/**
		 * 주소록 사용여부 값이 변경되었을때 불린다.
		 * 
		 * @param useAddressBook	변경 후 주소록 사용여부 값
		 */		
		void onMyProfileUseAddressBookChange(
			boolean useAddressBook);
	}
	
	// 내 정보 로딩 콜백 핸들러
	/**
	 * 로컬 사용자의 정보를 로드한 후 콜백을 처리한다.
	 * @see loadMyProfile
	 */
	public static interface HSPLoadMyProfileCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param myProfile		로딩한 자신의 프로파일
		 * @param result		처리 결과
		 */
		void onMyProfileLoad(
			HSPMyProfile myProfile,
			HSPResult result);
	}
	
	// 프로필 이미지 업로드 콜백 핸들러
	/**
	 * 프로필 사진을 올린 후 콜백을 처리한다.
	 * @see uploadProfileImage
	 */
	public static interface HSPUploadProfileImageCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onUpload(
			HSPResult result);
	}
	
	// 프로필 이미지 삭제 콜백 핸들러
	/**
	 * 사용자 사진을 삭제한 후 콜백을 처리한다.
	 * @see deleteProfileImage
	 */
	public static interface HSPDeleteProfileImageCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onDelete(
			HSPResult result);
	}
	
	// 게임 사용자 데이터 보고 콜백 핸들러
	/**
	 * 사용자의 게임 사용자 데이터를 서버로 보고한 후 콜백을 처리한다.
	 * @see reportGameUserData
	 */
	public static interface HSPReportGameUserDataCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onReport(
			HSPResult result);
	}
	
	// 닉네임 보고 콜백 핸들러
	/**
	 * 사용자의 닉네임을 서버로 보고한 후 콜백을 처리한다.
	 * @see reportNickname
	 */
	public static interface HSPReportNicknameCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onReport(
			HSPResult result);
	}
	
	// 성별 보고 콜백 핸들러
	/**
	 * 사용자의 성별을 서버로 보고한 후 콜백을 처리한다.
	 * @see reportGender
	 */
	public static interface HSPReportGenderCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onReport(
			HSPResult result);
	}
		
	// 생년월일 보고 콜백 핸들러
	/**
	 * 사용자의 생년월일을 서버로 보고한 후 콜백을 처리한다.
	 * @see reportBirthDate
	 */
	public static interface HSPReportBirthDateCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onReport(
			HSPResult result);
	}
	
	// 전화번호 보고 콜백 핸들러
	/**
	 * 사용자의 전화번호를 서버로 보고한 후 콜백을 처리한다.
	 * @see reportPhoneNo
	 */
	public static interface HSPReportPhoneNoCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onReport(
			HSPResult result);
	}
	
	// 인증번호 요청 콜백 핸들러 
	/**
	 * 사용자의 인증번호를 서버로 요청한 후 콜백을 처리한다.
	 * @see requestCertificationNo
	 */
	public static interface HSPRequestCertificationNoCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onReport(
			HSPResult result);
	}
	
	// 요즈음 관심사 보고 콜백 핸들러 
	/**
	 * 사용자의 요즈음 관심사 정보를 서버로 보고한 후 콜백을 처리한다.
	 * @see reportTodayWords
	 */
	public static interface HSPReportTodayWordsCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onReport(
			HSPResult result);
	}
	
	// IDP 아이디 보고 콜백 핸들러 
	/**
	 * 사용자의 IDP 아이디 정보를 서버로 보고한 후 콜백을 처리한다.
	 * @see reportIdpID
	 */
	public static interface HSPReportIdpIDCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onReport(
			HSPResult result);
	}
	
	// 주소록 사용 확인 콜백 핸들러 
	/**
	 * 사용자의 주소록에서 불러오기를 정의한후 콜백을 처리한다.
	 * @see confirmToUseAddressbook
	 */
	public static interface HSPConfirmToUseAddressbookCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onConfirm(
			HSPResult result);
	}
	
	// 온라인 상태 공개 여부 확인 콜백 핸들러 
	/**
	 * 사용자의 온라인 상태 공개여부를 정의한 후 콜백을 처리한다.
	 * @see confirmToExposeOnline
	 */
	public static interface HSPConfirmToExposeOnlineCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onConfirm(
			HSPResult result);
	}
	
	// 성별 공개 여부 확인 콜백 핸들러 
	/**
	 * 사용자의 성별 공개 여부를 정의한 후 콜백을 처리한다.
	 * @see confirmToExposeGender
	 */
	public static interface HSPConfirmToExposeGenderCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onConfirm(
			HSPResult result);
	}
	
	// 생년 공개 여부 확인 콜백 핸들러 
	/**
	 * 사용자의 생년 공개여부를 정의한 후 콜백을 처리한다.
	 * @see confirmToExposeAge
	 */
	public static interface HSPConfirmToExposeAgeCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onConfirm(
			HSPResult result);
	}	
	
	// IDP 아이디 공개 여부 확인 콜백 핸들러 
	/**
	 * 사용자의 IDP별 아이디 공개 여부를 정의한 후 콜백을 처리한다.
	 * @see confirmToExposeIdpID
	 */
	public static interface HSPConfirmToExposeIdpIDCB
	{
		/**
		 * 처리가 완료되었을 때 호출된다.
		 *  
		 * @param result 처리 결과
		 */
		void onConfirm(
			HSPResult result);
	}
	
	// 내 정보 변경값 전달 리스너 등록
	/**
	 * 내 프로파일의 정보 변경시 이를 놓치지 않고 알려주기 위한 리스너를 등록 합니다.
	 * 
	 * @param listener	추가할 리스너
	 */
	public static void addMyProfileChangeListener(
		HSPChangeMyProfileListener listener )
	{
		Log.i("HSPMyProfile", "addMyProfileChangeListener()");		
		// A null listener is logged and dropped rather than stored, so the notification loops
		// never meet a null entry.
		if( listener == null )
		{
			Log.w("HSPMyProfile", "listner is null");
			return ;
		}
		
		// Shares the lock with the notifiers. A call from another thread waits until a
		// notification finishes. A call made from inside a listener callback lands in the set but
		// not in the snapshot being iterated, so the new listener first hears of the next change.
		synchronized (sChangeMyProfileListenerSet ) 
		{
			sChangeMyProfileListenerSet.add(listener);
		}
	}

	
	// Profile정보를 가져오기 위한 프로필 인스턴스(local profile)
	static HSPMyProfile sInstance;
	/**
	 * Guards lazy creation in getInstance; any distinct object would serve, and an empty array is
	 * used.
	 */
	private static final Object sInstanceLock = new Object[0];
	
	// 한게임 아이디
	String mIxrorioID;

	// 주소록 사용 여부
	boolean mUseAddressBook;
	// 핸드폰 번호
	String mPhoneNo;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private HSPMyProfile()
	{
	}
	
	/**
	 * Creates the shared instance on first use. Holding sInstanceLock means two threads arriving
	 * first at the same moment still get one object. Its fields keep their defaults until
	 * loadMyProfile fills them.
	 */
	static HSPMyProfile getInstance()
	{
		synchronized( sInstanceLock)
		{
			if( sInstance == null)
			{
				sInstance = new HSPMyProfile();
			}
			return sInstance;
		}
	}

	/**
	 * 로컬 파일 경로의 이미지를 Bitmap이미지로 변환하고, EXIF 방향 정보에 맞게 회전한다.
	 * @param uriPath Bitmap이미지로 변환할 파일 경로
	 * @return 변환된 Bitmap 이미지, 경로가 비었거나 읽지 못하면 null
	 */
	private static Bitmap loadImage( String uriPath )
	{
		// Stays null when the path is empty or decoding throws, and the caller passes that null on
		// unchanged.
		Bitmap photo = null;
		
		if( !TextUtils.isEmpty(uriPath) )
		{			
			int angle = 0;
			
			try
			{
				photo = BitmapUtil.loadBitmapFromLocalUri( "file://" + uriPath,
															1024, 1024 );

				// A file without an orientation tag reads as ORIENTATION_NORMAL.
				int orientation = new ExifInterface( uriPath ).getAttributeInt(
															ExifInterface.TAG_ORIENTATION,
															ExifInterface.ORIENTATION_NORMAL );

				angle = (int) BitmapUtil.exifOrientationToDegrees( orientation );
			}
			catch( Exception ie )
			{
				// Failures are only logged. If the bitmap decoded but reading EXIF threw, photo is
				// kept and angle stays 0, so the image is returned unrotated. If decoding itself
				// threw, photo stays null.
				Log.e( "HSPMyProfile", ie.toString(),ie );
			}
			
			// Rotation runs only for a decoded image with a non-zero angle; an image whose EXIF
			// maps to 0 degrees is returned as decoded.
			if( ( photo != null ) && ( angle != 0 ) )
			{
				photo = BitmapUtil.rotateBitmap( photo, angle );
			} 
		}
		
		return photo;
	}
	
	/**
	 * 로컬 사용자의 정보를 로드한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPLoadMyProfileCB#onMyProfileLoad onMyProfileLoad}
	 * 
	 * @param cb 콜백 핸들러
	 */	
	public static void loadMyProfile(
		final HSPLoadMyProfileCB cb )
	{
		Log.i("HSPMyProfile", "loadMyProfileloadMyProfile");
		
		// Cache shortcut: if the shared instance already holds the member number HSPCore reports,
		// no request is sent and the stored instance is handed back with a success result. Signing
		// in as another member makes the numbers differ and forces a fresh request.
		if( getInstance().mMemberNo == HSPCore.getInstance().getMemberNo() )
		{
			Log.i("HSPMyProfile", "loadMyProfileloadMyProfile cache!! ");
			if (cb != null) {
				// The callback is posted through UiThreadUtil.runOnUiThread rather than called
				// directly from inside loadMyProfile.
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						// Hands over sInstance itself, so the caller later sees edits that the
						// report and confirm methods make on it.
						cb.onMyProfileLoad(sInstance, HSPResult.getSuccessResult("HSPSERVICE"));
					}
				});
			}
			return ;
		}
		
		HSPUiResHandler responseHandler = new HSPUiResHandler() {

			public void onReceive(Object context, final HSPResult result, byte[] body)
			{	
				// A transport failure skips the body entirely and gives the caller a null profile
				// with the failing result.
				if( result.isSuccess() )
				{
					final AnsGetMyProfile res = new AnsGetMyProfile();
					MashupMessageUtil.load( res, body );
					
					// A reply with a non-zero status leaves the shared values untouched, and the
					// caller receives null with a MASHUP result.
					if( res.header.status != 0 )
					{
						if (cb != null) {
							cb.onMyProfileLoad(null, HSPResult.getResult("MASHUP", res.header.status));
						}
						return;
					}
					sInstance.mMemberNo = res.profile.memberNo;
					sInstance.mIxrorioID = res.ixrorioId;
					sInstance.mUseAddressBook = res.allowedPhoneBook;
					// mIsOnline is set to true and mLastLoginDate cleared regardless of what the
					// reply holds.
					sInstance.mIsOnline = true;
					sInstance.mNickname = res.profile.nickname;
					sInstance.mIsValid = true;
					sInstance.mExposeOnline = res.profile.exposeOnline;
					sInstance.mLastLoginDate = null;
					sInstance.mRecentPlayedGameNo = res.profile.recentlyPlayedGameNo;
					sInstance.mReserved = res.profile.reserved;
					Log.d("HSPMyProfile", "GetMyProfile: " + sInstance.mMemberNo + " = " + sInstance.mReserved);
					
					// decode phone no
					if( StringUtil.isEmpty(res.phoneNo) || res.phoneNo.equals("0") )
					{
						// An empty phoneNo and the literal "0" both mean there is no number, and
						// mPhoneNo is left null.
						sInstance.mPhoneNo = null;
					}
					else
					{
						try
						{
							// Otherwise the reply text is parsed as an int and given to
							// EncryptUtil.unmaskPhoneNumber, whose result becomes mPhoneNo.
							sInstance.mPhoneNo = EncryptUtil.unmaskPhoneNumber(Integer.parseInt(res.phoneNo));
						}
						catch( NumberFormatException nfe )
						{
							// Non-numeric text, or a value above Integer.MAX_VALUE such as
							// "3000000000", throws NumberFormatException, which also leaves
							// mPhoneNo null instead of failing the load.
							sInstance.mPhoneNo = null;
						}
					}

					// The profile cache is written only when HSPCacheManager allows caching at the
					// current time and the reply names a recently played game. A profile whose
					// mRecentPlayedGameNo is 0 is never cached here.
					if( HSPCacheManager.useCacheData( System.currentTimeMillis() ) && sInstance.mRecentPlayedGameNo != 0 )
					{
						HSPProfileCache.getInstance(ResourceUtil.getContext()).insert(sInstance);
					}
					
					// Status 0 means success. Any other value is turned into a MASHUP result, and
					// the caller gets a null profile with it.
					if( res.header.status == 0 )
					{
						if (cb != null) {
							cb.onMyProfileLoad(sInstance, result);
						}
					}
					else
					{	
						if (cb != null) {
							cb.onMyProfileLoad(null, HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				}
				else
				{
					if (cb != null) {
						cb.onMyProfileLoad( null, result );
					}
				}
			}
		};
		
		ReqGetMyProfile req = new ReqGetMyProfile();
		MashupMessageUtil.makeHeader( req.header );
		// Asks for HSPCore's member number, the same value the cache shortcut above compares
		// against, so a successful load makes the next call a cache hit.
		req.memberNo = HSPCore.getInstance().getMemberNo();
		MashupMessageUtil.request( req, responseHandler );		
	}
	
	/**
	 * 내 프로파일의 정보의 변경시 이를 알려주기 위하여 리스너를 호출한다.<br/>
	 */
	static void notifyMyProfileAllPropertiesChange()
	{
		// Iterates a copy, so a listener that registers or unregisters during its callback does
		// not change the set being looped over. Unlike the per-property notifiers, the calls here
		// have no try/catch: an exception from one listener reaches the caller and the remaining
		// listeners are skipped.
		synchronized (sChangeMyProfileListenerSet ) 
		{
			Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
			listenerSet.addAll(sChangeMyProfileListenerSet);
			
			for (HSPChangeMyProfileListener listener : listenerSet ) 
			{
				listener.onMyProfileAllPropertiesChange();					
			}				
		}	
	}
	
	/**
	 * 내 프로파일의 정보 변경시 이를 알려주기 위하여 등록한 리스너를 제거 한다.
	 * 
	 * @param listener	삭제할 리스너
	 * @sa addMyProfileChangeListener
	 */
	public static void removeMyProfileChangeListener(
		HSPChangeMyProfileListener listener )
	{
		Log.i("HSPMyProfile", "removeMyProfileChangeListener()");

		// Null is logged and ignored. Removing a listener that was never added leaves the set
		// unchanged.
		if( listener == null )
		{
			Log.w("HSPMyProfile", "listner is null");
			return ;
		}
		
		// Synchronizes on the set, so a removal from another thread waits for any notification in
		// progress to finish.
		synchronized (sChangeMyProfileListenerSet ) 
		{
			sChangeMyProfileListenerSet.remove(listener);
		}
	}

	/**
	 * 사용할 IDP의 ID 정보를 캐시(DB)에 업데이트한다.	 
	 * 
	 * @param idpCode idpCode
	 */	
	final void updateIdpInfoData( HSPIDPCode idpCode )
	{
		// Writes one IDP cache row for idpCode: the member number, the provider name, and the id
		// and expose flag read from sInstance.mDetailedProfile. It expects that profile, and a map
		// entry for idpCode, to exist. The callers here put that entry into mIDPInfoMap before
		// calling.
		if( HSPCacheManager.useCacheData( System.currentTimeMillis() ) )
		{
			HSPIdpInfoCache.getInstance( ResourceUtil.getContext() ).insert(
				sInstance.mMemberNo, idpCode.getName(),
				sInstance.mDetailedProfile.mIDPInfoMap.get( idpCode ).mIDPID,
				sInstance.mDetailedProfile.mIDPInfoMap.get( idpCode ).mExposeID );
		}
	}
	
	/**
	 * 상세 프로필을 캐시(DB)에 업데이트한다.
	 */	
	final void updateMyDetailedProfileData()
	{
		// Does nothing when no detailed profile is loaded yet, or when HSPCacheManager disallows
		// caching at the current time. Otherwise the whole detailed profile of sInstance is
		// inserted, so a change to a single field rewrites the full record.
		if( sInstance.mDetailedProfile != null && HSPCacheManager.useCacheData( System.currentTimeMillis() ) )
		{
			HSPDetailedProfileCache detailedProfileCache = HSPDetailedProfileCache
					.getInstance(ResourceUtil.getContext());
			detailedProfileCache.insert(sInstance.mDetailedProfile);
		}
	}
	
	/**
	 * Stores sInstance, not this, in the base-profile cache when caching is allowed. Handlers call
	 * it after changing fields kept on the base profile, such as the nickname or online exposure.
	 */
	final void updateMyProfileData()
	{
		if( HSPCacheManager.useCacheData( System.currentTimeMillis() ) )
		{
			HSPProfileCache profileCache = HSPProfileCache.getInstance(ResourceUtil.getContext());
			profileCache.insert(sInstance);
		}
	}	

	/**
	 * MyProfile객체를 초기화 한다.(싱글톤타입으로 쓰인다)
	 */
	final void clearInstance()
	{
		// Drops the shared instance and creates a fresh one straight away, so later getInstance
		// callers get an object with none of the loaded values. Code still holding the old
		// reference keeps seeing the old data.
		sInstance = null;		
		getInstance();
	}

	/**
	 * 생년 공개여부를 확인한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPConfirmToExposeAgeCB#onConfirm onConfirm}
	 * 
	 * @param expose 생년 공개여부
	 * @param cb 콜백 핸들러
	 */
	public final void confirmToExposeAge(
		final boolean expose,
		final HSPConfirmToExposeAgeCB cb )
	{
		Log.i("HSPMyProfile", "confirmToExposeAge(confirm="+expose+")");
		
		// Runs when the reply arrives. Only on status 0 does anything change locally, and then in
		// this order: store the flag, write the cache, call cb, notify listeners. A transport
		// failure or a non-zero status only reaches cb.
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetExposeOption res = new AnsSetExposeOption();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						// mDetailedProfile can be null when no detailed profile has been loaded.
						// The flag is then not kept locally, but the cache write, the callback and
						// the notifications still run.
						if (mDetailedProfile != null) {
							mDetailedProfile.mExposeAge = expose;
						}
						updateMyDetailedProfileData();
						if (cb != null) {
							cb.onConfirm(result);
						}
						// Listeners are told after cb. Each call sits in its own try/catch, so one
						// listener that throws is logged and the rest are still called.
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileExposeAgeChange(expose);
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}
							}
						}						
					} else {			
						if (cb != null) {
							cb.onConfirm(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onConfirm(result);
					}
				}
			}
		};
		
		ReqSetExposeOption req = new ReqSetExposeOption();
        MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		
		// A single ExposePropertyOption goes into exposePropList, so this request carries only the
		// age flag.
		ExposePropertyOption option = new ExposePropertyOption();
		option.exposeCode = ExposeCode.AGE;
		option.expose = expose;
		req.exposePropList.add( option );
		MashupMessageUtil.request( req, responseHandler );
	}
	
	/**
	 * 성별 공개여부를 확인한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPConfirmToExposeGenderCB#onConfirm onConfirm}
	 * 
	 * @param expose 성별 공개여부
	 * @param cb 콜백 핸들러
	 */
	public final void confirmToExposeGender(
		final boolean expose,
		final HSPConfirmToExposeGenderCB cb )
	{
		Log.i("HSPMyProfile", "confirmToExposeGender(confirm="+expose+")");
		
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetExposeOption res = new AnsSetExposeOption();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						if (mDetailedProfile != null) {
							// The value the caller passed is stored, not one read from the reply,
							// which carries nothing for it.
							mDetailedProfile.mExposeGender = expose;
						}
						updateMyDetailedProfileData();
						if (cb != null) {
							cb.onConfirm(result);
						}
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileExposeGenderChange(expose);
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}
							}
						}						
					} else {			
						if (cb != null) {
							cb.onConfirm(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onConfirm(result);
					}
				}
			}
		};
		
		ReqSetExposeOption req = new ReqSetExposeOption();
		MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		
		ExposePropertyOption option = new ExposePropertyOption();
		// The same request shape as for age, with the gender code.
		option.exposeCode = ExposeCode.GENDER;
		option.expose = expose;
		req.exposePropList.add( option );
		MashupMessageUtil.request( req, responseHandler );
	}	
	
	/**
	 * IDP별 아이디 공개여부를 확인한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPConfirmToExposeIdpIDCB#onConfirm onConfirm}
	 * 
	 * @param idpCode idpCode
	 * @param expose IDP별 아이디 공개여부
	 * @param cb 콜백 핸들러
	 */
	public final void confirmToExposeIdpID(
		final HSPIDPCode idpCode,
		final boolean expose,
		final HSPConfirmToExposeIdpIDCB cb )
	{
		Log.i("HSPMyProfile", "confirmToExposeIdpID(confirm="+expose+")");
		
		// Without the current service domain's editProfile permission no request is sent. The
		// caller instead gets a SERVICEDOMAIN result, posted to the UI thread, whose message names
		// the domain.
		if( !HSPServiceDomainPermission.editProfile() )
		{
			final HSPConfirmToExposeIdpIDCB idcb = cb;
			if( cb != null )
			{
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						idcb.onConfirm( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
		
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetExposeOption res = new AnsSetExposeOption();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						if (mDetailedProfile != null) {
							// A detailed profile whose IDP map was never filled gets an empty map,
							// so the entry below has somewhere to go.
							if( mDetailedProfile.mIDPInfoMap == null )
							{
								mDetailedProfile.mIDPInfoMap = new HashMap<HSPIDPCode, HSPIDPInfo>();
							}
							
							HSPDetailedProfile.HSPIDPInfo idpInfo = mDetailedProfile.mIDPInfoMap.get( idpCode );
							
							// An existing entry changes only its expose flag. A cache row is also
							// written at once with a null id and the new flag, before
							// updateIdpInfoData writes the full entry.
							if( idpInfo != null )
							{
								idpInfo.mExposeID = expose;
								if( HSPCacheManager.useCacheData( System.currentTimeMillis() ) )
								{
									HSPIdpInfoCache.getInstance( ResourceUtil.getContext() ).insert(
										HSPCore.getInstance().getMemberNo(), idpCode.getName(), null, expose );
								}
								// This puts back the same object already in the map, so the map
								// itself is unchanged; the flag was already set on that object.
								mDetailedProfile.mIDPInfoMap.put( idpCode , idpInfo );
							}
							else
							{
								// With no entry yet, one is created with a null id and the
								// requested flag. A later reportIdpID then fills in the id and
								// keeps this flag.
								HSPIDPInfo hspIdpInfo = new HSPDetailedProfile.HSPIDPInfo();
								hspIdpInfo.mCode = idpCode;
								hspIdpInfo.mIDPID = null;
								hspIdpInfo.mExposeID = expose;
								mDetailedProfile.mIDPInfoMap.put( idpCode , hspIdpInfo );
							}
							// The entry now exists in either branch. updateIdpInfoData reads it
							// from sInstance's map, which is the map changed here when this object
							// is the shared instance.
							updateIdpInfoData( idpCode );
						}
						
						if (cb != null) {
							cb.onConfirm(result);
						}
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileExposeIdpIDChange();
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}								
							}
						}
					} else {			
						if (cb != null) {
							cb.onConfirm(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onConfirm(result);
					}
				}
			}
		};
		
		ReqSetExposeOption req = new ReqSetExposeOption();
		MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		// IDP exposure uses exposeIdpList rather than exposePropList, and names the provider by
		// idpCode.getName().
		ExposeIdpOption option = new ExposeIdpOption();
		option.idpCode = idpCode.getName();
		option.expose = expose;
		req.exposeIdpList.add( option );
		MashupMessageUtil.request( req, responseHandler );		
	}
	
	/**
	 * 로컬 사용자의 온라인 상태 공개여부를 확인한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPConfirmToExposeOnlineCB#onConfirm onConfirm}
	 * 
	 * @param expose 온라인 상태 공개여부
	 * @param cb 콜백 핸들러
	 */
	public final void confirmToExposeOnline(
		final boolean expose,
		final HSPConfirmToExposeOnlineCB cb )
	{
		Log.i("HSPMyProfile", "confirmToExposeOnline(confirm="+expose+")");
		
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetExposeOption res = new AnsSetExposeOption();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						// The online flag lives on the base profile, so the base-profile cache is
						// written rather than the detailed one.
						mExposeOnline = expose;
						updateMyProfileData();
						if (cb != null) {
							cb.onConfirm(result);
						}
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileExposeOnlineChange(expose);
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}								
							}
						}
					} else {			
						if (cb != null) {
							cb.onConfirm(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onConfirm(result);
					}
				}
			}
		};
		
		ReqSetExposeOption req = new ReqSetExposeOption();
		MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		
		ExposePropertyOption option = new ExposePropertyOption();
		option.exposeCode = ExposeCode.ONLINE;
		option.expose = expose;
		req.exposePropList.add( option );
		MashupMessageUtil.request( req, responseHandler );
	}
	
	/**
	 * 사용자가 주소록을 사용하는 것에 대한 유무를 확인한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPConfirmToUseAddressbookCB#onConfirm onConfirm}
	 * 
	 * @param allow 주소록 사용 유무
	 * @param cb 콜백 핸들러
	 */
	public final void confirmToUseAddressbook(
		final boolean allow,
		final HSPConfirmToUseAddressbookCB cb )
	{
		Log.i("HSPMyProfile", "confirmToUseAddressbook(confirm="+allow+")");
		
		// Both editProfile and readContacts are required. Lacking either one gives the same
		// SERVICEDOMAIN result, and no request is sent.
		if( !HSPServiceDomainPermission.editProfile() 
		 || !HSPServiceDomainPermission.readContacts() )
		{
			final HSPConfirmToUseAddressbookCB idcb = cb;
			if( cb != null )
			{
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						idcb.onConfirm( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
		
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetAllowedPhoneBook res = new AnsSetAllowedPhoneBook();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						// The local flag changes only after the server has accepted the new
						// setting.
						mUseAddressBook = allow;
						if (cb != null) {
							cb.onConfirm(result);
						}
						// Turning the address book on also starts
						// HSPSocial.followMembersInAddressBook. Its outcome is only logged, and
						// only on success; it does not affect the result already given to cb.
						if( allow )
						{
							HSPSocial.followMembersInAddressBook( new HSPFollowMembersInAddressBookCB()
							{
								public void onMembersFollow( HSPResult result )
								{
									if( result.isSuccess() )
									{
										Log.i( "HSPMyProfile", "followed members in addressBook successfully." );
									}	
								}
							} );
						}
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileUseAddressBookChange(allow);
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}
							}
						}
					} else {			
						if (cb != null) {
							cb.onConfirm(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onConfirm(result);
					}
				}
			}
		};
		
		ReqSetAllowedPhoneBook req = new ReqSetAllowedPhoneBook();
        MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();		
		// The flag sent is the one stored locally on success, so server and local state agree
		// afterwards.
		req.allow = allow;
		MashupMessageUtil.request( req, responseHandler );
	}

	/** 
	 * 프로필 이미지 삭제를 요청한다.
	 * 
	 * @param cb 콜백 핸들러
	 * @see HSPDeleteProfileImageCB
	 */
	public final void deleteProfileImage(
		final HSPDeleteProfileImageCB cb )
	{
		Log.i("HSPMyProfile", "deleteProfileImage()");

		if( !HSPServiceDomainPermission.editProfile() )
		{
			final HSPDeleteProfileImageCB idcb = cb;
			if( cb != null )
			{
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						idcb.onDelete( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
		
		// Success is decided by the HTTP result alone; there is no body or header status to check.
		// Listeners get a null image, the value the listener interface defines for a deleted
		// picture.
		HSPUiHttpResHandler responseHandler = new HSPUiHttpResHandler() {
			
			public void onReceive(Object context, HSPResult result, int contentLength, Object receiver) 
			{
				if( result.isSuccess() ) 
				{
					if (cb != null) {
						cb.onDelete(result);
					}
					synchronized (sChangeMyProfileListenerSet) {
						Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
						listenerSet.addAll(sChangeMyProfileListenerSet);

						for (HSPChangeMyProfileListener listener : listenerSet) {
							try {
								listener.onMyProfileImageChange( null );
							} catch (Exception e) {
								Log.e("HSPMyProfile", e.toString(), e);
							}							
						}
					}					
				}
				else
				{
					if (cb != null) {
						cb.onDelete(result);
					}
				}
			}
		};
		
		// The photo is addressed by this object's mMemberNo rather than HSPCore's member number,
		// so this relies on loadMyProfile having set that field.
		HSPImageService.deleteUserPhoto(this.mMemberNo, 1, responseHandler);
	}

	/**
	 * 사용자의 아이디를 "문자형태"로 반환한다.
	 * 
	 * @return 한게임 아이디, 한게임 서비스 도메인이 아니거나 값이 없으면 null
	 */
	public final String getIxrorioID()
	{
		String ret = null;
		
		// Outside the Ixrorio service domain the id is withheld and an error is logged. Inside it,
		// a null or empty id is also returned as null.
		if( !HSPServiceDomain.isIxrorio() )
		{
			Log.e( "HSPMyProfile", "Unsupported service domain : " + HSPServiceDomain.getServiceDomain() );
		}
		else if( this.mIxrorioID != null && this.mIxrorioID.length() > 0 )
		{
			ret = this.mIxrorioID;
		}
		return ret;
	}
	
	/**
	 * 사용자의 전화번호를 반환한다.
	 * 
	 * @return 전화번호
	 */
	public final String getPhoneNo() 
	{
		// Holds the unmasked number set by loadMyProfile or reportPhoneNo, or null when none is
		// known. No request is made.
		return this.mPhoneNo;
	}
	
	/**
	 * 생년월일을 보고한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPReportBirthDateCB#onReport onReport}
	 * 
	 * @param year 년(4자리) 
	 * @param month 월(2자리)
	 * @param day 일(2자리)
	 * @param cb 콜백 핸들러
	 */
	public final void reportBirthDate(
		int year,
		int month,
		int day,
		final HSPReportBirthDateCB cb )
	{
		Log.i("HSPMyProfile", "reportBirthDate(year="+year+",month="+month+",day="+day);
		
		// Same permission gate as the other edits: no editProfile permission means a SERVICEDOMAIN
		// result on the UI thread and no request.
		if( !HSPServiceDomainPermission.editProfile() )
		{
			if( cb != null )
			{
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onReport( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
		
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetBirthDate res = new AnsSetBirthDate();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						if (mDetailedProfile != null) {
							// The age is taken from the reply rather than computed from the date
							// sent, so local state shows the server's figure.
							mDetailedProfile.mAge = res.age;
						}
						updateMyDetailedProfileData();
						if (cb != null) {
							cb.onReport(result);
						}
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									// Listeners also receive the server's age, not the date that
									// was reported.
									listener.onMyProfileBirthDateChange(res.age);
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}
							}
						}						
					} else {			
						if (cb != null) {
							cb.onReport(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onReport(result);
					}
				}
			}
		};
		
		ReqSetBirthDate req = new ReqSetBirthDate();
		MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		// Calendar months are zero-based, hence month-1. The digits 000000 are not pattern letters
		// and are copied as they are. For 1990, 3, 7 the text is 19900307000000. GregorianCalendar
		// is lenient by default, so 1990, 13, 1 rolls over and is sent as 19910101000000.
		req.birthDate =  new SimpleDateFormat("yyyyMMdd000000").format( 
							new GregorianCalendar( year, month-1, day).getTime() );
		MashupMessageUtil.request( req, responseHandler );
	}
	
	/**
	 * 게임 사용자 데이터를 보고한다( 해당 로컬 사용자의 캐릭터 이름 등 로컬 사용자를 나타내는 데이터) .
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPReportGameUserDataCB#onReport onReport}
	 * 
	 * @param gameUserData 게임사용자 데이터
	 * @param cb 콜백 핸들러
	 */
	public final void reportGameUserData(
		final String gameUserData,
		final HSPReportGameUserDataCB cb )
	{
		Log.i("HSPMyProfile", "reportGameUserData(gameUserData="+gameUserData+")");			
	
		// Unlike most edits here, no service-domain permission is checked before sending.
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
		
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetGameUserData res = new AnsSetGameUserData();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						if (mDetailedProfile != null) {
							// The string the caller passed is stored as is, including null or
							// empty, once the server has accepted it.
							mDetailedProfile.mGameUserData = gameUserData;
						}
						updateMyDetailedProfileData();
						if (cb != null) {
							cb.onReport(result);
						}
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileGameUserDataChange(gameUserData);
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}
							}
						}						
					} else {			
						if (cb != null) {
							cb.onReport(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onReport(result);
					}
				}
			}
		};
		
		ReqSetGameUserData req = new ReqSetGameUserData();
		MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		// The data is tied to the current game as well as to the member, through HSPCore's game
		// number.
		req.gameNo = HSPCore.getInstance().getGameNo();
		req.gameUserData = gameUserData;
		MashupMessageUtil.request( req, responseHandler );			
	}
	
	/**
	 * 사용자의 성별을 보고한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPReportGenderCB#onReport onReport}
	 * 
	 * @param gender 사용자의 성별
	 * @param cb 콜백 핸들러
	 */
	public final void reportGender(
		final HSPGender gender,
		final HSPReportGenderCB cb )
	{
		// gender must not be null, since getValue() is called on it for this log before anything
		// else.
		Log.i("HSPMyProfile", "reportGender(gender="+gender.getValue()+")");
		
		if( !HSPServiceDomainPermission.editProfile() )
		{
			if( cb != null )
			{
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onReport( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
			
		HSPUiResHandler responseHandler = new HSPUiResHandler() {			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetGender res = new AnsSetGender();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						if (mDetailedProfile != null) {
							// The enum itself is stored locally and handed to listeners, while its
							// getValue() is what goes into the request.
							mDetailedProfile.mGender = gender;
						}
						updateMyDetailedProfileData();
						if (cb != null) {
							cb.onReport(result);
						}
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileGenderChange(gender);
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}
							}
						}						
					} else {			
						if (cb != null) {
							cb.onReport(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onReport(result);
					}
				}
			}
		};
		
		ReqSetGender req = new ReqSetGender();
        MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.gender = gender.getValue();
		MashupMessageUtil.request( req, responseHandler );		
	}	
	
	/**
	 * IDP별 ID를 보고한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPReportIdpIDCB#onReport onReport}
	 * 
	 * @param idpCode idpCode
	 * @param idpId IDP별 아이디
	 * @param cb 콜백 핸들러
	 */
	public final void reportIdpID(
		final HSPIDPCode idpCode,
		final String idpId,
		final HSPReportIdpIDCB cb )
	{
		// idpCode must not be null, since getName() is called on it for this log before the
		// permission check.
		Log.i("HSPMyProfile", "reportIdpID(idpCode="+idpCode.getName() + ",id=" +idpId + ")");
		if( !HSPServiceDomainPermission.editProfile() )
		{
			final HSPReportIdpIDCB idcb = cb;
			if( cb != null )
			{
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						idcb.onReport( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
		
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetIdpId res = new AnsSetIdpId();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						if (mDetailedProfile != null) {
							if( mDetailedProfile.mIDPInfoMap == null )
							{
								mDetailedProfile.mIDPInfoMap = new HashMap<HSPIDPCode, HSPIDPInfo>();
							}
							
							HSPDetailedProfile.HSPIDPInfo idpInfo = mDetailedProfile.mIDPInfoMap.get( idpCode );
							
							if( idpInfo != null )
							{
								// An existing entry keeps its expose flag and takes only the new
								// id.
								idpInfo.mIDPID = idpId;
								mDetailedProfile.mIDPInfoMap.put( idpCode , idpInfo );
							}
							else
							{
								HSPIDPInfo hspIdpInfo = new HSPDetailedProfile.HSPIDPInfo();
								hspIdpInfo.mCode = idpCode;
								hspIdpInfo.mIDPID = idpId;
								// The first id reported for a provider is marked as exposed by
								// default.
								hspIdpInfo.mExposeID = true;
								mDetailedProfile.mIDPInfoMap.put( idpCode , hspIdpInfo );
							}								
						}
						
						// Caches the entry just written for idpCode, using the id and flag now
						// held in the map.
						if (mDetailedProfile != null) {
							updateIdpInfoData( idpCode );
						}
						
						if (cb != null) {
							cb.onReport(result);
						}
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileIdpIDChange();
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}
							}
						}
					} else {			
						if (cb != null) {
							cb.onReport(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onReport(result);
					}
				}
			}
		};
		
		ReqSetIdpId req = new ReqSetIdpId();
		MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.idpCode = idpCode.getName();
		req.idpId = idpId;
		MashupMessageUtil.request( req, responseHandler );		
	}
	
	/**
	 * 닉네임을 보고한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPReportNicknameCB#onReport onReport}
	 * 
	 * @param nickname 닉네임
	 * @param cb 콜백 핸들러
	 */
	public final void reportNickname(
		final String nickname,
		final HSPReportNicknameCB cb )
	{
		Log.i("HSPMyProfile", "reportNickname(nickname="+nickname+")");
		
		if( !HSPServiceDomainPermission.editProfile() )
		{
			if( cb != null )
			{
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onReport( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
			
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetNickname res = new AnsSetNickname();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						// The nickname is written on sInstance, which updateMyProfileData then
						// stores in the base-profile cache.
						sInstance.mNickname = nickname;
						updateMyProfileData();
						if (cb != null) {
							cb.onReport(result);
						}
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileNicknameChange(nickname);
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}
							}
						}						
					} else {			
						if (cb != null) {
							cb.onReport(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onReport(result);
					}
				}
			}
		};
		
		ReqSetNickname req = new ReqSetNickname();
		MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.nickname = nickname;
		MashupMessageUtil.request( req, responseHandler );		
	}	
	
	/**
	 * 전화번호를 보고한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPReportPhoneNoCB#onReport onReport}
	 * 
	 * @param certificationNo 인증번호
	 * @param cb 콜백 핸들러
	 */
	public final void reportPhoneNo(
		final int certificationNo,
		final HSPReportPhoneNoCB cb )
	{
		// The certification number is masked in the log.
		Log.i("HSPMyProfile", "reportPhoneNo(certificationNo=****)");
		
		if( !HSPServiceDomainPermission.editProfile() )
		{
			final HSPReportPhoneNoCB idcb = cb;
			if( cb != null )
			{
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						idcb.onReport( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
		
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetPhoneNo res = new AnsSetPhoneNo();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						// The stored number comes from the reply, decoded as in loadMyProfile by
						// parseInt and then EncryptUtil.unmaskPhoneNumber. The caller supplies
						// only the certification number, so this call follows
						// requestCertificationNo, which sent the number itself.
						String phoneNo = EncryptUtil.unmaskPhoneNumber(Integer.parseInt(res.phoneNo));
						// Kept on this object and, when present, on the detailed profile. The
						// detailed cache is written only in that second case.
						mPhoneNo = phoneNo;
						if (mDetailedProfile != null) {
							mDetailedProfile.mPhoneNo = phoneNo;
							updateMyDetailedProfileData();
						}					
						if (cb != null) {
							cb.onReport(result);
						}
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);

							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfilePhoneNoChange(phoneNo);
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}
							}
						}						
					} else {			
						if (cb != null) {
							cb.onReport(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onReport(result);
					}
				}
			}
		};
		ReqSetPhoneNo req = new ReqSetPhoneNo();
        MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.certificationNo = certificationNo;
		MashupMessageUtil.request( req, responseHandler );		
	}

	/**
	 * 전화번호 인증번호를 서버에 요청한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPRequestCertificationNoCB#onReport onReport}
	 * 
	 * @param phoneNo 전화번호
	 * @param cb 콜백 핸들러
	 */
	public final void requestCertificationNo(
		final String phoneNo,
		final HSPRequestCertificationNoCB cb)
	{
		Log.i("HSPMyProfile", "requestCertificationNo(phoneNo="+phoneNo+")");
		
		if( !HSPServiceDomainPermission.editProfile() )
		{
			if( cb != null )
			{
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onReport( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
		
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSendCertNoSms res = new AnsSendCertNoSms();
					MashupMessageUtil.load(res, body);
					// Success changes no local state; the caller only learns that the request was
					// accepted.
					if (res.header.status == 0) {
						if (cb != null) {
							cb.onReport(result);
						}
					} else {			
						if (cb != null) {
							cb.onReport(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onReport(result);
					}
				}
			}
		};
		
		ReqSendCertNoSms req = new ReqSendCertNoSms();
		MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		// EncryptUtil.maskPhoneNumber turns the number into an int, which is sent as decimal text.
		// That is the same int-as-text form that loadMyProfile and reportPhoneNo parse back.
		req.phoneNo = Integer.toString(EncryptUtil.maskPhoneNumber(phoneNo));
		// The carrier name comes from the device's network operator. osVer is the Android release
		// string of the running device.
		req.telecom = NetworkUtil.getNetworkOperatorName();
		req.osNo = 2;
		req.osVer = Build.VERSION.RELEASE;
		MashupMessageUtil.request( req, responseHandler );		
	}
	
	/**
	 * 전화번호 인증번호를 발송하기 위해 메일 주소까지 추가로 입력하여 서버에 요청한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPRequestCertificationNoCB#onReport onReport}
	 * 
	 * @param phoneNo 전화번호
	 * @param cmail 메일 주소
	 * @param cb 콜백 핸들러
	 */
	public final void requestCertificationNo(
		final String phoneNo,
		final String cmail,
		final HSPRequestCertificationNoCB cb)
	{
		Log.i("HSPMyProfile", "requestCertificationNo(phoneNo="+phoneNo+",email="+cmail+")");
		
		if( !HSPServiceDomainPermission.editProfile() )
		{
			if( cb != null )
			{
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onReport( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
		
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSendCertNoSms res = new AnsSendCertNoSms();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						if (cb != null) {
							cb.onReport(result);
						}
					} else {			
						if (cb != null) {
							cb.onReport(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onReport(result);
					}
				}
			}
		};
		
		ReqSendCertNoSms req = new ReqSendCertNoSms();
		MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.phoneNo = Integer.toString(EncryptUtil.maskPhoneNumber(phoneNo));
		req.telecom = NetworkUtil.getNetworkOperatorName();
		// Only this overload fills cmail; everything else matches the two-argument form.
		req.cmail = cmail;
		req.osNo = 2;
		req.osVer = Build.VERSION.RELEASE;
		MashupMessageUtil.request( req, responseHandler );		
	}
	
	/**
	 * 최근 관심사를 보고한다.
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPReportTodayWordsCB#onReport onReport}
	 * 
	 * @param todayWords 최근 관심사
	 * @param cb 콜백 핸들러
	 */
	public final void reportTodayWords(
		final String todayWords,
		final HSPReportTodayWordsCB cb )
	{
		Log.i("HSPMyProfile", "reportTodayWords(todayWords="+todayWords+")");
		
		if( !HSPServiceDomainPermission.editProfile() )
		{
			if( cb != null )
			{
				UiThreadUtil.runOnUiThread( new Runnable()
				{
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						cb.onReport( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
		
		HSPUiResHandler responseHandler = new HSPUiResHandler() {
			
			public void onReceive(Object context, HSPResult result, byte[] body) {
				if (result.isSuccess()) {
					AnsSetTodayWord res = new AnsSetTodayWord();
					MashupMessageUtil.load(res, body);
					if (res.header.status == 0) {
						if (mDetailedProfile != null) {
							// As with the other detailed fields, the caller's text is stored only
							// after status 0, and the detailed cache is written even if there is
							// no detailed profile to hold it.
							mDetailedProfile.mTodayWords = todayWords;
						}
						updateMyDetailedProfileData();
						if (cb != null) {
							cb.onReport(result);
						}
						synchronized (sChangeMyProfileListenerSet) {
							Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
							listenerSet.addAll(sChangeMyProfileListenerSet);
							
							for (HSPChangeMyProfileListener listener : listenerSet) {
								try {
									listener.onMyProfileTodayWordsChange(todayWords);
								} catch (Exception e) {
									Log.e("HSPMyProfile", e.toString(), e);
								}
							}
						}						
					} else {			
						if (cb != null) {
							cb.onReport(HSPResult.getResult("MASHUP", res.header.status));
						}
					}
				} else {
					if (cb != null) {
						cb.onReport(result);
					}
				}
			}
		};
		
		ReqSetTodayWord req = new ReqSetTodayWord();
		MashupMessageUtil.makeHeader( req.header );
		req.memberNo = HSPCore.getInstance().getMemberNo();
		req.todayWord = todayWords;
		MashupMessageUtil.request( req, responseHandler );		
	}
	
	/**
	 * 프로필 이미지를 업로드한다.<br>
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPUploadProfileImageCB#onUpload onUpload}
	 * 
	 * @param bitmap 업로드할 이미지
	 * @param cb 콜백 핸들러
	 */	
	public final void uploadProfileImage(
		Bitmap bitmap,
		final HSPUploadProfileImageCB cb)
	{
		Log.i("HSPMyProfile", "uploadProfileImage()");

		if( !HSPServiceDomainPermission.editProfile() )
		{
			final HSPUploadProfileImageCB idcb = cb;
			if( cb != null ) {			
				UiThreadUtil.runOnUiThread( new Runnable() {
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						idcb.onUpload( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
		
		// The bitmap parameter is not final, so it is copied to a final local that the anonymous
		// handler can pass to listeners.
		final Bitmap image = bitmap;
		
		HSPUiHttpResHandler responseHandler = new HSPUiHttpResHandler() {
			
			public void onReceive(Object context, HSPResult result, int contentLength, Object receiver) 
			{
				// Only the HTTP result is checked. Listeners receive the bitmap that was sent, not
				// an image read back from the server.
				if( result.isSuccess() ) 
				{
					if (cb != null) {
						cb.onUpload(result);
					}
					synchronized (sChangeMyProfileListenerSet) {
						Set<HSPChangeMyProfileListener> listenerSet = new LinkedHashSet<HSPChangeMyProfileListener>();
						listenerSet.addAll(sChangeMyProfileListenerSet);

						for (HSPChangeMyProfileListener listener : listenerSet ) {
							try {
								listener.onMyProfileImageChange( image );
							} catch (Exception e) {
								Log.e("HSPMyProfile", e.toString(), e);
							}							
						}
					}					
				}
				else
				{					
					if (cb != null) {
						cb.onUpload(result);
					}
				}
			}
		};
		
		// Uploads under this object's mMemberNo, as deleteProfileImage does.
		HSPImageService.uploadUserPhoto(this.mMemberNo, 1, image, responseHandler);
		
		// When the domain does not use the Ixrorio profile image, the thm and pho keys of the
		// mReserved JSON are set to the two URLs from HSPImageService.getUserPhotoUrl, called with
		// true and with false. This runs right after the upload is started, without waiting for
		// its result.
		if( !HSPServiceDomainPermission.useIxrorioProfileImage() ) {
			Log.d("HSPMyProfile", sInstance.mReserved);
			Object obj = JSONValue.parse(sInstance.mReserved);
			if (obj instanceof JSONObject) {
				JSONObject json = (JSONObject) obj;
				
				json.put( "thm", HSPImageService.getUserPhotoUrl(this.mMemberNo, 1, true));
				json.put( "pho", HSPImageService.getUserPhotoUrl(this.mMemberNo, 1, false));
			}
			// String.valueOf writes back whatever parse returned. That is the edited object as
			// JSON text, any other parsed value unchanged, or "null" when mReserved does not
			// parse, because JSONValue.parse returns null on malformed text.
			sInstance.mReserved = String.valueOf(obj);
			Log.d("HSPMyProfile", sInstance.mReserved);
		}			
	}
	
	/**
	 * 로컬 파일 경로의 이미지를 읽어 프로필 이미지로 업로드한다.<br>
	 * <p><b>콜백 핸들러</b></p>
	 * {@link HSPUploadProfileImageCB#onUpload onUpload}
	 * 
	 * @param srcUrl 업로드를 위한 원본 사진의 파일 경로
	 * @param cb 콜백 핸들러
	 */
	public final void uploadImageFromPath(
		String srcUrl,
		final HSPUploadProfileImageCB cb) {
		
		if( !HSPServiceDomainPermission.editProfile() )
		{
			final HSPUploadProfileImageCB idcb = cb;
			if( cb != null ) {			
				UiThreadUtil.runOnUiThread( new Runnable() {
					public void run() {
						String msg = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						idcb.onUpload( HSPResult.getResult( "SERVICEDOMAIN", 4109, msg ) );
					}
				} );
			}
			return;
		}
		
		// The file is read and EXIF-rotated first. A path that cannot be read yields null, which
		// is still passed to uploadUserPhoto.
		Bitmap bitmap = loadImage(srcUrl);

		// This handler only forwards the result: no listener notification or mReserved update
		// happens on this path. A null cb is skipped.
		HSPUiHttpResHandler responseHandler = new HSPUiHttpResHandler() {
			
			public void onReceive(Object context, HSPResult result, int contentLength, Object receiver) 
			{
				if (cb != null) {
					cb.onUpload(result);
				}
			}
		};
		
		HSPImageService.uploadUserPhoto(this.mMemberNo, 1, bitmap, responseHandler);
	}
	
	/**
	 * 로컬 사용자의 친구에 대한 주소록 사용을 허용하는지 확인한다. 
	 * 
	 * @return 로컬 사용자의 친구에 대한 주소록 사용 허용여부
	 */
	public final boolean useAddressBook() {
		// Returns the flag last set by loadMyProfile or confirmToUseAddressbook; no request is
		// made.
		return this.mUseAddressBook;
	}
	
	/**
	 * 로컬 사용자의 정보를 String값으로 반환한다.
	 * 
	 * @return 로컬 사용자의 String 정보
	 */
	@Override
	public final String toString()
	{
		// Appends this class's three fields, then the base profile's own toString. The phone
		// number appears as stored, unmasked.
		return new StringBuilder().append("HSPMyProfile [")
			.append("IxrorioID=").append(this.mIxrorioID)
			.append(", ").append("UseAddressBook=").append(this.mUseAddressBook)
			.append(", ").append("PhoneNo=").append(this.mPhoneNo)
			.append("]").append(super.toString()).toString();
	}
}
