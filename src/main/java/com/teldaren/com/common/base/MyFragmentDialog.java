package com.teldaren.com.common.base;

import android.support.v4.app.DialogFragment;

/**
 * DialogFragment 基类 (support 库).
 */
public class MyFragmentDialog extends DialogFragment {
}
