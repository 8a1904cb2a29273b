/*
 * Gives each RecyclerView item a half gap on each side and a full gap below, plus a full gap on
 * top for the first two positions.
 */
package com.teldaren.com.ui.mine.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项四周留出相同的间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Halving makes two neighbours' inner sides sum to one full gap: space 20 gives 10 + 10.
        // An odd space rounds down: 15 gives 7 + 7 = 14.
        outRect.left = mSpace / 2;
        outRect.right = mSpace / 2;
        outRect.bottom = mSpace;
        // Only positions 0 and 1 get a top gap; every later item's top gap comes from the bottom
        // gap of the item above.
        if (parent.getChildAdapterPosition(view) < 2) {
            outRect.top = mSpace;
        }
    }
}
