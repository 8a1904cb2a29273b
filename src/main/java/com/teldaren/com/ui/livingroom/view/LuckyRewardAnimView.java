/*
 * Plays a lucky-reward animation: an SVGA coin clip is decoded from assets and played, and once
 * its progress passes 0.3 the reward amount is drawn as a row of digit images while the background
 * pops in scale and a ring turns. Only one reward plays at a time. A call to startAnim that
 * arrives while the flag mIsShowAnim is set is put in a queue instead. About 400 ms after a clip
 * finishes, the finish callback hides the view, clears the flag and feeds the next queued model
 * back into startAnim. The flags mIsShowAnim and isLoaded are shared between startAnim and the
 * SVGA callbacks, and release empties the queue.
 */
package com.teldaren.com.ui.livingroom.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.ui.livingroom.bean.LuckyRewardModel;
import com.teldaren.com.ui.livingroom.helper.BeeAndVibrateManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LuckyRewardAnimView extends ConstraintLayout {
    /**
     * Asset path handed to SVGAParser.decodeFromAssets, so it is relative to the app's assets
     * folder.
     */
    public static final String ANIM_NAME_COIN = "lucky_reward/lucky_coin.svga";
    private ConstraintLayout clBg;
    private SVGAImageView svgaCoin;
    private ImageView ivRing;
    private LinearLayout llAmount;
    /**
     * Both params objects are built lazily by getImgLayoutParams, and one instance is reused for
     * every digit image of its kind.
     */
    private LinearLayout.LayoutParams mAmountParams;
    private LinearLayout.LayoutParams mMultipleParams;

    private Context mContext;
    /**
     * True from the start of a playback until the delayed hide after onFinished runs. While it is
     * true, new models are queued rather than played.
     */
    private boolean mIsShowAnim;
    /**
     * Makes the amount layout get built once per playback, even though onStep fires on every
     * frame. It is reset in startAnim for each new model.
     */
    private boolean isLoaded;

    /**
     * A LinkedBlockingQueue built without a capacity is bounded only by Integer.MAX_VALUE, so put
     * does not wait in practice. take is reached only after isQueueEmpty returns false.
     */
    private BlockingQueue<LuckyRewardModel> mAnimQueue = new LinkedBlockingQueue<>();

    public LuckyRewardAnimView(Context context) {
        super(context);
        initView(context);
    }

    public LuckyRewardAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LuckyRewardAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.lucky_reward_anim_layout, this, true);
        svgaCoin = view.findViewById(R.id.svga_jinbi);
        clBg = view.findViewById(R.id.rl_bg);
        llAmount = view.findViewById(R.id.ll_amout);
        ivRing = view.findViewById(R.id.iv_ring);
    }

    /**
     * A null model is ignored, and any exception thrown while starting playback is swallowed.
     */
    public void startAnim(LuckyRewardModel rewardModel) {

        if (rewardModel == null) {
            return;
        }
        try {
            if (mIsShowAnim) {
                put(rewardModel);
            } else {
                // The sound and vibration fire only when a model actually starts playing. A queued
                // model gets them later, when it re-enters this method from the finish callback.
                BeeAndVibrateManager.getInstance().playLuckyRewardBee(mContext, null);

                mIsShowAnim = true;
                isLoaded = false;
                svgaCoin.clearAnimation();
                setVisibility(VISIBLE);
                loadAnimation(ANIM_NAME_COIN, svgaCoin, new SVGACallback() {
                    @Override
                    public void onFinished() {
                        // Waits 400 ms after the clip ends before hiding, so the amount stays on
                        // screen briefly.
                        clBg.postDelayed(() -> {
                            setVisibility(GONE);
                            clBg.setVisibility(GONE);
                            // The flag is cleared before the next model is started; otherwise that
                            // startAnim call would queue the model again instead of playing it.
                            mIsShowAnim = false;
                            if (!isQueueEmpty()) {
                                LuckyRewardModel model = take();
                                if (model != null) {
                                    startAnim(model);
                                }
                            }
                        }, 400);
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {
                        // The amount is revealed once the second onStep value exceeds 0.3.
                        // isLoaded keeps later frames from rebuilding the digits and restarting
                        // the pop animation.
                        if (!isLoaded && v > 0.3) {
                            // 加载其它图片
                            renderImgLayout(rewardModel.getAmount(), llAmount, false);
                            showImageBgWithAnim();
                            clBg.setVisibility(VISIBLE);
                            isLoaded = true;
                        }
                    }
                });


            }
        } catch (Exception e) {

        }
    }

    /**
     * Decoding runs asynchronously. The callback is attached right away, and the clip starts only
     * when onComplete sets the video item and steps to frame 0 with play set to true. Decode
     * errors and any thrown Throwable are ignored.
     */
    private void loadAnimation(String url, SVGAImageView svgaImageView, SVGACallback onPlayCallback) {
        try {
            SVGAParser parser = new SVGAParser(mContext);
            parser.decodeFromAssets(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    svgaImageView.setVideoItem(svgaVideoEntity);
                    svgaImageView.stepToFrame(0, true);
                }

                @Override
                public void onError() {
                }
            });

            svgaImageView.setCallback(onPlayCallback);
        } catch (Throwable e) {
        }
    }


    private void showImageBgWithAnim() {
        // Scales the background on both axes from 0.8 up to 1.4 and back to 1, with the two
        // animators run together over 300 ms.
        ObjectAnimator animFrom = ObjectAnimator.ofFloat(clBg, "scaleX", 0.8f, 1.4f, 1f);
        ObjectAnimator animTo = ObjectAnimator.ofFloat(clBg, "scaleY", 0.8f, 1.4f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(animFrom, animTo);
        animatorSet.start();

        // The same variable is reused to turn the ring image half a turn (0 to 180 degrees) over 2
        // seconds.
        animTo = ObjectAnimator.ofFloat(ivRing, "rotation", 0f, 180f);
        animTo.setDuration(2000);
        animTo.start();
    }

    /**
     * Draws each decimal character of num as its own image. For example, num 250 becomes "250" and
     * adds three images for two, five and zero. When isMultiple is true, a multiplier-sign image
     * of 37x40 dp is added after the digits.
     */
    private void renderImgLayout(int num, LinearLayout linearLayout, boolean isMultiple) {
        // Clears the digits of any earlier reward before adding new ones.
        linearLayout.removeAllViews();

        String strNum = String.valueOf(num);
        int length = strNum.length();
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(mContext);
            String s = String.valueOf(strNum.charAt(i));
            imageView.setImageResource(isMultiple ? getMultipleRes(ToolNumber.toInt(s)) : getAmountRes(ToolNumber.toInt(s)));
            linearLayout.addView(imageView, getImgLayoutParams(isMultiple));
        }

        if (isMultiple) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(getMultipleRes(-1));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) ToolDisplay.dip2Px(mContext, 37),
                    (int) ToolDisplay.dip2Px(mContext, 40));
            linearLayout.addView(imageView, layoutParams);
        }
    }

    /**
     * The multiple style is 28x40 dp and the amount style is 9x15 dp, both converted with
     * ToolDisplay.dip2Px on first use.
     */
    private LinearLayout.LayoutParams getImgLayoutParams(boolean isMultiple) {
        if (isMultiple) {
            if (mMultipleParams == null) {
                mMultipleParams = new LinearLayout.LayoutParams(
                        (int) ToolDisplay.dip2Px(mContext, 28),
                        (int) ToolDisplay.dip2Px(mContext, 40));

            }
            return mMultipleParams;
        } else {
            if (mAmountParams == null) {
                mAmountParams = new LinearLayout.LayoutParams(
                        (int) ToolDisplay.dip2Px(mContext, 9),
                        (int) ToolDisplay.dip2Px(mContext, 15));
            }
            return mAmountParams;
        }
    }

    /**
     * Stops the coin view and drops queued rewards. mIsShowAnim and the view's visibility are left
     * unchanged.
     */
    public void release() {
        if (svgaCoin != null) {
            svgaCoin.clearAnimation();
        }

        if (!isQueueEmpty()) {
            mAnimQueue.clear();
        }
    }

    /**
     * If the wait is interrupted, the stack trace is printed and the model is not queued.
     */
    private void put(LuckyRewardModel model) {
        try {
            mAnimQueue.put(model);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null only when the wait is interrupted. Callers check isQueueEmpty first, so a
     * normal call returns at once.
     */
    @Nullable
    private LuckyRewardModel take() {
        try {
            return mAnimQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    private boolean isQueueEmpty() {
        return mAnimQueue == null || mAnimQueue.size() == 0;
    }

    /**
     * Maps a digit from 0 to 9 to its amount image. Any other value returns 0.
     */
    private int getAmountRes(int number) {
        int res = 0;
        switch (number) {
            case 0:
                res = R.drawable.ic_lucky_amount_zero;
                break;
            case 1:
                res = R.drawable.ic_lucky_amount_one;
                break;
            case 2:
                res = R.drawable.ic_lucky_amount_two;
                break;
            case 3:
                res = R.drawable.ic_lucky_amount_three;
                break;
            case 4:
                res = R.drawable.ic_lucky_amount_four;
                break;
            case 5:
                res = R.drawable.ic_lucky_amount_five;
                break;
            case 6:
                res = R.drawable.ic_lucky_amount_six;
                break;
            case 7:
                res = R.drawable.ic_lucky_amount_seven;
                break;
            case 8:
                res = R.drawable.ic_lucky_amount_eight;
                break;
            case 9:
                res = R.drawable.ic_lucky_amount_nine;
                break;
        }

        return res;
    }

    /**
     * Maps a digit from 0 to 9 to its larger image, and -1 to the multiplier sign. Any other value
     * returns 0.
     */
    private int getMultipleRes(int number) {
        int res = 0;
        switch (number) {
            case 0:
                res = R.drawable.ic_lucky_reward_zero;
                break;
            case 1:
                res = R.drawable.ic_lucky_reward_one;
                break;
            case 2:
                res = R.drawable.ic_lucky_reward_two;
                break;
            case 3:
                res = R.drawable.ic_lucky_reward_three;
                break;
            case 4:
                res = R.drawable.ic_lucky_reward_four;
                break;
            case 5:
                res = R.drawable.ic_lucky_reward_five;
                break;
            case 6:
                res = R.drawable.ic_lucky_reward_six;
                break;
            case 7:
                res = R.drawable.ic_lucky_reward_seven;
                break;
            case 8:
                res = R.drawable.ic_lucky_reward_eight;
                break;
            case 9:
                res = R.drawable.ic_lucky_reward_nine;
                break;
            case -1:
                res = R.drawable.ic_lucky_reward_multiple;
                break;
        }

        return res;
    }

}
