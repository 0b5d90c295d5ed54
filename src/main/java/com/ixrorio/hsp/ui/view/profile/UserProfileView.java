/*
 * Loads one member's profile and fills the layout in three independent steps. The nickname is set
 * as soon as the profile arrives; the photo and the today words come from two separate calls whose
 * callbacks may arrive in either order. On a failed or empty load the layout keeps its defaults.
 */
package com.ixrorio.hsp.ui.view.profile;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.Collections;
import java.util.List;

/**
 * "profile.userprofile" 화면 (상대방의 정보): uri 의 memberNo 회원의 프로필을 HSPProfile 로 읽어 닉네임, 사진,
 * 오늘의 한마디를 top bar 아래에 보여 준다. top bar 의 닫기로 돌아간다.
 */
public class UserProfileView extends ContentViewContainer {
	private static final String TAG = "UserProfileView";

	final View mMainView = ResourceUtil.getLayout("hsp_profile_userprofile");

	public UserProfileView(HSPUiUri uri) {
		super(uri);
		setView(mMainView);
		// memberNo must be a decimal number; a missing or malformed value makes Long.valueOf throw
		// NumberFormatException before any request.
		HSPProfile.loadProfiles(Collections.singletonList(Long.valueOf(uri.getParameter("memberNo"))), new HSPProfile.HSPLoadProfilesCB() {
			public void onProfilesLoad(List<HSPProfile> profiles, HSPResult result) {
				Log.d(TAG, "onProfilesLoad: " + result + ", " + profiles);
				if (result.isSuccess() && profiles.size() > 0) {
					showProfile(profiles.get(0));
				}
			}
		});
	}

	void showProfile(HSPProfile profile) {
		((TextView)mMainView.findViewWithTag("hsp.profile.userprofile.nickname")).setText(profile.getNickname());
		// The image is set even when it is null, which clears the photo view.
		profile.downloadProfileImage(false, new HSPProfile.HSPDownloadProfileImageCB() {
			public void onProfileImageDownload(Bitmap image, HSPResult result) {
				Log.d(TAG, "onProfileImageDownload: " + result + ", " + image);
				((ImageView)mMainView.findViewWithTag("hsp.profile.userprofile.photo")).setImageBitmap(image);
			}
		});
		profile.loadDetailedProfile(new HSPProfile.HSPLoadDetailedProfileCB() {
			public void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result) {
				Log.d(TAG, "onDetailedProfileLoad: " + result + ", " + detailedProfile);
				// A null detailed profile leaves the today words untouched; the photo does not
				// wait for this call.
				if (detailedProfile != null) {
					((TextView)mMainView.findViewWithTag("hsp.profile.userprofile.todaywords")).setText(detailedProfile.getTodayWords());
				}
			}
		});
	}
}
