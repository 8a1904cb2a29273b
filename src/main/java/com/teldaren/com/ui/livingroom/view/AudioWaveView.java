/*
 * Draws an 11-bar level meter in which each bar is a vertical line placed at a tenth of the width.
 * The first waveLevel bars from one end are painted in the highlight colour, and the rest stay
 * grey. The boolean read in the XML constructor picks the end that fills first. onSizeChanged
 * stores the size that the positions are computed from, and setWaveLevel stores a new level and
 * requests a redraw.
 */
package com.teldaren.com.ui.livingroom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.teldaren.com.R;

public class AudioWaveView extends View {
    private int defauteColor = Color.parseColor("#DBDBDB");
    private int waveColor = Color.parseColor("#FFBA01");
    private int mWidth;
    private int mHeight;
    private boolean isRight = true;
    private Paint mPaint = new Paint();
    private int waveLevel = 0;
    public AudioWaveView(Context context) {
        super(context);
    }

    public AudioWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioWave);
        // Reads the first AudioWave attribute by index, defaulting to true; true fills from the
        // first bar, false from the last.
        isRight = typedArray.getBoolean(0, true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(defauteColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        mWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeWidth(5);
        // Uses integer division: with width 100 and height 40 the x positions are 4, 10, 20 … 90,
        // 96, with both ends inset by 4. Bars 1, 5 and 9 run the full height from 0 to 40, the
        // even bars run from 10 to 30, and bars 3 and 7 run from 14 to 26.
        int[] xStarts = {4, mWidth / 10, mWidth / 10 * 2, mWidth / 10 * 3, mWidth / 10 * 4, mWidth / 10 * 5,
                mWidth / 10 * 6, mWidth / 10 * 7, mWidth / 10 * 8, mWidth / 10 * 9, mWidth / 10 * 10 - 4};
        int[] yStarts = {mHeight / 4, 0, mHeight / 4 * 1, mHeight / 4 * 1 + 4, mHeight / 4 * 1, 0, mHeight / 4 * 1
                , mHeight / 4 * 1 + 4, mHeight / 4 * 1, 0, mHeight / 4 * 1};
        int[] xEnds = {4, mWidth / 10 * 1, mWidth / 10 * 2, mWidth / 10 * 3, mWidth / 10 * 4, mWidth / 10 * 5
                , mWidth / 10 * 6, mWidth / 10 * 7, mWidth / 10 * 8, mWidth / 10 * 9, mWidth / 10 * 10 - 4};
        int[] yEnds = {mHeight / 4 * 3, mHeight, mHeight / 4 * 3, mHeight / 4 * 3 - 4, mHeight / 4 * 3, mHeight,
                mHeight / 4 * 3, mHeight / 4 * 3 - 4, mHeight / 4 * 3, mHeight, mHeight / 4 * 3};
        // 11 bars; waveLevel of them are highlighted, counted from the first bar if isRight, else from the last
        for (int i = 0; i < 11; i++) {
            if (isRight) {
                if (waveLevel <= i) {
                    mPaint.setColor(defauteColor);
                } else {
                    mPaint.setColor(waveColor);
                }
            } else {
                // Mirrors the branch above: waveLevel 3 lights bars 8, 9 and 10 here but bars 0, 1
                // and 2 there. A level of 11 or more lights every bar, and 0 or less lights none.
                if (11 - waveLevel <= i) {
                    mPaint.setColor(waveColor);
                } else {
                    mPaint.setColor(defauteColor);
                }
            }
            canvas.drawLine(xStarts[i], yStarts[i], xEnds[i], yEnds[i], mPaint);
        }
    }

    public void setWaveLevel(int level) {
        waveLevel = level;
        // Has no range check; the comparisons in onDraw handle out-of-range levels.
        invalidate();
    }
}
