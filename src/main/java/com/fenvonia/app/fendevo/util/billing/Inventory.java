/*
 * Keeps owned purchases in a map keyed by SKU; only code in this package can fill it, and callers
 * read it through getPurchase.
 */
package com.fenvonia.app.fendevo.util.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by SKU, as an inventory query found them.
 */
public class Inventory {
    Map<String, Purchase> mPurchaseMap = new HashMap<>();

    Inventory() {
    }

    /** The purchase of the SKU, or null when the user does not own it. */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    /**
     * A second purchase with the same SKU replaces the first.
     */
    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
