/*
 * A ClickableSpan that draws its text in one fixed color with no underline and forwards clicks to
 * a listener, which may be null.
 */
package com.teldaren.com.ui.livingroom.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字片段：指定颜色、无下划线，点击交给传入的 listener
 */
public class CustomClickSpan extends ClickableSpan {

    private final View.OnClickListener mListener;
    private final int mTextColor;

    public CustomClickSpan(View.OnClickListener listener, String textColor) {
        mListener = listener;
        // Parsed once, here. Color.parseColor accepts text such as "#FF3366" and throws
        // IllegalArgumentException for text it cannot read.
        mTextColor = Color.parseColor(textColor);
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (mListener != null) {
            mListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(mTextColor);
        // Replaces the default link look entirely; super is not called, so the default link color
        // is not applied.
        ds.setUnderlineText(false);
    }
}
