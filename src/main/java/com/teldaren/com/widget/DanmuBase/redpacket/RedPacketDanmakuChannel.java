/*
 * Shows one red-envelope message as a danmaku row and, on tap, offers to jump to the room it came
 * from. start inflates the row and fills its text. After a layout pass it runs
 * createTranslateAnim, which slides the row in, scrolls long text, then slides the row out. When
 * the animation ends, isRunning turns false and releaseAndStartNextDanmuku asks danAction for the
 * next entry at this channel's index in its parent. mEntity stays set so the tap handler can
 * compare room ids later.
 */
package com.teldaren.com.widget.DanmuBase.redpacket;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.livingroom.helper.JumToLivingRoomHelper;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.widget.DanmuBase.IDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;
import com.teldaren.com.widget.DanmuBase.ScreenUtils;

import pbredenvelopes.Redenvelopes;

/****
 * 红包弹幕频道
 */

public class RedPacketDanmakuChannel extends IDanmakuChannel {
    public RedPacketDammakuEntity mEntity;
    /**
     * Set true in start and false only in onAnimationEnd, and returned by isRunning().
     */
    public boolean isRunning = false;

    public RedPacketDanmakuChannel(Context context) {
        super(context);
    }

    public RedPacketDanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPacketDanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.danmaku_channel_layout, null);
        // setClipToOutline exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void start(IDanmakuEntity danmakuEntity) {
        if (!(danmakuEntity instanceof RedPacketDammakuEntity)) {
            return;
        }
        setDanmakuEntity((RedPacketDammakuEntity) danmakuEntity);
        isRunning = true;
        // Kept invisible until the posted block below makes it visible, so the row is not seen at
        // its layout position before the slide-in starts.
        setVisibility(INVISIBLE);

        View view = View.inflate(getContext(), R.layout.layout_red_packet_danmaku, null);
        addView(view);

        final RelativeLayout rl_move = view.findViewById(R.id.rl_move);
        final LinearLayout ll_content = view.findViewById(R.id.ll_content);
        final LinearLayout ll_parent = view.findViewById(R.id.ll_parent);
        TextView tv_content = view.findViewById(R.id.tv_channel_content);
        if (mEntity == null) return;
        final Redenvelopes.EnvelopesFlagAck envelopesFlagAck = mEntity.getEnvelopesFlagAck();
        if (envelopesFlagAck == null) return;
        setContentText(tv_content, envelopesFlagAck);
        try {
            // Any exception from this measure is swallowed, so start carries on to the animation.
            view.measure(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } catch (Exception e) {

        }
        final int screenWidth = ScreenUtils.getScreenW(getContext());
        View v_click_content = view.findViewById(R.id.v_click_content);
        v_click_content.setOnClickListener(view1 -> navigateToRedPacketActivity(envelopesFlagAck));
        // Posting defers the animation until after layout, when ll_content and ll_parent have
        // measured widths for createTranslateAnim to read.
        ll_content.post(() -> {
            setVisibility(View.VISIBLE);
            createTranslateAnim(rl_move, ll_content, ll_parent, screenWidth, -screenWidth).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isRunning = false;
                    // Activity.isDestroyed was added in API 17, so older versions skip that check
                    // and always post the release.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        new Handler().post(() -> {
                            view.clearAnimation();
                            releaseAndStartNextDanmuku();
                        });
                    } else {
                        // Assumes the channel's context is an Activity; once that activity is
                        // destroyed, no next entry is requested.
                        if (!((Activity) getContext()).isDestroyed()) {
                            new Handler().post(() -> {
                                view.clearAnimation();
                                releaseAndStartNextDanmuku();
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

        });
    }

    private void releaseAndStartNextDanmuku() {
        // With no parent there is no index to report, so nothing is polled.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        int position = parent.indexOfChild((IDanmakuChannel) RedPacketDanmakuChannel.this);
        if (danAction != null) {
            danAction.pollDanmu(position, (IDanmakuChannel) RedPacketDanmakuChannel.this);
        }
    }

    public void setDanmakuEntity(RedPacketDammakuEntity entity) {
        mEntity = entity;
    }

    /**
     * Shows a confirmation dialog whose left button jumps to the message's anchor and room. It
     * returns at once if there is no current activity, the activity is finishing, or the message
     * or mEntity is null.
     */
    public void navigateToRedPacketActivity(Redenvelopes.EnvelopesFlagAck envelopesFlagAck) {
        FragmentActivity activity = MyActivityManager.getInstance().currentActivity();
        if (activity == null || activity.isFinishing() || envelopesFlagAck == null || mEntity == null)
            return;
        CustomDialog customDialog = new CustomDialog();
        customDialog.setDialogMsg(getContext().getString(R.string.tip), getContext().getString(R.string.live_red_packet_danmuku_click_tips));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickRight() {
            }

            @Override
            public void clickLeft() {
                // A user who is live only gets a toast, and the dialog closes without a jump.
                if (UserConfig.getInstance().getIsLiving()) {
                    ToolToast.showToast(activity.getString(R.string.live_now_tip_msg));
                    customDialog.dismiss();
                    return;
                }
                // An envelope from the room already open gets a toast instead of re-entering that
                // room.
                if (mEntity.getCurrentRoomId() == envelopesFlagAck.getRoomId()) {
                    ToolToast.showToast(activity.getString(R.string.live_room_already));
                    customDialog.dismiss();
                    return;
                }
                JumToLivingRoomHelper jumToLivingRoomHelper = new JumToLivingRoomHelper();
                jumToLivingRoomHelper.jumToLivingRoom(activity, envelopesFlagAck.getAnchorUid(), envelopesFlagAck.getRoomId());
                customDialog.dismiss();
            }
        });
        customDialog.show(activity.getSupportFragmentManager(), "CustomDialog");
    }

    private void setContentText(TextView tv_content, Redenvelopes.EnvelopesFlagAck envelopesFlagAck) {
        // The format string receives the sender nick first and the anchor nick second, and the
        // result is parsed as HTML.
        tv_content.setText(Html.fromHtml(String.format(getContext().getString(R.string.live_red_packet_damuku_conetent), envelopesFlagAck.getSNick(), envelopesFlagAck.getAnchorNick())));
    }

    /**
     * Runs three phases, each applied with setX. First rl_move_v slides from fromX to 0 over 500
     * ms. Then view scrolls from 0 to transLation. Finally rl_move_v slides from 0 to toX over 500
     * ms.
     */
    public AnimatorSet createTranslateAnim(View rl_move_v, View view, View parent, int fromX, int toX) {
        AnimatorSet set = new AnimatorSet();
        ValueAnimator vAnimator1 = ValueAnimator.ofFloat(fromX, 0);
        vAnimator1.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            rl_move_v.setX(value);
            rl_move_v.invalidate();
        });
        vAnimator1.setDuration(500);
        int measuredWidth = view.getMeasuredWidth();
        int measuredWidth2 = parent.getMeasuredWidth();
        int i = (int) (measuredWidth + ToolDisplay.dip2Px(getContext(), 45f));
        int transLation;
        // Example at 2 px per dp: parent 600 and content 550 give i = 640 > 600, so transLation =
        // -(640 - 600 + 40) = -80. Content 700 gives -790 + 600 - 30 = -220. Content 400 gives 0.
        if (measuredWidth <= measuredWidth2 && i > measuredWidth2) {
            transLation = (int) -(i - measuredWidth2 + ToolDisplay.dip2Px(getContext(), 20f));
        } else if (measuredWidth > measuredWidth2) {
            transLation = (int) (-i + measuredWidth2 - ToolDisplay.dip2Px(getContext(), 15));
        } else {
            transLation = 0;
        }
        ValueAnimator vAnimator2 = ValueAnimator.ofFloat(0, transLation);
        vAnimator2.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setX(value);
            view.invalidate();
        });
        // Integer division counts whole 100 px steps: 250 px gives 2 * 500 = 1000 ms and 700 px
        // gives 3500 ms. Anything under 3000 ms is raised to 3000.
        int i2 = Math.abs(transLation) / 100 * 500;
        vAnimator2.setDuration(i2 > 3000 ? i2 : 3000);
        vAnimator2.setStartDelay(500);
        ValueAnimator vAnimator3 = ValueAnimator.ofFloat(0, toX);
        vAnimator3.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            rl_move_v.setX(value);
            rl_move_v.invalidate();
        });
        vAnimator3.setDuration(500);
        // Both after calls attach to vAnimator3, so vAnimator1 and vAnimator2 start together.
        // vAnimator2's 500 ms start delay is what places the scroll after the slide-in, and
        // vAnimator3 waits for both to finish.
        set.play(vAnimator3).after(vAnimator2).after(vAnimator1);
        set.start();
        return set;
    }
}
