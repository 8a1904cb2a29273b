/*
 * Mutable holder of one request's result, filled through setters. Callers compare httpCode with
 * NO_NETWORK to tell a request that got no answer from one the server answered.
 */
package com.sensetime.sensearsourcemanager.util;

/**
 * Status of one request: the HTTP code set by HttpClient, and the server's code and message
 * copied from the reply body.
 */
public class ResponseStatus {
    /**
     * HTTP code of a request that got no answer at all (no network, host unknown, timeout).
     */
    public static final int NO_NETWORK = -302;

    /**
     * Stays 0 until setHttpCode runs, and 0 differs from both NO_NETWORK and any real HTTP status.
     */
    private int httpCode;
    private String code;
    private String message;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
