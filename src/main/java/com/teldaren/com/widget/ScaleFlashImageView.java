/*
 * A subclass of CustomRoundView that adds no behaviour of its own: each constructor passes its
 * arguments unchanged to the matching parent constructor.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ScaleFlashImageView extends CustomRoundView {
    public ScaleFlashImageView(Context context) {
        super(context);
    }

    public ScaleFlashImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleFlashImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
