/*
 * Vertical, centred LinearLayout that builds its own two children in code: an image and a grey
 * 14sp caption below it. The setters fill them in afterwards, and each returns this so calls can
 * be chained, e.g. setNoDataPicture(id).setDescribe(text).
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无数据页: 居中的图片和说明文字
 */
public class CommonNoDataPage extends LinearLayout {

    private ImageView mIvPicture;
    private TextView mTvDescribe;

    public CommonNoDataPage(Context context) {
        this(context, null);
    }

    public CommonNoDataPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIvPicture = new ImageView(context);
        addView(mIvPicture, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvDescribe = new TextView(context);
        mTvDescribe.setTextColor(Color.parseColor("#999999"));
        mTvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvDescribe.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 12dp gap is converted to pixels by hand; at density 3 it becomes 36 px. The cast
        // truncates rather than rounds.
        params.topMargin = (int) (12 * context.getResources().getDisplayMetrics().density);
        addView(mTvDescribe, params);
    }

    /**
     * Leaves the image empty until called, so before that only the caption shows.
     */
    public CommonNoDataPage setNoDataPicture(@DrawableRes int resId) {
        mIvPicture.setImageResource(resId);
        return this;
    }

    public CommonNoDataPage setDescribe(CharSequence describe) {
        mTvDescribe.setText(describe);
        return this;
    }
}
