/*
 * Holds one page of recharge records as a list of entries, each with an add time, an amount and a
 * result code.
 */
package com.teldaren.com.ui.mine.bean;

import java.util.List;

/**
 * Recharge records page; money is in cents and result 0 means paid.
 */
public class BillListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as the raw string received; no date parsing happens here.
         */
        private String addtime;
        /**
         * Example: 1500 stands for 15.00 in the currency unit.
         */
        private int money;
        /**
         * Any value other than 0 is not a paid record.
         */
        private int result;

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
