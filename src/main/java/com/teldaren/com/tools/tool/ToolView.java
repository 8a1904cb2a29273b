/*
 * Null-tolerant helpers that apply a listener, visibility, text, colour, tag or background to
 * views, skipping null views and null values instead of throwing. The varargs methods loop over
 * the given views and touch only the non-null ones, so callers can pass views that may be absent
 * from the current layout. The colour and text helpers accept either resource ids or literal
 * values. They resolve resources through a context, either the one passed in or the view's own.
 */
package com.teldaren.com.tools.tool;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ToolView {

    /**
     * Limits visibility arguments to the three View constants; this is checked at compile time
     * only, because the annotation is not kept in class files.
     */
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewVisibility {
    }

    public static void setOnClickListener(@Nullable View.OnClickListener listener, @Nullable View... views) {
        // A null listener is ignored rather than clearing the existing listeners, so this cannot
        // be used to remove click handling.
        if (views == null || views.length <= 0 || listener == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void showView(@Nullable View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void hideView(@Nullable View... views) {
        // Uses GONE rather than INVISIBLE, so hidden views also give up their layout space.
        setVisibility(View.GONE, views);
    }

    public static void setVisibility(@ToolView.ViewVisibility int visibility, @Nullable View... views) {
        if (views == null || views.length <= 0) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    public static void setText(@Nullable TextView tv, @Nullable Object str) {
        if (tv == null || str == null) {
            return;
        }
        // String is tested first even though it is itself a CharSequence; both branches end in the
        // same setText call.
        if (str instanceof String) {
            tv.setText((String) str);
        } else if (str instanceof CharSequence) {
            tv.setText((CharSequence) str);
        } else if (str instanceof Integer) {
            // An Integer is treated as a string resource id, not as a number to display. An
            // unknown id throws and is only logged, which leaves the old text in place. Any other
            // type is ignored.
            try {
                tv.setText((Integer) str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setTextColor(@Nullable Context context, @ColorRes int colorResId, @Nullable TextView... tv) {
        if (context == null || tv == null || tv.length == 0) {
            return;
        }
        for (TextView t : tv) {
            if (t != null) {
                // The colour is resolved again for each view, through the given context, so its
                // theme and configuration decide the value.
                t.setTextColor(ContextCompat.getColor(context, colorResId));
            }
        }
    }

    public static void setTextColor(@Size(min = 7, max = 9) String colorString, @Nullable TextView... tv) {
        if (ToolText.isEmptyOrNull(colorString) || tv == null || tv.length == 0) {
            return;
        }
        // accepts only "#RRGGBB" or "#AARRGGBB"
        if (colorString.charAt(0) == '#' && (colorString.length() == 7 || colorString.length() == 9)) {
            int color = Color.parseColor(colorString);
            for (TextView t : tv) {
                if (t != null) {
                    t.setTextColor(color);
                }
            }
        }
    }

    public static void setTag(@Nullable View view, @Nullable Object tag) {
        if (view == null || tag == null) {
            return;
        }
        view.setTag(tag);
    }

    public static void setTag(@Nullable View v, @IdRes int key, @Nullable Object tag) {
        // keyed tags need an application-specific resource id
        if (v == null || tag == null || key >>> 24 < 2) {
            return;
        }
        v.setTag(key, tag);
    }

    public static void setBackgroundResource(@Nullable View v, @DrawableRes int d) {
        if (v != null) {
            v.setBackgroundResource(d);
        }
    }

    public static void setBackgroundColor(@Nullable View v, @ColorRes int c) {
        if (v != null) {
            // The colour resource is resolved through the view's own context, so no separate
            // context is needed.
            v.setBackgroundColor(ContextCompat.getColor(v.getContext(), c));
        }
    }
}
