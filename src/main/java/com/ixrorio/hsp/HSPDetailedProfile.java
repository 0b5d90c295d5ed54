package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPServiceDomain.HSPServiceDomainPermission;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.contact.Contact;
import com.ixrorio.hsp.util.contact.ContactProvider;
import com.ixrorio.hsp.util.contact.ContactProvider.SearchContactCB;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 사용자의 상세정보를 담는 클래스.
 */
public final class HSPDetailedProfile {
    private static final String TAG = "HSPDetailedProfile" ; 

    long mMemberNo ;
    boolean mIsAdmin ;
    HSPDetailedProfile.HSPRelationType mRelationTypeFromMe; 
    HSPDetailedProfile.HSPRelationType mRelationTypeToMe; 

    boolean mIsNicknameChanged ;
    boolean mExposeAge ;
    boolean mExposeGender; 
    int mAge ; 
    HSPDetailedProfile.HSPGender mGender ; 
    String mTodayWords ;
    List<Integer> mPlayedGameNoList ;
    String mGameUserData ;
	String mPhoneNo;

    /**
     * Both maps must be non-null before any IDP or punishment getter runs, because those getters
     * call get() on them directly. The cache fills them with empty maps.
     */
    Map<HSPDetailedProfile.HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo> mPunishmentInfoMap ; 
    Map<HSPDetailedProfile.HSPIDPCode, HSPDetailedProfile.HSPIDPInfo> mIDPInfoMap ; 

    
    /**
     * Package-private, so instances are only built inside this package, as the cache does when
     * reading rows.
     */
    HSPDetailedProfile() {
    }
    /** 
     * 나이 공개 여부에 따라 사용자의 나이를 반환한다.
     * @return 사용자의 나이. 비공개이고 본인이 아닌 경우에는 -1
     */
    public final int getAge() {
    	// The member's own profile always shows the real age. For others, a hidden age reads as
    	// -1, and that -1 is also what the cache writes for them.
    	if (mExposeAge == true || HSPCore.getInstance().getMemberNo() == mMemberNo) {
    		return mAge ;
    	} else {
    		return -1 ;
    	}
    }
    /** 
     * @return 사용자가 지정한 게임별 저장 정보
     */
    public final String getGameUserData() { return mGameUserData ; }
    /** 
     * 성별 공개 여부에 따라 사용자의 성별을 반환한다.
     * @return 사용자의 성별. 비공개이고 본인이 아닌 경우에는 {@link HSPDetailedProfile.HSPGender#HSP_GENDER_UNKNOWN}
     */
    public final HSPDetailedProfile.HSPGender getGender() {
    	// Same rule as getAge: a hidden gender reads as HSP_GENDER_UNKNOWN unless this is the
    	// member's own profile.
    	if (mExposeGender  == true || HSPCore.getInstance().getMemberNo() == mMemberNo ) {
        	return mGender ;
    	} else {
        	return HSPDetailedProfile.HSPGender.HSP_GENDER_UNKNOWN ;
    	}
    }
    /** 
     * 사용자가 연동한 특정 IDP 서비스의 ID 를 반환한다.
     * @param idpCode  {@link HSPDetailedProfile.HSPIDPCode}
     * @return 사용자가 연동한 특정 IDP 서비스의 ID. 해당 IDP 서비스와 연동한 적이 없는 경우에는 {@code null} 을 반환
     * @see HSPDetailedProfile.HSPIDPCode
     */
    public final String getIdpID(HSPDetailedProfile.HSPIDPCode idpCode) { 
    	HSPDetailedProfile.HSPIDPInfo idpInfo = mIDPInfoMap.get(idpCode) ;
    	return (idpInfo != null) ? idpInfo.mIDPID : null ;
    }
    /** 
     * @return 사용자가 플레이한 게임번호의 리스트
     */
    public final List<Integer> getPlayedGameNoList() { return mPlayedGameNoList ; }
    /** 
     * 특정 징계의 누적 횟수를 반환한다.
     * @param type  {@link HSPDetailedProfile.HSPPunishmentType}
     * @return 특정 징계의 누적 횟수
     * @see HSPDetailedProfile.HSPPunishmentType
     */
    public final int getPunishmentCount(HSPDetailedProfile.HSPPunishmentType type) {
    	HSPDetailedProfile.HSPPunishmentInfo punishInfo = mPunishmentInfoMap.get(type) ;
    	// A type with no entry yields 0, never null.
    	return (punishInfo != null) ? punishInfo.mCount : 0 ;
    }
    /** 
     * 특정 징계의 해지 날짜를 반환한다.
     * @param type  {@link HSPDetailedProfile.HSPPunishmentType}
     * @return 특정 징계의 해지 날짜. 해당 징계를 받은 적이 없는 경우는 {@code null} 을 반환
     * @see HSPDetailedProfile.HSPPunishmentType
     */
    public final Date getPunishmentEndDate(HSPDetailedProfile.HSPPunishmentType type) {
    	HSPDetailedProfile.HSPPunishmentInfo punishInfo = mPunishmentInfoMap.get(type) ;
    	return (punishInfo != null) ? punishInfo.mReleaseDate : null ;
    }
    /** 
     * 해당 사용자가 {@link HSPCore}의 사용자에게 가지는 {@link HSPDetailedProfile.HSPRelationType}를 반환한다.
     * @return 해당 사용자가 {@link HSPCore}의 사용자에게 가지는 {@link HSPDetailedProfile.HSPRelationType}
     */
    public final HSPDetailedProfile.HSPRelationType getRelationTypeFromMe() { return mRelationTypeFromMe; }
    /** 
     * {@link HSPCore}의 사용자가 해당 사용자에게 가지는 {@link HSPDetailedProfile.HSPRelationType}를 반환한다.
     * @return {@link HSPCore}의 사용자가 해당 사용자에게 가지는 {@link HSPDetailedProfile.HSPRelationType}
     */
    public final HSPDetailedProfile.HSPRelationType getRelationTypeToMe() { return mRelationTypeToMe; }
    /** 
     * @return 사용자의 오늘 한마디
     */
    public final String getTodayWords() { return mTodayWords ; }
    /** 
     * @return 사용자가 관리자인지 여부
     */
    public final boolean isAdmin() { return mIsAdmin ; }
    /** 
     * 사용자의 나이 공개 여부를 반환한다.
     * @return 사용자의 나이 공개 여부
     */
    public final boolean isAgeExposed() { return mExposeAge; }
    /** 
     * 사용자의 성별 공개 여부를 반환한다.
     * @return 사용자의 성별 공개 여부
     */
    public final boolean isGenderExposed() { return mExposeGender; }
    /** 
     * 특정 IDP 의 ID 의 공개 여부를 반환한다.
     * @param idpCode  {@link HSPDetailedProfile.HSPIDPCode}
     * @return 특정 IDP 의 ID 의 공개 여부. 사용자가 연동하지 않은 IDP 에 대해서는 {@code true} 를 반환
     * @see HSPDetailedProfile.HSPIDPCode
     */
    public final boolean isIdpIDExposed(HSPDetailedProfile.HSPIDPCode idpCode) {
    	HSPDetailedProfile.HSPIDPInfo idpInfo = mIDPInfoMap.get(idpCode) ;
    	// A code with no entry counts as exposed, so toString prints it with a null ID.
    	return (idpInfo != null) ? idpInfo.mExposeID : true ;
    }
    /** 
     * @return 사용자가 닉네임을 변경한 적이 있는지 여부
     */
    public final boolean isNicknameChanged() { return mIsNicknameChanged; }
    /**
     * 주소록에 저장된 사용자의 이름을 읽어들인다.
     * @param cb {@link HSPDetailedProfile.HSPLoadNameInAddressBookCB}  
     */
    public final void loadNameInAddressBook(final HSPDetailedProfile.HSPLoadNameInAddressBookCB cb) {
    	Log.i(TAG, "loadNameInAddressBook()");
		// Without contact-read permission for the service domain, the callback gets a null name
		// and result code 4109 on the UI thread. With a null callback nothing is reported.
		if (!HSPServiceDomainPermission.readContacts()){
			if (cb != null) {
    			UiThreadUtil.runOnUiThread(new Runnable() {
    				public void run() {
    	    	    	StringBuilder sb = new StringBuilder();
    	    	    	sb.append("Unsupported service domain : ");
    	    	    	sb.append(HSPServiceDomain.getServiceDomain());
    	    	    	cb.onNameLoad(null, HSPResult.getResult("SERVICEDOMAIN", 4109, sb.toString()));
    				}
    			});
			}
		}else{
			// mPhoneNo goes unchanged into the encrypted-number search. A missing contact gives a
			// null name together with the search's own result.
			ContactProvider.searchContacWithtEncryptPhoneNo(mPhoneNo, new ContactProvider.SearchContactCB(){
				public void onSearchContact(Contact contact, HSPResult result) {
					String name = null;
					if (contact != null) {
						name = contact.getName();
					}
					if (cb != null) {
						cb.onNameLoad(name, result);
					}
				}
			});
		}
	}
    /** 
     * {@link HSPDetailedProfile} 의 정보를 문자열로 반환한다.
     * @return {@link HSPDetailedProfile} 의 정보
     */
    public final String toString() {
        StringBuilder strBuf = new StringBuilder() ;
        strBuf.append("HSPDetailedProfile [") ;
        strBuf.append("MemberNo=").append(mMemberNo);
        strBuf.append(", IsAdmin=").append(mIsAdmin) ;
        strBuf.append(", RelationTypeFromMe=").append(mRelationTypeFromMe) ;
        strBuf.append(", RelationTypeToMe=").append(mRelationTypeToMe) ;
        strBuf.append(", IsNicknameChanged=").append(mIsNicknameChanged);
        // Age and gender go into the text only when exposed, even on the member's own profile,
        // unlike getAge and getGender.
        if (mExposeAge){
        	strBuf.append(", Age=").append( mAge);
        }
        if (mExposeGender){
            strBuf.append(", Gender=").append(mGender) ;
        }
        strBuf.append(", TodayWords=").append(mTodayWords) ;
        
        strBuf.append(", PunishmentInfoMap=").append(mPunishmentInfoMap) ;
        
        // Each IDP is printed when its ID is exposed or when the member never linked it. In the
        // latter case the value shows as null.
        if  (isIdpIDExposed(HSPDetailedProfile.HSPIDPCode.HSP_IDP_FACEBOOK)) { 
        	strBuf.append(", IdpID(" + HSPDetailedProfile.HSPIDPCode.HSP_IDP_FACEBOOK.getName() + ")=").append(getIdpID(HSPDetailedProfile.HSPIDPCode.HSP_IDP_FACEBOOK));
        }
        if  (isIdpIDExposed(HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY)) { 
        	strBuf.append(", IdpID(" + HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY.getName() + ")=").append(getIdpID(HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY));
        }
        if  (isIdpIDExposed(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER)) {
        	strBuf.append(", IdpID(" + HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER.getName() + ")=").append(getIdpID(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER));
        }
        strBuf.append(", PlayedGameNoList=").append(mPlayedGameNoList);
        strBuf.append(", GameUserData=").append(mGameUserData);
        strBuf.append(", PhoneNo=").append(mPhoneNo);
        strBuf.append("]") ;
        return strBuf.toString() ;
    }

