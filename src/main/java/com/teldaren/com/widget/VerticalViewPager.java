/*
 * Turns ViewPager into a vertical pager. Each touch's x and y are swapped and rescaled to the
 * view's size before the parent sees them, and a transformer moves pages along y instead of x.
 * onInterceptTouchEvent records the down point in mDownX and mDownY. onTouchEvent later reads
 * those fields to decide, on release, whether a long vertical drag should change the page
 * directly, wrapping at both ends.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.utils.LogUtils;

public class VerticalViewPager extends ViewPager {

    private int mDownX;
    private int mDownY;

    private boolean mScrollEnable = true;
    private int mScreenHeight;
    /**
     * Reset to true on every ACTION_DOWN and set to false while scrolling is disabled. When it is
     * false at ACTION_UP, the manual page switch is skipped and the parent handles the release.
     */
    private boolean hadNotScroll = true;
    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new DefaultTransformer());
        mScreenHeight = ToolDisplay.getScreenHeight(context);
    }

    public VerticalViewPager(Context context) {
        this(context, null);
    }


    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        try {
            // While disabled, no touch is intercepted or consumed, because false is returned
            // before the parent is consulted.
            if (!mScrollEnable) {
                hadNotScroll = false;
                return mScrollEnable;
            }
            boolean intercepted = super.onInterceptTouchEvent(swapEvent(ev));
            // restore the original coordinates after the swapped pass
            swapEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hadNotScroll = true;
                    mDownX = (int) ev.getX();
                    mDownY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:

                        // A drag that is mostly vertical and more than 100 px long is taken from
                        // the children. For example, down at (200, 300) and move to (210, 450)
                        // gives dy 150 against dx 10, so this returns true.
                        if (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX) && Math.abs(ev.getY() - mDownY) > 100) {
                            LogUtils.loge("onInterceptTouchEvent  true");
                            return true;
                        } else if(Math.abs(ev.getY() - mDownY) < 20 && ev.getX() - mDownX < -30) {

                             return intercepted;
                        }

                    break;
            }
            return intercepted;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        try {
            if (!mScrollEnable) {
                hadNotScroll = false;
                return mScrollEnable;
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {

                if (!hadNotScroll) {
                    return super.onTouchEvent(swapEvent(ev));
                }

                // The threshold is a quarter of the screen height. On a 1600 px screen, a release
                // 500 px from the down point with little sideways movement passes, since 500
                // exceeds 400.
                if (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX)
                        && Math.abs(ev.getY() - mDownY) > mScreenHeight / 4) {

                    // Dragging down (positive dy) moves back a page, and page 0 wraps to the last
                    // page. Dragging up moves forward, and the last page wraps to page 0. Both
                    // branches need an adapter to be set.
                    if(ev.getY() - mDownY > 0)
                        if(getCurrentItem() == 0) {
                            // This uses the adapter's count, so wrapping reaches the last page.
                            setCurrentItem(getAdapter().getCount() - 1);
                        } else {
                            setCurrentItem(getCurrentItem() - 1);
                        }
                    else
                        if(getCurrentItem() == getAdapter().getCount() -1) {
                            setCurrentItem(0);
                        } else {
                            setCurrentItem(getCurrentItem() + 1);
                        }

                    // The release is consumed here and is not passed on to the parent.
                    return true;
                }
            }
            return  super.onTouchEvent(swapEvent(ev));
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Mirrors the point across the diagonal, scaled by the view's aspect ratio. In a 1080×1920
     * view, (108, 1920) becomes (1080, 192). Applying it again restores (108, 1920), which is why
     * the intercept path calls it twice.
     */
    private MotionEvent swapEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    public class DefaultTransformer implements ViewPager.PageTransformer {

        public static final String TAG= "simple";


        @Override
        public void transformPage(View view, float position) {
            // Cancels ViewPager's horizontal slide and offsets the page vertically by its position
            // times its height, so the page at position 1 sits one page height below.
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(position * view.getHeight());

        }
    }
}
