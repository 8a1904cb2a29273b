/*
 * Fragment base that inflates the subclass layout and binds it with ButterKnife. It offers a typed
 * findView over that root view and a lazily created container of Rx subscriptions that is cleared
 * in onDestroy. Subclasses supply only the layout id and their click handling.
 */
package com.teldaren.com.common.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment基类
 */
public abstract class FragmentBase extends Fragment implements View.OnClickListener {

    protected View mFragmentView;

    /** 用于管理页面销毁时取消对应的订阅 */
    public CompositeDisposable mCompositeDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mFragmentView = inflater.inflate(getContentViewResId(), container, false);
        ButterKnife.bind(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        clearDisposable();
    }

    protected abstract int getContentViewResId();

    protected final <T extends View> T findView(@IdRes int id) {
        // Returns null if called before onCreateView has inflated the root.
        if (mFragmentView == null)
            return null;

        return mFragmentView.findViewById(id);
    }

    /**
     * add a Disposable -->  rx
     */
    public void addDisposable(Disposable d) {

        if (mCompositeDisposable == null) {
            // Created on first use, so fragments without subscriptions allocate nothing.
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    public void clearDisposable() {

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
