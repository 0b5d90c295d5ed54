// Stand-in for the analytics SDK's hit parameter store (the SDK is not available here): values
// kept for every hit, and values for the next hit only, which win over them.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

class aj {
    private final Map<String, String> permanent = new HashMap<String, String>();
    private final Map<String, String> nextHit = new HashMap<String, String>();

    aj(byte unused) {
    }

    void b(String key, String value) {
        permanent.put(key, value);
    }

    void a(String key, String value) {
        nextHit.put(key, value);
    }

    String a(String key) {
        return nextHit.containsKey(key) ? nextHit.get(key) : permanent.get(key);
    }

    void a(Map<String, String> values, Boolean nextHitOnly) {
        (nextHitOnly ? nextHit : permanent).putAll(values);
    }

    Map<String, String> b() {
        Map<String, String> all = new HashMap<String, String>(permanent);
        all.putAll(nextHit);
        return all;
    }

    void a() {
        nextHit.clear();
    }
}
