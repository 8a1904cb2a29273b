/*
 * Ring-shaped countdown view. Each setDuration call replaces any running animator with a linear
 * one that drives mProgress from 1 to 0 and redraws on every frame. onDraw paints a faint full
 * circle with the remaining arc over it in orange. The end callback fires when the animator ends,
 * and detaching from the window cancels the animator silently.
 */
package com.teldaren.com.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 倒计时圆环: setDuration 后圆环从满圈匀速减少到空, 结束时回调
 */
public class CountDownProgressBar extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Fraction of the ring still shown, where 1 is a full circle. It starts at 1, so the ring is
     * full before the first setDuration call.
     */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public interface OnFinishListener {
        void onFinish();
    }

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(0x33FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFFFAA01);
    }

    /**
     * 重新开始倒计时
     *
     * @param duration 毫秒
     */
    public void setDuration(long duration, OnFinishListener listener) {
        // Listeners are removed before cancel because cancel also delivers onAnimationEnd. Without
        // the removal, restarting the countdown would call the previous listener's onFinish.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(1f, 0f);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        // Each frame stores the new fraction and requests a redraw; onDraw reads mProgress only,
        // never the animator.
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Passing a null listener is allowed and simply gives no callback at the end.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width because a stroke is centred on its path;
        // without the inset the outer half of the ring would be cut off at the view edges.
        float half = mProgressPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(mRect, mBgPaint);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise by 360 times the
        // progress; at progress 0.25 it covers 90 degrees, from 12 to 3 o'clock.
        canvas.drawArc(mRect, -90, 360 * mProgress, false, mProgressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This uses the same silent cancel as setDuration, so a view removed mid-countdown never
        // calls onFinish.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
