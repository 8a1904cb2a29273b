/*
 * Unchecked exception carrying a numeric code and a message for API errors. The two-argument
 * constructor stores both; the one-argument constructor leaves mCode at 0 and mMsg null, so getMsg
 * returns null while getMessage still returns the text.
 */
package com.teldaren.com.network;

import com.teldaren.com.ApplicationBase;

public class ApiException extends RuntimeException {
    private int mCode;
    private String mMsg;

    public ApiException(int code, String msg) {
        this(msg);
        this.mCode = code;
        this.mMsg = msg;
    }

    public ApiException(String msg) {
        super(msg);
    }

    public String getMsg() {
        return this.mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public int getCode() {
        return this.mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }
    public void apiExceptionCode(int apiExceptionCode){
        ApplicationBase.getInstance();
    }
}
