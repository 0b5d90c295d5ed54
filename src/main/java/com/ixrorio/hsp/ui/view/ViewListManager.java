/*
 * Holds a shared name-to-HSPUiUri table behind static synchronized methods, so reads and changes
 * from different threads take the class lock. The static block registers the SDK's own screens
 * through HSPUiFactory when the class is first initialized.
 */
package com.ixrorio.hsp.ui.view;

import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.view.common.HSPWebView;
import com.ixrorio.hsp.ui.view.common.TopBarView;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoCropView;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoPickView;
import com.ixrorio.hsp.ui.view.profile.UserProfileView;

import java.util.HashMap;
import java.util.Map;

/**
 * HSPUiFactory 가 등록한 화면 목록. 키는 소문자로 받는다.
 * SDK 가 가진 화면(top bar, 웹 페이지, 프로필 사진 선택과 자르기, 상대방의 정보)은 처음부터 들어 있다.
 */
public final class ViewListManager {

    /**
     * Keys are matched exactly; getView returns null for a name never added or already removed,
     * and adding an existing name replaces its entry.
     */
    private static final Map<String, HSPUiUri> sViews = new HashMap<String, HSPUiUri>();

    static {
        HSPUiFactory.registerUiUri("topbar", TopBarView.class.getName());
        // Every SDK screen but the top bar is registered with the _gnbShow=false parameter string.
        HSPUiFactory.registerUiUri("webview", HSPWebView.class.getName(), "_gnbShow=false");
        HSPUiFactory.registerUiUri("auth.mapping.email", HSPWebView.class.getName(), "_gnbShow=false");
        HSPUiFactory.registerUiUri("profile.myprofile.photopick", MyProfilePhotoPickView.class.getName(), "_gnbShow=false");
        HSPUiFactory.registerUiUri("profile.myprofile.photocrop", MyProfilePhotoCropView.class.getName(), "_gnbShow=false");
        HSPUiFactory.registerUiUri(HSPUiUri.HSPUiUriAction.PROFILE_USERPROFILE, UserProfileView.class.getName(), "_gnbShow=false");
    }

    private ViewListManager() {
    }

    public static synchronized HSPUiUri getView(String key) {
        return sViews.get(key);
    }

    public static synchronized void addView(String key, HSPUiUri view) {
        sViews.put(key, view);
    }

    public static synchronized void removeView(String key) {
        sViews.remove(key);
    }
}
