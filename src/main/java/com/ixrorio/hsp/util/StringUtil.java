/*
 * Checks and encodes strings for building request URLs. The query builder encodes each key and
 * value with the same UTF-8 URL encoder.
 */
package com.ixrorio.hsp.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String getUrlEncodedString(String str) {
        if (str == null) {
            // Null becomes "", so a null parameter value is sent as an empty value. URLEncoder
            // turns spaces into '+'.
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * url 뒤에 params 를 query string 으로 붙인다.
     */
    public static String makeRequestURLString(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            // '&' is used when url already has a query. Example: "/a" with {x=1, y=2} gives
            // "/a?x=1&y=2", and "/a?z=0" gives "/a?z=0&x=1&y=2". The order follows the map's
            // iteration order.
            char sep = url.indexOf('?') < 0 ? '?' : '&';
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(sep).append(getUrlEncodedString(entry.getKey())).append('=')
                        .append(getUrlEncodedString(entry.getValue()));
                sep = '&';
            }
        }
        return sb.toString();
    }
}
