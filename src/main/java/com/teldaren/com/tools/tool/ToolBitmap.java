/*
 * Static bitmap helpers for cropping to a centred circle, turning any drawable into a bitmap, and
 * making a grayscale copy. Each returns a new ARGB_8888 bitmap, except when a drawable already
 * holds a bitmap, which is handed back directly.
 */
package com.teldaren.com.tools.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

public class ToolBitmap
{

    /**
     * 裁成圆形(取中间的正方形)
     */
    @Nullable
    public static Bitmap transCircleform(@Nullable Bitmap source)
    {
        if (source == null)
        {
            return null;
        }
        // The circle's diameter is the shorter side; for a 200x100 source, size is 100 and the
        // crop starts at x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the cropped square's pixels inside the circle, and ARGB_8888 leaves
        // the corners outside it transparent.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        // Radius and centre both equal size/2, e.g. 50 for a 100 px square, so the circle touches
        // all four edges.
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Nullable
    public static Bitmap getBitmapFromDrawable(@Nullable Drawable drawable)
    {
        if (drawable == null)
        {
            return null;
        }
        // The drawable's own bitmap is returned, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so each side is raised to at least 1 px
        // to keep createBitmap from rejecting it.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 灰度图
     */
    public static Bitmap getGrayBitmap(Bitmap source)
    {
        Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all colour, leaving weighted gray; source must not be null.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(source, 0, 0, paint);
        return gray;
    }
}
