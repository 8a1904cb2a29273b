// Stand-in for Play Billing (not served): see BillingClient.
package com.android.billingclient.api;

public class Purchase {

    private final String originalJson;
    private final String signature;
    private final String purchaseToken;

    /**
     * Unlike Play Billing's public Purchase(json, signature), this is package-private and is given
     * the token separately.
     */
    Purchase(String originalJson, String signature, String purchaseToken) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** The store's SHA1withRSA signature of the JSON, Base64. */
    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
