// Stand-in for the analytics SDK's transaction (the SDK is not available here); amounts are in
// micros of the currency.
package com.google.analytics.tracking.android;

import java.util.List;

/**
 * Keeps the seven constructor arguments as given, with no checks, and each one-letter accessor
 * returns one of them unchanged.
 */
public final class Transaction {
    private final String id;
    private final String affiliation;
    private final long total;
    private final long tax;
    private final long shipping;
    private final String currency;
    private final List<Item> items;

    public Transaction(String id, String affiliation, long total, long tax, long shipping, String currency, List<Item> items) {
        this.id = id;
        this.affiliation = affiliation;
        this.total = total;
        this.tax = tax;
        this.shipping = shipping;
        this.currency = currency;
        this.items = items;
    }

    public String a() {
        return id;
    }

    public String b() {
        return affiliation;
    }

    public long c() {
        return total;
    }

    public long d() {
        return tax;
    }

    public long e() {
        return shipping;
    }

    public String f() {
        return currency;
    }

    public List<Item> g() {
        return items;
    }
}
