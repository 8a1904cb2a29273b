/*
 * Vertical stack of two banner rows that announce gifts. A new gift first tries to merge into a
 * row already showing the same sender and gift id; otherwise it goes into GiftQueue and showNext
 * fills every empty row from the queue. Each row hides itself after SHOW_TIME through a posted
 * runnable, which then calls showNext so that a queued gift takes the freed row. The entry methods
 * are synchronized on the layout, and release empties the queue, clears webp playback and hides
 * both rows.
 */
package com.teldaren.com.ui.gift;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.utils.ShowHeadwearUtil;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.LevelContentView;

/**
 * 送礼横幅：最多同时显示两条，同一人连送同一礼物时累加数量，其余在 GiftQueue 排队；
 * 横幅显示送礼人的 VIP 底色与标识、财富等级、主播等级、头饰与中奖。
 * 每条显示 3 秒后消失。点击横幅时 tag 为送礼人 id，交给 setOnClickListener 的 listener。
 */
public class GiftLayout extends LinearLayout {

    /**
     * Number of banners visible at once; it also fixes the size of mRows.
     */
    private static final int ROW_COUNT = 2;
    /**
     * Milliseconds a banner stays visible after it was last shown or combined.
     */
    private static final long SHOW_TIME = 3000;

    private final Row[] mRows = new Row[ROW_COUNT];
    private final GiftQueue<GiftModel> mQueue = new GiftQueue<>();
    private final LvWebpHelper mLvWebpHelper;
    private OnClickListener mClickListener;

    public GiftLayout(Context context) {
        this(context, null);
    }

    public GiftLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLvWebpHelper = new LvWebpHelper(context);
        for (int i = 0; i < ROW_COUNT; i++) {
            mRows[i] = new Row(LayoutInflater.from(context).inflate(R.layout.item_screens_gift_banner, this, false));
            addView(mRows[i].view);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        mClickListener = listener;
    }

    public synchronized void sendGift(GiftModel gift) {
        if (gift == null) {
            return;
        }
        // 连送：同一人同一礼物正在显示，累加数量并重新计时
        for (Row row : mRows) {
            if (row.gift != null && row.gift.getFromUserId() == gift.getFromUserId() && row.gift.getId() == gift.getId()) {
                // Group counts below 1 count as 1. A row at x10 that receives a combo of 10 shows
                // x20, one with 0 shows x11, and the 3-second timer starts over.
                row.total += Math.max(1, gift.getGroupCounts());
                row.showCount();
                row.restartTimer();
                return;
            }
        }
        try {
            // If queueing or showing is interrupted, the thread's interrupt flag is set again
            // rather than lost.
            mQueue.putGift(gift);
            showNext();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private synchronized void showNext() throws InterruptedException {
        for (Row row : mRows) {
            // Rows are filled top row first for as long as the queue has items.
            if (row.gift == null && !mQueue.isQueueEmpty()) {
                row.show(mQueue.getGift());
            }
        }
    }

    public synchronized void release() {
        mQueue.release();
        mLvWebpHelper.clearWebp();
        for (Row row : mRows) {
            row.hide();
        }
    }

    private class Row {
        final View view;
        final ImageView ivHead;
        final ImageView ivGift;
        final TextView tvName;
        final TextView tvDesc;
        final TextView tvCount;
        final ImageView ivHeadwear;
        final ImageView ivVip;
        final LevelContentView lcvLevel;
        final SimpleDraweeView ivAnchorLv;
        final TextView tvReward;
        GiftModel gift;
        int total;
        /**
         * Runs on the layout's handler after SHOW_TIME: it frees the row, then lets the next
         * queued gift take it.
         */
        final Runnable hideRunnable = () -> {
            hide();
            try {
                showNext();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        };

        Row(View view) {
            this.view = view;
            ivHead = view.findViewById(R.id.gift_banner_head);
            ivGift = view.findViewById(R.id.gift_banner_icon);
            tvName = view.findViewById(R.id.gift_banner_name);
            tvDesc = view.findViewById(R.id.gift_banner_desc);
            tvCount = view.findViewById(R.id.gift_banner_count);
            ivHeadwear = view.findViewById(R.id.gift_banner_headwear);
            ivVip = view.findViewById(R.id.gift_banner_vip);
            lcvLevel = view.findViewById(R.id.gift_banner_level);
            ivAnchorLv = view.findViewById(R.id.gift_banner_anchor_lv);
            tvReward = view.findViewById(R.id.gift_banner_reward);
            // Rows start invisible but keep their space until a gift is shown.
            view.setVisibility(INVISIBLE);
            view.setOnClickListener(v -> {
                if (gift != null && mClickListener != null) {
                    // The sender id goes into the tag so the shared listener knows whose banner
                    // was tapped.
                    v.setTag(gift.getFromUserId());
                    mClickListener.onClick(v);
                }
            });
        }

        void show(GiftModel model) {
            gift = model;
            // Starting total; combos add to it in sendGift.
            total = Math.max(1, model.getGroupCounts());
            tvName.setText(model.getFromName());
            tvDesc.setText(getContext().getString(R.string.screens_gift_banner_desc, model.getToName(), model.getName()));
            ImageLoader.getInstance().load(model.getFromHeadPic()).with(getContext()).into(ivHead);
            ImageLoader.getInstance().load(model.getPic()).with(getContext()).into(ivGift);
            BusinessVip.showVipGiftRunwayBg(model.getUserVip(), model.isVipExpired(), view);
            BusinessVip.showVipIcon(model.getUserVip(), model.isVipExpired(), ivVip);
            lcvLevel.setLevelContentParam(model.getRichLevel());
            mLvWebpHelper.playWebp(ivAnchorLv, model.getAnchorLv(), model.getAnchorType());
            ShowHeadwearUtil.showHeadwear(model.getHeadwearId(), ivHeadwear);
            // A missing rewards object counts as 0, which hides the reward text.
            long reward = model.getRewards() == null ? 0 : model.getRewards().getTotalRewards();
            tvReward.setVisibility(reward > 0 ? VISIBLE : GONE);
            tvReward.setText(getContext().getString(R.string.screens_gift_banner_reward, reward));
            showCount();
            view.setVisibility(VISIBLE);
            // Slides in from one layout width to the left over 300 ms.
            TranslateAnimation enter = new TranslateAnimation(-getWidth(), 0, 0, 0);
            enter.setDuration(300);
            view.startAnimation(enter);
            restartTimer();
        }

        void showCount() {
            tvCount.setText("x" + total);
        }

        void restartTimer() {
            // Removing first keeps at most one pending hide per row, so a combo extends the
            // display instead of stacking hides.
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, SHOW_TIME);
        }

        void hide() {
            // Cancels any pending hide and clears gift, which marks the row free for showNext and
            // stops combos matching against it.
            removeCallbacks(hideRunnable);
            gift = null;
            view.clearAnimation();
            view.setVisibility(INVISIBLE);
        }
    }
}
