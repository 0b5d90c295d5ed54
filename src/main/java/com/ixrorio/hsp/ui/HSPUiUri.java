package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * 게임플러스 기반 서비스 뷰를 오픈하는 단위입니다.
 *
 * @see HSPUiLauncher
 */
public final class HSPUiUri {

    /**
     * Action and class name never change after construction; only the parameters can be changed.
     */
    private final String mAction, mClassName;

    /**
     * Every key in this map is stored lowercased. Lookups lowercase the key too, so "gameNo" and
     * "gameno" reach the same entry.
     */
    private final Map<String, String> mParameter;
    
    /**
     * The constructor is package-private, so instances come only from this package. A null
     * parameter map throws NullPointerException from setParameter(Map).
     */
    HSPUiUri(String action, String className, Map<String, String> parameter) {
        mAction = action;
        mClassName = className;
        // The map is a private HashMap, and the caller's entries are copied in. Later changes to
        // the caller's map do not reach this uri.
        mParameter = new HashMap<String, String>();
        this.setParameter(parameter);
    }
    
    /**
     * 
     * @exclude
     */
    public class HSPUiUriParameterValue{
    	/**
         * boolean valuse true
         */
        public static final String TRUE = "true";
        /**
         * boolean valuse false
         */
        public static final String FALSE = "false";
        
        /**
         * 세로 화면 orientation
         *
         */
        public static final String ORIENTATION_PORTRAIT = "portrait";
        /**
         * 가로 화면 orientation
         *
         */
        public static final String ORIENTATION_LANDSCAPE = "landscape";
        /**
         * 화면 orientation
         *
         */
        public static final String ORIENTATION_BOTH = "both";
    }
    
    /**
     * 
     * @exclude
     */
    public final class HSPUiUriParameterKey {
    	
        /**
         * Facebook, GameplusID 이메일주소
         */
        public static final String EMAIL_ADDRESS = "email";
        
        /**
         * Facebook기반의 게임 번호
         */
        public static final String GAME_NO = "gameNo";
        
        /**
         * GameplusID 
         */
        public static final String IXRORIO_ID = "ixrorioId";
        
        /**
         * HSP에서 사용하는 고유번호  
         */
        public static final String MEMBER_NO = "memberNo";
        /**
         * 이미지 정보 URL
         */
        public static final String IMAGE_URL = "imageUrl";
        
        /**
         *  이전, 다음 버튼 생성을 위해 사용하는 정보
         *  사용할 함수 {@link HSPUiUri#setParameter(Map)} 
         *  {@link HSPUiUri#setParameter(String, String)} 
         *  
         */
        public static final String RANKING_FACTOR = "rankingFactor";
        
        //SDK 내부 파라미터
        ////////////////////////////////////////////////////////////////////////
        
        /**
         * 게임플러스 뷰를 GAMEPLUS HOME을 경유하여 출력 여부
         */
        public static final String GNB_SHOW = "_gnbShow";
        
        /**
         * 화면 하단에 '닫기' 버튼 노출 여부
         */
        public static final String TOPBAR_CLOSE_SHOW = "_topbarCloseShow";
        
        /**
         * 화면 좌측 Back 버튼 노출 여부
         */
        public static final String BACK_BUTTON = "_backbutton";
        
        /**
         * 상단바 노출 여부
         */
        public static final String TOPBAR_SHOW = "_topbarShow";
        
        
        /**
         * 자신을 호출한 뷰를 종료할지 여부
         */
        public static final String CLOSE_CURRENT_VIEW = "_closecurrentview";
        
        /**
         * 브라우저 사용 여부 [내부 사용 값]
         */
        public static final String USE_WEB_CLIENT = "_usewebclient";
		
		/**
		 * History 정보를 저장할 View인지 선언한다.
		 * false이면 이전 화면으로 돌아갈 때 해당 View를 건너뛴다.
		 */
		public static final String HISTORY = "_history";
    
    	/**
         * View the URL / Open page URL
         */
        public static final String WEB_URL = "weburl";
        
        /**
         * View Title
         */
        public static final String TITLE = "_title";
        
        /**
         * 화면 Orientation 정보를 정의
         */
        public static final String ORIENTATION = "_orientation";
        
