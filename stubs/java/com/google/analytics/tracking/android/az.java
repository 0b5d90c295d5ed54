// Stand-in for the analytics SDK's tracker interface (the SDK is not available here): the
// calls GoogleTracker answers.
package com.google.analytics.tracking.android;

import java.io.IOException;
import java.util.Map;

public interface az {
    void a(String category, String action, String label, Long value);
    void a(double sampleRate);
    double e();
    void a(String threadName, Throwable throwable, boolean fatal);
    Map<String, String> b(String threadName, Throwable throwable, boolean fatal) throws IOException;
    Map<String, String> b(String description, boolean fatal);
    void a(String description, boolean fatal);
    void d(String screenName);
    void a(Transaction transaction);
    Map<String, String> b(Transaction transaction);
    void a(String category, long intervalInMilliseconds, String name, String label);
    Map<String, String> b(String category, long intervalInMilliseconds, String name, String label);
    void a(r parser);
    r i();
    void a();
    void a(String parameterKey, String value);
    String e(String param);
    void f(String referrerString);
    void g(String campaign);
    void c(boolean useSecure);
    boolean f();
    String c();
    void b(boolean anonymizeIp);
    boolean d();
    void c(String screenName);
    void a(String appName);
    void h(String appId);
    String g();
    void i(String appInstallerId);
    String h();
    void b(String appVersion);
    void a(boolean checkForNewActivity);
    void a(String hitType, Map<String, String> params);
    void b();
}
