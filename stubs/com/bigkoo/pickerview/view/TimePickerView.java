// Stand-in for PickerView (not served): a bottom dialog with year, month and day wheels, starting at today.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView {

    /**
     * Fixed here; the library defaults to the same range but lets setRangDate change it.
     */
    private static final int START_YEAR = 1900, END_YEAR = 2100;

    private final Dialog dialog;
    private final WheelView year, month, day;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(pad, pad, pad, pad);
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(new android.view.View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        year = wheel(context, wheels);
        month = wheel(context, wheels);
        day = wheel(context, wheels);
        root.addView(wheels);

        Calendar today = Calendar.getInstance();
        year.setAdapter(new Numbers(START_YEAR, END_YEAR));
        year.setCurrentItem(today.get(Calendar.YEAR) - START_YEAR);
        month.setAdapter(new Numbers(1, 12));
        month.setCurrentItem(today.get(Calendar.MONTH));
        updateDays();
        day.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        year.setOnItemSelectedListener(index -> updateDays());
        month.setOnItemSelectedListener(index -> updateDays());

        // A Dialog here; the library's picker is by default added to the activity's decor view,
        // and uses a dialog only when asked.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1);
            dialog.dismiss();
            if (listener != null) listener.onTimeSelect(picked.getTime(), v);
        });
    }

    private static WheelView wheel(Context context, LinearLayout parent) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Keeps the day wheel to the length of the chosen month. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        int selected = day.getAdapter() == null ? 0 : day.getCurrentItem();
        day.setAdapter(new Numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        day.setCurrentItem(selected);
    }

    public void show() {
        dialog.show();
    }

    private static class Numbers implements WheelAdapter<Integer> {
        private final int min, max;

        Numbers(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            return min + index;
        }

        @Override
        public int indexOf(Integer o) {
            return o - min;
        }
    }
}
