/*
 * Holds the constants for the stacked swipe cards: how many cards show, the tilt in degrees at a
 * full swipe, the scale step per card level (0.1), the divisor of card height used for the
 * vertical offset (14), and the direction codes. The swiped-out codes reuse the values 1 and 4.
 */
package com.teldaren.com.ui.call.recommend.swipe;

public class CardConfig {

    /**
     * 默认显示的卡片数量
     */
    public static final int DEFAULT_SHOW_ITEM = 3;

    /**
     * 默认旋转角度
     */
    public static final float DEFAULT_ROTATE_DEGREE = 15f;

    /**
     * 默认缩放的大小，针对每一个卡片的递减的百分比
     */
    public static final float DEFAULT_SCALE = 0.1f;

    /**
     * 默认偏移，针对每一个卡片
     */
    public static final int DEFAULT_TRANSLATE_Y =  14;

    /**
     * 手势方向-无
     */
    public static final int SWIPING_NONE = 1;

    /**
     * 手势方向-向左
     */
    public static final int SWIPING_LEFT = 4;

    /**
     * 手势方向-向右
     */
    public static final int SWIPING_RIGHT = 8;

    /**
     * 滑出方向-向左
     */
    public static final int SWIPED_LEFT = SWIPING_NONE;

    /**
     * 滑出方向-向右
     */
    public static final int SWIPED_RIGHT = SWIPING_LEFT;
}
