/*
 * Splits a URI string by hand into scheme, host and decoded query parameters, and exposes them
 * through getters. The parameter map is filled once in createUriData and is returned without
 * copying.
 */
package com.ixrorio.hsp.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * "scheme://host?a=b&c=d" 형식의 URI 를 나눈다.
 */
public final class UriData {
    private final String mScheme;
    private final String mHost;
    private final Map<String, String> mParameter = new HashMap<String, String>();

    private UriData(String scheme, String host) {
        mScheme = scheme;
        mHost = host;
    }

    public static UriData createUriData(String uri) {
        // Without "://" the scheme is "" and the whole string is read as host plus query. A null
        // uri throws here.
        int schemeEnd = uri.indexOf("://");
        String scheme = schemeEnd < 0 ? "" : uri.substring(0, schemeEnd);
        String rest = schemeEnd < 0 ? uri : uri.substring(schemeEnd + 3);
        int query = rest.indexOf('?');
        UriData data = new UriData(scheme, query < 0 ? rest : rest.substring(0, query));
        if (query >= 0) {
            // Empty pairs, from "&&" or a trailing '&', are skipped.
            for (String pair : rest.substring(query + 1).split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                // A pair without '=' becomes a key with the value "". Only the first '=' splits
                // the pair, so "a=b=c" maps a to "b=c", and a repeated key keeps its last value.
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                data.mParameter.put(decode(key), decode(value));
            }
        }
        return data;
    }

    /**
     * URLDecoder throws IllegalArgumentException on malformed percent escapes, and the raw text is
     * then kept. '+' decodes to a space.
     */
    private static String decode(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        } catch (IllegalArgumentException e) {
            return str;
        }
    }

    public String getScheme() {
        return mScheme;
    }

    public String getHost() {
        return mHost;
    }

    public Map<String, String> getParameter() {
        return mParameter;
    }
}
