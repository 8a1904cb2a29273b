/*
 * RelativeLayout that launches a floating heart on each addHeart call. Each heart is a new
 * ImageView with a random-coloured heart drawable, placed at the bottom centre and moved by a
 * 3-second animator along a curve defined by random control points. Its alpha falls as it rises,
 * and the view is removed when the animator ends. Many hearts can be in flight at once, each with
 * its own animator.
 */
package com.teldaren.com.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 飘心: addHeart 在底部中间加一颗随机颜色的心, 沿随机的三次贝塞尔曲线飘到顶部并淡出
 */
public class Heart extends RelativeLayout {

    /**
     * The palette of fill colours; each heart picks one uniformly at random.
     */
    private static final int[] COLORS = {0xFFFF5A65, 0xFFFFAA01, 0xFF695AFF, 0xFF3CC8FF, 0xFFFF7BD5, 0xFF5BE584};

    private final Random mRandom = new Random();
    private final int mHeartSize;

    public Heart(Context context) {
        this(context, null);
    }

    public Heart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hearts are 28dp square, truncated to whole pixels.
        mHeartSize = (int) (28 * getResources().getDisplayMetrics().density);
    }

    public void addHeart() {
        int width = getWidth();
        int height = getHeight();
        // Before the first layout the size is 0 and there is nowhere to place or move a heart, so
        // the call does nothing.
        if (width == 0 || height == 0) {
            return;
        }
        ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(new HeartDrawable(COLORS[mRandom.nextInt(COLORS.length)]));
        addView(heart, new LayoutParams(mHeartSize, mHeartSize));

        // Points are top-left positions of the heart view. The start centres it horizontally and
        // rests it on the bottom edge.
        PointF start = new PointF((width - mHeartSize) / 2f, height - mHeartSize);
        // Math.max(1, ...) keeps the nextInt bound positive, since nextInt throws on a bound of
        // zero or less when the view is narrower than a heart. The end x keeps the heart's left
        // edge within width minus heart size.
        PointF end = new PointF(mRandom.nextInt(Math.max(1, width - mHeartSize)), 0);
        // The first control point lies 60% to 85% down the view and the second 20% to 45% down;
        // with height 1000 their y values fall in 600..849 and 200..449.
        PointF control1 = new PointF(mRandom.nextInt(Math.max(1, width)), height * 0.6f + mRandom.nextInt(Math.max(1, height / 4)));
        PointF control2 = new PointF(mRandom.nextInt(Math.max(1, width)), height * 0.2f + mRandom.nextInt(Math.max(1, height / 4)));
        // The evaluator takes the two random control points, and the animated values run from
        // start to end.
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            heart.setX(point.x);
            heart.setY(point.y);
            // getAnimatedFraction is the eased fraction, so the fade follows the same
            // accelerate-decelerate curve as the motion, reaching zero when the heart arrives.
            heart.setAlpha(1 - animation.getAnimatedFraction());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each finished heart removes its own view, so repeated calls do not pile up
                // children.
                removeView(heart);
            }
        });
        animator.start();
    }

    /**
     * 实心的心形
     */
    private static class HeartDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        HeartDrawable(int color) {
            mPaint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            // The path is rebuilt from the bounds on every draw, so the shape follows whatever
            // size the ImageView assigns.
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            mPath.reset();
            // The path starts at the bottom tip, 90% down the bounds.
            mPath.moveTo(b.left + w / 2, b.top + h * 0.9f);
            // Left lobe: the curve runs from the tip to the top notch at 25% height, with control
            // points 10% outside the left and top edges to make the lobe round.
            mPath.cubicTo(b.left - w * 0.1f, b.top + h * 0.45f, b.left + w * 0.2f, b.top - h * 0.1f, b.left + w / 2, b.top + h * 0.25f);
            // Right lobe: this mirrors the left curve and closes back at the bottom tip.
            mPath.cubicTo(b.left + w * 0.8f, b.top - h * 0.1f, b.left + w * 1.1f, b.top + h * 0.45f, b.left + w / 2, b.top + h * 0.9f);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the paint colour and alpha can be partly
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
