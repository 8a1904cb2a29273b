// Stand-in for SmartRefreshLayout 1.x (not served): pull down on the content to refresh, pull up at its end to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final int touchSlop;
    private final float threshold;
    private final ProgressBar progress;
    private int state = IDLE;
    private float downY;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        int size = (int) (threshold * 0.6f);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> finish(REFRESHING), delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> finish(LOADING), delayed);
        return this;
    }

    /** Ends loading now; load-more stays off until the next refresh starts. */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finish(LOADING);
        return this;
    }

    private void finish(int from) {
        if (state != from) return;
        state = IDLE;
        moveContent(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progress) return getChildAt(i);
        }
        return null;
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.animate().cancel();
            if (offset == 0) content.animate().translationY(0).setDuration(250).start();
            else content.setTranslationY(offset);
        }
        progress.setVisibility(offset == 0 ? GONE : VISIBLE);
        LayoutParams params = (LayoutParams) progress.getLayoutParams();
        int gravity = Gravity.CENTER_HORIZONTAL | (offset < 0 ? Gravity.BOTTOM : Gravity.TOP);
        if (params.gravity != gravity) {
            params.gravity = gravity;
            progress.setLayoutParams(params);
        }
    }

    /**
     * Load-more starts here only from a pull-up drag at the end of the content, whereas the real
     * layout by default also starts it by itself once the content scrolls to its end (auto
     * load-more).
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state == REFRESHING || state == LOADING) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1) && refreshListener != null) {
                    state = PULL_DOWN;
                } else if (dy < -touchSlop && !content.canScrollVertically(1) && enableLoadMore && !noMoreData && loadMoreListener != null) {
                    state = PULL_UP;
                }
                break;
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // events that no child took come here directly
        if (state != PULL_DOWN && state != PULL_UP) return onInterceptTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        float dy = (ev.getY() - downY) / 2;
        float offset = state == PULL_DOWN ? Math.max(0, Math.min(dy, threshold * 2)) : Math.min(0, Math.max(dy, -threshold * 2));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(offset);
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(offset) < threshold) {
                    state = IDLE;
                    moveContent(0);
                } else if (state == PULL_DOWN) {
                    state = REFRESHING;
                    noMoreData = false;
                    moveContent(threshold);
                    refreshListener.onRefresh(this);
                } else {
                    state = LOADING;
                    moveContent(-threshold);
                    loadMoreListener.onLoadMore(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                state = IDLE;
                moveContent(0);
                break;
        }
        return true;
    }
}
