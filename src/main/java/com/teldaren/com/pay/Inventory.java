/*
 * Keeps store products in a map keyed by their sku, filled through addSkuDetails and read back by
 * sku with getSkuDetails.
 */
package com.teldaren.com.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * The products a store query returned, by sku.
 */
public class Inventory {

    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();

    /**
     * @return the product, null when the store did not return it
     */
    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public void addSkuDetails(SkuDetails details) {
        // Adding a second product with the same sku replaces the first.
        mSkuMap.put(details.getSku(), details);
    }
}
