/*
 * Request bean that adds a device token, a registration id and a method string to RequestParams,
 * with plain getters and setters and no validation.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

public class JPushInfoReq extends RequestParams {
    private String device_token;
    private String registration_id;
    /**
     * method is a free-form string. Whatever the caller sets, including null, is kept unchanged;
     * all three fields stay null until set.
     */
    private String method;

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
