/*
 * Holds the phone, zone and request type for the SMS code of a family application.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * SMS code request for a family application (type 5).
 */
public class RegisterFamilyReq extends RequestParams {

    /**
     * Stored as a long, so a leading zero of the number cannot be kept.
     */
    private long phone;
    /**
     * Is 0 until set; set it to 5 for this request.
     */
    private int type;
    private int zone;

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }
}
