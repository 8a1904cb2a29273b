/*
 * Wraps the reply to paying a store order with an error code and a data object naming the paid
 * product id and its new expiry time. Callers check errcode before reading data.
 */
package com.teldaren.com.ui.mine.bean;

/**
 * Store order payment reply: the paid product and its new expiry time.
 */
public class RiderPayBean {

    private int errcode;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int prod_id;
        /**
         * Expiry as a long named in UTC; no conversion happens here.
         */
        private long prod_expired_utc;

        public int getProd_id() {
            return prod_id;
        }

        public void setProd_id(int prod_id) {
            this.prod_id = prod_id;
        }

        public long getProd_expired_utc() {
            return prod_expired_utc;
        }

        public void setProd_expired_utc(long prod_expired_utc) {
            this.prod_expired_utc = prod_expired_utc;
        }
    }
}
