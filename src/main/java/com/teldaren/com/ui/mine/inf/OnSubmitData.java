/*
 * Callback for SubmitUserInfoHelper, told whether each request succeeded, and for the price the
 * price now stored.
 */
package com.teldaren.com.ui.mine.inf;

/**
 * Result of submitting profile data, and of submitting the call price with the price now set.
 */
public interface OnSubmitData {

    void onSubmitResult(boolean result);

    void onSubmitPriceResult(boolean result, int price);
}
