/*
 * Shows one lucky-reward win as a danmaku row. start accepts only a LuckyRewardDanmakuEntity,
 * inflates a new row, picks its background from showType, and fills the text and gift icon. It
 * then runs the slide-in, scroll and slide-out set from createTranslateAnim. When the set ends,
 * the channel clears isRunning and posts releaseAndStartNextDanmuku, which hands this channel's
 * index in its parent to the inherited danAction so the next danmaku can be polled. Each
 * constructor calls init, which lets children draw outside the channel on API 21+.
 */
package com.teldaren.com.widget.DanmuBase.luckyreward;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.widget.DanmuBase.IDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;
import com.teldaren.com.widget.DanmuBase.ScreenUtils;

public class LuckyRewardDanmakuChannel extends IDanmakuChannel {
    /**
     * Public flag returned by isRunning(). It is set at the start of an accepted start call and
     * cleared in the animation end callback.
     */
    public boolean isRunning;
    public LuckyRewardDanmakuEntity mEntity;

    public LuckyRewardDanmakuChannel(Context context) {
        super(context);
        init();
    }

    public LuckyRewardDanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LuckyRewardDanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        // 加载layout
        LayoutInflater.from(getContext()).inflate(R.layout.danmaku_channel_layout, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false); // 设置子View超出本身布局时候，让其不隐藏
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void start(IDanmakuEntity entity) {
        // Entities of other types are ignored with no state change.
        if (entity instanceof LuckyRewardDanmakuEntity) {
            mEntity = (LuckyRewardDanmakuEntity) entity;
        } else {
            return;
        }
        isRunning = true;
        final View view = View.inflate(getContext(), R.layout.item_live_danmu_lucky_reward, null);
        addView(view);
        // Hidden until the posted runnable starts the animation.
        setVisibility(View.INVISIBLE);
        LinearLayout llParent = view.findViewById(R.id.ll_parent);
        LinearLayout llContent = view.findViewById(R.id.ll_content);
        TextView mContent = view.findViewById(R.id.tv_content);
        ImageView mAvatar = view.findViewById(R.id.iv_gift_icon);

        // The background is chosen before the text and icon are set. showType 3 and 2 select their
        // own drawables, and any other value keeps the layout's own background.
        setDanmuParentBackgroup(llParent, mEntity.showType);

        if (mEntity == null || getContext() == null) {
            return;
        }

        setContentText(mContent, mEntity);
        //设置图标
        ImageLoader.getInstance().load(mEntity.giftIcon)
                .with(getContext()).into(mAvatar);

        // An exception from this measure is ignored. createTranslateAnim reads the widths later,
        // in the posted runnable.
        try {
            view.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }

        // Symmetric bounds: with a 1080 px screen the row goes from 1080 to 0 to -1080.
        final int screenWidth = ScreenUtils.getScreenW(getContext());
        // Posted so the row added above can be laid out before its measured widths are read.
        llContent.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                // 创建动画
                AnimatorSet animatorSet = createTranslateAnim(
                        view, llContent, llParent, screenWidth, -screenWidth);

                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 结束
                        isRunning = false;
                        // 动画结束，回收到缓存，然后继续寻找是否还存在弹幕
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // The release is always posted below API 17, since
                            // Activity.isDestroyed needs API 17.
                            MainHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    view.clearAnimation(); // 清除动画
                                    releaseAndStartNextDanmuku();
                                }
                            });
                        } else {
                            // From API 17 the context is cast to Activity. If that Activity is
                            // destroyed, nothing is posted and this channel is not offered another
                            // danmaku.
                            boolean isDestroyed = ((Activity) getContext()).isDestroyed();
                            if (!isDestroyed) {
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.clearAnimation(); // 清除动画
                                        releaseAndStartNextDanmuku();
                                    }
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
        });
    }

    /**
     * 设置最中间的弹幕内容
     */
    private void setContentText(TextView mContent, LuckyRewardDanmakuEntity mEntity) {
        // Fills live_lucky_reward_danmu_content with the nick, gift name, total multiple and the
        // total rewards formatted by ToolText.formatNoZero. The result is parsed as HTML and
        // wrapped in a SpannableString.
        mContent.setText(new SpannableString(Html.fromHtml(
                String.format(getContext().getString(R.string.live_lucky_reward_danmu_content),
                        mEntity.nick,
                        mEntity.giftName,
                        mEntity.totalMultiple,
                        ToolText.formatNoZero(mEntity.total_rewards)))));
    }

    /**
     * 根据展示类型设置弹幕父布局的背景
     */
    private void setDanmuParentBackgroup(View llParent, int showType) {
        if (3 == showType) {
            Drawable bg = ContextCompat.getDrawable(getContext(), R.drawable.shape_live_lucky_reward_danmu_most_bg);
            llParent.setBackground(bg);
        } else if (2 == showType) {
            Drawable bg = ContextCompat.getDrawable(getContext(), R.drawable.shape_live_lucky_reward_danmu_middle_bg);
            llParent.setBackground(bg);
        }
    }

    // 进场、内容滚动、出场三段动画
    public AnimatorSet createTranslateAnim(View view, View llContent, View llParent,
                                           int startX, int stopX) {

        // The timeline matches the lucky-egg channel. A 500 ms slide-in runs from startX to the
        // midpoint, the content scroll starts after a 500 ms delay, and a 500 ms slide-out follows
        // once both finish. The set is started before it is returned.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationAnimatorStart = ObjectAnimator.ofFloat(view, "translationX",
                startX, (startX + stopX) / 2);
        translationAnimatorStart.setDuration(500);
        int otherWidth = llContent.getMeasuredWidth();//内容的宽度
        int parentWidth = llParent.getMeasuredWidth();//父布局的宽度
        // Content width plus 70 dp, with no extra margin added to the scroll distance. With
        // density 1 and a parent of 320: content 300 gives vWidth 370 and a scroll of -50. Content
        // 250 gives vWidth 320 and no scroll. Content 400 gives -470+320 = -150.
        int vWidth = (int) (otherWidth + ToolDisplay.dip2Px(getContext(), 70));
        int translateDis;
        if (otherWidth <= parentWidth && vWidth > parentWidth) {
            translateDis = -(vWidth - parentWidth);
        } else if (otherWidth <= parentWidth) {
            translateDis = 0;
        } else {
            translateDis = -vWidth + parentWidth;
        }
        ObjectAnimator translationAnimatorCenter = ObjectAnimator.ofFloat(llContent, "translationX",
                0, translateDis);
        // Truncating division: 150 px gives 500*1 = 500 and 900 px gives 4500. Anything not above
        // 3000 is raised to 3000 ms.
        int duration = 500 * (Math.abs(translateDis) / 100);
        translationAnimatorCenter.setDuration(duration > 3000 ? duration : 3000);
        translationAnimatorCenter.setStartDelay(500);
        ObjectAnimator translationAnimatorEnd = ObjectAnimator.ofFloat(view, "translationX",
                (startX + stopX) / 2, stopX);
        translationAnimatorEnd.setDuration(500);
        // The slide-out follows both the slide-in and the scroll. The scroll is held after the
        // slide-in only by its start delay.
        set.play(translationAnimatorEnd).after(translationAnimatorCenter).after(translationAnimatorStart);
        set.start();
        return set;
    }

    /**
     * Passes this channel's child index and the channel itself to danAction.pollDanmu. It does
     * nothing when the channel is detached from a parent or when danAction is null.
     */
    private void releaseAndStartNextDanmuku() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            int cNum = parent.indexOfChild(LuckyRewardDanmakuChannel.this);
            if (danAction != null) {
                danAction.pollDanmu(cNum, LuckyRewardDanmakuChannel.this);
            }
        }
    }
}
