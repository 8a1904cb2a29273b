/*
 * Reply wrapper whose data carries a single ban flag; when data is absent, getData returns null
 * and the flag cannot be read.
 */
package com.teldaren.com.ui.livingroom.bean;

/**
 * Live state reply; ban is true while the anchor may not go live.
 */
public class LivingStatusBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean ban;

        public boolean isBan() {
            return ban;
        }

        public void setBan(boolean ban) {
            this.ban = ban;
        }
    }
}
