package com.teldaren.com.ui.livingroom.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 主播等级标识：等级大于 0 时显示 "Lv N" 角标，否则隐藏
 */
public class LvWebpHelper {

    /** 普通主播与其他类型（如家族/官方）主播的底色 */
    private static final int COLOR_NORMAL = 0xFFFF4D7E;
    private static final int COLOR_OTHER = 0xFF8A5CFF;

    private final float mDensity;
    private final List<WeakReference<SimpleDraweeView>> mTargets = new ArrayList<>();

    public LvWebpHelper(Context context) {
        mDensity = context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }

    public void playWebp(SimpleDraweeView view, int anchorLv, int anchorType) {
        if (view == null) {
            return;
        }
        if (anchorLv <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setImageDrawable(new LevelDrawable("Lv" + anchorLv,
                anchorType == 0 ? COLOR_NORMAL : COLOR_OTHER, mDensity));
        mTargets.add(new WeakReference<>(view));
    }

    /**
     * 停止播放
     */
    public void stopAnim(SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        DraweeController controller = view.getController();
        Animatable animatable = controller == null ? null : controller.getAnimatable();
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
    }

    /**
     * 停止本 helper 播放过的所有标识，并释放引用
     */
    public void clearWebp() {
        for (WeakReference<SimpleDraweeView> ref : mTargets) {
            stopAnim(ref.get());
        }
        mTargets.clear();
    }

    private static class LevelDrawable extends Drawable {
        private final String mText;
        private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mDensity;

        LevelDrawable(String text, int color, float density) {
            mText = text;
            mDensity = density;
            mBgPaint.setColor(color);
            mTextPaint.setColor(0xFFFFFFFF);
            mTextPaint.setFakeBoldText(true);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(10 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            RectF rect = new RectF(getBounds());
            float radius = rect.height() / 2;
            canvas.drawRoundRect(rect, radius, radius, mBgPaint);
            mTextPaint.setTextSize(Math.min(10 * mDensity, rect.height() * 0.7f));
            float y = rect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mText, rect.centerX(), y, mTextPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (32 * mDensity);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (14 * mDensity);
        }

        @Override
        public void setAlpha(int alpha) {
            mBgPaint.setAlpha(alpha);
            mTextPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mBgPaint.setColorFilter(colorFilter);
            mTextPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
