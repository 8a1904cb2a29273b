/*
 * Moves a view horizontally in two legs. Each method builds an AnimatorSet that slides
 * translationX from startX to the midpoint, waits, then slides on to endX. The set is started
 * right away and returned, so the caller can listen to it or cancel it.
 */
package com.teldaren.com.widget.DanmuBase;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationHelper {

    public static AnimatorSet createTranslateAnim(View target, int startX, int endX) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The midpoint uses integer division, so startX 100 and endX -301 give -100. The second
        // leg starts from that same value, so the view does not jump.
        ObjectAnimator inAnim = ObjectAnimator.ofFloat(target, "translationX", startX, (startX + endX) / 2);
        inAnim.setDuration(1000 * 5);

        // 过 1 秒执行第二段位移动画
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(target, "translationX", (startX + endX) / 2, endX);
        outAnim.setDuration(1000 * 5);
        outAnim.setStartDelay(1000);

        animatorSet.play(outAnim).after(inAnim);
        animatorSet.start();
        return animatorSet;
    }

    public static AnimatorSet createRiderTranslateAnim(View target, int startX, int endX) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator inAnim = ObjectAnimator.ofFloat(target, "translationX", startX, (startX + endX) / 2);
        inAnim.setDuration(500);

        // 过 3 秒执行第二段位移动画
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(target, "translationX", (startX + endX) / 2, endX);
        outAnim.setDuration(500);
        // With two 500 ms legs and a 3 s delay, the rider animation lasts 4 seconds in all.
        outAnim.setStartDelay(3000);

        animatorSet.play(outAnim).after(inAnim);
        animatorSet.start();
        return animatorSet;
    }
}
