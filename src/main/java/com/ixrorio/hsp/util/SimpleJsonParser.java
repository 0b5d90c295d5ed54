/*
 * Parses JSON text with json-simple and copies a top-level object into a new HashMap.
 */
package com.ixrorio.hsp.util;

import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class SimpleJsonParser {
    private SimpleJsonParser() {
    }

    /**
     * JSON 객체 문자열을 Map 으로 바꾼다. 객체가 아니면 빈 Map.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> json2Map(String json) {
        // JSONValue.parse gives null for malformed text, and arrays or scalars are not a
        // JSONObject, so each of these cases ends in an empty map.
        Object parsed = json == null ? null : JSONValue.parse(json);
        if (parsed instanceof JSONObject) {
            // Nested objects and arrays stay json-simple types inside the copy.
            return new HashMap<String, Object>((JSONObject) parsed);
        }
        return new HashMap<String, Object>();
    }
}
