/*
 * Contract shared by the activity and fragment bases; each page is also its own click listener.
 * Every page supplies a layout id, access to its presenter, an activity context and a message
 * indicator for the base to use.
 */
package com.teldaren.com.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * <h3>Des</h3>
 * 所有 View 层 (Activity | Fragment) 的接口, 规定页面初始化的顺序:
 * initVariable -> initView -> initAdapter -> initListener -> bindData | bindNoNetData
 */
public interface IBaseView<TSubPresenter extends IBasePresenter.ISubPresenter, TSubView extends IBaseView.ISubView>
        extends View.OnClickListener {

    /**
     * 具体页面的 View 接口
     */
    interface ISubView {

    }

    /**
     * @return 当前页面使用的 Presenter, 没有时返回 null
     */
    @Nullable
    IBasePresenter<TSubPresenter, TSubView> createPresenter();

    /**
     * Nullable, so callers check the result before use.
     */
    @Nullable
    IBasePresenter<TSubPresenter, TSubView> getPresenter();

    /**
     * Typed view the presenter talks to; the fragment base returns null unless a subclass
     * overrides it.
     */
    TSubView getSubView();

    Context getActivityCtx();

    /**
     * @return 页面是否还处于活跃状态 (未销毁)
     */
    boolean isActive();

    /**
     * Layout the base inflates for this page.
     */
    @LayoutRes
    int getContentViewResId();

    /**
     * The bundle is null when the page received no arguments or extras.
     */
    void initVariable(@Nullable Bundle bundle);

    void initView(@Nullable Bundle bundle);

    void initAdapter();

    void initListener();

    /**
     * 有网络时加载数据
     */
    void bindData();

    /**
     * 无网络时的处理
     */
    void bindNoNetData();

    /**
     * Reload entry point, outside the one-time init order.
     */
    void refreshData();

    /**
     * Never null; the fragment base creates one on first call.
     */
    @NonNull
    IMsgIndicator getMsgIndicator();
}
