/*
 * Source-only IntDef for ranking time ranges: day 2, week 3, month 4, total 5. Lint checks it and
 * nothing remains at run time.
 */
package com.teldaren.com.ui.home.rank;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({RankTimeType.DAY,RankTimeType.WEEK,RankTimeType.MONTH,RankTimeType.TOTAL})
@Retention(RetentionPolicy.SOURCE)
public @interface RankTimeType {

    /**
     * 每天
     */
    int DAY = 2;

    /**
     * 每周
     */
    int WEEK = 3;

    /**
     * 每月
     */
    int MONTH = 4;

    /**
     * 总榜
     */
    int TOTAL = 5;
}
