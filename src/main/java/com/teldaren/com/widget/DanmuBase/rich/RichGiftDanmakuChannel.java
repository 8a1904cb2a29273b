/*
 * Shows one gift-sending event as a danmaku row with the gift icon and the gift's total value. The
 * flow matches the red-packet channel: start fills the inflated row, a posted createTranslateAnim
 * moves it across, and the end of the animation clears isRunning and asks danAction for the next
 * entry at this channel's index. Gift price and picture come from GiftCacheHelper, looked up by
 * gift id.
 */
package com.teldaren.com.widget.DanmuBase.rich;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.livingroom.helper.GiftCacheHelper;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.DanmuBase.IDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;
import com.teldaren.com.widget.DanmuBase.ScreenUtils;

import pbroom.Room;

/****
 * 礼物弹幕频道
 */

public class RichGiftDanmakuChannel extends IDanmakuChannel {
    public RichGiftDanmakuEntity mEntity;
    public boolean isRunning = false;

    public RichGiftDanmakuChannel(Context context) {
        super(context);
        // Each constructor here calls init itself.
        init();
    }

    public RichGiftDanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichGiftDanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.danmaku_channel_layout, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void start(IDanmakuEntity danmakuEntity) {
        if (!(danmakuEntity instanceof RichGiftDanmakuEntity)) {
            return;
        }
        setDanmakuEntity((RichGiftDanmakuEntity) danmakuEntity);
        isRunning = true;
        setVisibility(INVISIBLE);

        final View view = View.inflate(getContext(), R.layout.layout_rich_gift_danmaku, null);
        addView(view);

        final LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        final LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_rich_content);
        ImageView iv_gift_icon = (ImageView) view.findViewById(R.id.iv_gift_icon);
        if (mEntity == null) return;
        if (mEntity.getSendGiftAck() == null) return;
        Room.SendGiftAck sendGiftAck = mEntity.getSendGiftAck();
        DataBean cacheData = GiftCacheHelper.getInstance().getGift(sendGiftAck.getGiftId());
        long totalValue = 0L;
        // Total value is the cached price times the gift count; price 10 and count 3 give 30. A
        // gift that is not cached shows 0.
        if (cacheData != null) {
            totalValue = cacheData.getPrice() * sendGiftAck.getGiftCount();
        }
        // Format arguments in order: sender nick, gift name, count, receiver nick, and the total
        // formatted by ToolText.formatNoZero. The result is parsed as HTML.
        tv_content.setText(Html.fromHtml(String.format(getContext().getString(R.string.danmu_rich)
                , sendGiftAck.getSNickName()
                , sendGiftAck.getGiftName()
                , sendGiftAck.getGiftCount()
                , sendGiftAck.getDNickName()
                , ToolText.formatNoZero(totalValue))));


        DataBean giftcacheData = GiftCacheHelper.getInstance().getGift(sendGiftAck.getGiftId());
        if (giftcacheData != null) {
            // The icon is loaded only when the cached gift has a non-empty picture URL. Otherwise
            // iv_gift_icon is left as inflated.
            if (ToolText.isNotEmpty(giftcacheData.getPic()))
                ImageLoader.getInstance().load(giftcacheData.getPic()).with(getContext()).into(iv_gift_icon);
        }

        try {
            view.measure(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } catch (Exception e) {

        }
        final int screenWidth = ScreenUtils.getScreenW(getContext());
        // Deferred until after layout so measured widths exist. The whole inflated row is the part
        // that slides in and out.
        ll_content.post(() -> {
            setVisibility(View.VISIBLE);
            createTranslateAnim(view, ll_content, ll_parent, screenWidth, -screenWidth).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isRunning = false;
                    // isDestroyed needs API 17. Older versions always post the release through
                    // MainHandler.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        MainHandler.getInstance().post(() -> {
                            view.clearAnimation();
                            releaseAndStartNextDanmuku();
                        });
                    } else {
                        if (!((Activity) getContext()).isDestroyed()) {
                            MainHandler.getInstance().post(() -> {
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

    /**
     * Reports this channel's index among its parent's children to danAction.pollDanmu. If the
     * channel is detached, nothing is polled.
     */
    private void releaseAndStartNextDanmuku() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        int position = parent.indexOfChild((IDanmakuChannel) RichGiftDanmakuChannel.this);
        if (danAction != null) {
            danAction.pollDanmu(position, (IDanmakuChannel) RichGiftDanmakuChannel.this);
        }
    }

    public void setDanmakuEntity(RichGiftDanmakuEntity entity) {
        mEntity = entity;
    }

    /**
     * Loads userHead into roundView, and returns early when the view is null or the URL is empty
     * or null.
     */
    private void displayHead(CustomRoundView roundView, String userHead) {
        if (roundView == null || ToolText.isEmptyOrNull(userHead)) {
            return;
        }
        ImageLoader.getInstance().load(userHead).with(getContext()).into(roundView);
    }

    public AnimatorSet createTranslateAnim(View rl_move_v, View view, View parent, int fromX, int toX) {
        AnimatorSet set = new AnimatorSet();
        // The row moves by translationX from fromX to the midpoint of fromX and toX. For
        // ±screenWidth that midpoint is 0, so 1080 goes to 0 here and 0 goes to -1080 in
        // vAnimator3.
        ObjectAnimator objAnimator1 = ObjectAnimator.ofFloat(rl_move_v, "translationX", fromX, (fromX + toX) / 2);
        objAnimator1.setDuration(500);
        int measuredWidth = view.getMeasuredWidth();
        int measuredWidth2 = parent.getMeasuredWidth();
        int i = (int) (measuredWidth + ToolDisplay.dip2Px(getContext(), 45f));
        int transLation;
        // Example at 2 px per dp, where 45 dp is 90 and 60 dp is 120: parent 600 and content 550
        // give i = 640, so transLation = -(640 - 600 + 120) = -160. Content 700 gives -700 + 600 -
        // 120 = -220. Content 400 gives 0.
        if (measuredWidth <= measuredWidth2 && i > measuredWidth2) {
            transLation = (int) -(i - measuredWidth2 + ToolDisplay.dip2Px(getContext(), 60f));
        } else if (measuredWidth <= measuredWidth2) {
            transLation = 0;
        } else {
            transLation = (int) (-measuredWidth + measuredWidth2 - ToolDisplay.dip2Px(getContext(), 60));
        }
        ObjectAnimator vAnimator2 = ObjectAnimator.ofFloat(view, "translationX", 0, transLation);
        // Five milliseconds per pixel with a 3000 ms floor: 800 px scrolls for 4000 ms, and 220 px
        // is raised to 3000.
        long i2 = Math.abs(transLation) * 5;
        vAnimator2.setDuration(i2 > 3000 ? i2 : 3000);
        vAnimator2.setStartDelay(500);
        ObjectAnimator vAnimator3 = ObjectAnimator.ofFloat(rl_move_v, "translationX", (fromX + toX) / 2, toX);
        vAnimator3.setDuration(500);
        // objAnimator1 and vAnimator2 start together, and the 500 ms delay makes the scroll follow
        // the slide-in. vAnimator3 waits for both.
        set.play(vAnimator3).after(vAnimator2).after(objAnimator1);
        set.start();
        return set;
    }
}
