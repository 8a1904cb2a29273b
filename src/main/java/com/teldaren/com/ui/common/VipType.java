/*
 * Source-only annotation holding VIP level constants, numbered from 1 for VIP up to 5 for SUPER.
 */
package com.teldaren.com.ui.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VipType {
    int VIP = 1;
    int GOLD = 2;
    int PLATINUM = 3;
    int DIAMOND = 4;
    int SUPER = 5;
}
