// Stand-in for MagicIndicator (not served): a filled rounded box around the selected title's text that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mVerticalPadding;
    private int mHorizontalPadding;
    private List<Rect> mContentBounds = new ArrayList<>();

    public WrapPagerIndicator(Context context) {
        // Both paddings start at 0 here, while the library sets a default of a few dp for each.
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is always half the box height here, while the library also accepts a fixed
        // radius through setRoundRadius.
        float radius = mRect.height() / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mContentBounds.isEmpty()) return;
        Rect current = mContentBounds.get(Math.min(position, mContentBounds.size() - 1));
        Rect next = mContentBounds.get(Math.min(position + 1, mContentBounds.size() - 1));
        mRect.left = current.left - mHorizontalPadding + (next.left - current.left) * positionOffset;
        mRect.right = current.right + mHorizontalPadding + (next.right - current.right) * positionOffset;
        mRect.top = current.top - mVerticalPadding + (next.top - current.top) * positionOffset;
        mRect.bottom = current.bottom + mVerticalPadding + (next.bottom - current.bottom) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        mContentBounds = contentBounds;
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }

    public void setVerticalPadding(int verticalPadding) {
        mVerticalPadding = verticalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
    }
}
