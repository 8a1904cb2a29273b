package com.teldaren.com.ui.livingroom.zego;

/**
 * Empty marker; the beauty-loading logic lives in the static methods of BusinessBeauty$$CC.
 */
public interface BusinessBeauty {
}
