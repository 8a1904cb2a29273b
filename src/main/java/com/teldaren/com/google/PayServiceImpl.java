package com.teldaren.com.google;

import android.app.Activity;

import com.teldaren.com.pay.IPayService;
import com.teldaren.com.pay.PayStatusListener;
import com.teldaren.com.pay.QueryStatusListener;

import java.util.List;

/**
 * Google Play billing of the googleplay channel (PayManager creates it by name). There is no Play
 * store here, so billing is unavailable: queries fail and no purchase is ever made (unpaid).
 */
public class PayServiceImpl implements IPayService {

    /** Play Billing's BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE */
    private static final int BILLING_UNAVAILABLE = 3;
    private static final String BILLING_UNAVAILABLE_MSG = "Billing service unavailable on device.";

    public PayServiceImpl() {
    }

    @Override
    public void pay(Activity activity, int payType, String productInfo, String orderId, PayStatusListener listener) {
        if (listener != null) {
            listener.payFail(BILLING_UNAVAILABLE, BILLING_UNAVAILABLE_MSG);
        }
    }

    @Override
    public void query(Activity activity, int payType, QueryStatusListener listener, List<String> list) {
        if (listener != null) {
            listener.queryInventoryFailed(BILLING_UNAVAILABLE, BILLING_UNAVAILABLE_MSG);
        }
    }
}
