/*
 * Handles swipe-to-dismiss for a stack of cards. An ItemTouchHelper uses this callback, which
 * allows left and right swipes only when the RecyclerView is laid out by CardLayoutManager. While
 * a swipe is drawn, it tilts the top card and grows and lifts the cards beneath it. When a card is
 * swiped out, its item is removed from the shared data list, the adapter is refreshed and the
 * optional listener is told, with one more call once the adapter is empty.
 */
package com.teldaren.com.ui.call.recommend.swipe;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.DEFAULT_ROTATE_DEGREE;
import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.DEFAULT_SCALE;
import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.DEFAULT_SHOW_ITEM;
import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.DEFAULT_TRANSLATE_Y;
import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.SWIPED_LEFT;
import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.SWIPED_RIGHT;
import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.SWIPING_LEFT;
import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.SWIPING_NONE;
import static com.teldaren.com.ui.call.recommend.swipe.CardConfig.SWIPING_RIGHT;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter  adapter;
    private       List<T>               dataList;
    /**
     * Optional and may be null; each place that calls it checks for null first.
     */
    private       OnSwipeListener<T>    mListener;

    public CardItemTouchHelperCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList) {
        this.adapter = checkIsNull(adapter);
        this.dataList = checkIsNull(dataList);
    }

    public CardItemTouchHelperCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList, OnSwipeListener<T> mListener) {
        this.adapter = checkIsNull(adapter);
        this.dataList = checkIsNull(dataList);
        this.mListener = mListener;
    }

    /**
     * Throws a NullPointerException at construction, so later code can use the adapter and list
     * without checks; its own type parameter T shadows the class's T.
     */
    private <T> T checkIsNull(T res) {
        if (res == null) {
            throw new NullPointerException();
        }
        return res;
    }

    public void setOnSwipedListener(OnSwipeListener<T> mListener) {
        this.mListener = mListener;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Returning false stops ItemTouchHelper from starting swipes from its own touch handling,
        // so a swipe starts only through ItemTouchHelper.startSwipe.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = 0;
        // Any layout manager other than CardLayoutManager gets 0 swipe flags, which disables
        // swiping; dragging is always off.
        final int swipeFlags = recyclerView.getLayoutManager() instanceof CardLayoutManager ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Removes the card's touch listener so the swiped-out view stops handling touches.
        viewHolder.itemView.setOnTouchListener(null);
        int layoutPosition = viewHolder.getLayoutPosition();
        // The layout position is used as the index into the data list, so the list must be in the
        // same order as the adapter; the removed item is what the listener receives.
        T remove = dataList.remove(layoutPosition);
        adapter.notifyDataSetChanged();
        if (mListener != null) {
            // ItemTouchHelper.LEFT maps to SWIPED_LEFT (1), and any other direction maps to
            // SWIPED_RIGHT (4).
            mListener.onSwiped(viewHolder, remove, direction == ItemTouchHelper.LEFT ? SWIPED_LEFT:SWIPED_RIGHT);
        }
        // Checked after the removal and refresh, so onSwipedClear comes after the onSwiped for the
        // last card; it relies on the adapter's count reflecting this list.
        if (adapter.getItemCount() == 0) {
            if (mListener != null) {
                mListener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // 获取百分比
            float ratio = dX / getThreshold(recyclerView, viewHolder);
            // The ratio is dX over the swipe distance, clamped to -1..1; e.g. a list 1080 px wide
            // with the default threshold of 0.5 gives 540 px, so dX = -270 gives -0.5.
            if (ratio > 1) {
                ratio = 1;
            } else if(ratio < -1) {
                ratio = -1;
            }

            // 旋转
            itemView.setRotation(DEFAULT_ROTATE_DEGREE * ratio);

            //处理二级层叠view
            int childCount = recyclerView.getChildCount();
            // The last child is the dragged top card and is excluded by both loops. With more than
            // 3 children the loop starts at index 1 and leaves the bottom child as it is;
            // otherwise every card below the top one is adjusted.
            if (childCount > DEFAULT_SHOW_ITEM) {
                for (int position = 1; position < childCount - 1; position++) {
                    // 获取被拖拽的View的下一个View
                    View underView = recyclerView.getChildAt(position);
                    // level is the card's depth below the top. At rest a card is scaled to 1 -
                    // 0.1*level and moved down by level/14 of the top card's height, and a full
                    // swipe lifts it one level; e.g. with 4 children, index 2 has level 1 and its
                    // scale grows from 0.9 to 1.0 as |ratio| reaches 1.
                    int level = childCount - position - 1;
                    float scaleRatio = 1 - DEFAULT_SCALE * level;
                    underView.setScaleX(scaleRatio + Math.abs(ratio) * DEFAULT_SCALE);
                    underView.setScaleY(scaleRatio + Math.abs(ratio) * DEFAULT_SCALE);
                    // 向正上方移动
                    float translateY = (level - Math.abs(ratio)) * itemView.getMeasuredHeight() / DEFAULT_TRANSLATE_Y;
                    underView.setTranslationY(translateY);
                }
            }
            // 处理三级层叠view
            else {
                // 给非顶层的view做缩放处理
                for (int position = 0; position < childCount - 1; position++) {
                    // 获取被拖拽的View的下一个View
                    View underView = recyclerView.getChildAt(position);
                    // Same formula from index 0; e.g. with 3 children, index 0 is level 2 (0.8 to
                    // 0.9) and index 1 is level 1 (0.9 to 1.0).
                    int level = childCount - position - 1;
                    float scaleRatio = 1 - DEFAULT_SCALE * level;
                    underView.setScaleX(scaleRatio + Math.abs(ratio) * DEFAULT_SCALE);
                    underView.setScaleY(scaleRatio + Math.abs(ratio) * DEFAULT_SCALE);
                    // 向正上方移动
                    float translateY = (level - Math.abs(ratio)) * itemView.getMeasuredHeight() / DEFAULT_TRANSLATE_Y;
                    underView.setTranslationY(translateY);
                }
            }

            if (mListener != null) {
                // Every drawn swipe frame is reported: a negative ratio maps to SWIPING_LEFT, a
                // positive one to SWIPING_RIGHT, and exactly zero to SWIPING_NONE.
                int mSwipingDire = SWIPING_NONE;
                if (ratio != 0) {
                    if (ratio < 0) {
                        mSwipingDire = SWIPING_LEFT;
                    }else {
                        mSwipingDire = SWIPING_RIGHT;
                    }
                    mListener.onSwiping(viewHolder, ratio, mSwipingDire);
                } else{
                    mListener.onSwiping(viewHolder, ratio, SWIPING_NONE);
                }
            }

        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the tilt set in onChildDraw once the interaction ends; super.clearView handles
        // the default translation.
        viewHolder.itemView.setRotation(0f);
    }

    private float getThreshold(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe distance in pixels is the list width times the holder's swipe threshold
        // fraction.
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }

}
