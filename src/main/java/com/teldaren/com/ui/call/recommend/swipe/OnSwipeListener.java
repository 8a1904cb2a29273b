/*
 * Receives swipe progress for each frame, each dismissed item with its direction, and a notice
 * when the list is empty.
 */
package com.teldaren.com.ui.call.recommend.swipe;

import android.support.v7.widget.RecyclerView;

public interface OnSwipeListener<T> {
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);
    void onSwiped(RecyclerView.ViewHolder viewHolder, T o, int direction);
    void onSwipedClear();
}
