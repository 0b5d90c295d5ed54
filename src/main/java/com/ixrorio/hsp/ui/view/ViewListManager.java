package com.ixrorio.hsp.ui.view;

import com.ixrorio.hsp.ui.HSPUiUri;

import java.util.HashMap;
import java.util.Map;

/**
 * HSPUiFactory 가 등록한 화면 목록. 키는 소문자로 받는다.
 */
public final class ViewListManager {

    private static final Map<String, HSPUiUri> sViews = new HashMap<String, HSPUiUri>();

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
