/*
 * Generic envelope adding one data field of type T to NetResponse. T is erased at runtime, so a
 * parser needs the full parameterised type to fill data with the right class.
 */
package com.teldaren.com.base.api.bean;

/**
 * Common response envelope with a typed data payload. The payload is not parcelled; only the
 * NetResponse fields are.
 */
public class NetResponseWithData<T> extends NetResponse {

    private T data;

    public NetResponseWithData() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
