/*
 * Each pay or query call first builds and connects a new billing client. Once setup reports OK it
 * runs its step; otherwise it passes the setup code to the caller's failure callback. A purchase
 * result arrives later at onPurchasesUpdated, the listener registered on that client. That method
 * uses the listener and order id saved by the most recent successful pay setup, so a second pay
 * call before the first result replaces them.
 */
package com.teldaren.com.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.teldaren.com.pay.IPayService;
import com.teldaren.com.pay.Inventory;
import com.teldaren.com.pay.PayStatusListener;
import com.teldaren.com.pay.Purchase;
import com.teldaren.com.pay.QueryStatusListener;
import com.teldaren.com.pay.SkuDetails;

import java.util.List;

import org.json.JSONException;

/**
 * Google Play billing of the googleplay channel (PayManager creates it by name): queries the
 * products, buys one with the server order id as the purchase's account id, hands back the
 * purchase JSON and signature, then consumes the purchase so it can be bought again.
 */
public class PayServiceImpl implements IPayService {

    private static final String BILLING_UNAVAILABLE_MSG = "Billing service unavailable on device.";

    /**
     * Replaced by every connect call; the consume step in onPurchasesUpdated uses whichever client
     * is current at that moment.
     */
    private BillingClient mClient;
    private PayStatusListener mPayListener;
    private String mOrderId;

    public PayServiceImpl() {
    }

    @Override
    public void pay(Activity activity, int payType, String productInfo, String orderId, PayStatusListener listener) {
        // The listener and order id are stored only after the connection succeeds, so a failed
        // setup never changes the callbacks of a pending purchase.
        connect(activity, () -> {
            mPayListener = listener;
            mOrderId = orderId;
            BillingFlowParams params = BillingFlowParams.newBuilder().setSku(productInfo)
                    .setType(BillingClient.SkuType.INAPP).setAccountId(orderId).build();
            int code = mClient.launchBillingFlow(activity, params);
            // A non-OK code from launching the flow is reported to the caller at once, with that
            // code.
            if (code != BillingResponse.OK) {
                listener.payFail(code, "Unable to buy item, Error response: " + code);
            }
        }, code -> listener.payFail(code, BILLING_UNAVAILABLE_MSG));
    }

    @Override
    public void query(Activity activity, int payType, QueryStatusListener listener, List<String> list) {
        connect(activity, () -> {
            // Only in-app products are queried; list holds the product ids, as productInfo does
            // for pay.
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(list).setType(BillingClient.SkuType.INAPP).build();
            mClient.querySkuDetailsAsync(params, (code, details) -> {
                // On a non-OK code the details list is not read.
                if (code != BillingResponse.OK) {
                    listener.queryInventoryFailed(code, "Error refreshing inventory (querying prices of items).");
                    return;
                }
                Inventory inventory = new Inventory();
                // One entry that fails to parse fails the whole query, and the products parsed
                // before it are discarded with the partial inventory.
                try {
                    for (com.android.billingclient.api.SkuDetails detail : details) {
                        inventory.addSkuDetails(new SkuDetails(detail.getOriginalJson()));
                    }
                } catch (JSONException e) {
                    listener.queryInventoryFailed(BillingResponse.ERROR, e.getMessage());
                    return;
                }
                // Reached only when every entry parsed; an empty details list yields an empty
                // inventory.
                listener.queryInventoryFinished(inventory);
            });
        }, code -> listener.queryInventoryFailed(code, BILLING_UNAVAILABLE_MSG));
    }

    /**
     * Carries the setup response code to the failure report that each caller supplies.
     */
    private interface Failed {
        void fail(int code);
    }

    private void connect(Activity activity, Runnable connected, Failed failed) {
        // A new client is built on each call and wired to onPurchasesUpdated, so the results of a
        // flow launched on it come back to this object.
        mClient = BillingClient.newBuilder(activity).setListener(this::onPurchasesUpdated).build();
        mClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingResponse.OK) {
                    connected.run();
                } else {
                    failed.fail(responseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void onPurchasesUpdated(int responseCode, List<com.android.billingclient.api.Purchase> purchases) {
        // An OK code with a null list also counts as a failure; a user cancel gets its own
        // message.
        if (responseCode != BillingResponse.OK || purchases == null) {
            mPayListener.payFail(responseCode, responseCode == BillingResponse.USER_CANCELED ? "User canceled." : "Purchase failed.");
            return;
        }
        for (com.android.billingclient.api.Purchase purchase : purchases) {
            // Each purchase is reported to the caller before it is consumed. One whose JSON does
            // not parse is reported as failed and is not consumed here.
            try {
                mPayListener.success(new Purchase(purchase.getOriginalJson(), purchase.getSignature()));
            } catch (JSONException e) {
                mPayListener.payFail(BillingResponse.ERROR, e.getMessage());
                continue;
            }
            // The consume result reports mOrderId from the latest pay call rather than an id read
            // from this purchase; a failure quotes the purchase token.
            mClient.consumeAsync(purchase.getPurchaseToken(), (code, token) -> {
                if (code == BillingResponse.OK) {
                    mPayListener.consumeSuccess(mOrderId);
                } else {
                    mPayListener.consumeFail(code, "Error consuming sku " + token);
                }
            });
        }
    }
}
