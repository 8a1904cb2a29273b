/*
 * Request bean that adds four int fields to RequestParams: a type, a product id, a price id and a
 * room id. Each one defaults to 0 until its setter runs.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

public class RiderOrderParams extends RequestParams {

    /**
     * type has no range check here, so the bean holds any int the caller sets, or 0 if the setter
     * never runs.
     */
    private int type;

    /**
     * 座驾ID
     */
    private int prod_id;

    /**
     * 座驾价格ID
     */
    private int prod_price_id;

    /**
     * 房间ID
     */
    private int room_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProd_id() {
        return prod_id;
    }

    public void setProd_id(int prod_id) {
        this.prod_id = prod_id;
    }

    public int getProd_price_id() {
        return prod_price_id;
    }

    public void setProd_price_id(int prod_price_id) {
        this.prod_price_id = prod_price_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
