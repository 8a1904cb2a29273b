/*
 * Base support dialog fragment that Rx streams can bind their lifecycle to, plus a check for
 * whether it is still shown.
 */
package com.teldaren.com.common.base;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

/**
 * DialogFragment 基类 (support 库), 可绑定 Rx 生命周期.
 */
public class MyFragmentDialog extends RxDialogFragment {

    /**
     * @return 对话框是否已关闭 (正在移除或已不在页面上)
     */
    public boolean isDismissed() {
        return !isAdded() || isRemoving();
    }
}
