/*
 * Wraps the reply to creating a recharge order with an error code, an error message and a data
 * object holding a pay URL and the server order id. Callers check errcode before reading data.
 */
package com.teldaren.com.ui.mine.bean;

/**
 * Recharge order reply: a pay URL, or the order data handed to the pay SDK as JSON.
 */
public class PayOrderBean {

    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;
        /**
         * The order id is an int, the same type as in the Google Play order reply.
         */
        private int orderid;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getOrderid() {
            return orderid;
        }

        public void setOrderid(int orderid) {
            this.orderid = orderid;
        }
    }
}
