/*
 * Request bean that adds one int id, xchg_id, to what RequestParams supplies; it stays 0 until
 * set.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

public class ExchangeGoldReqBean extends RequestParams {
    private int xchg_id;

    public int getXchg_id() {
        return xchg_id;
    }

    public void setXchg_id(int xchg_id) {
        this.xchg_id = xchg_id;
    }
}
