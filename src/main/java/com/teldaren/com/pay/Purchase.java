/*
 * Wraps one store purchase, keeping the purchase JSON text exactly as received alongside its
 * signature and pulling out only the order id.
 */
package com.teldaren.com.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase: the store's purchase JSON and its signature, which the server checks.
 */
public class Purchase {

    private final String mOrderId;
    private final String mOriginalJson;
    private final String mSignature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        // The text is kept unparsed because the signature covers these exact characters.
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        // Throws JSONException when the text is not a JSON object; a missing orderId yields an
        // empty string.
        mOrderId = new JSONObject(jsonPurchaseInfo).optString("orderId");
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }
}
