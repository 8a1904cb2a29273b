/*
 * Contract for a payment backend: numeric pay-type codes, a call that starts a purchase, and a
 * call that queries purchased items.
 */
package com.teldaren.com.pay;

import android.app.Activity;

import java.util.List;

public interface IPayService {

    int PAY_TYPE_NO = -1;

    int PAY_TYPE_ALI = 2;


    int PAY_TYPE_WECHAT = 3;


    int PAY_TYPE_GOOGLE = 9;

    void pay(Activity activity, int payType, String productInfo, String orderId, PayStatusListener listener);

    void query(Activity activity, int payType, QueryStatusListener listener, List<String> list);
}
