/*
 * Keeps purchases in a map keyed by SKU, filled only through package-private addPurchase, so a
 * second purchase with the same SKU replaces the first; getPurchase returns null for an unknown
 * SKU.
 */
package com.ixrorio.hsp.payment.googleplay.v3.service;

import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The purchases the user owns and has not consumed, by SKU.
 */
public class Inventory {
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }

    public List<Purchase> getAllPurchases() { return new ArrayList<Purchase>(mPurchaseMap.values()); }

    void addPurchase(Purchase p) { mPurchaseMap.put(p.getSku(), p); }
}
