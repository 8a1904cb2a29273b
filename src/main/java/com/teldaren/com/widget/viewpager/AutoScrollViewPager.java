/*
 * Turns pages on a timer: startAutoScroll posts a runnable that moves to the next page and reposts
 * itself every mInterval milliseconds, skipping a turn while a finger is down. The loop is removed
 * when the view leaves its window and posted again when it returns, as long as it was started.
 */
package com.teldaren.com.widget.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动翻页的 ViewPager: startAutoScroll 后每隔 interval 翻到下一页, 手指按住时暂停
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int DEFAULT_INTERVAL = 3000;

    private int mInterval = DEFAULT_INTERVAL;
    private boolean mAutoScroll;
    private boolean mTouching;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mAutoScroll) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            // Pagers with fewer than two pages are left alone, but the runnable still reposts
            // itself, so it resumes once more pages arrive.
            if (!mTouching && adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // After the last page it goes back to page 0, animated.
                setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
            }
            postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        startAutoScroll(mInterval);
    }

    /**
     * @param delayTimeInMills 第一次翻页前的等待
     */
    public void startAutoScroll(int delayTimeInMills) {
        mAutoScroll = true;
        // Clears a pending post first, so repeated calls leave a single loop running.
        removeCallbacks(mScrollRunnable);
        postDelayed(mScrollRunnable, delayTimeInMills);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any other action clears the flag, so the next tick after the finger lifts turns the
        // page.
        mTouching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
