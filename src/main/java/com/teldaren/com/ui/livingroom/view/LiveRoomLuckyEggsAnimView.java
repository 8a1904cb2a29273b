/*
 * Plays a lucky-egg celebration for each LuckyRewardsAck, one at a time. startAnim starts an egg
 * Lottie clip chosen by the gift's effect id, together with a lights clip. It shows the reward
 * gift list after 1400 ms and schedules mPlayEndRunnable at 4000 ms. Acks that arrive while one is
 * playing wait in mAnimQueue; the end runnable hides the view, clears the busy flag and starts the
 * next queued ack. Detaching from the window clears the clips, the pending end runnable and the
 * queue.
 */
package com.teldaren.com.ui.livingroom.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.teldaren.com.R;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.ui.common.CustomLottieDrawable;
import com.teldaren.com.ui.livingroom.helper.GiftCacheHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import pbroom.Room;

public class LiveRoomLuckyEggsAnimView extends ConstraintLayout {
    /**
     * Source-retained, so these three constants are only checked at compile time.
     */
    @IntDef({LuckyEggsType.HEIGH, LuckyEggsType.MIDDLE, LuckyEggsType.LOW})
    @Retention(RetentionPolicy.SOURCE)
    @interface LuckyEggsType {
        int HEIGH = 3, MIDDLE = 2, LOW = 1;//1-蛋是绿色;2-蛋是蓝色;3-蛋是紫色;
    }

    private RoomLuckyEggRewardGiftView eggRewardGiftView;
    private LottieAnimationView lavLuckyEggs;
    private LottieAnimationView lavLuckyEggsLights;
    private CustomLottieDrawable mLuckyEggsDrawable;
    private CustomLottieDrawable mLuckyEggsLightsDrawable;

    /**
     * FIFO of acks waiting for the current animation to end; filled only by startAnim while
     * mIsShowAnim is true.
     */
    private BlockingQueue<Room.LuckyRewardsAck> mAnimQueue = new LinkedBlockingQueue<>();
    /**
     * True from the start of a clip until mPlayEndRunnable runs; decides whether startAnim plays
     * or queues.
     */
    private boolean mIsShowAnim;

    public LiveRoomLuckyEggsAnimView(Context context) {
        super(context);
        initView(context);
    }

    public LiveRoomLuckyEggsAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveRoomLuckyEggsAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearDrawable();
        if (!isQueueEmpty()) {
            mAnimQueue.clear();
        }
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_room_lucky_eggs_anim_view, this, true);

        lavLuckyEggs = view.findViewById(R.id.lav_lucky_eggs);
        lavLuckyEggsLights = view.findViewById(R.id.lav_lucky_eggs_lights);
        eggRewardGiftView = view.findViewById(R.id.eggs_reward_gift_view);

        // Gift list width is 72% of the screen width; for example 1080 px gives 777 px after
        // truncation.
        eggRewardGiftView.getLayoutParams().width = (int) (ToolScreen.getScreenWidth(getContext()) * 0.72F);
    }

    public void startAnim(Room.LuckyRewardsAck luckyEggsAck) {
        if (luckyEggsAck == null)
            return;

        // The gift list is stored before the busy check. The list shown at the 1400 ms mark is
        // the playing ack's own list, even if a later ack was queued meanwhile.
        setLuckyRewardGiftList(luckyEggsAck.getDetailList());

        if (mIsShowAnim) {
            put(luckyEggsAck);
        } else {
            mIsShowAnim = true;
            // Leftover clips and any pending end runnable are cleared before the new clips start.
            clearDrawable();
            setVisibility(VISIBLE);
            mLuckyEggsDrawable = new CustomLottieDrawable();
            mLuckyEggsDrawable.playAnimation(getContext(), getLuckyEggsJson(getLuckyEggsType(luckyEggsAck)), lavLuckyEggs);
            mLuckyEggsDrawable.setRepeatCount(0);

            mLuckyEggsLightsDrawable = new CustomLottieDrawable();
            mLuckyEggsLightsDrawable.playAnimation(getContext(), "lottie/json_common/lucky_eggs_lights.json", lavLuckyEggsLights);
            mLuckyEggsLightsDrawable.setRepeatCount(0);

            // The end is timed by this fixed 4000 ms delay, not by the clips finishing.
            postDelayed(mPlayEndRunnable, 4000);
            MainHandler.getInstance().postDelayed(
                    () -> eggRewardGiftView.setLuckyRewardGiftList(luckyEggsAck.getDetailList()), 1400);
        }
    }

    private List<Room.LuckyRewardsDetail> mGiftDetailList;

    public void setLuckyRewardGiftList(List<Room.LuckyRewardsDetail> giftDetailList) {
        mGiftDetailList = giftDetailList;
    }

    @LuckyEggsType
    private int getLuckyEggsType(Room.LuckyRewardsAck luckyEggsAck) {
        // Falls back to LOW when the gift is not in the cache; otherwise the cached effect id is
        // returned as is, and getLuckyEggsJson sends any id other than 3 or 2 to the low clip.
        int effectType = LuckyEggsType.LOW;
        DataBean giftBean = GiftCacheHelper.getInstance().getGift(luckyEggsAck.getGiftId());
        if (giftBean != null) {
            effectType = giftBean.getEffect_id();
        }
        return effectType;
    }

    private void clearDrawable() {
        if (mLuckyEggsDrawable != null) {
            mLuckyEggsDrawable.clearAnimation(lavLuckyEggs);
        }
        if (mLuckyEggsLightsDrawable != null) {
            mLuckyEggsLightsDrawable.clearAnimation(lavLuckyEggsLights);
        }
        // Dropping the pending end runnable here means a cleared clip never triggers a later hide
        // or dequeue.
        removeCallbacks(mPlayEndRunnable);
    }

    private Runnable mPlayEndRunnable = new Runnable() {
        @Override
        public void run() {
            clearDrawable();
            setVisibility(GONE);
            mIsShowAnim = false;

            // take is only reached when the queue holds an element, so on the main thread it
            // returns at once instead of blocking; a null from an interrupt is ignored by
            // startAnim's null check.
            if (!isQueueEmpty()) {
                startAnim(take());
            }
        }
    };


    /**
     * put on this unbounded LinkedBlockingQueue does not wait for space.
     */
    private void put(Room.LuckyRewardsAck luckyEggsAck) {
        try {
            mAnimQueue.put(luckyEggsAck);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private Room.LuckyRewardsAck take() {
        try {
            return mAnimQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean isQueueEmpty() {
        return mAnimQueue == null || mAnimQueue.size() == 0;
    }

    private String getLuckyEggsJson(@LuckyEggsType int type) {
        if (type == LuckyEggsType.HEIGH) {
            return "lottie/json_common/lucky_eggs_heigh.json";
        } else if (type == LuckyEggsType.MIDDLE) {
            return "lottie/json_common/lucky_eggs_middle.json";
        } else {
            return "lottie/json_common/lucky_eggs_low.json";
        }
    }
}
