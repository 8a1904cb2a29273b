/*
 * RecyclerView decoration that reserves a strip after each item and paints it in one colour.
 * getItemOffsets makes the room and onDraw fills it behind the items. Orientation is compared
 * against LinearLayoutManager.HORIZONTAL. With that value the strip sits below each item and spans
 * the list width; any other value puts it to the right, spanning the list height.
 */
package com.teldaren.com.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线. orientation 为 HORIZONTAL 时每项下方画一条横线(用于竖向列表), 为 VERTICAL 时每项右侧画一条竖线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mOrientation;
    /**
     * Thickness in pixels as passed in; it is not converted from dp.
     */
    private final int mDividerHeight;

    /**
     * @param dividerHeight 线宽(px)
     * @param dividerColor  颜色(ARGB)
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The space is reserved after every item, the last one included.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    /**
     * onDraw runs before the items are drawn, so the strips sit in the reserved gap beneath them,
     * and only the currently attached children are visited.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The strip starts right after the item's bottom margin and spans the list's inner
                // width between its horizontal padding, matching the space getItemOffsets added.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                // In the other orientation the strip starts after the item's right margin and
                // spans the inner height between vertical padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
