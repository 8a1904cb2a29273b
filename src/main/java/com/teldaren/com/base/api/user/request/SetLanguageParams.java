/*
 * Carries only the method name; the language value itself is not a field of this class.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Saves the user's language on the server (set_language).
 */
public class SetLanguageParams extends RequestParams {

    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
