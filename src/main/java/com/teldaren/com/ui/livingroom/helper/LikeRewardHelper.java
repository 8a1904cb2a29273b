/*
 * Lazily created singleton that groups like-related room feedback. The dispatch methods append a
 * RoomUserInfo line to a chat list owned by the caller and then run the caller's refresh callback,
 * so the list and its display stay in step. dispatchLikeRewardMsg also plays the floating reward
 * text through showHearRewardTextAnim. Every method returns early on null inputs, and the class
 * keeps no state besides the instance.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.ui.livingroom.bean.RoomUserInfo;

import java.util.List;

import pbbase.Base;
import pbroom.Room;

/**
 * 点亮（点赞）相关：点亮奖励飘字、首次点亮提示、服务器错误提示
 */
public class LikeRewardHelper {

    /**
     * volatile so that the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile LikeRewardHelper instance;

    private LikeRewardHelper() {
    }

    public static LikeRewardHelper getInstance() {
        if (instance == null) {
            synchronized (LikeRewardHelper.class) {
                if (instance == null) {
                    instance = new LikeRewardHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 飘字动画：animView 从 startDp 处出现，向上移动 moveDp 后淡出并隐藏
     *
     * @param giftType 礼物类型，大于 0 时飘字停留更久
     * @param keepText 结束后是否保留文字
     */
    public void showHearRewardTextAnim(Context context, TextView textView, View animView,
                                       int startDp, int moveDp, int giftType, boolean keepText) {
        // Empty text skips the animation. With keepText false the text is cleared at the end, so
        // the same view will not animate again until new text is set.
        if (context == null || textView == null || animView == null || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        animView.setVisibility(View.VISIBLE);
        // Offsets are dp times density, negative to move upward: with density 3, startDp 0 and
        // moveDp 40, the view moves from 0 to -120 px while it fades to transparent.
        ObjectAnimator move = ObjectAnimator.ofFloat(animView, "translationY", -startDp * density, -(startDp + moveDp) * density);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(animView, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(move, alpha);
        set.setDuration(giftType > 0 ? 1500 : 1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets visibility, alpha and offset so that the next run starts from the same
                // state.
                animView.setVisibility(View.GONE);
                animView.setAlpha(1f);
                animView.setTranslationY(0);
                if (!keepText) {
                    textView.setText("");
                }
            }
        });
        set.start();
    }

    /**
     * 服务器下发的错误信息，作为系统消息显示在公屏
     */
    public void dispatchErrMsg(Activity activity, Base.ErrMsgAck ack, List<RoomUserInfo> chatList,
                               Runnable notifyDataChange) {
        if (activity == null || ack == null || chatList == null || TextUtils.isEmpty(ack.getErrMsg())) {
            return;
        }
        // Appended at the end of the caller's list; the refresh callback is what makes the display
        // pick it up.
        chatList.add(new RoomUserInfo(ack.getErrMsg(), 3));
        if (notifyDataChange != null) {
            notifyDataChange.run();
        }
    }

    /**
     * 自己点亮获得钻石：飘字并在公屏提示
     */
    public void dispatchLikeRewardMsg(Activity activity, Room.LikeAck ack, List<RoomUserInfo> chatList,
                                      RelativeLayout heartRewardView, TextView tvHeartReward,
                                      RelativeLayout heartParent, Runnable notifyDataChange) {
        if (activity == null || ack == null || ack.getRewardDiamonds() <= 0) {
            return;
        }
        // Only the liker sees the reward: the ack's numeric uid is compared as a string with the
        // current user id.
        if (!UserConfig.getInstance().getUserId().equals(String.valueOf(ack.getUid()))) {
            return;
        }
        if (heartParent != null && tvHeartReward != null) {
            heartParent.setVisibility(View.VISIBLE);
            tvHeartReward.setText("+" + ack.getRewardDiamonds());
            // The application context is used only for the screen density; startDp 0, moveDp 40
            // and giftType 0 give a one-second rise of 40 dp.
            showHearRewardTextAnim(activity.getApplicationContext(), tvHeartReward, heartRewardView, 0, 40, 0, false);
        }
        // The chat line is added even when the floating views are missing.
        if (chatList != null) {
            chatList.add(new RoomUserInfo(activity.getString(R.string.screens_like_reward_msg, ack.getRewardDiamonds()),
                    ack.getUid(), 13));
            if (notifyDataChange != null) {
                notifyDataChange.run();
            }
        }
    }

    /**
     * 本场第一次点亮：公屏提示“我点亮了主播”
     */
    public void setFirstClickHeart(Activity activity, Room.LikedThisAck ack, List<RoomUserInfo> chatList,
                                   Runnable notifyDataChange) {
        if (activity == null || ack == null || chatList == null) {
            return;
        }
        // Uses the current user's name from UserConfig, not a name from the ack.
        String content = activity.getString(R.string.screens_first_like_msg, UserConfig.getInstance().getUserName());
        chatList.add(new RoomUserInfo(content, 7));
        if (notifyDataChange != null) {
            notifyDataChange.run();
        }
    }
}
