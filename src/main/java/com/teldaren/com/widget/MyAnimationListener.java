/*
 * Abstract Animation.AnimationListener with empty bodies for all three callbacks, so a subclass
 * overrides only the ones it needs.
 */
package com.teldaren.com.widget;

import android.view.animation.Animation;

/**
 * 只需重写关心的回调的 AnimationListener
 */
public abstract class MyAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
