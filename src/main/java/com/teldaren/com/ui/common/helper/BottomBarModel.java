/*
 * Holds the look of one bottom-navigation tab. The icon and title come in through the constructor,
 * while the inactive icon and the two colours are set afterwards and stay 0 until then.
 */
package com.teldaren.com.ui.common.helper;

/**
 * One bottom tab: icons, title and colours, all as resource ids.
 */
public class BottomBarModel {

    /**
     * mIconResource and mBarTitle have no setters, so a tab that needs a different icon or title
     * needs a new BottomBarModel.
     */
    private int mIconResource;
    private String mBarTitle;
    private int mInActiveIconResource;
    private int mActiveColor;
    private int mInActiveColor;

    public BottomBarModel(int iconResource, String barTitle) {
        mIconResource = iconResource;
        mBarTitle = barTitle;
    }

    public int getIconResource() {
        return mIconResource;
    }

    public String getBarTitle() {
        return mBarTitle;
    }

    public int getInActiveIconResource() {
        return mInActiveIconResource;
    }

    public void setInActiveIconResource(int inActiveIconResource) {
        mInActiveIconResource = inActiveIconResource;
    }

    public int getActiveColor() {
        return mActiveColor;
    }

    public void setActiveColor(int activeColor) {
        mActiveColor = activeColor;
    }

    public int getInActiveColor() {
        return mInActiveColor;
    }

    public void setInActiveColor(int inActiveColor) {
        mInActiveColor = inActiveColor;
    }
}
