/*
 * Pager title that keeps the parent's colour transition and also scales itself between full size
 * when selected and mMinScale when not. onEnter and onLeave interpolate linearly with the scroll
 * percentage, and onSelected and onDeselected snap to the end values.
 */
package com.teldaren.com.widget.indicatorextend;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 颜色渐变的同时缩放: 选中项原大小, 未选中项缩小到 mMinScale
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Scale of an unselected title; 0.75 means three quarters of full size.
     */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from the minimum toward 1 as the title is entered; at enterPercent 0.5 the scale
        // is 0.75 + 0.25 × 0.5 = 0.875.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Shrinks from 1 toward the minimum as the title is left; at leavePercent 0.5 it is also
        // 0.875.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // These snaps fix the final size, so it does not depend on the last percentage the scroll
        // reported.
        setScaleX(mMinScale);
        setScaleY(mMinScale);
    }
}
