/*
 * Holds what the server needs to check one Google Play purchase against an order it issued.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Google Play purchase sent for server check: the order id, the purchase JSON and its signature.
 */
public class GoogleReceiptParams extends RequestParams {

    private int orderid;
    private String receipt;
    /**
     * Signature over the exact receipt text; any change to the receipt string, even in whitespace,
     * makes the pair fail to match.
     */
    private String signature;

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
