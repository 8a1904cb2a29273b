/*
 * Source-only IntDef for ranking categories numbered 1 to 6. FragmentRankHome passes the literals
 * 1 to 4 rather than these constants, so renumbering here would not change its pages.
 */
package com.teldaren.com.ui.home.rank;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({RankType.CHARM,RankType.RICH,RankType.LUCKY,RankType.FAMILY,RankType.ROOM,RankType.GAME})
@Retention(RetentionPolicy.SOURCE)
public @interface RankType {

    /**
     * 魅力榜
     */
    int CHARM = 1;

    /**
     * 豪宅榜 - 财富榜
     */
    int RICH = 2;

    /**
     * 幸运榜
     */
    int LUCKY = 3;

    /**
     * 家族榜
     */
    int FAMILY = 4;

    /**
     * 房间榜
     */
    int ROOM = 5;

    /**
     * 游戏榜
     */
    int GAME = 6;
}
