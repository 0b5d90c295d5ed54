// Stand-in for the analytics SDK's transaction item (the SDK is not available here); the price
// is in micros of the currency.
package com.google.analytics.tracking.android;

public final class Item {
    private final String code;
    private final String name;
    private final String category;
    private final long price;
    private final long quantity;

    public Item(String code, String name, String category, long price, long quantity) {
        this.code = code;
        this.name = name;
        this.category = category;
        this.price = price;
        this.quantity = quantity;
    }

    public String a() {
        return code;
    }

    public String b() {
        return name;
    }

    public String c() {
        return category;
    }

    public long d() {
        return price;
    }

    public long e() {
        return quantity;
    }
}
