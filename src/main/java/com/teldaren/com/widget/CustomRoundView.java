/*
 * Image view that clips its picture to the largest circle centred in the view, with centre-crop
 * scaling so the image fills that circle. An optional ring is drawn over the clipped image.
 * setBorderWidth (in dp) and setBorderColor configure the ring, and a width of zero, the default,
 * draws none.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片(头像), 可加描边: 图片裁成内切圆, 描边画在圆的外沿
 */
public class CustomRoundView extends AppCompatImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    /**
     * Border width already converted to pixels; 0 disables the ring in onDraw.
     */
    private int mBorderWidth;

    public CustomRoundView(Context context) {
        this(context, null);
    }

    public CustomRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * @param borderWidth 描边宽度(dp)
     */
    public void setBorderWidth(int borderWidth) {
        // Converts dp to px with rounding; for example, 2 dp at density 2.75 gives 5.5 + 0.5 = 6
        // px.
        mBorderWidth = (int) (borderWidth * getResources().getDisplayMetrics().density + 0.5f);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-dimension is used so the circle fits inside non-square views; in a
        // 100x80 view the radius is 40.
        float radius = Math.min(cx, cy);
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        // Only the image itself is clipped; the canvas is restored before the ring is drawn.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            // The stroke is centred on its circle, so the circle is pulled in by half the width to
            // keep the ring's outer edge on the clip circle; with radius 50 and width 6 the ring
            // covers radii 44 to 50.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
