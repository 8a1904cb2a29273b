/*
 * Reads display metrics, orientation and window flags, and renders views into bitmaps. Size and
 * density come from the context's resource display metrics. getRealScreenSize and
 * getScreenRotation query the WindowManager's default display and fall back to zeros when that
 * service is missing. The orientation and full-screen methods act directly on the given activity's
 * window.
 */
package com.teldaren.com.tools.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public interface ToolScreen
{

    public static float getScreenDensity(@NonNull Context context)
    {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 获取屏幕宽度像素
     */
    public static int getScreenWidth(@NonNull Context context)
    {
        // Resource metrics can leave out system decorations such as the navigation bar;
        // getRealScreenSize gives the full physical size.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度像素
     */
    public static int getScreenHeight(@NonNull Context context)
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕真实像素尺寸
     */
    public static int[] getRealScreenSize(@NonNull Context context)
    {
        // Index 0 holds the width and index 1 the height, both in pixels; both stay 0 when the
        // window service is unavailable.
        int[] width_height = new int[2];
        WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowService != null)
        {
            Display display = windowService.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            width_height[0] = point.x;
            width_height[1] = point.y;
            return width_height;
        }

        return width_height;
    }

    /**
     * 获取屏幕旋转方向
     */
    public static int getScreenRotation(@NonNull Context context)
    {
        WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowService != null)
        {
            Display display = windowService.getDefaultDisplay();
            // Returns one of the Surface.ROTATION_* values; the fallback 0 equals
            // Surface.ROTATION_0.
            return display.getRotation();
        }

        return 0;
    }

    @Nullable
    public static Bitmap createBitmapFromView(@NonNull View view)
    {
        if (view instanceof ImageView)
        {
            // A BitmapDrawable's own bitmap is returned as is, without drawing, so the result
            // reflects the image content rather than the view's size, padding or scaling.
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable)
            {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                return bitmapDrawable.getBitmap();
            }
        }

        view.clearFocus();
        // The view must already be measured and laid out, because a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null)
        {
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            // save and restore bracket the drawing, so any canvas state the view changes is undone
            // before the bitmap is detached.
            canvas.save();

            //防止View上面有些区域空白,找不到颜色值,Bitmap背景会变成黑色
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            canvas.restore();
            canvas.setBitmap(null);
        }

        return bitmap;
    }

    /****************** 横竖屏切换 Start ***************************************************************/

    public static void toggleFullScreen(@NonNull Activity activity)
    {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        Window window = activity.getWindow();

        // Only the FLAG_FULLSCREEN bit is tested. FLAG_LAYOUT_NO_LIMITS is added and cleared
        // together with it, so each call flips both flags.
        if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//显示状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//隐藏状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setLandScape(@NonNull Activity activity)
    {
        // Changing the requested orientation can recreate the activity through a configuration
        // change, unless the manifest handles that change.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setPortrait(@NonNull Activity activity)
    {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /****************** 横竖屏切换 End ***************************************************************/

}
