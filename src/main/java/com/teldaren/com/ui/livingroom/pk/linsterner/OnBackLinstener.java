/*
 * Single-method callback that an implementer uses to handle a back action.
 */
package com.teldaren.com.ui.livingroom.pk.linsterner;

/**
 * PK 相关回退操作
 */

public interface OnBackLinstener {

    void onBack();
}
