/*
 * Parses a store product's JSON once in the constructor into sku, price and currency code; the
 * app's own id is attached afterwards with setId.
 */
package com.teldaren.com.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play product, parsed from the store's sku JSON; id is the app's own product name.
 */
public class SkuDetails {

    private final String mSku;
    private final String mPrice;
    private final String mPriceCurrencyCode;
    /**
     * Not final because it is filled after construction rather than from the JSON.
     */
    private String mId;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        // Unparseable text throws JSONException; each missing key becomes an empty string, so
        // these three fields are never null.
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
        mPriceCurrencyCode = o.optString("price_currency_code");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }

    public void setId(String id) {
        mId = id;
    }
}
