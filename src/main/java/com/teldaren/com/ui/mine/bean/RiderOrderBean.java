/*
 * Wraps the reply to creating a store order with an error code and a data object holding the order
 * id, the price to pay and a discount flag. Callers check errcode before reading data.
 */
package com.teldaren.com.ui.mine.bean;

/**
 * Store order reply: the order to pay, its price and whether a discount applies.
 */
public class RiderOrderBean {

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

        private int order_id;
        /**
         * Price as a plain int; this class applies no discount itself, and has_discount only
         * reports one.
         */
        private int price;
        private boolean has_discount;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public boolean isHas_discount() {
            return has_discount;
        }

        public void setHas_discount(boolean has_discount) {
            this.has_discount = has_discount;
        }
    }
}
