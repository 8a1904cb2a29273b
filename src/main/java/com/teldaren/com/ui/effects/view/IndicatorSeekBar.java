/*
 * Vertical LinearLayout that builds a label TextView above a SeekBar with a maximum of 100.
 * updateTextview stores the value and repositions the label, and onLayout repeats the positioning
 * so the label lands correctly once widths are known. Progress set through setSeekbarProgress or
 * by dragging does not change the label by itself.
 */
package com.teldaren.com.ui.effects.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A 0–100 SeekBar with its value shown in a label that stands above the thumb. The label follows
 * only updateTextview, so callers decide when it shows a new value.
 */
public class IndicatorSeekBar extends LinearLayout {
    private TextView indicator;
    private SeekBar seekBar;
    private int shownValue;

    public IndicatorSeekBar(Context context) {
        super(context);
        init(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        indicator = new TextView(context);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        indicator.setTextColor(Color.WHITE);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This runs before layout, so only the text is set; placeIndicator returns early because
        // the seek bar has no width yet.
        updateTextview(0);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void setSeekbarProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * Shows the value and moves the label over the thumb's position for that value.
     */
    public void updateTextview(int value) {
        shownValue = value;
        indicator.setText(String.valueOf(value));
        placeIndicator();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        placeIndicator();
    }

    private void placeIndicator() {
        // The track excludes the seek bar's padding, where the thumb cannot travel.
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // The track is zero or negative before the first layout. The label then keeps its old
        // offset until onLayout calls again.
        if (track <= 0) {
            return;
        }
        // The value is clamped to 0–100. For example, width 400 with 20 padding on each side gives
        // a 360 track, so value 50 puts the thumb at seekBar left + 20 + 180.
        float thumbX = seekBar.getLeft() + seekBar.getPaddingLeft() + track * Math.max(0, Math.min(100, shownValue)) / 100f;
        // The label is shifted from its laid-out left so that its centre sits at thumbX. For
        // example, a 40 px label at left 0 with thumbX 200 gets 200 − 0 − 20 = 180.
        indicator.setTranslationX(thumbX - indicator.getLeft() - indicator.getWidth() / 2f);
    }
}
