/*
 * Lays out a swipeable card stack. Each layout pass scraps every view, then adds at most
 * DEFAULT_SHOW_ITEM + 1 items, each centered, scaled and shifted down by its depth. Only the top
 * card gets a touch listener, which hands it to the given ItemTouchHelper so that a press starts a
 * swipe.
 */
package com.teldaren.com.ui.call.recommend.swipe;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.DEFAULT_SCALE;
import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.DEFAULT_SHOW_ITEM;
import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.DEFAULT_TRANSLATE_Y;

/**
 * 层叠卡片：最上面一张在最前，下面最多 DEFAULT_SHOW_ITEM 张依次缩小、下移；
 * 按下顶层卡片即交给 ItemTouchHelper 开始滑动
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    private final RecyclerView mRecyclerView;
    private final ItemTouchHelper mItemTouchHelper;

    public CardLayoutManager(@NonNull RecyclerView recyclerView, @NonNull ItemTouchHelper itemTouchHelper) {
        mRecyclerView = recyclerView;
        mItemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount <= 0) {
            return;
        }
        // 第 0 项在最上面，倒序添加使它最后加入（绘制在最前）
        int start = Math.min(itemCount, DEFAULT_SHOW_ITEM + 1) - 1;
        for (int position = start; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // Halving the spare width and height centers the card in the layout area.
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));

            // 超出显示数量的那张与最后一张显示的重叠
            int level = Math.min(position, DEFAULT_SHOW_ITEM - 1);
            // Depth is capped at DEFAULT_SHOW_ITEM - 1, so in the example position 3 gets level 2
            // like position 2 and lies exactly behind it.
            view.setScaleX(1 - DEFAULT_SCALE * level);
            view.setScaleY(1 - DEFAULT_SCALE * level);
            // Shifts down by level times the card height divided by DEFAULT_TRANSLATE_Y.
            view.setTranslationY(level * view.getMeasuredHeight() / (float) DEFAULT_TRANSLATE_Y);
            // Resetting rotation here and the touch listener below matters because views are
            // reused for other positions.
            view.setRotation(0);

            if (position == 0) {
                view.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                        mItemTouchHelper.startSwipe(holder);
                    }
                    // Returning false leaves the event unconsumed, so the card's own touch
                    // handling still runs.
                    return false;
                });
            } else {
                view.setOnTouchListener(null);
            }
        }
    }
}
