/*
 * Empty event object that asks the wallet page to refresh itself.
 */
package com.teldaren.com.ui.mine.event;

/**
 * 通知更新一下钱包页面
 */
public class ActivityWalletUpdate {

    public ActivityWalletUpdate() {
    }
}
