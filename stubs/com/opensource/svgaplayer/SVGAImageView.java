// Stand-in for SVGAPlayer (not served): plays an animation's length once, firing onStep and onFinished; shows nothing.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof SVGADrawable) videoItem = ((SVGADrawable) drawable).videoItem;
    }

    /**
     * This plays the animation once and never calls onRepeat or onPause, whereas the real
     * SVGAImageView repeats by its loops setting (0, the default, means forever) and calls
     * onRepeat on each pass.
     */
    public void startAnimation() {
        play(0);
    }

    /** Moves to frame; with andPlay it plays on from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) {
            play(frame);
        } else if (videoItem != null && callback != null) {
            callback.onStep(frame, (frame + 1) / (double) videoItem.frames);
        }
    }

    private void play(int fromFrame) {
        stop();
        if (videoItem == null) return;
        final int frames = videoItem.frames;
        final int start = Math.max(0, Math.min(fromFrame, frames - 1));
        animator = ValueAnimator.ofInt(start, frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((frames - start) * 1000L / videoItem.fps);
        animator.addUpdateListener(a -> {
            int frame = (int) a.getAnimatedValue();
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) frames);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && callback != null) callback.onFinished();
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Also stops the SVGA playback (without onFinished). */
    @Override
    public void clearAnimation() {
        super.clearAnimation();
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
