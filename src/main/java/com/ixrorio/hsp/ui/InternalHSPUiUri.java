/*
 * Holds the string constants that name internal UI actions, URI parameter keys and parameter
 * values, plus two checks that sort an HSPUiUri by the start of its action. Action strings are
 * dotted paths, and the checks compare only the leading text, so an action meant to count as an
 * authentication screen must begin with AUTH_PREFIX. The nested classes carry no state. Other
 * classes read them as qualified constants, for example
 * InternalHSPUiUri.InternalHSPUiUriAction.TOPBAR_VIEW when the main container asks the factory for
 * the top bar URI.
 */
package com.ixrorio.hsp.ui;

public final class InternalHSPUiUri {

	/**
	 * Returns false for a null URI. Otherwise it returns true when the action starts with "auth.",
	 * so "auth.login.oauth" matches but "sns.auth.webview" does not, because only the start of the
	 * string is tested.
	 */
	public static boolean isAuthView(HSPUiUri uri) {
		if (uri == null) {
			return false;
		}
		return uri.getAction().startsWith(InternalHSPUiUriAction.AUTH_PREFIX);
	}

	/**
	 * Uses the same null rule as isAuthView, but the prefix is the literal "supports" with no
	 * trailing dot and no matching constant in InternalHSPUiUriAction, so any action whose text
	 * begins with "supports" matches.
	 */
	public static boolean isSupportsView(HSPUiUri uri) {
		if (uri == null) {
			return false;
		}
		return uri.getAction().startsWith("supports");
	}

	/**
	 * 동작(Action)의 Type을 정의합니다.
	 *
	 */
	public final class InternalHSPUiUriAction {

		/**
		 * The main container resolves this action through the factory to build its top bar, and
		 * the class it names must have a no-argument constructor.
		 */
		public static final String TOPBAR_VIEW = "topbar";

		public static final String TOPBAR_CLOSE = "topbarClose";

		/**
		 * The main container resolves this action for the GNB; when the factory has no URI for it,
		 * no GNB is built at all.
		 */
		public static final String GNB_VIEW = "gnb";

		/** 인증 Action의 prefix */
		static final String AUTH_PREFIX = "auth.";

		/** 인증(로그인/매핑) 처리 */
		public static final String AUTH_LOGIN = AUTH_PREFIX + "login";

		/** ID 생성 처리 */
		public static final String AUTH_CREATE = AUTH_PREFIX + "create";

		/** OAuth 인증 처리 */
		public static final String AUTH_LOGIN_OAUTH = AUTH_PREFIX + "login.oauth";

		/** ID mapping 처리*/
		public static final String AUTH_MAPPING = AUTH_PREFIX + "mapping";

		/** E-mail mapping 처리*/
		public static final String AUTH_MAPPING_EMAIL = AUTH_PREFIX + "mapping.email";

		/** welcome 처리*/
		public static final String AUTH_WELCOME = AUTH_PREFIX + "welcome";

		/** 이용약관 출력 처리 */
		public static final String AUTH_AGREEMENT = AUTH_PREFIX + "agreement";

		/** SNS 피드 처리 */
		public static final String SNS_FEED = "sns.feed";

		/** SNS 위젯 처리 */
		public static final String SNS_AUTH_WEBVIEW = "sns.auth.webview";

		/** SNS 위젯 처리(팝업형) */
		public static final String SNS_POPUP_WEBVIEW = "sns.popup.webview";

		public static final String SNS_OAUTH_WEBVIEW = "sns.oauth.webview";

		/** 이미지 피커 처리 */
		public static final String PROFILE_MYPROFILE_PHOTOPICK = "profile.myprofile.photopick";

		/** 이미지주소 처리 */
		public static final String PROFILE_IMAGEVIEW = "profile.imageview";

		/** 이미지자르기 처리 */
		public static final String PROFILE_MYPROFILE_PHOTOCROP = "profile.myprofile.photocrop";

		/** SMS 인증번호 수신 Popup */
		public static final String PROFILE_MYPROFILE_SMSCERTIFICATION = "profile.myprofile.smscertification";
		
		/** 폰번호설정 Popup */
		public static final String PROFILE_MYPROFILE_SETTING_PHONENUMBER= "profile.myprofile.setting.phonenumber";

		/** 게임 추천 처리 */
		public static final String PROFILE_MYPROFILE_RECOMMENDTHISGAME = "profile.myprofile.recommendthisgame";

		/** 게임 추천받기 처리 */
		public static final String GAMERECOMMENDATION_RECOMMENDEE = "gamerecommendation.recommendee";

		/** 게임 추천하기 처리 */
		public static final String GAMERECOMMENDATION_RECOMMENDER = "gamerecommendation.recommender";

		/** 업적/랭킹VS선택화면 */
		public static final String ACHIEVEMENT_VS_SELECT = "achievement.vs.select";
		public static final String RANKING_VS_SELECT = "ranking.vs.select";

		/** 소셜 팔로잉 화면  */
		public static final String SOCIAL_FOLLOW_FOLLOWERS = "social.follow.followers";
		/**
		 * Like the sns., profile. and social.login actions, these do not begin with "auth.", so
		 * isAuthView returns false for them.
		 */
		public static final String SOCIAL_FOLLOW_NICKNAME = "social.follow.nickname";
		public static final String SOCIAL_FOLLOW_CONTACTS = "social.follow.contacts";
		public static final String SOCIAL_FOLLOW_SNS_TWITTER = "social.follow.sns.twitter";
		public static final String SOCIAL_FOLLOW_SNS_ME2DAY = "social.follow.sns.me2day";
		
