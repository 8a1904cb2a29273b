/*
 * Wraps the reply to creating a Google Play order; its single data object carries the server-side
 * order id as an int.
 */
package com.teldaren.com.ui.mine.bean;

/**
 * Google Play order reply: the server order id the purchase is tied to.
 */
public class GooglePayOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int orderid;

        public int getOrderid() {
            return orderid;
        }

        public void setOrderid(int orderid) {
            this.orderid = orderid;
        }
    }
}
