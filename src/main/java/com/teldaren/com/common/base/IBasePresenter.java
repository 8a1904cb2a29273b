/*
 * Contract for presenters that expose a sub-presenter, the view they serve, that view's context
 * and whether the view is still usable.
 */
package com.teldaren.com.common.base;

import android.content.Context;

/**
 * <h3>Des</h3>
 * 提供多MVP共享数据的机制
 * 包含一个子Presenter
 *
 */

public interface IBasePresenter<TSubPresenter extends IBasePresenter.ISubPresenter, TSubView extends IBaseView.ISubView> {
    public static interface ISubPresenter {

    }

    TSubPresenter getSubPresenter();

    IBaseView<TSubPresenter,TSubView> getView();

    Context getActivityCtx();

    boolean isViewDeprecated();

}
