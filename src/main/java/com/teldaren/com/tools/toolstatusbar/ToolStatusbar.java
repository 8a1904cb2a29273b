/*
 * Configures the status bar for one activity. It can make the bar fully transparent with content
 * drawn beneath it and a chosen icon shade, switch to the older translucent mode, or report the
 * bar's height in pixels.
 */
package com.teldaren.com.tools.toolstatusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: 全透明(内容延伸到状态栏下)、图标深浅色、高度
 */
public class ToolStatusbar
{

    /**
     * @param darkIcon true 时状态栏文字/图标为深色(浅色背景页面), false 时为白色
     */
    public static void setStatusBarFullTransparent(@NonNull Activity activity, boolean darkIcon)
    {
        Window window = activity.getWindow();
        // The translucent flag is cleared first because, while it is set, it overrides the colour
        // given to setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the bar background, so the transparent colour
        // would have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcon)
        {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces all existing system UI visibility flags rather than adding to them.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 半透明状态栏, 内容延伸到状态栏下
     */
    public static void translucentStatusBar(@NonNull Activity activity)
    {
        // Calling this after setStatusBarFullTransparent re-adds the flag that method cleared.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusHeight(@NonNull Context context)
    {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform dimension is not found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
