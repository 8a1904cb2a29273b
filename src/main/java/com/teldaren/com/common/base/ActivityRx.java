package com.teldaren.com.common.base;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity 基类: 发出自身生命周期事件, 使 Rx 订阅可以绑定到生命周期 (见 ToolRx).
 */
public abstract class ActivityRx extends RxAppCompatActivity {
}
