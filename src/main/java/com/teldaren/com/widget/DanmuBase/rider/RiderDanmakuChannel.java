/*
 * Shows one rider entry banner at a time. `start` inflates a row layout into the channel and fills
 * it from a `RiderDanmakuEntity`: nickname, level, avatar, and either a static background or a VIP
 * Lottie animation. It then slides the row across the screen. `isRunning` is true from `start`
 * until the slide ends. After the slide, a main-thread message calls `danAction.pollDanmu` with
 * the channel's index, takes the channel out of its parent and removes the row.
 * `onDetachedFromWindow` clears the Lottie drawable when one was created.
 */
package com.teldaren.com.widget.DanmuBase.rider;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.common.CustomLottieDrawable;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.DanmuBase.AnimationHelper;
import com.teldaren.com.widget.DanmuBase.IDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;
import com.teldaren.com.widget.DanmuBase.ScreenUtils;
import com.teldaren.com.widget.LevelContentView;

public class RiderDanmakuChannel extends IDanmakuChannel {
    /**
     * Set by `start` before any other step; `loadHeadImg` and `showDanmuBgAnim` read it without a
     * null check.
     */
    public RiderDanmakuEntity mEntity;
    private LinearLayout llnorParent;

    /**
     * 是否正在播放弹幕
     */
    public boolean isRunning = false;


    /**
     * A fresh row is inflated on each `start`; the end callback captures this field to remove it.
     */
    private View view;
    private LottieAnimationView lavEnterRoom;//入场动效
    /**
     * Stays null unless the VIP has an entry animation path, so detaching then clears nothing.
     */
    private CustomLottieDrawable mRoomEnterDrawable;


    public RiderDanmakuChannel(Context context) {
        super(context);
    }

    public RiderDanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiderDanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRoomEnterDrawable != null) {
            mRoomEnterDrawable.clearAnimation(lavEnterRoom);
        }
    }

    @Override
    protected void init() {
        // `setClipToOutline` exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            setClipToOutline(false);
        }
    }

    @Override
    protected boolean isRunning() {
        return isRunning;
    }

    @Override
    protected void start(IDanmakuEntity entity) {
        // Any other entity type returns early, so the channel stays idle with `isRunning`
        // unchanged.
        if (!(entity instanceof RiderDanmakuEntity)) return;

        setDanmakuEntity((RiderDanmakuEntity) entity);
        isRunning = true;

        // Inflated without a parent, then added to this channel.
        view = View.inflate(getContext(), R.layout.item_live_danmu_rider, null);
        addView(view);
        view.setVisibility(VISIBLE);

        llnorParent = view.findViewById(R.id.gift_border_parent);

        if (mEntity.onClickListener != null) {
            llnorParent.setOnClickListener(mEntity.onClickListener);
        }
        CustomRoundView roundedImageView = view.findViewById(R.id.iv_rider_barrage_head);
        TextView mTextView = view.findViewById(R.id.tv_rider_danmu_text);
        LevelContentView lvLevel = view.findViewById(R.id.lv_barrage);
        ImageView ivVip = view.findViewById(R.id.iv_barrage_vip);
        lavEnterRoom = view.findViewById(R.id.lav_enter_room);

        if (mEntity != null) {
            lvLevel.setLevelContentParam(mEntity.richLevel);
            BusinessVip.showVipIcon(mEntity.vip, mEntity.vipExpired, ivVip);
            ivVip.setVisibility(View.GONE);
            mTextView.setText(mEntity.nick);

            // Runs after `llnorParent` and `lavEnterRoom` are looked up, because it writes to
            // both.
            showDanmuBgAnim();
            loadHeadImg(roundedImageView);

            // A failure while measuring is ignored, and the animation still starts.
            try {
                view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
            }

            int screenW = ScreenUtils.getScreenW(getContext());
            // The screen width is passed as the start of the translation and its negative as the
            // end, e.g. 1080 and -1080 on a 1080 px wide screen.
            AnimationHelper.createRiderTranslateAnim(view, screenW, -screenW).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isRunning = false;
                    // `Activity.isDestroyed` exists only from API 17, so older devices always post
                    // the cleanup. Newer ones skip it when the host activity is destroyed, leaving
                    // the channel in its parent.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // Cleanup runs as a later main-thread message, not inside the animator
                        // callback. The channel is removed from its parent first, then the row is
                        // removed from the channel.
                        MainHandler.getInstance().post(() -> {
                            view.clearAnimation();
                            releaseAndStartNextDanmuku();
                            removeView(view);
                        });
                    } else {
                        if (!((Activity) getContext()).isDestroyed()) {
                            MainHandler.getInstance().post(() -> {
                                view.clearAnimation();
                                releaseAndStartNextDanmuku();
                                removeView(view);
                            });
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    private void loadHeadImg(CustomRoundView customRoundView) {
        // With no activity, or one that is finishing, no image request is made.
        if (mEntity.activity == null || mEntity.activity.isFinishing()) {
            return;
        }
        // The default head image shows both while loading and when the load fails.
        ImageLoader.getInstance().load(mEntity.head)
                .placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).with(mEntity.activity).into(customRoundView);
    }

    private void showDanmuBgAnim() {
        String roomEnterAnimJsonPath = BusinessVip.getRoomEnterAnimJsonPath(mEntity.vip, mEntity.vipExpired);
        // An empty or null path gives the static VIP background; any other path plays the Lottie
        // entry animation.
        if (ToolText.isEmptyOrNull(roomEnterAnimJsonPath)) {
            llnorParent.setBackgroundResource(R.drawable.ic_runway_vip_vip_bg);
        } else {
            showRoomEnterAnim(roomEnterAnimJsonPath);
        }
    }

    public void setDanmakuEntity(RiderDanmakuEntity entity) {
        this.mEntity = entity;
    }

    private void releaseAndStartNextDanmuku() {
        ViewGroup parent = (ViewGroup) getParent();
        // A channel that is already detached does nothing and does not ask for the next item.
        if (parent == null) return;

        // The index is read before removal, so `pollDanmu` receives the slot this channel filled.
        int position = parent.indexOfChild(this);
        // With no `danAction`, the channel stays in its parent.
        if (danAction != null) {
            danAction.pollDanmu(position, null);
            parent.removeView(this);
        }
    }


    private void showRoomEnterAnim(String animJsonPath) {
        if (ToolText.isEmptyOrNull(animJsonPath)) {
            return;
        }
        mRoomEnterDrawable = new CustomLottieDrawable();
        mRoomEnterDrawable.playAnimation(getContext(), animJsonPath, lavEnterRoom);
        mRoomEnterDrawable.setRepeatCount(0);
    }
}
