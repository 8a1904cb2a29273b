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

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;

import java.util.LinkedList;

/**
 * 送礼横幅：最多同时显示两条，同一人连送同一礼物时累加数量，其余排队；
 * 每条显示 3 秒后消失。点击横幅时 tag 为送礼人 id，交给 setOnClickListener 的 listener。
 */
public class GiftLayout extends LinearLayout {

    private static final int ROW_COUNT = 2;
    private static final long SHOW_TIME = 3000;

    private final Row[] mRows = new Row[ROW_COUNT];
    private final LinkedList<GiftModel> mQueue = new LinkedList<>();
    private OnClickListener mClickListener;

    public GiftLayout(Context context) {
        this(context, null);
    }

    public GiftLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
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
                row.total += Math.max(1, gift.getGroupCounts());
                row.showCount();
                row.restartTimer();
                return;
            }
        }
        mQueue.add(gift);
        showNext();
    }

    private synchronized void showNext() {
        for (Row row : mRows) {
            if (row.gift == null && !mQueue.isEmpty()) {
                row.show(mQueue.poll());
            }
        }
    }

    public synchronized void release() {
        mQueue.clear();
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
        GiftModel gift;
        int total;
        final Runnable hideRunnable = () -> {
            hide();
            showNext();
        };

        Row(View view) {
            this.view = view;
            ivHead = view.findViewById(R.id.gift_banner_head);
            ivGift = view.findViewById(R.id.gift_banner_icon);
            tvName = view.findViewById(R.id.gift_banner_name);
            tvDesc = view.findViewById(R.id.gift_banner_desc);
            tvCount = view.findViewById(R.id.gift_banner_count);
            view.setVisibility(INVISIBLE);
            view.setOnClickListener(v -> {
                if (gift != null && mClickListener != null) {
                    v.setTag(gift.getFromUserId());
                    mClickListener.onClick(v);
                }
            });
        }

        void show(GiftModel model) {
            gift = model;
            total = Math.max(1, model.getGroupCounts());
            tvName.setText(model.getFromName());
            tvDesc.setText(getContext().getString(R.string.screens_gift_banner_desc, model.getToName(), model.getName()));
            ImageLoader.getInstance().load(model.getFromHeadPic()).with(getContext()).into(ivHead);
            ImageLoader.getInstance().load(model.getPic()).with(getContext()).into(ivGift);
            showCount();
            view.setVisibility(VISIBLE);
            TranslateAnimation enter = new TranslateAnimation(-getWidth(), 0, 0, 0);
            enter.setDuration(300);
            view.startAnimation(enter);
            restartTimer();
        }

        void showCount() {
            tvCount.setText("x" + total);
        }

        void restartTimer() {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, SHOW_TIME);
        }

        void hide() {
            removeCallbacks(hideRunnable);
            gift = null;
            view.clearAnimation();
            view.setVisibility(INVISIBLE);
        }
    }
}
