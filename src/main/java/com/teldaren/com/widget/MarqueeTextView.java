/*
 * A text view that always reports itself as focused, so marquee ellipsizing keeps scrolling even
 * when the view does not really hold focus.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 *
 * 跑马灯
 */

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        requestFocus();
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean isFocused() {
        // Always true, whatever the actual focus state.
        return true;
    }
}
