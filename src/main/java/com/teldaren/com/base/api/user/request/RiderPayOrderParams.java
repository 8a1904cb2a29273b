/*
 * Holds one store order id and the action to take on it.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Pays or cancels (cancel true) a store order.
 */
public class RiderPayOrderParams extends RequestParams {

    private int order_id;
    /**
     * Payment type code; it is 0 until set.
     */
    private int type;
    /**
     * False by default, so a request that never calls setCancel(true) asks to pay.
     */
    private boolean cancel;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
