/*
 * Gift list reply holding giftver and data, a list of the nested DataBean type. data stays null
 * when the reply has no list.
 */
package com.teldaren.com.base.api.gift.entity;

import java.util.List;

/**
 * Gift list reply; giftver is the list version the app caches it under.
 */
public class GiftListBean {

    private int giftver;
    private List<DataBean> data;

    public int getGiftver() {
        return giftver;
    }

    public void setGiftver(int giftver) {
        this.giftver = giftver;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
