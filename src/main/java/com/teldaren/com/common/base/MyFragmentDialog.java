package com.teldaren.com.common.base;

import android.support.v4.app.DialogFragment;

/**
 * DialogFragment 基类 (support 库).
 */
public class MyFragmentDialog extends DialogFragment {

    /**
     * @return 对话框是否已关闭 (正在移除或已不在页面上)
     */
    public boolean isDismissed() {
        return !isAdded() || isRemoving();
    }
}
