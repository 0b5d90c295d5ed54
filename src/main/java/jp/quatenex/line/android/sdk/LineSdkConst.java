/*
 * Holds the SDK's constants: the LINE package name and the auth intent action built from it,
 * gateway and channel host URLs per LinePhase, the token header name, and a shared logger.
 */
package jp.quatenex.line.android.sdk;

import jp.quatenex.line.android.sdk.commons.LogObject;

public final class LineSdkConst {
    /**
     * PACKAGE_LINE is declared below but is a compile-time constant, giving
     * "jp.quatenex.line.android.intent.action.APPAUTH".
     */
    public static final String ACTION_LINE_APP_AUTH = LineSdkConst.PACKAGE_LINE + ".intent.action.APPAUTH";

    public static final String CHANNEL_GATEWAY_BETA = "https://channel-apis-beta.line.quatenex.jp";
    public static final String CHANNEL_GATEWAY_RC   = "https://channel-apis-rc.line.quatenex.jp";
    public static final String CHANNEL_GATEWAY_REAL = "https://channel-apis.line.quatenex.jp";

    public static final String CHANNEL_HOST_BETA = "https://channel-beta.line.quatenex.jp";
    public static final String CHANNEL_HOST_RC   = "https://channel-rc.line.quatenex.jp";
    public static final String CHANNEL_HOST_REAL = "https://channel.line.quatenex.jp";
    
    public static final String HEADER_ACCESS_TOKEN = "X-Line-ChannelToken";

    /**
     * LOG_TAG, though declared later, is a constant expression, so the tag here is already
     * "LineSDK".
     */
    public static final LogObject LOG = new LogObject(LineSdkConst.LOG_TAG);
    
    public static final String PACKAGE_LINE = "jp.quatenex.line.android";

    public static final String LOG_TAG = "LineSDK";

    private LineSdkConst() {
    }
}
