/*
 * Watches a root view's global layouts to follow the soft keyboard. It slides sendMessageLay up by
 * the keyboard height with a 200 ms translationY animation, and separately reports keyboard show
 * and hide events through a callback. Keyboard height is the decor view height minus the bottom of
 * the visible window frame, less the navigation bar height when that bar was detected. setListener
 * is the public way to build an instance and attach the callback.
 */
package com.teldaren.com.tools.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListenerNew {

    /**
     * Upward shift currently applied to sendMessageLay, as a positive pixel count; 0 means the
     * panel rests in place.
     */
    int layTop;
    /**
     * Navigation bar height to subtract. It is only updated when the gap equals the bar height or
     * is zero, so other layouts reuse the last value.
     */
    int offset;
    private View rootView;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    /**
     * Last visible frame height, used as the baseline for callbacks; 0 means no layout has been
     * seen yet.
     */
    private int rootViewVisibleHeight;

    public SoftKeyBoardListenerNew(final Activity activity, View rootView, final View sendMessageLay) {
        this.rootView = rootView;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                SoftKeyBoardListenerNew.this.rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom);
                // Example: with decor height 2400 and nav bar 100, a frame bottom of 2300 sets
                // offset to 100. A later bottom of 1400 then gives a gap of 900 and a shift of
                // 800.
                if (screenHeight - (r.bottom) == getNavigationBarHeight(activity)) {
                    offset = getNavigationBarHeight(activity);
                } else if (screenHeight == r.bottom) {
                    offset = 0;
                }
                if (heightDifference > 0) {
                    heightDifference = heightDifference - offset;
                    if (layTop != heightDifference) {
                        ObjectAnimator animator = new ObjectAnimator();
                        // Always animates from 0, so when the keyboard height changes the slide
                        // restarts from the rest position rather than from the current one.
                        animator = ObjectAnimator.ofFloat(sendMessageLay, "translationY", 0, -heightDifference);
                        animator.setDuration(200);
                        animator.start();
                        layTop = heightDifference;
                    }
                } else {
                    if (layTop != 0) {
                        ObjectAnimator animator = new ObjectAnimator();
                        animator = ObjectAnimator.ofFloat(sendMessageLay, "translationY", -layTop, 0);
                        animator.setDuration(200);
                        animator.start();
                        layTop = 0;
                    }
                }

                int visibleHeight = r.height();

                // The first layout only records the baseline and fires no callback.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                // Changes of 200 px or less are ignored without moving the baseline. For example,
                // a baseline of 2300 and a visible height of 1400 calls keyBoardShow(900).
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public static void setListener(Activity activity, View rootview, View sendlay, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListenerNew softKeyBoardListenerNew = new SoftKeyBoardListenerNew(activity, rootview, sendlay);
        softKeyBoardListenerNew.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    private int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }


}
