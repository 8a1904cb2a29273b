/*
 * Mutable holder for a presenter, so callers keep one proxy reference while the presenter inside
 * can be replaced or cleared.
 */
package com.teldaren.com.common.base;

import android.support.annotation.Nullable;

public class PresenterProxy<TSubPresenter extends IBasePresenter.ISubPresenter, TSubView extends IBaseView.ISubView> {
    @Nullable
    private IBasePresenter<TSubPresenter, TSubView> mPresenter;

    public PresenterProxy(@Nullable IBasePresenter<TSubPresenter, TSubView> presenter){
        this.mPresenter = presenter;
    }

    /**
     * Null is allowed; getPresenter then returns null.
     */
    public void setPresenter(@Nullable IBasePresenter<TSubPresenter, TSubView> presenter){
        this.mPresenter = presenter;
    }

    @Nullable
    public IBasePresenter<TSubPresenter, TSubView> getPresenter() {
        return mPresenter;
    }
}
