// Stand-in for Play Billing's BillingClient (the billing library is not served by Maven Central):
// it talks to PlayStore, the stand-in of the Play store app, with only the members the app calls.
// Results come on the main thread, as the library gives them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** The response codes of the billing calls. */
    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // Builds even when no listener was set, unlike the library, whose build() throws when
            // the purchases listener is missing.
            return new BillingClient(context, listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Binds to the Play store: OK when there is one on the device, BILLING_UNAVAILABLE when not. */
    public void startConnection(BillingClientStateListener stateListener) {
        // The connection never drops here: onBillingServiceDisconnected is never called, while the
        // library calls it when its service disconnects.
        connected = PlayStore.isInstalled();
        int code = connected ? BillingResponse.OK : BillingResponse.BILLING_UNAVAILABLE;
        main.post(() -> stateListener.onBillingSetupFinished(code));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!connected) {
            main.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.BILLING_UNAVAILABLE, null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            String json = PlayStore.productJson(sku);
            if (json != null) {
                details.add(new SkuDetails(json));
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    /** Shows the store's purchase screen; its outcome reaches the PurchasesUpdatedListener. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return BillingResponse.BILLING_UNAVAILABLE;
        }
        if (PlayStore.productJson(params.getSku()) == null) {
            return BillingResponse.ITEM_UNAVAILABLE;
        }
        // The purchase is settled at once by PlayStore.buy with no screen shown; the library opens
        // the store's purchase screen and reports only when the user leaves it.
        Purchase purchase = PlayStore.buy(packageName, params.getSku(), params.getAccountId());
        main.post(() -> {
            if (purchase == null) {
                listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            } else {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                listener.onPurchasesUpdated(BillingResponse.OK, purchases);
            }
        });
        return BillingResponse.OK;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        int code = connected && PlayStore.consume(purchaseToken) ? BillingResponse.OK : BillingResponse.ITEM_UNAVAILABLE;
        main.post(() -> consumeListener.onConsumeResponse(code, purchaseToken));
    }
}
