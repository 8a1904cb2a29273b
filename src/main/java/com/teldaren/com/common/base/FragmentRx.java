/*
 * Adds one helper on top of the rxlifecycle fragment: findView looks up child views inside the
 * view a subclass stored.
 */
package com.teldaren.com.common.base;

import android.support.annotation.IdRes;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment 基类: 发出自身生命周期事件, 使 Rx 订阅可以绑定到生命周期 (见 ToolRx).
 */
public abstract class FragmentRx extends RxFragment {

    /** The view a subclass's onCreateView inflated; findView looks in it. */
    protected View mFragmentView;

    /**
     * Returns null until onCreateView has stored the view. Declared here, in a class without type
     * parameters, so subclasses that extend a generic base raw still get a typed result.
     */
    protected final <T extends View> T findView(@IdRes int id) {
        if (mFragmentView == null) {
            return null;
        }
        // Unchecked cast: a wrong T still compiles but throws ClassCastException where the result
        // is assigned.
        return (T) mFragmentView.findViewById(id);
    }
}
