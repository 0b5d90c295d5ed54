/*
 * Builds web auth page addresses: each public getter names one page and passes an optional
 * nickname to getPageUrl, which reads webUiBase from the stored launching info and appends the
 * game number, language and nickname as query parameters.
 */
package com.ixrorio.hsp.auth;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 웹 인증 화면(환영, 로그인, 약관, 매핑)의 주소. 런칭 정보의 webUiBase 아래 페이지에 게임 번호와 언어를 붙인다.
 */
public final class AuthPageUrlUtil {

	private AuthPageUrlUtil() {
	}

	/**
	 * A missing webUiBase yields an empty base, so the result starts with "/auth/". A
	 * LinkedHashMap keeps the parameters in the order gameNo, locale, then nickname; for example,
	 * getMappingPageUrl("n") builds from webUiBase + "/auth/mapping" with gameNo, locale and
	 * nickname=n.
	 */
	private static String getPageUrl(String page, String nickname) {
		Object base = LncInfoManager.getLaunchingInfoMap().get("webUiBase");
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
		params.put("locale", LocaleUtil.getLanguage());
		if (nickname != null) {
			params.put("nickname", nickname);
		}
		return StringUtil.makeRequestURLString((base == null ? "" : base.toString()) + "/auth/" + page, params);
	}

	public static String getWelcomePageUrl() {
		return getPageUrl("welcome", null);
	}

	public static String getNeoWelcomePageUrl() {
		return getPageUrl("neoWelcome", null);
	}

	public static String getAgreementPageUrl() {
		return getPageUrl("agreement", null);
	}

	public static String getLoginPageUrl() {
		return getPageUrl("login", null);
	}

	public static String getMappingPageUrl(String nickname) {
		return getPageUrl("mapping", nickname);
	}

	public static String getMappingEmailPageUrl(String nickname) {
		return getPageUrl("mappingEmail", nickname);
	}
}