		public static final String SOCIAL_LOGIN_SNS_TWITTER = "social.login.sns.twitter";
		public static final String SOCIAL_LOGIN_SNS_ME2DAY = "social.login.sns.me2day";
	}

	/**
	 * Keys for HSPUiUri parameters. The underscore keys that MainViewContainer reads, such as
	 * _topbarShow and _gnbShow, are not declared here, so these keys are separate from those
	 * layout switches.
	 */
	public final class InternalHSPUiUriParameterKey {

		/** 자동로그인 여부 Key */
		public static final String DO_AUTHENTICATION = "doAuthentication";

		/** Facebook Share의 이미지 URL Parameter Key */
		public static final String SNS_FEED_PICTURE = "picture";

		/** Facebook Share의 명칭 Parameter Key */
		public static final String SNS_FEED_NAME = "name";

		/** Facebook Share의 링크 URL Parameter Key */
		public static final String SNS_FEED_LINK = "link";

		/** Facebook Share의 설명 Parameter Key */
		public static final String SNS_FEED_DESCRIPTION = "description";

		/** Facebook Share의 한줄 설명 Parameter Key */
		public static final String SNS_FEED_CAPTION = "caption";

		/** Facebook Share의 메시지 Parameter Key */
		public static final String SNS_FEED_MESSAGE = "message";

		/** 이동되어 불리어질 View의 Class 명칭 */
		public static final String RETURN_VIEW = "returnView";

		/** Twitter OAuth 인증용 Verifier값 */
		public static final String ACCESS_VERIFIER = "accessVerifier";

		/** oAuth Provider 명칭 */
		public static final String OAUTH_PROVIDER_NAME = "oAuthProviderName";

		/** oAuth 처리용 URL */
		public static final String REDIRECT_URL = "redirectUrl";

		/** Web UI 생성시의 Base 사용여부 */
		public static final String USE_HSP_WEB_UI_BASE = "useHSPWebUiBase";

		/** urlmatch-condition에서 close로 호출되었는지 여부 */
		public static final String URLMATCH_CONDITION_CLOSE = "urlmatchConditionClose";

		/** 소셜 추천 리스트의 유형 */
		public static final String SOCIAL_LIST_TYPE = "socialListType";

		public static final String NICKNAME = "nickname";

		public static final String GENDER = "gender";

		public static final String AGE = "age";

		public static final String DEVICE_USE_PUSH = "usePush";

		public static final String SNS_LOGIN = "snsLogin";

		public static final String AUTH_TYPE = "authType";

		public static final String NEW_INSTALL = "newInstall";

		public static final String CERTIFICATION_TYPE = "certificationType";

		public static final String PIN_CODE = "pinCode";

		public static final String SIM_OPERATOR_AU = "simOperatorAu";

		public static final String IDP_CODE = "idpCode";

		public static final String IDP_ID = "id";

		/**
		 * Alias of SNS_FEED_NAME, so both keys read and write the same "name" parameter, and
		 * changing one changes the other.
		 */
		public static final String SNS_FACEBOOK_NAME = SNS_FEED_NAME;

		public static final String SNS_ME2DAY_TOKEN = "token";

		public static final String SNS_ME2DAY_ACCEPTED = "accepted";

		public static final String ACCESS_TOKEN = "accessToken";

		public static final String RANKING_UNIT = "rankingUnit";

		public static final String SNS_SPLIT_DATA = " ";

		public static final String SNS_FEED_SUCCESS = "feedSuccess";

		public static final String SNS_USER_CANCEL = "userCancel";

		public static final String SNS_TWITTER_SCRREN_NAME = "screen_name";
	}

	/**
	 * Values that the parameter keys may carry. The three auth modes equal the AUTH_ action names
	 * without the "auth." prefix, for example "mapping.email" here against "auth.mapping.email" as
	 * an action, so a mode string alone does not pass isAuthView.
	 */
	public final class InternalHSPUiUriParameterValue {

		/** 인증 화면에서의 로그인 처리 Mode */
		public static final String AUTH_LOGIN = "login";

		/** 인증 화면에서의 ID and 자동로그인 Mapping 처리 Mode */
		public static final String AUTH_MAPPING = "mapping";

		/** 인증 화면에서의 Email And 자동로그인 Mapping 처리 Mode */
		public static final String AUTH_MAPPING_EMAIL = "mapping.email";

		/** OAuth로 Twitter 사용 */
		public static final String SNS_TWITTER = "twitter";

		/** OAuth로 Facebook 사용 */
		public static final String SNS_FACEBOOK = "facebook";

		/** OAuth로 Line 사용 */
		public static final String SNS_LINE = "line";

		/** OAuth로 me2day 사용 */
		public static final String SNS_ME2DAY = "me2day";

		/** 소셜 중 아군을 선택하는 친구 목록 */
		public static final String FRIEND_LIST = "freindList";

		/** 소셜 중 추천목록 */
		public static final String RECOMMEND_LIST = "recommendList";

		/** 이메일 발송 */
		public static final String EMAIL = "email";

		/** SMS발송 */
		public static final String SMS = "sms";
	}
}
