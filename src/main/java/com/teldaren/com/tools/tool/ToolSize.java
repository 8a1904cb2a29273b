/*
 * Converts dp to whole pixels, rounding half away from zero.
 */
package com.teldaren.com.tools.tool;

import android.content.Context;
import android.support.annotation.NonNull;

public class ToolSize
{

    /**
     * dp 转 px, 四舍五入
     */
    public static int dp2Px(@NonNull Context context, float dp)
    {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so the ±0.5 rounds: 3 dp at density 1.5 gives 5, and -3
        // dp gives -5.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
