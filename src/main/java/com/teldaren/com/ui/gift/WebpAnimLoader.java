/*
 * Plays one large gift animation at a time and queues the rest. addWebpAnim, or loadAnim which
 * wraps a bare URL, either starts playback at once or enqueues the item while a run is in
 * progress. The loader picks the WebP path (Fresco on the SimpleDraweeView) or the SVGA path
 * (SVGAParser on the SVGAImageView) from the URL. Normal completion and most failures post
 * mBigGiftPlayEndRunnable on the main handler, which resets both views through release(false) and
 * starts the next queued item, so the queue drains one animation per cycle.
 */
package com.teldaren.com.ui.gift;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.animator.AnimatedDrawable2ValueAnimatorHelper;
import com.facebook.imagepipeline.image.ImageInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class WebpAnimLoader {

    private static final String TAG = "WebpAnimLoader";
    /**
     * Set only by the SVGA path. Together with mIsRunning and a running file animator, it makes
     * isShowingGiftEffect report busy, and only release clears it.
     */
    private boolean mIsShowSvgaAnim;
    /**
     * True from the start of either load until release; it is what makes addWebpAnim queue new
     * gifts instead of starting them over the current one.
     */
    private boolean mIsRunning;
    private WebpDrawable mCurrentWebpDrawable;
    /**
     * Weak reference so the loader does not keep the Activity reachable; each load re-reads it and
     * returns early when it is gone.
     */
    private WeakReference<Activity> mActivity;
    private WebpAnimQueue<DataBean> mQueue;
    private ControllerListener myControllerListener;
    /**
     * Animators driving the Fresco AnimatedDrawable2 on the local-file and network paths; release
     * cancels both and sets them to null.
     */
    private ValueAnimator mFilevalueAnimator, mUrlvalueAnimator;
    /**
     * Shared end-of-playback step that every load path posts with a delay. Because release removes
     * pending posts of this runnable, a stale timer from an earlier cycle cannot end the animation
     * that follows.
     */
    private Runnable mBigGiftPlayEndRunnable = new Runnable() {
        @Override
        public void run() {
            release(false);
            // The emptiness check comes before get, so take is only reached when an item is
            // waiting and does not block the main handler.
            if (!isQueueEmpty()) {
                try {
                    DataBean dataBean = mQueue.get();
                    loadWebpAnim(dataBean);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private SimpleDraweeView ivTarget;
    private SVGAImageView svgaTarget;

    /**
     * Nothing plays until addWebpAnim or loadAnim is called; the queue is created here and the
     * views are kept as given.
     */
    public WebpAnimLoader(Activity activity, SimpleDraweeView ivTarget, SVGAImageView svgaImageView) {
        mQueue = new WebpAnimQueue<>();
        mActivity = new WeakReference<>(activity);
        this.ivTarget = ivTarget;
        this.svgaTarget = svgaImageView;
    }

    @Nullable
    private Activity getActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    /**
     * Routes by substring, and "webp" is tested first, so a URL containing both markers goes to
     * Fresco. A URL with neither marker is only logged, and nothing is posted.
     */
    private void loadWebpAnim(@NonNull DataBean dataBean) {
        if (isWebpAnim(dataBean.getAct_url())) {
            loadWebpAnim(dataBean.getAct_url(), dataBean.getAct_times());
        } else if (isSvgaAnim(dataBean.getAct_url())) {
            loadSvgaAnim(dataBean.getAct_url(), dataBean.getAct_times());
        } else {
            LogUtils.loge("load gift anim error, gift act url is not valid");
        }
    }

    /**
     * Example: loadAnim(url, 0) stores 5000 ms as the play time, while a positive duration such as
     * 8000 is kept. An empty URL is logged and never reaches the queue.
     */
    public void loadAnim(String url, int duration) {
        if (ToolText.isNotEmpty(url)) {
            final DataBean dataBean = new DataBean();
            dataBean.setAct_url(url);
            dataBean.setAct_times(duration > 0 ? duration : 5 * 1000);
            addWebpAnim(dataBean);
            LogUtils.logi("anim duration = " + duration);
        } else {
            LogUtils.loge("load gift anim error, gift act url is not valid");
        }
    }

    /**
     * Plain substring tests, so the marker may appear anywhere in the URL, including the host or
     * the query.
     */
    private boolean isWebpAnim(String url) {
        return ToolText.isNotEmpty(url) && url.contains("webp");
    }

    private boolean isSvgaAnim(String url) {
        return ToolText.isNotEmpty(url) && url.contains("svga");
    }

    /**
     * 大礼物动画
     *
     * @param url      大礼物webp url
     * @param duration 大礼物动画时间
     */

    public void loadWebpAnim(final String url, final long duration) {
        try {
            // Without an Activity there is no external files directory to resolve the cache path,
            // so the call returns before marking the loader busy.
            if (getActivity() == null) return;
            mIsRunning = true;
            if (ivTarget.getVisibility() == View.GONE) {
                ivTarget.setVisibility(View.VISIBLE);
            }

            // The cache key is the last URL segment under webp_cache; for example, a URL ending in
            // /gifts/rose.webp maps to webp_cache/rose.webp.
            final File file = getActivity().getExternalFilesDir("webp_cache/" + getNameFromUrl(url));
            final long fileSize = file.length();
            final boolean localCache = file.isFile();
            // The local file is used only when the path is a regular file of more than 100 bytes;
            // anything else, including a missing or smaller file, loads from the URL.
            if (file.exists() && fileSize > 100 && localCache) {
                //开始读取本地文件动画
                myControllerListener = new BaseControllerListener() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                    }

                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                        try {
                            final AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) animatable;
                            mFilevalueAnimator = AnimatedDrawable2ValueAnimatorHelper.createValueAnimator(animatedDrawable2);
                            // Repeat count 0 plays the frames once. The posted end runnable, not
                            // the animator, decides when the slot is freed, after
                            // getWebpAnimDuration(duration).
                            mFilevalueAnimator.setRepeatCount(0);
                            mFilevalueAnimator.start();

                            MainHandler.getInstance().postDelayed(mBigGiftPlayEndRunnable, getWebpAnimDuration(duration));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed cast or animator setup frees the slot immediately instead
                            // of waiting out the duration.
                            MainHandler.getInstance().postDelayed(mBigGiftPlayEndRunnable, 0);
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        LogUtils.loge("onFailure  " + throwable.getMessage());
                        // After a failed local load, Fresco caches are cleared before the view is
                        // reset and the queue moves on.
                        Fresco.getImagePipeline().clearCaches();
                        MainHandler.getInstance().postDelayed(mBigGiftPlayEndRunnable, 0);
                    }

                    @Override
                    public void onRelease(String id) {
                        LogUtils.loge("onRelease  " + id);
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                    }
                };
                // The controller is built without auto-play, so frames advance only through the
                // value animator started in onFinalImageSet.
                Uri uri = Uri.fromFile(file);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setControllerListener(myControllerListener)
                        .build();
                ivTarget.setController(controller);
            } else {
                //开始读取网络动画
                BaseControllerListener myControllerListener =
                        new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                // A still image (no Animatable) is shown for the same duration,
                                // then the end runnable advances the queue.
                                if (anim == null) {
                                    MainHandler.getInstance().postDelayed(mBigGiftPlayEndRunnable, getWebpAnimDuration(duration));
                                    return;
                                }
                                try {
                                    final AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) anim;
                                    mUrlvalueAnimator = AnimatedDrawable2ValueAnimatorHelper.createValueAnimator(animatedDrawable2);
                                    mUrlvalueAnimator.setRepeatCount(0);
                                    mUrlvalueAnimator.start();
                                    MainHandler.getInstance().postDelayed(mBigGiftPlayEndRunnable, getWebpAnimDuration(duration));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MainHandler.getInstance().postDelayed(mBigGiftPlayEndRunnable, 0);
                                }
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                MainHandler.getInstance().postDelayed(mBigGiftPlayEndRunnable, 0);
                            }
                        };

                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .setControllerListener(myControllerListener)
                            .build();
                    ivTarget.setController(controller);
                }
            }
        } catch (Exception e) {
            // A setup exception resets the views, animators and flags through release(false)
            // without posting the end runnable.
            release(false);
        }
    }

    /**
     * 大礼物 svga 动画
     *
     * @param url      大礼物svga url
     * @param duration 大礼物动画时间
     */

    private void loadSvgaAnim(final String url, final long duration) {
        try {
            // Unlike the WebP path, this also checks isFinishing, so no SVGA decode starts for an
            // Activity that is closing.
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (svgaTarget == null) return;
            if (svgaTarget.getVisibility() == View.GONE) {
                svgaTarget.setVisibility(View.VISIBLE);
            }
            mIsRunning = true;
            // Both busy flags are raised here, and release clears both of them.
            mIsShowSvgaAnim = true;

            final File file = getActivity().getExternalFilesDir("webp_cache/" + getNameFromUrl(url));

            final long fileSize = file.length();
            final boolean localCache = file.isFile();

            if (file.exists() && fileSize > 100 && localCache) {
                //开始读取本地文件动画
                final SVGAParser svgaParser = new SVGAParser(getActivity().getApplicationContext());
                svgaParser.decodeFromInputStream(new BufferedInputStream(new FileInputStream(file)), "", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoEntity) {
                        SVGADrawable drawable = new SVGADrawable(videoEntity);
                        try {
                            // svgaTarget is checked again because release(true) may have set it to
                            // null before decoding finished.
                            if (svgaTarget != null) {
                                svgaTarget.setImageDrawable(drawable);
                                svgaTarget.startAnimation();
                                MainHandler.getInstance().postDelayed(mBigGiftPlayEndRunnable, getWebpAnimDuration(duration));
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                            // An exception here only resets state; unlike onError, this path posts
                            // no end runnable, so it does not start the next queued item.
                            release(false);
                        }
                    }

                    // A decode error resets state and advances the queue.
                    @Override
                    public void onError() {
                        MainHandler.getInstance().postDelayed(mBigGiftPlayEndRunnable, 0);
                    }
                }, true);
            } else {
                //开始读取网络动画
                SVGAParser svgaParser = new SVGAParser(getActivity().getApplicationContext());
                // new URL throws for a malformed address, and the outer catch then calls
                // release(false).
                svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        try {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            if (svgaTarget != null) {
                                svgaTarget.setImageDrawable(drawable);
                                svgaTarget.startAnimation();

                                MainHandler.getInstance().postDelayed(mBigGiftPlayEndRunnable, getWebpAnimDuration(duration));
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                            release(false);
                        }
                    }

                    @Override
                    public void onError() {
                        MainHandler.getInstance().postDelayed(mBigGiftPlayEndRunnable, 0);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            release(false);
        }
    }

    /**
     * A null queue counts as empty, so the end runnable stops draining.
     */
    private boolean isQueueEmpty() {
        return mQueue == null || mQueue.isQueueEmpty();
    }

    /**
     * Busy when the file animator is running or either flag is set; addWebpAnim uses this to
     * choose between queueing and playing at once.
     */
    private boolean isShowingGiftEffect() {
        return (mFilevalueAnimator != null && mFilevalueAnimator.isRunning()) || mIsShowSvgaAnim || mIsRunning;
    }

    @NonNull
    public String getNameFromUrl(String url) {
        if (url == null || "".equals(url)) return null;
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * If enqueueing is interrupted, the trace is printed and the item is dropped; otherwise the
     * unbounded queue accepts it at once.
     */
    private void put(DataBean dataBean) {
        if (mQueue != null) {
            try {
                mQueue.put(dataBean);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * synchronized keeps this check-then-act whole for concurrent callers. Example: two gifts
     * arrive while idle; the first loads and sets mIsRunning, so the second sees busy and is
     * queued.
     */
    public synchronized void addWebpAnim(DataBean dataBean) {
        if (!isGiftValid(dataBean)) return;
        if (isShowingGiftEffect()) {
            put(dataBean);
        } else {
            loadWebpAnim(dataBean);
        }
    }

    /**
     * A gift is valid when it is non-null with a non-empty act_url; the webp or svga type is
     * checked later, on dispatch.
     */
    private boolean isGiftValid(DataBean dataBean) {
        return dataBean != null && !TextUtils.isEmpty(dataBean.getAct_url());
    }

    /**
     * Hides and clears both views, cancels the animators, clears both flags and removes any
     * pending end runnable, while leaving queued items in place. With true it also drops both view
     * references, after which the SVGA callbacks skip drawing.
     */
    public void release(boolean needRelease) {
        mIsRunning = false;
        if (ivTarget != null) {
            ivTarget.setVisibility(View.GONE);
            ivTarget.setImageDrawable(null);
            ivTarget.clearAnimation();
        }
        if (svgaTarget != null) {
            svgaTarget.setVisibility(View.GONE);
            svgaTarget.setImageDrawable(null);
            svgaTarget.clearAnimation();
        }
        if (mFilevalueAnimator != null) {
            mFilevalueAnimator.cancel();
            mFilevalueAnimator = null;
        }
        if (mUrlvalueAnimator != null) {
            mUrlvalueAnimator.cancel();
            mUrlvalueAnimator = null;
        }
        mIsShowSvgaAnim = false;
        MainHandler.getInstance().removeCallbacks(mBigGiftPlayEndRunnable);
        if (needRelease) {
            ivTarget = null;
            svgaTarget = null;
        }
    }

    /**
     * Falls back to 3000 ms for zero or a negative value; for example, 0 gives 3000 and 4500 stays
     * 4500.
     */
    private long getWebpAnimDuration(long duration) {
        return duration <= 0 ? 3 * 1000 : duration;
    }
}
