/*
 * Builds statistics GET requests. Every call gets gameNo and memberNo from HSPCore first, then its
 * own parameters. Each goes through HSPImageService.request with asBitmap false, so the handler
 * receives the response body as a String under the HSPSERVICE domain.
 */
package com.ixrorio.hsp.server;

import java.util.LinkedHashMap;
import java.util.Map;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.util.StringUtil;

/**
 * BIP(통계) 서버 HTTP 클라이언트. 접속 정보는 RTA_BIP 의 /rta, 게임 메타 정보는 GAME_INDICATOR_BIP 의
 * /gamemeta, 유입 단계는 STABILITY_BIP 의 /stability 로 GET 한다. 모두 gameNo 와 memberNo 를 붙인다.
 */
public final class HSPBIPService {
    private HSPBIPService() {
    }

    private static void request(String serverName, String path, Map<String, String> params, HSPHttpResHandler handler) {
        // Insertion order fixes the query order; a caller key named gameNo or memberNo would
        // replace that value but keep the first position.
        Map<String, String> query = new LinkedHashMap<String, String>();
        query.put("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
        query.put("memberNo", Long.toString(HSPCore.getInstance().getMemberNo()));
        if (params != null) {
            query.putAll(params);
        }
        String url = StringUtil.makeRequestURLString(HSPImageService.getServerUrl(serverName) + path, query);
        HSPImageService.request("GET", url, null, "HSPSERVICE", false, handler);
    }

    public static void requestRTAInfo(HSPHttpResHandler handler) {
        request("RTA_BIP", "/rta", null, handler);
    }

    public static void requestGameMetaInfo(String type, Map<String, String> data, HSPHttpResHandler handler) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("type", type);
        if (data != null) {
            // Added after type, so a data entry keyed type overrides the type argument.
            params.putAll(data);
        }
        request("GAME_INDICATOR_BIP", "/gamemeta", params, handler);
    }

    public static void requestStabilityInfo(int step, HSPHttpResHandler handler) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // For step 3 the query ends with step=3, after gameNo and memberNo.
        params.put("step", Integer.toString(step));
        request("STABILITY_BIP", "/stability", params, handler);
    }
}
