package com.ixrorio.hsp.webclient;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient.HSPWebClientCB;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.hsp.LogHandler;
import com.ixrorio.hsp.webclient.hsp.OpenBrowserHandler;
import com.ixrorio.hsp.webclient.hsp.SetNoticeLastReadTimeHandler;
import com.ixrorio.hsp.webclient.hsp.SetOrientationHandler;
import com.ixrorio.hsp.webclient.hsplsp.DeviceLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.GuestLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.IDPLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.LaunchOAuthLoginViewHandler;
import com.ixrorio.hsp.webclient.hsplsp.LaunchWelcomeViewHandler;
import com.ixrorio.hsp.webclient.hsplsp.MappingDeviceToIDPIDHandler;
import com.ixrorio.hsp.webclient.hsplsp.ReleaseDeviceHandler;
import com.ixrorio.hsp.webclient.hsplsp.ShowUserProfileHandler;

/**
 * URI 의 scheme 과 host(명령)로 처리기를 찾는다. 대소문자는 가리지 않는다.
 * 예: "hsp://openBrowser?url=...", "hsplsp://guestLogin?callback=cb".
 */
public final class HSPWebClientHandlerManager {
    private static final String TAG = "HSPWebClientHandlerManager";
    /**
     * Every access synchronizes on the map itself, so registration and lookup can run on different
     * threads.
     */
    private static final Map<String, HSPWebClientHandler> sHandlerMap = new HashMap<String, HSPWebClientHandler>();

    static {
        // Registering the same key again replaces the earlier handler, so later
        // setWebClientHandler calls override these defaults.
        setWebClientHandler("hsp", "log", new LogHandler());
        setWebClientHandler("hsp", "openBrowser", new OpenBrowserHandler());
        setWebClientHandler("hsp", "setNoticeLastReadTime", new SetNoticeLastReadTimeHandler());
        setWebClientHandler("hsp", "setOrientation", new SetOrientationHandler());
        setWebClientHandler("hsplsp", "deviceLogin", new DeviceLoginHandler());
        setWebClientHandler("hsplsp", "guestLogin", new GuestLoginHandler());
        setWebClientHandler("hsplsp", "IDPLogin", new IDPLoginHandler());
        setWebClientHandler("hsplsp", "launchOAuthLoginView", new LaunchOAuthLoginViewHandler());
        setWebClientHandler("hsplsp", "launchWelcomeView", new LaunchWelcomeViewHandler());
        setWebClientHandler("hsplsp", "mappingDeviceToIDPID", new MappingDeviceToIDPIDHandler());
        setWebClientHandler("hsplsp", "releaseDevice", new ReleaseDeviceHandler());
        setWebClientHandler("hsplsp", "showUserProfile", new ShowUserProfileHandler());
    }

    private HSPWebClientHandlerManager() {
    }

    private static String makeKey(String scheme, String command) {
        // Locale.US keeps lowercasing independent of the device language, where some locales map
        // 'I' to a dotless i. Example: "HSPLSP" with "IDPLogin" and "hsplsp" with "idplogin" give
        // the same key.
        return (scheme + "://" + command).toLowerCase(Locale.US);
    }

    private static HSPWebClientHandler findHandler(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        synchronized (sHandlerMap) {
            // Only the scheme and host are used, and the path and query are ignored. A URI without
            // a scheme or host puts "null" into the key, which matches none of the keys registered
            // above.
            return sHandlerMap.get(makeKey(uri.getScheme(), uri.getHost()));
        }
    }

    public static void setWebClientHandler(String scheme, String command, HSPWebClientHandler handler) {
        synchronized (sHandlerMap) {
            sHandlerMap.put(makeKey(scheme, command), handler);
        }
    }

    public static boolean isSupportedURI(String url) {
        // This is true exactly when process would hand the URL to a handler rather than reply with
        // an error.
        return findHandler(url) != null;
    }

    /**
     * 처리기가 없는 URI 는 WEBCLIENTSERVICE 1 로 돌려준다.
     */
    public static void process(String url, HSPWebClientCB callback) {
        HSPWebClientHandler handler = findHandler(url);
        if (handler == null) {
            Log.w(TAG, "unsupported uri: " + url);
            // The callback gets the original URL together with the error, and a null url also ends
            // up here.
            callback.onResult(url, HSPResult.getResult("WEBCLIENTSERVICE", 1));
            return;
        }
        handler.process(url, callback);
    }
}
