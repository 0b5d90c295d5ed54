package com.ixrorio.hsp.ui;

import com.ixrorio.hsp.ui.view.ViewListManager;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.UriData;

import java.util.HashMap;
import java.util.Map;

/**
 * Platform의 UI를 제고하는 팩토리 클래스이다.
 *
 */
public class HSPUiFactory {
    
    private static final String TAG = "HSPUiFactory";
    
    private HSPUiFactory() {
        
    }
    
    /**
     * 해당 시스템에서 이용 가능한 {@link HSPUiUri} 정보를 가져온다.
     * 
     * @param key {@link String} 등록 식별자
     * @return 설정된 {@link HSPUiUri} 정보, 없다면 null 반환
     */
    public static HSPUiUri getUiUri(final String key) {
        // Keys are lower-cased both when registered and when looked up, so "Foo" and "foo" name
        // one entry. A null key, or a key with no entry, gives null. A hit returns a new HSPUiUri
        // built from the stored action, class name and parameters.
        HSPUiUri result = null;
        if (key != null) {
            final HSPUiUri view = ViewListManager.getView(key.toLowerCase());
            if (view != null) {
                result = new HSPUiUri(
                        view.getAction(),
                        view.getClassName(),
                        view.getParameters());
            }
        }
        return result;
    }

    /**
     * Decides whether a view counts as privileged, denying by default. Auth views are allowed
     * except auth.mapping and auth.mapping.email. Support views are allowed, but supports.cscenter
     * only in Japan. gameplus is allowed only in Japan, and webview always. Null data or a null
     * action is never privileged. Action names are compared ignoring case.
     */
    static boolean isPreviligedView(final HSPUiUri data) {
        Log.d(TAG, "isPreviligedView: "+data);
        
        boolean isPreviliged = true;
        
        if (data == null || data.getAction() == null) {
            isPreviliged = false;
        } else {
            final String action = data.getAction();

            if (InternalHSPUiUri.isAuthView(data)) {
                if (action.equalsIgnoreCase("auth.mapping")
                        || action.equalsIgnoreCase("auth.mapping.email")) {
                    isPreviliged = false;
                } else {
                    // 허용
                }
            } else if (InternalHSPUiUri.isSupportsView(data)) {
                if (action.equalsIgnoreCase("supports.cscenter")
                        && !HSPLocaleUtil.isJapan()) {
                    isPreviliged = false;
                } else {
                    // 허용
                }
            } else if (action.equalsIgnoreCase("gameplus")){
                if (!HSPLocaleUtil.isJapan()) {
                    isPreviliged = false;
                } else {
                    // 허용
                }
            } else if (action.equalsIgnoreCase("webview")) {
                // 허용
            } else {
                isPreviliged = false;
            }
        }
        
        return isPreviliged;
    }

    /**
     * 해당 시스템에서 이용할 수 있도록 어플리케이션의 UI를 등록한다.
     * 
     * @param key {@link String} 등록 식별자
     * @param className {@link String} UI를 제공하는 클래스 목록
     * 
     * @return 설정된 {@link HSPUiUri} 정보
     */
    public static HSPUiUri registerUiUri(final String key, final String className) {
        return registerUiUri(key, className, new HashMap<String, String>());
    }

    /**
     * 해당 시스템에서 이용할 수 있도록 어플리케이션의 UI를 등록한다.
     * 
     * @param key {@link String} 등록 식별자
     * @param className {@link String} UI를 제공하는 클래스 목록
     * @param parameter {@link String} 파라미터 정보
     * 
     * @see HSPUiUri
     * @return 설정된 {@link HSPUiUri} 정보
     */
    public static HSPUiUri registerUiUri(final String key,
            final String className, final String parameter) {
        Log.d(TAG, "registerUri("+key+"="+className+"["+parameter+"])");
        
        if (key != null && className != null) {
            // The parameter string is parsed as the query part of a URI built from the key, so it
            // must use query syntax. A null parameter gives an empty map. A null key or class name
            // registers nothing and returns null.
            return registerUiUri(key, className, (parameter != null) ?
                    UriData.createUriData("SCHEME://"+key+"?"+parameter).getParameter() : new HashMap<String, String>());
        } else {
            return null;
        }
    }

    public static HSPUiUri registerUiUri(final String key, final String className,
            final Map<String, String> parameter) {
        HSPUiUri data;
        if (key != null && className != null) {
            // The stored HSPUiUri keeps the key in its original case as its action. Only the
            // registry key is lower-cased, and a repeat key is handed to addView again under the
            // same lower-cased name.
            data = new HSPUiUri(key, className, parameter);
            ViewListManager.addView(key.toLowerCase(), data);
        } else {
            data = null;
        }
        return data;
    }
    
    /**
     * {@link HSPUiFactory#registerUiUri(String, String)}과 {@link HSPUiFactory#registerUiUri(String, String, String)}를 통해
     * 해당 시스템에서 이용할 수 있도록 등록된 UI를 해제한다.
     * 
     * @param key {@link String} 등록 식별자
     */
    public static void unregisterUiUri(final String key) {
        // A null key is ignored. Other keys are lower-cased to match registration.
        if (key != null) {
            ViewListManager.removeView(key.toLowerCase());
        }
    }
}
