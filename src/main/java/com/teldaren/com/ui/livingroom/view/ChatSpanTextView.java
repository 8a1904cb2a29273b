/*
 * Chat text view that takes its touch result from an attached CustomLinkedMethod. A touch that
 * misses every clickable span then returns false and can reach the views underneath.
 */
package com.teldaren.com.ui.livingroom.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChatSpanTextView extends AppCompatTextView {
    private CustomLinkedMethod mLinkTouchMovementMethod;

    public ChatSpanTextView(Context context) {
        super(context);
    }

    public ChatSpanTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSpanTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs the normal handling first. If the same CustomLinkedMethod is also installed as the
        // movement method, this call updates its pressed span before it is read below.
        boolean touchEvent = super.onTouchEvent(event);
        if (mLinkTouchMovementMethod != null) {
            return mLinkTouchMovementMethod.isPressedSpan();
        } else {
            return touchEvent;
        }
    }

    public void setLinkTouchMovementMethod(CustomLinkedMethod touchMovementMethod) {
        mLinkTouchMovementMethod = touchMovementMethod;
    }
}
