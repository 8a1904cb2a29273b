/*
 * Adds spacing for a three-column `RecyclerView` grid: every item gets `space` below it, and
 * middle-column items also get `space` on the left and right.
 */
package com.teldaren.com.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemThreeColumnDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemThreeColumnDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // The layout position modulo 3 picks the column, e.g. position 4 gives 1, the middle
        // column, while positions 3 and 5 give 0 and 2, the outer columns.
        if ((parent.getChildLayoutPosition(view)) % 3 == 0) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = space;
        } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
            outRect.left = space;
            outRect.right = space;
            outRect.top = 0 ;
            outRect.bottom = space;
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = space;
        }

    }
}
