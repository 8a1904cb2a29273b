// Stand-in for AndroidUtilCode's ToastUtils: a short toast, shown on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    public static void showShort(CharSequence text) {
        CharSequence shown = text == null ? "null" : text;
        // Each call posts a new toast; the library cancels the one still showing first.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(Utils.getApp(), shown, Toast.LENGTH_SHORT).show());
    }
}
