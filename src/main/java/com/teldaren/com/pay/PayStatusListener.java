/*
 * Callbacks reporting a purchase result and then the result of consuming it.
 */
package com.teldaren.com.pay;

public interface PayStatusListener {

    void success(Purchase purchase);

    void payFail(int code, String msg);

    void consumeSuccess(String outTradeNo);

    void consumeFail(int code, String msg);

}
