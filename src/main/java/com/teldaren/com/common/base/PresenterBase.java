/*
 * Holds the view passed at construction and answers context and liveness questions by asking that
 * view.
 */
package com.teldaren.com.common.base;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * <h3>Des</h3>
 * 所有Presenter的基类
 *
 */

public abstract class PresenterBase<TSubPresenter extends IBasePresenter.ISubPresenter, TSubView extends IBaseView.ISubView> implements IBasePresenter<TSubPresenter, TSubView> {
    private IBaseView<TSubPresenter, TSubView> mBaseView;

    public PresenterBase(@NonNull IBaseView<TSubPresenter, TSubView> view) {
        this.mBaseView = view;//跟view绑定一下
    }

    @Override
    public IBaseView<TSubPresenter, TSubView> getView() {
        return mBaseView;
    }

    /**
     * 获得跟presenter绑定在一起的view的context
     */
    @Override
    public Context getActivityCtx() {
        // Returns null when no view is held rather than throwing.
        if(mBaseView!=null){
            return mBaseView.getActivityCtx();
        }else{
            return null;
        }
    }

    @Override
    public boolean isViewDeprecated() {
        // Deprecated when there is no view or the view reports itself inactive, for example a
        // FragmentDialogBase whose ToolRx check marks the fragment as deprecated.
        return mBaseView == null || !mBaseView.isActive();
    }
}
