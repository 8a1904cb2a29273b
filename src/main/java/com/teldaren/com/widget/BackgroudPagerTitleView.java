/*
 * Pager tab title that switches between a selected and a normal look in one step, once a swipe
 * passes mChangePercent. Both background drawable and text color change together. onSelected and
 * onDeselected are empty, so the look changes only through onEnter and onLeave. The drawables stay
 * null until their setters are called.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BackgroudPagerTitleView extends SimplePagerTitleView {
    private Drawable mTitleBackgroundSelected;
    private Drawable mTitleBackgroundNormal;
    /**
     * Default threshold is the halfway point of a swipe.
     */
    private float mChangePercent = 0.5f;

    public BackgroudPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // With the default 0.5, a leavePercent of 0.3 keeps the selected look, and 0.5 or more
        // switches to normal.
        if (leavePercent >= mChangePercent) {
            setBackground(mTitleBackgroundNormal);
            setTextColor(mNormalColor);
        } else {
            setBackground(mTitleBackgroundSelected);
            setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The mirror of onLeave: the entering tab turns selected once enterPercent reaches the
        // threshold.
        if (enterPercent >= mChangePercent) {
            setTextColor(mSelectedColor);
            setBackground(mTitleBackgroundSelected);
        } else {
            setTextColor(mNormalColor);
            setBackground(mTitleBackgroundNormal);
        }
    }

    public Drawable getTitleBackgroundSelected() {
        return mTitleBackgroundSelected;
    }

    public void setTitleBackgroundSelected(Drawable mTitleBackgroundSelected) {
        this.mTitleBackgroundSelected = mTitleBackgroundSelected;
    }

    public Drawable getTitleBackgroundNormal() {
        return mTitleBackgroundNormal;
    }

    public void setTitleBackgroundNormal(Drawable mTitleBackgroundNormal) {
        this.mTitleBackgroundNormal = mTitleBackgroundNormal;
    }

    public float getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(float mChangePercent) {
        this.mChangePercent = mChangePercent;
    }
}
