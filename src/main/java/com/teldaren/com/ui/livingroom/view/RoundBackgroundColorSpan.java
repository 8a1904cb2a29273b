/*
 * Draws a span's text over a rounded, gradient-filled background, widening the span by the corner
 * radius so the text sits inset from the left edge.
 */
package com.teldaren.com.ui.livingroom.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * <p>
 *     自定义圆角span
 * </p>
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;
    private int radius;
    private int mSize;

    public RoundBackgroundColorSpan(int bgColor, int textColor,int radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        // The width is cached in mSize because draw sizes the background from it, so draw relies
        // on getSize having run first for this text.
        mSize = (int) paint.measureText(charSequence, start, end) + radius;
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        // The background reaches 4 px above the ascent and 4 px below the descent around baseline
        // y. Horizontally it spans mSize plus radius, so text 50 px wide with radius 10 reports 60
        // and paints a 70 px wide rect.
        float bgTop = paint.ascent() + y -4;
        float bgBottom = paint.descent() + y+4;
        LinearGradient shader = new LinearGradient(0, bgTop, x+mSize+radius, bgBottom,
                Color.parseColor("#FFA600"), Color.parseColor("#FF7100"), Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRoundRect(new RectF(x, bgTop,
                x + mSize + radius , bgBottom), radius, radius, paint);//设置圆角
        paint.setColor(textColor);
        paint.setShader(null);
        canvas.drawText(charSequence, start, end, x+ radius, y, paint);//画文本的x, y轴要重写设置，因为文字的x,y轴默认为（0,0），所以有文字背景画在了页面顶部
        paint.setColor(color);
    }
}
