// Stand-in for Play Billing (not served): see BillingClient.
package com.android.billingclient.api;

public class SkuDetails {

    private final String originalJson;

    /**
     * Unlike Play Billing's, this parses nothing and never throws JSONException.
     */
    public SkuDetails(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
