/*
 * Source-only annotation that groups the int gift-kind constants, valued 1 to 9 with 8 absent.
 */
package com.teldaren.com.ui.gift;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GiftType {
    int RED_PACKET = 1;
    int LUCKY = 2;
    int NORMAL = 3;
    int RICH = 4;
    int EGGS = 5;
    int EGGS_REWARD = 6;
    int LOVE_HEART = 7;
    int TRADING = 9;
}
