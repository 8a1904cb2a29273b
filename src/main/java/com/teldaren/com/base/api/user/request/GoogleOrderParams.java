/*
 * Holds the product name and the payment way for creating an order before a purchase.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Google Play order request for one recharge product; way 9 is Google Play.
 */
public class GoogleOrderParams extends RequestParams {

    private String prodname;
    /**
     * Payment channel code; it is 0 until set, so set it explicitly.
     */
    private int way;

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }
}
