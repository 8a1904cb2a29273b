/*
 * Request parameters for placing an order: a product name, a price id, a way code and a room id,
 * on top of RequestParams.
 */
package com.teldaren.com.base.api.bean;

import com.teldaren.com.network.retrofit.RequestParams;

public class PayVipOrderReq extends RequestParams {


    /**
     * prodname : 1个月
     * prod_price_id : 127
     * way : 100
     */

    private String prodname;
    private int prod_price_id;
    private int way;
    /**
     * Not in the sample above; stays 0 unless setRoom_id is called.
     */
    private int room_id;

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public int getProd_price_id() {
        return prod_price_id;
    }

    public void setProd_price_id(int prod_price_id) {
        this.prod_price_id = prod_price_id;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
