/*
 * Calls the listener when the user scrolls down and the list can scroll no further, once per load:
 * loadMore sets a loading flag that only loadMoreFinish clears, and loadMoreFinish(false) stops
 * every later call until a later loadMoreFinish(true).
 */
package com.teldaren.com.widget.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滑到底部时加载更多的 RecyclerView: 加载中不重复触发; loadMoreFinish(hasMore) 结束本次加载,
 * hasMore 为 false 时不再触发
 */
public class RecyclerViewLoadMore extends RecyclerView {

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True from the listener call until loadMoreFinish; while it is true, further scrolls at the
     * bottom are ignored.
     */
    private boolean mLoading;
    private boolean mHasMore = true;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public RecyclerViewLoadMore(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerViewLoadMore(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, so a scroll upward off the bottom, or a
                // scroll event with no movement, never starts a load.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (mLoading || !mHasMore || mOnLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        mOnLoadMoreListener.onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void loadMoreFinish(boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
    }
}
