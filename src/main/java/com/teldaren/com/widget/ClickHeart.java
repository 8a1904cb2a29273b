/*
 * Image button that bounces on every click: it snaps to 80% scale and animates back to full size
 * over 150 ms. It then calls the listener set through setOnHeartAddenListener once per click, even
 * if the previous bounce has not finished.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 点赞按钮: 点击时轻微弹跳并回调
 */
public class ClickHeart extends AppCompatImageView {

    private OnHeartAddenListener mListener;

    public interface OnHeartAddenListener {
        void onHeartAdden();
    }

    public ClickHeart(Context context) {
        this(context, null);
    }

    public ClickHeart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // Cancelling first makes a rapid second click restart the bounce from 0.8 rather than
            // start a new animation on top of the running one.
            animate().cancel();
            setScaleX(0.8f);
            setScaleY(0.8f);
            animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            if (mListener != null) {
                mListener.onHeartAdden();
            }
        });
    }

    public void setOnHeartAddenListener(OnHeartAddenListener listener) {
        mListener = listener;
    }
}
