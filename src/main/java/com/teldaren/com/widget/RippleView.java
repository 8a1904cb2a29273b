/*
 * View that draws two concentric white rings, each growing from 60% to 100% of the available
 * radius while fading out, half a cycle apart. Timing comes from the uptime clock rather than an
 * animator. Each onDraw requests the next frame itself, and the loop stops once the view is not
 * VISIBLE.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 说话波纹: 可见时从中心向外不断扩散、逐渐变淡的圆环
 */
public class RippleView extends View {

    /**
     * One ring's full grow-and-fade cycle, in milliseconds.
     */
    private static final long PERIOD = 1200;
    private static final int RINGS = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is what ends the redraw loop: returning before postInvalidateOnAnimation means no
        // further frame is requested while hidden.
        if (getVisibility() != VISIBLE) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the largest ring's stroke stays inside the view.
        float maxRadius = Math.min(cx, cy) - mPaint.getStrokeWidth();
        float minRadius = maxRadius * 0.6f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < RINGS; i++) {
            // Ring phases are offset by PERIOD / RINGS = 600 ms. At uptime 1500 ring 0 has
            // fraction 300/1200 = 0.25 (alpha 191) and ring 1 has 900/1200 = 0.75 (alpha 63).
            float fraction = ((now + i * PERIOD / RINGS) % PERIOD) / (float) PERIOD;
            mPaint.setAlpha((int) (255 * (1 - fraction)));
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * fraction, mPaint);
        }
        // Schedules the next frame, so the rings keep moving for as long as the view stays
        // visible.
        postInvalidateOnAnimation();
    }
}
