/*
 * Shows toasts through one shared Toast, mToast, so a new message replaces the text of the
 * previous toast instead of queuing another. show reuses it only when the previous show call came
 * from the same thread, tracked weakly in mThreadRef, and otherwise creates a fresh one.
 * bottomShow reuses it regardless of thread, and getshortToast posts to the main thread and
 * rebuilds it. Failures in show, hide and bottomShow are swallowed.
 */
package com.teldaren.com.tools.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.tools.tool.ToolText;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

public class ToastUtils {
    private static Toast toast;
    static Toast mToast;
    static WeakReference<Thread> mThreadRef;
    static String mMessage = "";

    public static void showTaost(final Context c, final String cc) {
        show(c, cc, Toast.LENGTH_LONG);
    }

    public static void showTaost(final String cc, final Context c) {
        show(c, cc, Toast.LENGTH_LONG);
    }

    public static void show(Context c, int r, int duration, int gravity) {
        if (c == null) return;
        show(c, c.getString(r), duration, gravity);
    }

    /**
     * Unlike the four-argument overload, an unknown resource id here is caught and printed instead
     * of propagating.
     */
    public static void show(Context c, int r, int duration) {
        if (c == null) return;
        try {
            show(c, c.getString(r), duration, Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(final Context a, String msg, int duration) {
        show(a, msg, duration, Gravity.CENTER);
    }

    public static void show(final Context a, final String msg, int duration, int gravity) {
        if (TextUtils.isEmpty(msg)) return;
        final Thread curThread = Thread.currentThread();
        try {
            mMessage = msg;
            // A new Toast is made the first time, when the thread reference has been cleared, or
            // when the call comes from a different thread than last time.
            if (mToast == null || mThreadRef == null || mThreadRef.get() != curThread) {
                mToast = Toast.makeText(a, mMessage, duration);
            } else {
                mToast.setText(mMessage);
            }
            if (mToast != null) {
                mToast.setGravity(gravity, 0, 0);
                mToast.show();
            }
        } catch (Exception e) {
        }
        // Runs even when showing failed, so the next call from this thread will try to reuse
        // mToast.
        mThreadRef = new WeakReference<Thread>(curThread);
    }

    public static void hide() {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets no gravity, so a reused toast keeps the gravity from the last show call.
     */
    public static void bottomShow(Context a, int msgRes, int duration) {
        try {
            String msg = a.getString(msgRes);
            if (TextUtils.isEmpty(msg)) return;
            mMessage = msg;
            if(mToast == null){
                mToast = Toast.makeText(a, msg, duration);
            }else{
                mToast.setText(msg);
            }
            if(mToast != null){
                mToast.show();
            }
        } catch (Exception e) {
        }
    }




    public static void getshortToast(final Context context, final String text) {
        final Context mcontext=(null!=context)?context: ApplicationBase.getContext();
        if(ToolText.isEmptyOrNull(text)){
            return;
        }

        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (null==mToast){
                    mToast = Toast.makeText(mcontext, text, Toast.LENGTH_SHORT);
                }else{
                    // The old toast is cancelled and replaced by a new Toast that carries its
                    // view, since setText on a Toast needs a view to write into.
                    View view=mToast.getView();
                    mToast.cancel();
                    mToast = new Toast(mcontext);
                    mToast.setView(view);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.setText(text);
                }

                mToast.show();
            }
        });
    }


}
