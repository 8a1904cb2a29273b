/*
 * Shows short text messages in one shared custom toast, given either as a string or as a string
 * resource id. The public overloads resolve the text against the application context and default
 * to the centre of the screen. They then funnel into one private method that hands the work to the
 * main thread. The static toast is built once from a custom layout; after that only its text,
 * duration and gravity change, so a new message replaces the one on screen instead of queuing
 * behind it.
 */
package com.teldaren.com.tools.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToolToast {

    /**
     * Created lazily on the main thread and reused for every later message; it stays null if the
     * inflated layout lacks the message view.
     */
    private static Toast toast;

    private ToolToast() {
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int textResId) {
        // Boxing the id sends it down the resource branch of the Object overload, so the id is
        // looked up as a string rather than shown as digits.
        showToast(Integer.valueOf(textResId), Toast.LENGTH_SHORT);
    }

    /**
     * Only an Integer (taken as a string resource id) or a String is shown; any other type,
     * including null, does nothing. An unknown id makes getString throw, and that is not caught
     * here.
     */
    public static void showToast(Object text, int duration) {
        Context context = ApplicationBase.getInstance();
        if (text instanceof Integer) {
            if (context.getResources() == null) {
                return;
            }
            String strTextRes = context.getResources().getString((Integer) text);
            showToast(context, strTextRes, duration, Gravity.CENTER, 0, 0);
        } else if (text instanceof String) {
            String strText = (String) text;
            showToast(context, strText, duration, Gravity.CENTER, 0, 0);
        }
    }

    public static void showToast(@StringRes int textResId, int duration, int gravity, int xOffset, int yOffset) {
        Context context = ApplicationBase.getInstance();
        if (context.getResources() == null) {
            return;
        }
        String strTextRes = context.getResources().getString(textResId);
        showToast(context, strTextRes, duration, gravity, xOffset, yOffset);
    }

    @SuppressLint("InflateParams")
    private static void showToast(final Context context, final String text, final int duration,
                                  final int gravity, final int xOffset, final int yOffset) {
        // Empty or null text is dropped before anything is scheduled, so no blank toast appears.
        if (ToolText.isEmptyOrNull(text)) {
            return;
        }
        // the toast view may only be touched on the main thread
        Scheduler scheduler = AndroidSchedulers.mainThread();
        scheduler.scheduleDirect(() -> {
            if (toast == null) {
                View layout = LayoutInflater.from(context).inflate(R.layout.module_base_view_toast_custom, null);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.module_base_bg_toast_custom);
                if (drawable != null) {
                    // Alpha runs from 0 to 255, so 178 leaves the background about 70 percent
                    // opaque.
                    drawable.setAlpha(178);
                    layout.setBackground(drawable);
                }

                TextView tvMsg = (TextView) layout.findViewById(R.id.tv_msg);
                if (tvMsg == null) {
                    // Returning here leaves toast null, so the next call tries the inflation
                    // again.
                    return;
                }
                tvMsg.setText(text);
                toast = new Toast(context);
                toast.setView(layout);
            } else {
                TextView tvMsg = (TextView) toast.getView().findViewById(R.id.tv_msg);
                tvMsg.setText(text);
            }
            // Reapplied on every call because the reused toast keeps the settings of the previous
            // message.
            toast.setDuration(duration);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        });
    }
}
