/*
 * Counts down from a given number, showing one digit image per second that shrinks to half size,
 * then hides the whole view and notifies a listener. startCountDown makes the view visible and
 * builds a CountDownTimer on a posted runnable. Each tick turns the remaining whole seconds into a
 * drawable through getCountDownRes and animates it. The run ends in timeFinish, either from a zero
 * tick or from the timer's own onFinish. mIsCountDown blocks overlapping starts, mIsTimeFinished
 * keeps timeFinish from running twice in one run, and release cancels the timer, including when
 * the view is detached.
 */
package com.teldaren.com.ui.livingroom.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.teldaren.com.R;

/**
 * 直播-倒计时view
 */

public class LiveCountDownLayout extends ConstraintLayout {

    private ImageView ivCountDown;
    private LiveCountDownCallBack mLiveCountDownCallBack;
    //倒计时次数
    private int mDownCounts;
    /**
     * True from startCountDown until timeFinish, release or the timer's onFinish clears it; while
     * it is set, further startCountDown calls are ignored.
     */
    private boolean mIsCountDown;
    /**
     * Set by timeFinish and cleared at each start, so onFinish skips a second hide and callback
     * when a zero tick has already ended the run.
     */
    private boolean mIsTimeFinished;
    private CountDownTimer mCountDownTime;

    public LiveCountDownLayout(Context context) {
        super(context);
        initView(context);
    }

    public LiveCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so that ticks stop touching the image and the callback once the view
        // has left the window.
        release();
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_live_count_down_view, this, true);
        ivCountDown = (ImageView) view.findViewById(R.id.iv_count_down);
    }

    /**
     * Counts of zero or less are ignored, and so is any call made while a countdown is running.
     */
    public void startCountDown(int downCounts) {
        if (downCounts <= 0) {
            return;
        }
        if (mIsCountDown) {
            return;
        }

        setVisibility(VISIBLE);
        // Drops any timer left from an earlier run; mIsCountDown is set only after this line
        // because release clears it.
        release();
        mIsCountDown = true;
        mIsTimeFinished = false;
        mDownCounts = downCounts;
        post(() -> {
            // Each start clears the old timer through release, so a new one is built with the
            // current count.
            if (mCountDownTime == null) {
                // Total time is count × 1100 ms with 1000 ms ticks. For 3 that is 3300 ms, so the
                // first ticks read 3300/1000 = 3, then about 2300 → 2 and about 1300 → 1. The
                // extra 100 ms per step keeps each reading above the whole second.
                mCountDownTime = new CountDownTimer(mDownCounts * 1100, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left, rounded down; a 0 is still passed on so that
                        // startCountDownAnim can end the run.
                        int showNum = (int) (millisUntilFinished / 1000L);
                        startCountDownAnim(showNum);
                    }

                    @Override
                    public void onFinish() {
                        if (!mIsTimeFinished) {
                            timeFinish();
                        }
                        mIsCountDown = false;
                    }
                };
            }

            // Shows the starting digit at once, before the first tick replaces it.
            ivCountDown.setImageResource(getCountDownRes(mDownCounts));
            mCountDownTime.start();
        });
    }

    private void startCountDownAnim(int num) {
        // Any num of 0 or less finishes the countdown instead of animating.
        if (num <= 0) {
            //倒计时结束
            timeFinish();
            return;
        }

        // Undoes the previous tick's animation, which leaves the image at half size and hidden.
        ivCountDown.setScaleX(1);
        ivCountDown.setScaleY(1);
        ivCountDown.setVisibility(VISIBLE);
        ivCountDown.setImageResource(getCountDownRes(num));

        post(() -> {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(ivCountDown, "scaleX", 0.5f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivCountDown, "scaleY", 0.5f);
            AnimatorSet animationSet = new AnimatorSet();
            animationSet.setTarget(ivCountDown);
            animationSet.playTogether(animatorY, animatorX);
            animationSet.setInterpolator(new LinearInterpolator());
            // Both axes shrink linearly from the reset scale of 1 to 0.5 over 500 ms, which is
            // half of each 1000 ms tick.
            animationSet.setDuration(500L);
            animationSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ivCountDown.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animationSet.start();
        });
    }

    /**
     * Ends the run: marks it finished, stops the timer, hides the whole view and calls the
     * listener if one is set. The timer is cancelled here but not nulled, so the next start relies
     * on release to discard it.
     */
    private void timeFinish() {
        mIsTimeFinished = true;
        mIsCountDown = false;

        if (mCountDownTime != null) {
            mCountDownTime.cancel();
        }

        setVisibility(GONE);

        if (mLiveCountDownCallBack != null) {
            mLiveCountDownCallBack.countDownFinish();
        }
    }

    /**
     * Stops without the callback: clears mIsCountDown and discards the timer, but leaves the
     * visibility unchanged.
     */
    public void release() {
        mIsCountDown = false;
        if (mCountDownTime != null) {
            mCountDownTime.cancel();
            mCountDownTime = null;
        }
    }

    public void setLiveCountDownCallBack(LiveCountDownCallBack liveCountDownCallBack) {
        mLiveCountDownCallBack = liveCountDownCallBack;
    }

    /**
     * Maps 0 to 10 to their digit drawables; any other number returns 0.
     */
    private int getCountDownRes(int num) {
        int id = 0;
        switch (num) {
            case 0:
                id = R.drawable.ic_count_down_0;
                break;
            case 1:
                id = R.drawable.ic_count_down_1;
                break;
            case 2:
                id = R.drawable.ic_count_down_2;
                break;
            case 3:
                id = R.drawable.ic_count_down_3;
                break;
            case 4:
                id = R.drawable.ic_count_down_4;
                break;
            case 5:
                id = R.drawable.ic_count_down_5;
                break;
            case 6:
                id = R.drawable.ic_count_down_6;
                break;
            case 7:
                id = R.drawable.ic_count_down_7;
                break;
            case 8:
                id = R.drawable.ic_count_down_8;
                break;
            case 9:
                id = R.drawable.ic_count_down_9;
                break;
            case 10:
                id = R.drawable.ic_count_down_10;
                break;
        }
        return id;
    }

    /**
     * Called when a countdown ends through timeFinish; release never calls it.
     */
    public interface LiveCountDownCallBack {
        void countDownFinish();
    }
}