    /**
     * 사용자의 성별을 구분하기 위한 열거체
     */
    public enum HSPGender {
        /**  성별 미공개 */
        HSP_GENDER_UNKNOWN(""),
        /** 남성 */
        HSP_GENDER_MALE("M"),
        /** 여성 */
        HSP_GENDER_FEMALE("F");

        /**
         * The cache stores this string; UNKNOWN writes an empty string.
         */
        private String value;

        HSPGender(String option){
            value=option;
        }

        final String getValue() {
            return value;
        }
    }

    /**
     * IDP 코드들을 구분하기 위한 열거체
     */
    public enum HSPIDPCode {
        /** Me2day 를 지칭함 */
        HSP_IDP_ME2DAY("me2day"),
    
        /** Twitter 를 지칭함*/
        HSP_IDP_TWITTER("twitter"),
    
        /** Facebook 를 지칭함*/		
        HSP_IDP_FACEBOOK("facebook");
    
        /**
         * Lowercase key used as the label in toString, e.g. IdpID(twitter)=.
         */
        private String value;
        HSPIDPCode(String name) {
            value = name;
        }
        /** 
         * IDP 코드를 반환한다.
         * @return IDP 코드
         */
        public final String getName() {
            return value;
        }
    }

    /**
     * One entry of mIDPInfoMap, keyed by mCode; an unlinked IDP has none.
     */
    static class HSPIDPInfo {
    	HSPDetailedProfile.HSPIDPCode mCode; // IDP 코드 
    	String mIDPID ;         // IDP Provider 에서의 ID
    	boolean mExposeID ;     // IDP ID 공개 여부 
	
