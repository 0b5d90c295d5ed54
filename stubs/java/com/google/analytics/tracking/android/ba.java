// Stand-in for the analytics SDK's hit dispatcher type (the SDK is not available here).
package com.google.analytics.tracking.android;

import java.util.Map;

interface ba {
    void a(Map<String, String> hit);

    void b(az tracker);
}
