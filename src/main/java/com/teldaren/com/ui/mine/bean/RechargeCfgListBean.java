/*
 * Wraps the recharge product list for one pay way with an error code, an error message and a list
 * of products. Each product carries a name, a list price and a discounted price, the diamonds
 * bought and the bonus diamonds given, and a visibility flag; nothing here picks between the two
 * prices or adds the diamonds up.
 */
package com.teldaren.com.ui.mine.bean;

import java.util.List;

/**
 * Recharge products of one pay way; amount and discount_price are in cents.
 */
public class RechargeCfgListBean {

    private int errcode;
    private String errmsg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String prodname;
        /**
         * Example: 999 here means 9.99 in the currency unit.
         */
        private int amount;
        private int discount_price;
        /**
         * diamonds is a long while give_diamonds is an int; summing them for display widens the
         * bonus to long.
         */
        private long diamonds;
        private int give_diamonds;
        /**
         * Products with visible false are still in the list; filtering them out is left to the
         * caller.
         */
        private boolean visible;

        public String getProdname() {
            return prodname;
        }

        public void setProdname(String prodname) {
            this.prodname = prodname;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(int discount_price) {
            this.discount_price = discount_price;
        }

        public long getDiamonds() {
            return diamonds;
        }

        public void setDiamonds(long diamonds) {
            this.diamonds = diamonds;
        }

        public int getGive_diamonds() {
            return give_diamonds;
        }

        public void setGive_diamonds(int give_diamonds) {
            this.give_diamonds = give_diamonds;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
