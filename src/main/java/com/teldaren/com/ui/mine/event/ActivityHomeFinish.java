package com.teldaren.com.ui.mine.event;

/**
 * 关闭activityhome
 */
public class ActivityHomeFinish {
}
