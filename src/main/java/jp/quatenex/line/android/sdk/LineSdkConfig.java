/*
 * Keeps process-wide SDK settings in static volatile fields: debug and progress flags and two host
 * base URLs, which default to the REAL constants. Every setter ends by calling updateConfig, so
 * isUpdatedConfig reports whether any setter has run. Host setters reject values that
 * StringUtils.isEmpty flags or that lack an http prefix, and drop one trailing slash; setHosts
 * replaces both hosts at once from a LinePhase.
 */
package jp.quatenex.line.android.sdk;

import jp.quatenex.line.android.sdk.commons.StringUtils;

public final class LineSdkConfig {
    /**
     * Once true it stays true; no method resets it.
     */
    private volatile static boolean updatedConfig = false;
    
    private volatile static boolean debug = false;
    private volatile static boolean useProgress = true;
    private volatile static String channelGatewayHost = LineSdkConst.CHANNEL_GATEWAY_REAL;
    private volatile static String channelHost = LineSdkConst.CHANNEL_HOST_REAL;

    private LineSdkConfig() {
    }

    public static final String getChannelGatewayHost() {
        return channelGatewayHost;
    }
    
    public static final String getChannelHost() {
        return channelHost;
    }

    public static final boolean isDebug() {
        return debug;
    }

    public static final boolean isUpdatedConfig() {
        return updatedConfig;
    }
    
    public static final boolean isUseProgress() {
        return useProgress;
    }

    public static final void setChannelGatewayHost(String host) {
        // Only the prefix is checked, so any string starting with "http", such as "httpx", passes
        // as well as a full URL.
        if (StringUtils.isEmpty(host) || (host.startsWith("http") == false)) {
            throw new IllegalArgumentException("illegal host : " + host);
        }
        channelGatewayHost = host.endsWith("/") ? host.substring(0, (host.length() - 1)) : host;
        updateConfig();
    }

    public static final void setChannelHost(String host) {
        if (StringUtils.isEmpty(host) || (host.startsWith("http") == false)) {
            throw new IllegalArgumentException("illegal host : " + host);
        }
        channelHost = host.endsWith("/") ? host.substring(0, (host.length() - 1)) : host;
        updateConfig();
    }

    public static final void setDebug(final boolean debug) {
        LineSdkConfig.debug = debug;
        updateConfig();
    }

    public static final void setHosts(final LinePhase phase) {
        // A null phase makes the switch throw NullPointerException; REAL falls to the default
        // branch.
        switch (phase) {
            case BETA:
            	channelHost = LineSdkConst.CHANNEL_HOST_BETA;
            	channelGatewayHost = LineSdkConst.CHANNEL_GATEWAY_BETA;
                break;
            case RC:
            	channelHost = LineSdkConst.CHANNEL_HOST_RC;
            	channelGatewayHost = LineSdkConst.CHANNEL_GATEWAY_RC;
                break;
            default:
            	channelHost = LineSdkConst.CHANNEL_HOST_REAL;
            	channelGatewayHost = LineSdkConst.CHANNEL_GATEWAY_REAL;
                break;
        }
        updateConfig();
    }
    
    public static final void setUseProgress(final boolean useProgress) {
    	LineSdkConfig.useProgress = useProgress;
        updateConfig();
    }

    /**
     * Only flips the flag from false to true, so later calls change nothing.
     */
    private static final void updateConfig() {
        if (updatedConfig == false) {
        	updatedConfig = true;
        }
    }
}
