/*
 * A NestedScrollView that passes each scroll position change to at most one listener, after the
 * default handling has run.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class MyScrollView extends NestedScrollView {
    public MyScrollView(Context paramContext) {
        this(paramContext, null);
    }

    public MyScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public MyScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * The arguments follow View.onScrollChanged: new left, new top, old left, old top.
     */
    protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        if (this.mOnScrollChanged != null) {
            this.mOnScrollChanged.onScroll(paramInt1, paramInt2, paramInt3, paramInt4);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnScrollChanged(OnScrollChanged paramOnScrollChanged) {
        this.mOnScrollChanged = paramOnScrollChanged;
    }

    private OnScrollChanged mOnScrollChanged;

    /**
     * Gets the same four values in the same order as onScrollChanged.
     */
    public static abstract interface OnScrollChanged {
        public abstract void onScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
    }
}
