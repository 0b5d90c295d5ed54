package com.ixrorio.hsp.line;

import android.text.TextUtils;

import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.util.Log;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * LINE GAME 유저의 프로필 정보(표시이름, MID, 사진 URL, 회원번호)를 담는 클래스.
 * LINE GAME 서비스 도메인에서만 값을 제공한다.
 */
public final class HSPLineProfile {

	private static final String TAG = "HSPLineProfile";

	/**
	 * mPhotoUrl holds JSON text, not a plain URL. These keys select the full-size and thumbnail
	 * entries.
	 */
	private static final String PHOTO_URL_KEY = "pho";
	private static final String THUMBNAIL_PHOTO_URL_KEY = "thm";

	private final String mDisplayName;
	private final String mMid;
	private final String mPhotoUrl;
	private final long mMemberNo;

	HSPLineProfile(String displayName, String mid, String photoUrl, long memberNo) {
		this.mDisplayName = displayName;
		this.mMid = mid;
		this.mPhotoUrl = photoUrl;
		this.mMemberNo = memberNo;
	}

	@Override
	public final String toString() {
		// This goes through getPhotoUrl, so outside LINE GAME both URLs print as null and an error
		// is logged for each.
		return "HSPLineProfile [displayName=" + mDisplayName + ", MID=" + mMid + ", PhotoUrl="
				+ getPhotoUrl(false) + ", ThumbnailPhotoUrl=" + getPhotoUrl(true) + ", MemberNo="
				+ mMemberNo + "]";
	}

	/**
	 * 사용자의 표시이름
	 * 
	 * @return 유저의 표시이름
	 */
	public final String getDisplayName() {
		// Every getter gives null, or -1 for the member number, outside the LINE GAME domain, even
		// though the field is set.
		if (!HSPServiceDomain.isLineGame()) {
			Log.e(TAG, "Unsupported service domain : " + HSPServiceDomain.getServiceDomain());
			return null;
		}
		return mDisplayName;
	}

	/**
	 * 유저의 회원번호를 의미한다.
	 * 
	 * @return 멤버번호(msn), LINE GAME 도메인이 아니면 -1
	 */
	public final long getMemberNo() {
		if (!HSPServiceDomain.isLineGame()) {
			Log.e(TAG, "Unsupported service domain : " + HSPServiceDomain.getServiceDomain());
			return -1;
		}
		return mMemberNo;
	}

	/**
	 * 유저의 MID(LINE 제공 식별키)를 의미한다.
	 * 
	 * @return Mid
	 */
	public final String getMid() {
		if (!HSPServiceDomain.isLineGame()) {
			Log.e(TAG, "Unsupported service domain : " + HSPServiceDomain.getServiceDomain());
			return null;
		}
		return mMid;
	}

	/**
	 * 사용자 사진의 URL 조회
	 * 
	 * @param isThumbnail
	 *            true 이면 썸네일 Url 을 리턴
	 * @return 사용자 사진 URL
	 */
	public final String getPhotoUrl(boolean isThumbnail) {
		if (!HSPServiceDomain.isLineGame()) {
			Log.e(TAG, "Unsupported service domain : " + HSPServiceDomain.getServiceDomain());
			return null;
		}

		if (TextUtils.isEmpty(mPhotoUrl)) {
			Log.i(TAG, "getPhotoUrl(" + isThumbnail + ") returns null(null data)");
			return null;
		}

		// The text is parsed again on every call and nothing is cached. Unparseable text or JSON
		// that is not an object falls through to the else branch.
		Object obj = JSONValue.parse(mPhotoUrl);
		if (obj instanceof JSONObject) {
			// If the chosen key is missing, this returns null.
			String value = isThumbnail ? (String) ((JSONObject) obj)
					.get(THUMBNAIL_PHOTO_URL_KEY) : (String) ((JSONObject) obj)
					.get(PHOTO_URL_KEY);
			Log.v(TAG, "getPhotoUrl(" + isThumbnail + ") returns " + value);
			return value;
		} else {
			Log.i(TAG, "getPhotoUrl(" + isThumbnail + ") returns null(invaid data)");
			return null;
		}
	}

}
