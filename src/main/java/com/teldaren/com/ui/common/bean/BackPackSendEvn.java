/*
 * Carries the id of a backpack gift chosen for sending; the id is fixed when the object is built.
 */
package com.teldaren.com.ui.common.bean;

/**
 * Sticky event: the backpack gift the user has picked to send.
 */
public class BackPackSendEvn {

    private int giftId;

    public BackPackSendEvn(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftId() {
        return giftId;
    }
}
