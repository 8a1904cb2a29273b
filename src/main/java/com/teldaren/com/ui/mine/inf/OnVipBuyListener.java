/*
 * Callback for a VIP purchase: success with the award text, or failure with no details.
 */
package com.teldaren.com.ui.mine.inf;

/**
 * Outcome of a VIP purchase; on success the diamonds awarded with it, already formatted.
 */
public interface OnVipBuyListener {

    void onBuySuccess(String awardDiamond);

    void onFailed();
}
