/*
 * Builds analytics hits as string maps (events, exceptions, transactions with their items, timings
 * and screen views) and sends each one through a(hitType, params). That method tags the map with
 * its hit type, combines it with the tracker's own parameter store and hands the result to the
 * dispatcher. The store holds tracker-wide values such as tracking ID, sample rate, screen
 * description and app name, and the constructor seeds it. Two flags are shared across methods:
 * started, set by the first hit, makes later setAppName and setAppVersion calls be ignored;
 * closed, set by b(), makes every method that calls checkNotClosed throw. A screen view needs a
 * description stored first through c(screenName).
 */
package com.google.analytics.tracking.android;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GoogleTracker implements az {
    /**
     * Keeps at most six fraction digits and uses US symbols, so the decimal separator is always
     * '.' whatever the device locale; for example 12345678 micros formats as "12.345678" and
     * 5000000 as "5".
     */
    private static final DecimalFormat decimalFormat;
    private final ba dispatcher;
    private r exceptionParser;
    private final aj params;
    /**
     * Becomes true on the first hit and is never reset.
     */
    private boolean started = false;
    /**
     * Becomes true in b() and is never reset.
     */
    private boolean closed = false;

    static {
        decimalFormat = new DecimalFormat("0.######", new DecimalFormatSymbols(Locale.US));
    }

    /**
     * A null trackingId throws before any state is set; the sample rate defaults to "100".
     */
    GoogleTracker(String trackingId, ba dispatcher) {
        if (trackingId == null) {
            throw new IllegalArgumentException("trackingId cannot be null");
        }
        this.dispatcher = dispatcher;
        this.params = new aj((byte) 0);
        this.params.b("trackingId", trackingId);
        this.params.b("sampleRate", "100");
        this.params.a("sessionControl", "start");
    }

    @Override
    public final void a(String category, String action, String label, Long value) {
        // When value is null the map has no eventValue entry at all.
        a("event", constructEvent(category, action, label, value));
    }

    /**
     * Only the methods that call this reject a closed tracker; plain setters and getters do not.
     */
    private void checkNotClosed() {
        if (this.closed) {
            throw new IllegalStateException("Tracker closed");
        }
    }

    @Override
    public final void a(double sampleRate) {
        // Double.toString turns 50 into "50.0"; e() reads it back through Utils.safeParseDouble.
        this.params.b("sampleRate", Double.toString(sampleRate));
    }

    @Override
    public final double e() {
        return Utils.safeParseDouble(this.params.a("sampleRate"));
    }

    @Override
    public final void a(String threadName, Throwable throwable, boolean fatal) {
        checkNotClosed();
        String description;
        if (this.exceptionParser != null) {
            description = this.exceptionParser.a(threadName, throwable);
        } else {
            try {
                Map<String, String> params = new HashMap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // writeObject throws an IOException subclass if the throwable holds a field that
                // cannot be serialized, which is what reaches the catch below.
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(throwable);
                oos.close();
                params.put("rawException", Utils.hexEncode(baos.toByteArray()));
                if (threadName != null) {
                    params.put("exceptionThreadName", threadName);
                }
                params.put("exFatal", Boolean.toString(fatal));
                a("exception", params);
                // Returning here keeps the raw hit from being followed by a second,
                // description-only hit.
                return;
            } catch (IOException e) {
                Log.w("trackException: couldn't serialize, sending \"Unknown Exception\"");
                description = "Unknown Exception";
            }
        }
        a(description, fatal);
    }

    @Override
    public final Map<String, String> b(String threadName, Throwable throwable, boolean fatal) throws IOException {
        Map<String, String> params = new HashMap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(throwable);
        oos.close();
        params.put("rawException", Utils.hexEncode(baos.toByteArray()));
        if (threadName != null) {
            params.put("exceptionThreadName", threadName);
        }
        params.put("exFatal", Boolean.toString(fatal));
        return params;
    }

    @Override
    public final Map<String, String> b(String description, boolean fatal) {
        Map<String, String> params = new HashMap();
        params.put("exDescription", description);
        params.put("exFatal", Boolean.toString(fatal));
        return params;
    }

    @Override
    public final void a(String description, boolean fatal) {
        a("exception", b(description, fatal));
    }

    @Override
    public final void d(String screenName) {
        // The description is stored before a() runs because a() throws when it is empty.
        checkNotClosed();
        c(screenName);
        a();
    }

    @Override
    public final void a(Transaction transaction) {
        // Sends one tran hit, then one item hit per element of g(); each item map repeats
        // transactionId and currencyCode.
        a("tran", b(transaction));
        for (Item item : transaction.g()) {
            a("item", constructItem(item, transaction));
        }
    }

    @Override
    public final Map<String, String> b(Transaction transaction) {
        Map<String, String> params = new HashMap();
        params.put("transactionId", transaction.a());
        params.put("transactionAffiliation", transaction.b());
        params.put("transactionShipping", microsToCurrencyString(transaction.e()));
        params.put("transactionTax", microsToCurrencyString(transaction.d()));
        params.put("transactionTotal", microsToCurrencyString(transaction.c()));
        params.put("currencyCode", transaction.f());
        return params;
    }

    private static Map<String, String> constructItem(Item item, Transaction transaction) {
        Map<String, String> params = new HashMap();
        params.put("transactionId", transaction.a());
        params.put("currencyCode", transaction.f());
        params.put("itemCode", item.a());
        params.put("itemName", item.b());
        params.put("itemCategory", item.c());
        params.put("itemPrice", microsToCurrencyString(item.d()));
        params.put("itemQuantity", Long.toString(item.e()));
        return params;
    }

    private static String microsToCurrencyString(long micros) {
        // Divides micros by one million before formatting, so 1500000 becomes 1.5 and then "1.5".
        return decimalFormat.format(((double) micros) / 1000000.0d);
    }

    @Override
    public final void a(String category, long intervalInMilliseconds, String name, String label) {
        a("timing", b(category, intervalInMilliseconds, name, label));
    }

    @Override
    public final Map<String, String> b(String category, long intervalInMilliseconds, String name, String label) {
        Map<String, String> params = new HashMap();
        params.put("timingCategory", category);
        params.put("timingValue", Long.toString(intervalInMilliseconds));
        params.put("timingVar", name);
        params.put("timingLabel", label);
        return params;
    }

    @Override
    public final void a(r parser) {
        this.exceptionParser = parser;
    }

    @Override
    public final r i() {
        return this.exceptionParser;
    }

    @Override
    public final void a() {
        checkNotClosed();
        // TextUtils.isEmpty is true for both null and "", so either one throws.
        if (TextUtils.isEmpty(this.params.a("description"))) {
            throw new IllegalStateException("trackerEnterScreen requires a appScreen to be set");
        }
        // The null map is replaced inside a(hitType, params), so this hit holds only hitType plus
        // the stored parameters.
        a("appview", (Map<String, String>) null);
    }

    @Override
    public final void a(String parameterKey, String value) {
        this.params.b(parameterKey, value);
    }

    @Override
    public final String e(String param) {
        return this.params.a(param);
    }

    @Override
    public final void f(String referrerString) {
        this.params.a("referrer", referrerString);
    }

    @Override
    public final void g(String campaign) {
        this.params.a("campaign", campaign);
    }

    @Override
    public final void c(boolean useSecure) {
        this.params.b("useSecure", Boolean.toString(useSecure));
    }

    @Override
    public final boolean f() {
        return Boolean.parseBoolean(this.params.a("useSecure"));
    }

    @Override
    public final String c() {
        return this.params.a("trackingId");
    }

    @Override
    public final void b(boolean anonymizeIp) {
        this.params.b("anonymizeIp", Boolean.toString(anonymizeIp));
    }

    @Override
    public final boolean d() {
        return Utils.safeParseBoolean(this.params.a("anonymizeIp"));
    }

    @Override
    public final void c(String screenName) {
        checkNotClosed();
        this.params.b("description", screenName);
    }

    @Override
    public final void a(String appName) {
        // Once any hit has been sent the call is only logged; null or empty names are also
        // ignored.
        if (this.started) {
            Log.wDebug("Tracking already started, setAppName call ignored");
        } else if (TextUtils.isEmpty(appName)) {
            Log.wDebug("setting appName to empty value not allowed, call ignored");
        } else {
            this.params.b("appName", appName);
        }
    }

    @Override
    public final void h(String appId) {
        this.params.b("appId", appId);
    }

    @Override
    public final String g() {
        return this.params.a("appId");
    }

    @Override
    public final void i(String appInstallerId) {
        this.params.b("appInstallerId", appInstallerId);
    }

    @Override
    public final String h() {
        return this.params.a("appInstallerId");
    }

    @Override
    public final void b(String appVersion) {
        // Unlike setAppName, an empty or null version is stored as given.
        if (this.started) {
            Log.wDebug("Tracking already started, setAppVersion call ignored");
        } else {
            this.params.b("appVersion", appVersion);
        }
    }

    @Override
    public final void a(boolean checkForNewActivity) {
        checkNotClosed();
        // Stores "start" under sessionControl the same way the constructor does.
        this.params.a("sessionControl", "start");
    }

    public static Map<String, String> constructEvent(String category, String action, String label, Long value) {
        Map<String, String> params = new HashMap();
        params.put("eventCategory", category);
        params.put("eventAction", action);
        params.put("eventLabel", label);
        if (value != null) {
            params.put("eventValue", Long.toString(value.longValue()));
        }
        return params;
    }

    @Override
    public final void a(String hitType, Map<String, String> params) {
        // started is set before the closed check, so a call on a closed tracker still sets it
        // before throwing.
        this.started = true;
        checkNotClosed();
        // A caller-supplied map gains a hitType entry, since put writes into that same map.
        if (params == null) {
            params = new HashMap();
        }
        params.put("hitType", hitType);
        // merge the hit's values into the tracker's parameters, hand them to the dispatcher, then reset them
        this.params.a(params, Boolean.valueOf(true));
        this.dispatcher.a(this.params.b());
        this.params.a();
    }

    @Override
    public final void b() {
        // closed is set before the dispatcher call, so any later call that checks for closing
        // throws.
        this.closed = true;
        this.dispatcher.b(this);
    }
}
