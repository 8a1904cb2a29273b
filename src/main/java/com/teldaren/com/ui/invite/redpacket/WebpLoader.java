/*
 * Plays an animated image from a raw resource in a Fresco drawee view through one shared instance.
 * playWebp attaches a controller whose listener acts once the final image is set. It stops any
 * earlier animation, starts the new one, and, for a positive duration, posts a runnable on the
 * main handler that fires the completion callback and then hides and clears the view. The current
 * animation and the pending runnable live in singleton fields, so a newly loaded image cancels the
 * previous image's timer and callback.
 */
package com.teldaren.com.ui.invite.redpacket;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.utils.LogUtils;

public class WebpLoader {
    private static WebpLoader mInstance = null;
    private Animatable animation;
    private Runnable mClearWebpRunnable;

    /**
     * Lazily creates the shared instance; being synchronized, concurrent first calls still build
     * only one.
     */
    public synchronized static WebpLoader getInstance() {
        if (mInstance == null) {
            mInstance = new WebpLoader();
        }
        return mInstance;
    }

    public void playWebp(Context context, final SimpleDraweeView ivTarget, int rawId, final int animDuration, final OnWebpLoadCompleteCallBack callBack) {
        // A missing context or target makes the call return without touching any view.
        if (context == null || ivTarget == null) {
            return;
        }

        ivTarget.setVisibility(View.VISIBLE);

        final BaseControllerListener controllerListener = new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                clearWebp();
                ivTarget.setVisibility(View.VISIBLE);
                animation = anim;
                if (anim != null) {
                    anim.start();
                }
                // With a zero or negative duration no timer is posted, so the animation keeps
                // running and the callback never fires.
                if (animDuration > 0) {
                    // The runnable is rebuilt for each image, since clearWebp above drops the
                    // previous one along with its target and callback.
                    if (mClearWebpRunnable == null) {
                        mClearWebpRunnable = () -> {
                            if (callBack!=null){
                              callBack.onComplete();
                            }
                            clearWebp();
                            stopAnim(ivTarget);
                        };
                    }
                    // Removing before posting leaves at most one pending run. For example, with a
                    // duration of 3000 the callback fires and the view is hidden 3000 ms after the
                    // final image arrives.
                    MainHandler.getInstance().removeCallbacks(mClearWebpRunnable);
                    MainHandler.getInstance().postDelayed(mClearWebpRunnable, animDuration);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                LogUtils.loge("onFailure  " + throwable.getMessage());
                // On failure the whole Fresco image cache is cleared, not just this entry, and the
                // completion callback is not called.
                Fresco.getImagePipeline().clearCaches();
            }

            @Override
            public void onRelease(String id) {

            }

            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }
        };

        // The URI names the raw resource by its numeric id under the app's package, in the
        // android.resource scheme that Fresco resolves.
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + rawId);
        if (uri == null) {
            return;
        }

        ivTarget.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .build());
    }

    /**
     * Stops the current animation and cancels any pending timeout. The view itself is left as it
     * is; stopAnim is what hides and detaches it.
     */
    public void clearWebp() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        MainHandler.getInstance().removeCallbacks(mClearWebpRunnable);
        mClearWebpRunnable = null;
    }

    /**
     * 停止播放WebP动画
     *
     * @param ivTarget
     */
    public void stopAnim(SimpleDraweeView ivTarget) {
        // Hides the view and drops its drawable and controller so the animation is detached. Any
        // exception is only printed.
        try {
            ivTarget.setVisibility(View.GONE);
            ivTarget.setImageDrawable(null);
            ivTarget.setController(null);
            ivTarget.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnWebpLoadCompleteCallBack {
        void onComplete();
    }
}
