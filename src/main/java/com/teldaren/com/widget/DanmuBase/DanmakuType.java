/*
 * Source-only type codes that the manager's factory switches on; any other value creates no
 * channel.
 */
package com.teldaren.com.widget.DanmuBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DanmakuType {

    int CHAT = 1;
    int LUCKY_EGGS = 2;
    int RED_PACKET = 3;
    int RICH = 4;
    int LUCKY_REWARD = 5;
    int RIDER = 6;
    int GAME = 7;
}
