// Stand-in for the analytics SDK's exception description type (the SDK is not available here).
package com.google.analytics.tracking.android;

public interface r {
    String a(String threadName, Throwable throwable);
}