    	HSPIDPInfo() {
    	}
    }

    /**
     * {@link HSPDetailedProfile#loadNameInAddressBook(HSPLoadNameInAddressBookCB)} 호출 시에 전달되는 파라미터로
     * 주소록에 저장된 사용자의 이름을 읽어온 이후에 파라미터로 전달된 이 CallBack 이 실행된다. 
     */
    public interface HSPLoadNameInAddressBookCB {
        /**
         * 주소록에 저장된 사용자의 이름을 읽어온 이후에 이 메소드가 실행된다.
         * @param nickName 주소록에 저장된 사용자의 이름. 단말기의 주소록에 저장된 번호가 아닌 경우에는 {@code null}을 reference
         * @param result 에러코드, 에러메시지 등을 reference {@link HSPResult}
         */
        void onNameLoad(String nickName, HSPResult result) ;
    }

    /**
     * With no entry for a type, the getters return 0 and null.
     */
    static class HSPPunishmentInfo {
    	HSPDetailedProfile.HSPPunishmentType mType ; // 징계 종류 
    	int mCount ; // 징계 누적횟수
    	Date mReleaseDate ; // 해지 날짜

    	HSPPunishmentInfo() {
    	}
    }

    /**
     * 사용자가 받은 징계의 종류를 구분하기 위한 열거체
     */
    public enum HSPPunishmentType {
        /** 오늘한마디에 대한 징계 */
        HSP_PUNISHTYPE_TODAYWORDS("todayWord"),

        /** 프로필이미지에 대한 징계 */
    	HSP_PUNISHTYPE_PROFILEIMAGE("photo");
    
    	/**
    	 * Per-type key string, read only through the package-private getValue.
    	 */
    	private String value;
        HSPPunishmentType(String key) {
            value = key;
        }
        final String getValue() {
        	return value;
        }
    }

    /**
     * 사용자들 간의 관계 유형을 구분하기 위한 열거체
     */
    public enum HSPRelationType {
    	/** 팔로우 관계가 없음을 나타냄 */
    	HSP_RELATIONTYPE_NONE((byte)0),

        /**
         * 팔로우 관계가 형성됨을 나타냄
         */
    	HSP_RELATIONTYPE_FOLLOW((byte)1),

    	/**
    	 * 블록 관계가 형성됨을 나타냄
    	 */
    	HSP_RELATIONTYPE_BLOCK((byte)2);

    	/**
    	 * Written to the relation columns of the cache; renumbering misreads rows already stored.
    	 */
    	private byte value;
	
    	HSPRelationType(byte aValue){
    		value = aValue;
    	}
	
    	final byte getValue() {
    		return value;
    	}
    }
}
