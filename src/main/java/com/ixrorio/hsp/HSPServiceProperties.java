/*
 * Exposes launching results and service settings to callers. loadServiceProperties asks
 * HSPLaunchingService to fetch launching info and passes the outcome to a callback. The getters
 * read the stored data straight from LncInfoManager and keep no state here. Server addresses come
 * from LncInfoManager's server-info map, and web URLs come from the general launching-info map,
 * each looked up by an enum's key string. The numeric launching state is turned into an
 * HSPLaunchingState by matching its code.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.util.Log;

import java.util.Map;

public final class HSPServiceProperties {

    private static final String TAG = "HSPServiceProperties";

    /**
     * Each state pairs the code that LncInfoManager reports with a separate result code, and the
     * two orderings differ: BLOCKED_DEVICE is code 91 with result 8199, while RESOURCE_UPDATE_FAIL
     * is code 20 with result 8201.
     */
    public enum HSPLaunchingState {
        HSP_LAUNCHINGSTATE_OK(0, 0),
        HSP_LAUNCHINGSTATE_GAME_INFO_FAIL(1, 8193),
        HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL(2, 8194),
        HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST(3, 8195),
        HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION(4, 8196),
        HSP_LAUNCHINGSTATE_GAME_INSPECTION(8, 8197),
        HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION(10, 8198),
        HSP_LAUNCHINGSTATE_RESOURCE_UPDATE_FAIL(20, 8201),
        HSP_LAUNCHINGSTATE_BLOCKED_DEVICE(91, 8199),
        HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE(92, 8200),
        HSP_LAUNCHINGSTATE_SERVICE_CLOSED(98, 8204),
        HSP_LAUNCHINGSTATE_INTERNAL_ERROR(99, 61441),
        HSP_LAUNCHINGSTATE_ACCESS_DENIED(255, 1);

        private final int mCode;
        private final int mResultCode;

        HSPLaunchingState(int code, int resultCode) {
            this.mCode = code;
            this.mResultCode = resultCode;
        }

        public final int getCode() {
            return mCode;
        }

        public final int getResultCode() {
            return mResultCode;
        }

        /**
         * Prints the code zero-padded to at least two digits, so GAME_INSPECTION gives "08" and
         * ACCESS_DENIED gives "255", because the padding never truncates.
         */
        @Override
        public final String toString() {
            return String.format("%02d", this.mCode);
        }
    }

    /**
     * Each constant's string is the key that getServerAddress looks up in LncInfoManager's
     * server-info map.
     */
    public enum HSPServerName {
        HSP_SERVERNAME_NOTICE("NOTICE"),
        HSP_SERVERNAME_GAME_INDICATOR_BIP("GAME_INDICATOR_BIP"),
        HSP_SERVERNAME_MFS("MFS"),
        HSP_SERVERNAME_CS("CS"),
        HSP_SERVERNAME_IMAGE("IMAGE"),
        HSP_SERVERNAME_IMAGE_RESIZE("IMAGE_RESIZE"),
        HSP_SERVERNAME_GAME_PLUS("GAME_PLUS"),
        HSP_SERVERNAME_STABILITY_BIP("STABILITY_BIP"),
        HSP_SERVERNAME_SILOS("SILOS"),
        HSP_SERVERNAME_LOGIN("LOGIN"),
        HSP_SERVERNAME_GAMESVR("GAMESVR"),
        HSP_SERVERNAME_NOMAD("NOMAD"),
        HSP_SERVERNAME_RTA_BIP("RTA_BIP"),
        HSP_SERVERNAME_PHOTO("PHOTO"),
        HSP_SERVERNAME_LCS("LCS");

        private final String mName;

        HSPServerName(String name) {
            this.mName = name;
        }

        final String getName() {
            return mName;
        }
    }

    /**
     * Each constant's string is a key in the general launching-info map, read by getWebURL through
     * getValue.
     */
    public enum HSPWebName {
        HSP_WEBNAME_PRIVACY_URL("privacyUrl"),
        HSP_WEBNAME_TERMS_URL("termsUrl"),
        HSP_WEBNAME_SMART_TERMS_URL("smartTermsUrl"),
        HSP_WEBNAME_DOWNLOAD_URL("downloadUrl"),
        HSP_WEBNAME_SMS_CERT_HELP_URL("smsCertHelpUrl"),
        HSP_WEBNAME_FAQ_URL("faqUrl"),
        HSP_WEBNAME_PUNISH_INFO_URL("punishInfoUrl"),
        HSP_WEBNAME_MINI_BANNER_URL("miniBannerUrl"),
        HSP_CUSTOMER_CENTER_URL("customerCenterUrl"),
        HSP_WEBNAME_WEB_CS_URL("webCSUrl"),
        HSP_WEBNAME_GAME_REDIRECTION("gameRedirectionUrl"),
        HSP_WEBNAME_WEBUIBASE("webUiBase"),
        HSP_WEBNAME_MAINTENANCE_INFO_URL("maintenanceInfoUrl");

        private final String mName;

        HSPWebName(String name) {
            this.mName = name;
        }

        final String getName() {
            return mName;
        }
    }

    /**
     * Called with only the HSPResult of the launching-info load.
     */
    public interface HSPLoadServicePropertiesCB {
        void onServicePropertiesLoad(HSPResult result);
    }

    /**
     * Package-private, so only code in com.ixrorio.hsp creates instances.
     */
    HSPServiceProperties() {
    }

    /**
     * The handler drops getterInfo and data and forwards just the result. A null cb is allowed:
     * the load still runs, but no one is notified.
     */
    public final void loadServiceProperties(final HSPLoadServicePropertiesCB cb) {
    	Log.i(TAG, "loadServiceProperties()");
        HSPUiResHandler handler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object getterInfo, HSPResult result, byte[] data) {
                if (cb != null) cb.onServicePropertiesLoad(result);
            }
        };
        HSPLaunchingService.loadLaunchingInfo(handler);
    }
    
    /**
     * Returns null both when the key is absent and when there is no launching-info map at all, so
     * callers cannot tell those two cases apart.
     */
    public final Object getValue(String key) {
    	Log.i(TAG, "getValue(key=" + key + ")");
    	Map<String, Object> map = getServicePropertiesMap();
		return (null != map ? map.get(key) : null);
	}
    
    /**
     * Returns LncInfoManager's map as it is, so it may be null; getValue guards against that.
     */
    public final Map<String, Object> getServicePropertiesMap() {
    	Log.i(TAG, "getServicePropertiesMap()");
        return LncInfoManager.getLaunchingInfoMap();
    }

    /**
     * Compares the stored state with each constant's code in turn. Any value that matches none of
     * them, such as 5 or -1, falls through to ACCESS_DENIED, the same result that code 255 gives.
     */
    public final HSPLaunchingState getLaunchingState() {
        int iStatus = LncInfoManager.getState();
        Log.i(TAG, "getLaunchingState() " + iStatus);
    
        if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_OK.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_OK;
        else if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INFO_FAIL.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INFO_FAIL;
        else if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL;
        else if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST;
        else if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION;
        else if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION;
        else if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION;
        else if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_RESOURCE_UPDATE_FAIL.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_RESOURCE_UPDATE_FAIL;
        else if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_BLOCKED_DEVICE.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_BLOCKED_DEVICE;
        else if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE;
        else if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_SERVICE_CLOSED.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_SERVICE_CLOSED;
        else if (iStatus == HSPLaunchingState.HSP_LAUNCHINGSTATE_INTERNAL_ERROR.getCode()) 
        	return HSPLaunchingState.HSP_LAUNCHINGSTATE_INTERNAL_ERROR;
        else return HSPLaunchingState.HSP_LAUNCHINGSTATE_ACCESS_DENIED;
    }

    public final int getMaxRankingSize() {
    	Log.i(TAG, "getMaxRankingSize()");
        return LncInfoManager.getMaxRankingSize();
    }

    /**
     * hspServerName must be non-null, because it is dereferenced for the log line before any
     * lookup. The result is null when the server-info map is missing or has no entry for the name,
     * and the cast throws ClassCastException if the stored value is not a String.
     */
    public final String getServerAddress(HSPServerName hspServerName) {
    	Log.i(TAG, "getServerAddress(serverName=" + hspServerName.getName() + ")");
        Map<String, Object> serverInfo = LncInfoManager.getServerInfoMap();
        String result = null;
        if (null != serverInfo) 
        	result = (String) serverInfo.get(hspServerName.getName());
        return result;
    }

    /**
     * hspWebName must be non-null for the log line. A missing map or key yields null, and a
     * non-String value makes the cast throw ClassCastException.
     */
    public final String getWebURL(HSPWebName hspWebName) {
    	Log.i(TAG, "getWebURL(webName=" + hspWebName.getName() + ")");
        return (String) getValue(hspWebName.getName());
    }
}