        /**
         * 랭킹 소유자 고유번호
         */
        public static final String OWNER_MEMBER_NO = "ownermemberNo";
        
        /**
         * 상대방 고유번호
         */
        public static final String OPPONENT_MEMBER_NO = "opponentmemberNo";
        
        
        /**
         * 국가 코드 + 휴대폰 번호
         */
        public static final String PHONE_NO = "phoneNo";
    }
    
    /**
     * Action names are dot-separated paths. All SUPPORTS_* values begin with SUPPORTS_PREFIX,
     * "supports".
     */
    public final class HSPUiUriAction {
    	/**
         * Android WebView 출력
         */
        public static final String WEBVIEW = "webview";
        
    	/**
    	 * 게임플러스
    	 */
        public static final String GAMEPLUS = "gameplus";
        
        /**
         * 내 정보
         */
        public static final String PROFILE_MYPROFILE = "profile.myprofile";
        /**
         * 상대방의 정보
         */
        public static final String PROFILE_USERPROFILE = "profile.userprofile";
        /**
         * These undocumented actions follow the same dotted profile.* naming as the documented
         * ones above.
         */
        public static final String PROFILE_USERPROFILE_DETAIL = "profile.userprofile.detail";
        public static final String PROFILE_MYPROFILE_DETAIL = "profile.myprofile.detail";  
        public static final String PROFILE_MYPROFILE_SETTING_TODAYWORDS = "profile.myprofile.setting.todaywords";
        public static final String PROFILE_MYPROFILE_SETTING_NICKNAME = "profile.myprofile.setting.nickname";
        public static final String PROFILE_MYPROFILE_SETTING_GENDER = "profile.myprofile.setting.gender"; 
        public static final String PROFILE_MYPROFILE_SETTING_PRIVACY = "profile.myprofile.setting.privacy";
        public static final String PROFILE_MYPROFILE_ACCOUNTINFO = "profile.myprofile.accountinfo";  
        public static final String PROFILE_MYPROFILE_ACCOUNTINFO_RESET = "profile.myprofile.accountinfo.reset";
        public static final String PROFILE_MYPROFILE_AGREEMENT_USECONTACTS = "profile.myprofile.agreement.usecontacts"; 

        /**
         * 내 최근 플레이 게임
         */
        public static final String PROFILE_RECENTPLAYEDGAMELIST = "profile.recentplayedgamelist";
        
        /**
         * 업적 목록  
         */
        public static final String ACHIEVEMENT_LIST = "achievement.list";
        
        /**
         * 업적 대결 
         */
        public static final String ACHIEVEMENT_VS = "achievement.vs";

        /**
         * 랭킹
         */
        public static final String RANKING_LIST = "ranking.list";
        /**
         * 랭킹 상세 
         */
        public static final String RANKING_DETAIL = "ranking.detail";
        /**
         * 랭킹 대결
         */
        public static final String RANKING_VS = "ranking.vs";
        
        /**
         * 더보기 메뉴 
         */
        public static final String MORE_VIEW = "more";
        
        /**
         * 팔로잉 관리
         */
        public static final String SOCIAL_FOLLOWINGLIST = "social.followinglist";   
        /**
         * 차단 관리 
         */
        public static final String SOCIAL_BLOCKINGLIST = "social.blockinglist";
        /**
         * 새로운 게플러스 추천
         */
        public static final String SOCIAL_RECOMMENDLIST = "social.recommendlist";
        /**
         * 소셜 관리 - 차단 
         */
        public static final String SOCIAL_BLOCK = "social.block";
        /**
         * 소셜 관리 - 팔로잉
         */
        public static final String SOCIAL_FOLLOW = "social.follow";
        
        /**
         * 게임+ 내 메시지
         */
        public static final String MESSAGE_LIST = "message.list";
        
        /**
         * 환경설정 
         */
        public static final String SETTINGS = "settings";
        
        /**
         * 계정 관련 설정 
         */
        public static final String SETTINGS_ACCOUNT = "settings.account";
        
        /**
         * 계정 관련 설정 리셋
         */
        public static final String SETTINGS_ACCOUNT_RESET = "settings.account.reset";
        
