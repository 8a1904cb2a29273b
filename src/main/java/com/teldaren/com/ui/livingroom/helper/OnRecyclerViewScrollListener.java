/*
 * Calls onBottom each time scrolling settles with the list unable to scroll further down, which
 * includes a list too short to scroll at all.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滑动到底部（不能再向下滑）时回调 onBottom
 */
public abstract class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checking only at idle gives one call per settled scroll rather than one per scrolled
        // frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            onBottom();
        }
    }

    public abstract void onBottom();
}
