package com.teldaren.com.common.base;

/**
 * Activity 基类的旧名字, 行为全部来自 {@link ActivityBaseBusiness}.
 */
public abstract class ActivityBase<TSubPresenter extends IBasePresenter.ISubPresenter, TSubView extends IBaseView.ISubView>
        extends ActivityBaseBusiness<TSubPresenter, TSubView> {
}
