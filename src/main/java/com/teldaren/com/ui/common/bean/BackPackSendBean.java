/*
 * Plain mutable holder for a gift id, a dUserid value and a gift count, with a no-argument
 * constructor and a getter and setter per field; no field is validated.
 */
package com.teldaren.com.ui.common.bean;

public class BackPackSendBean {
    private int giftId;
    private long dUserid;
    private int giftCount;

    public BackPackSendBean() {

    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public long getdUserid() {
        return dUserid;
    }

    public void setdUserid(long dUserid) {
        this.dUserid = dUserid;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

}