        /**
         * 계정 매핑 
         */
        public static final String SETTINGS_ACCOUNT_MAPPING = "settings.account.mapping";
        
        /**
         * SNS 정보 관련 설정 
         */
        public static final String SETTINGS_SNS = "settings.sns";
        /**
         * 지원 prefix
         */
        static final String SUPPORTS_PREFIX = "supports";
    	
    	
    	/**
    	 * 고객센터
    	 */
    	public static final String SUPPORTS_CSCENTER = "supports.cscenter";
    	
    	/**
    	 * 자주 하는 질문
    	 */
    	public static final String SUPPORTS_FAQ = "supports.faq";
    	
    	/**
    	 * 공지사항
    	 */
    	public static final String SUPPORTS_NOTICE = "supports.notice";
    	
    	/**
    	 * 이용약관
    	 */
    	public static final String SUPPORTS_TERMS_USE = "supports.terms.use";
    	
    	/**
    	 * 개인정보보호약관
    	 */
    	public static final String SUPPORTS_TERMS_PRIVACY = "supports.terms.privacy";
    	
    	/**
    	 * 게임이용원칙
    	 */
    	public static final String SUPPORTS_TERMS_PUNISH = "supports.terms.punish";
  
    	/**
    	 * 한게임 약관
    	 */
    	public static final String SUPPORTS_TERMS_IXRORIO = "supports.terms.ixrorio";
    }

    /**
     * 파라메터에 해당하는 속성값이 존재하는지 여부를 반환합니다.
     *
     * @param key 속성이름
     * @return 존재 true 
     */
    public final boolean containsParameter(final String key) {
    	// A null key simply reports absent instead of throwing.
    	if(key == null){
    		return false;
    	}
    	// An entry stored with a null value through setParameter(Map) still counts as present
    	// here.
    	return mParameter.containsKey(key.toLowerCase());
    }
    
    /**
     * 플러스 뷰에서 정의한 액션 정보를 반환 합니다.
     * @return view action
     * @see HSPUiUri.HSPUiUriAction
     */
    public final String getAction() {
        return mAction;
    }
    
    /**
     * 클래스 이름을 반환합니다.
     * @return className
     */
    public final String getClassName() {
        return mClassName;
    }
    
    /**
     * 특정 파라메터에 대응하는 값(문자열)을 반환합니다.
     *
     * @param key 파라메터에 대응하는 속성 이름
     * @return 속성값(문자열) 
     */
    public final String getParameter(final String key) {
    	// A null key returns null, the same result as a missing key.
    	if(key == null){
    		return null;
    	}
    	return mParameter.get(key.toLowerCase());
    }
    
    /**
     * HSPUiUri 객체 내부에 저장된 모든 속성값을 반환합니다.
     * @return {@link Map}&lt;String, String&gt; 
     */
    public final Map<String, String> getParameters() {
        // This returns the live map with lowercased keys. Puts made through it skip lowercasing,
        // so a mixed-case key put there is not found by getParameter.
        return mParameter;
    }
    
    /**
     * 특정 속성이름에 대한 속성값을 설정합니다. 속성값이 null이면 해당 속성을 제거합니다.
     *
     * @param key 속성이름
     * @param value 속성값
     */
    public final void setParameter(final String key, final String value) {
        // Unlike the getters, a null key is rejected here with an exception.
        if (key == null){
        	throw new IllegalArgumentException("key is null");
        }
        
        // A null value removes the entry, so containsParameter reports false afterwards.
        if (value == null) {
            mParameter.remove(key.toLowerCase());
        } else {
            mParameter.put(key.toLowerCase(), value);
        }
    }
    
    /**
     * 복수개의 속성값을 설정합니다.
     *
     * @param params {@link Map} 속성값
     */
    public final void setParameter(final Map<String, String> params) {
		// Existing keys are overwritten and the others are kept. Unlike the two-argument form, a
		// null value is stored as an entry instead of removing it. A null key throws
		// NullPointerException.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			mParameter.put(entry.getKey().toLowerCase(), entry.getValue());
		}
    }
    
    @Override
    public final String toString() {
        // Produces "action:className({key=value, ...})", with the keys lowercased and in HashMap
        // order.
        return mAction + ":" + mClassName + "(" + mParameter + ")";
    }
    
}
