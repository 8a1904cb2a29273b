package com.teldaren.com.common.base;

/**
 * DialogFragment 基类: 发出自身生命周期事件, 使 Rx 订阅可以绑定到生命周期
 * (MyFragmentDialog is an rxlifecycle RxDialogFragment).
 */
public abstract class DialogFragmentRx extends MyFragmentDialog {
}
