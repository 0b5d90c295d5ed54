package com.ixrorio.hsp.ui.view;

import java.util.HashMap;
import java.util.Map;

import com.ixrorio.hsp.ui.HSPUiUri;

/**
 * HSPUiFactory 가 등록한 화면(HSPUiUri)의 목록. 키는 소문자로 들어온다.
 */
public final class ViewListManager {
    private static final Map<String, HSPUiUri> sViewMap = new HashMap<String, HSPUiUri>();
 * HSPUiFactory 가 등록한 화면 목록. 키는 소문자로 받는다.
    private static final Map<String, HSPUiUri> sViews = new HashMap<String, HSPUiUri>();

    private ViewListManager() {
    }

    public static HSPUiUri getView(String key) {
        synchronized (sViewMap) {
            return sViewMap.get(key);
        }
    }

    public static void addView(String key, HSPUiUri view) {
        synchronized (sViewMap) {
            sViewMap.put(key, view);
        }
    }

    public static void removeView(String key) {
        synchronized (sViewMap) {
            sViewMap.remove(key);
        }
    public static synchronized HSPUiUri getView(String key) {
        return sViews.get(key);
    public static synchronized void addView(String key, HSPUiUri view) {
        sViews.put(key, view);
    public static synchronized void removeView(String key) {
        sViews.remove(key);
    }
}
