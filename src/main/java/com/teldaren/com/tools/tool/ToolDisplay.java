/*
 * Converts dp to pixels and forwards screen-size queries to ToolScreen.
 */
package com.teldaren.com.tools.tool;

import android.content.Context;
import android.support.annotation.NonNull;

public class ToolDisplay
{

    /**
     * dp 转 px (不取整)
     */
    public static float dip2Px(@NonNull Context context, float dip)
    {
        // No rounding is applied: 10 dp at density 2.75 gives 27.5, whereas ToolSize.dp2Px would
        // return 28.
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(@NonNull Context context)
    {
        return ToolScreen.getScreenWidth(context);
    }

    public static int getScreenHeight(@NonNull Context context)
    {
        return ToolScreen.getScreenHeight(context);
    }
}
