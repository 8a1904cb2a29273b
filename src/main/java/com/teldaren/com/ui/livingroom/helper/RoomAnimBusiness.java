/*
 * Animates a RoomTextureView between its own recorded size and the size and screen position of a
 * placeholder view, and slides a red packet view in from the left. The two texture view methods
 * wait for the placeholder's next pre-draw pass, so its measured size and screen position are
 * known. They then run width, height and vertical translation together in one AnimatorSet. Width
 * and height are driven by plain int ValueAnimators that write into the view's layout params on
 * each frame. The two methods mirror each other: one moves toward the placeholder, the other
 * returns to the recorded size and translationY 0.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import com.teldaren.com.ui.livingroom.bean.RoomTextureViewLocation;
import com.teldaren.com.ui.livingroom.pk.view.RoomTextureView;
import com.teldaren.com.ui.livingroom.view.LiveRedPacketView;

public class RoomAnimBusiness {

    //从单人到多人连麦动画
    public static void startSingleToJoinLiveViewAnim(final RoomTextureView liveTextureView,
                                                     @NonNull final RoomTextureViewLocation textureViewLocation,
                                                     @NonNull final View hostPlaceView, final int duration) {
        // Filled by getLocationOnScreen inside the listener; an array is used so the anonymous
        // listener can write into a captured final variable.
        final int[] location = new int[2];
        // Waiting for pre-draw means hostPlaceView has been measured and placed; read any earlier,
        // getMeasuredWidth and getLocationOnScreen could still return 0.
        hostPlaceView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the animation starts only once and not again on every later
                // frame.
                hostPlaceView.getViewTreeObserver().removeOnPreDrawListener(this);
                hostPlaceView.getLocationOnScreen(location);
                // Moves the texture view down to the placeholder's screen top, e.g. a placeholder
                // whose top is at y=300 ends with translationY 300; this animator keeps the
                // default interpolator while width and height run linearly.
                ObjectAnimator animator = ObjectAnimator.ofFloat(liveTextureView, "translationY", location[1]);
                animator.setDuration(duration);


                // ObjectAnimator.ofInt with only int values has no target, so it just interpolates
                // from the recorded width to the placeholder width, e.g. 1080 to 540 over duration
                // ms.
                ValueAnimator widthAnim = ObjectAnimator.ofInt(textureViewLocation.getWidth(), hostPlaceView.getMeasuredWidth());

                widthAnim.addUpdateListener(valueAnimator -> {
                    // The layout params are changed in place, and requestLayout is needed for the
                    // new size to take effect on the next frame.
                    liveTextureView.getLayoutParams().width = (int) valueAnimator.getAnimatedValue();
                    liveTextureView.requestLayout();
                });
                widthAnim.setDuration(duration);
                widthAnim.setInterpolator(new LinearInterpolator());

                ValueAnimator heightAnim = ObjectAnimator.ofInt(textureViewLocation.getHeight(), hostPlaceView.getMeasuredHeight());
                heightAnim.addUpdateListener(valueAnimator -> {
                    liveTextureView.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                    liveTextureView.requestLayout();
                });
                heightAnim.setDuration(duration);
                heightAnim.setInterpolator(new LinearInterpolator());

                AnimatorSet group = new AnimatorSet();//组合动画
                group.playTogether(widthAnim, heightAnim, animator);
                group.start();
                // Returning true lets the current frame go on to draw.
                return true;
            }
        });
    }

    //从多人到单人连麦动画
    public static void startJoinLiveToSingleViewAnim(final RoomTextureView liveTextureView,
                                                     final RoomTextureViewLocation roomTextureLocation,
                                                     @NonNull final View hostPlaceView,
                                                     final int duration) {
        // Uses the same one-shot pre-draw wait as above, so the placeholder's measured size is
        // read after layout.
        hostPlaceView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                hostPlaceView.getViewTreeObserver().removeOnPreDrawListener(this);

                // Returns the view to its untranslated position, undoing the move made by the
                // single-to-join animation.
                ObjectAnimator animator = ObjectAnimator.ofFloat(liveTextureView, "translationY", 0);
                animator.setDuration(duration);

                // Starts from the placeholder's measured size and ends at the recorded size, the
                // reverse of the single-to-join animation.
                ValueAnimator widthAnim = ObjectAnimator.ofInt(hostPlaceView.getMeasuredWidth(), roomTextureLocation.getWidth());
                widthAnim.addUpdateListener(valueAnimator -> {
                    liveTextureView.getLayoutParams().width = (int) valueAnimator.getAnimatedValue();
                    liveTextureView.requestLayout();
                });
                widthAnim.setDuration(duration);
                widthAnim.setInterpolator(new LinearInterpolator());

                ValueAnimator heightAnim = ObjectAnimator.ofInt(hostPlaceView.getMeasuredHeight(), roomTextureLocation.getHeight());
                heightAnim.addUpdateListener(valueAnimator -> {
                    liveTextureView.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                    liveTextureView.requestLayout();
                });
                heightAnim.setDuration(duration);
                heightAnim.setInterpolator(new LinearInterpolator());

                AnimatorSet group = new AnimatorSet();//组合动画
                group.playTogether(widthAnim, heightAnim, animator);
                group.start();
                return true;
            }
        });
    }

    //红包动画
    public static void showRedPacketViewAnim(@NonNull Context context, float endX, @NonNull LiveRedPacketView redPacketView) {
        // Posting runs the block after the view's pending layout, so getMeasuredWidth below
        // reflects its real width.
        redPacketView.post(() -> {
            redPacketView.setVisibility(View.VISIBLE);
            // Starting at minus the measured width places the view just off the left edge, e.g. a
            // 200 px wide view slides from x=-200 to endX.
            ValueAnimator animator = ValueAnimator.ofFloat(-redPacketView.getMeasuredWidth(), endX);
            animator.addUpdateListener(value -> {
                redPacketView.setX((Float) value.getAnimatedValue());
                redPacketView.invalidate();
            });
            // The slide always takes 200 ms, unlike the texture view animations, which take a
            // caller-supplied duration.
            animator.setDuration(200);
            animator.start();
        });

    }


}
