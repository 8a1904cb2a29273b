/*
 * Two static pixel helpers based on the context's display metrics: screen width in pixels, and dp
 * converted to px rounded to the nearest integer.
 */
package com.teldaren.com.widget.DanmuBase;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
