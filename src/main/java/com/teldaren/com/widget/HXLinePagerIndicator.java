/*
 * Pager indicator line filled with a left-to-right gradient between two fixed colours. Before each
 * parent draw, the shader on the inherited paint is rebuilt to span the line's current rectangle.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 指示线: 从左到右黄色渐变的圆角线
 */
public class HXLinePagerIndicator extends LinePagerIndicator {

    private static final int START_COLOR = 0xFFFFEE00;
    private static final int END_COLOR = 0xFFFFAA01;

    public HXLinePagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line moves and changes width while the pager scrolls, so the gradient is recreated
        // for every frame; its end points always match the line's current left and right edges.
        mPaint.setShader(new LinearGradient(mLineRect.left, 0, mLineRect.right, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
