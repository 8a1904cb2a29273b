/*
 * Link movement method that remembers the ClickableSpan the finger went down on and highlights it
 * as a selection. It drops that span if the finger moves onto other text, and passes the final
 * event to LinkMovementMethod, which clicks the span on up, only while the same span is still
 * held. onTouchEvent returns true only while a span is held, and isPressedSpan exposes that same
 * state.
 */
package com.teldaren.com.ui.livingroom.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkedMethod extends LinkMovementMethod {
    private ClickableSpan mPressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ClickableSpan touchSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null && touchSpan != mPressedSpan) {
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Covers up and every other action, and on up the base class clicks the span. Both
            // paths then reset, so the return is false once the gesture ends.
            if (mPressedSpan != null) {
                super.onTouchEvent(widget, buffer, event);
            }
            mPressedSpan = null;
            Selection.removeSelection(buffer);
        }
        return mPressedSpan != null;
    }

    private ClickableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Maps the touch into layout coordinates: x 50 with a total left padding of 10 and scrollX
        // 0 becomes 40 before the line and offset lookup.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableSpan[] spans = spannable.getSpans(off, off, ClickableSpan.class);
        // When several spans cover the offset, the first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }

    public boolean isPressedSpan() {
        return mPressedSpan != null;
    }
}
