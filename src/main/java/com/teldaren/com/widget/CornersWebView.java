/*
 * WebView that clips its drawing to a rectangle whose two top corners are rounded with a 10dp
 * radius. The clip path is rebuilt on every onDraw from the current size and scroll offset, then
 * the normal WebView drawing runs inside it.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 上方两个角为圆角的 WebView (用于底部弹出的网页)
 */
public class CornersWebView extends WebView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public CornersWebView(Context context) {
        this(context, null);
    }

    public CornersWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // WebView content is drawn in scrolled coordinates, so the clip rectangle is shifted by
        // the scroll offset to stay over the visible area; without it the rounded corners would
        // scroll away with the page.
        int x = getScrollX();
        int y = getScrollY();
        mRect.set(x, y, x + getWidth(), y + getHeight());
        mPath.reset();
        // The radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left. Only
        // the first two pairs are non-zero, so only the top corners are rounded.
        mPath.addRoundRect(mRect, new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
