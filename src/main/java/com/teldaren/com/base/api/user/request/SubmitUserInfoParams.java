/*
 * One request type for two calls: method picks the profile edit or the price setting, and only
 * that call's fields matter. Every unset String stays null and every unset int stays 0. Because 0
 * and an empty string both mean no change, a value of 0 or an empty string can never be stored
 * through this class.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Edits the profile (submit_userinfo: hide_city, nickname, head, birthday, signature, sex, city) or
 * sets the per-minute call price (set_call_price). An empty string or 0 leaves that item as it is.
 */
public class SubmitUserInfoParams extends RequestParams {

    private String method;
    private int hide_city;
    private String nickname;
    private String head;
    /**
     * Birthday as text; its format is whatever the caller sets.
     */
    private String birthday;
    private String signature;
    /**
     * Sex code; 0 leaves it unchanged.
     */
    private int sex;
    private String city;
    /**
     * Price per minute, used with set_call_price; 0 keeps the current price.
     */
    private int call_price;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getHide_city() {
        return hide_city;
    }

    public void setHide_city(int hide_city) {
        this.hide_city = hide_city;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCall_price() {
        return call_price;
    }

    public void setCall_price(int call_price) {
        this.call_price = call_price;
    }
}
