/*
 * Base for fragments built from a layout resource. onCreateView inflates getContentViewResId into
 * the shared view field, and onActivityCreated then runs the init hooks in the order IBaseView
 * fixes, choosing bindData or bindNoNetData from a network check. The presenter proxy, the click
 * interceptor and the message indicator are each created on first access and kept for the
 * fragment's life. Rx subscriptions added through addDisposable are cleared in onDestroy, and
 * every click passes the interceptor before it reaches onViewClick.
 */
package com.teldaren.com.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.common.base.cliker.IViewClickerInterceptor;
import com.teldaren.com.common.base.cliker.ViewClickerInterceptor;
import com.teldaren.com.tools.tool.ToolNet;
import com.teldaren.com.tools.tool.ToolRx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * <h3>Des</h3>
 * 所有xml样式的Fragment的基类,封装了部分常用部分
 * 包含一个Presenter
 */
public abstract class FragmentBaseBusiness<TSubPresenter extends IBasePresenter.ISubPresenter, TSubView extends IBaseView.ISubView>
        extends FragmentRx
        implements IBaseView<TSubPresenter, TSubView> {

    /**
     * Wraps whatever createPresenter returns; it is null until getPresenterProxy is first called,
     * so read it through that method.
     */
    protected PresenterProxy<TSubPresenter, TSubView> mPresenterProxy;
    @Nullable
    protected IViewClickerInterceptor mClickerInterceptor;
    @Nullable
    protected IMsgIndicator mMsgIndicator;
    /** 用于管理页面销毁时取消对应的订阅 */
    protected CompositeDisposable mCompositeDisposable;

    /**
     * Only inflates; the init hooks run in onActivityCreated, after a subclass's own onCreateView
     * (which may bind views) has returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in the field that FragmentRx.findView reads, so findView works from initView
        // onward; attachToRoot is false because the framework adds the returned view itself.
        mFragmentView = inflater.inflate(getContentViewResId(), container, false);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is null when no arguments were set, and the hooks accept a null bundle.
        initVariable(getArguments());
        initView(getArguments());
        initAdapter();
        initListener();
        // Checked once at creation; a later change in network state does not rerun this choice.
        if (ToolNet.isAvailable(ApplicationBase.getContext())) {
            bindData();
        } else {
            bindNoNetData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every added subscription but leaves the composite usable, so a disposable
        // added later is still accepted.
        clearDisposable();
    }

    /**
     * add a Disposable -->  rx
     */
    public void addDisposable(Disposable d) {
        // Created on the first add, so a fragment with no subscriptions never allocates one.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * 界面跳转逻辑封装, 同 {@link ActivityBaseBusiness#navigateToActivity(Context, Class)}
     */
    public void navigateToActivity(@NonNull Context context, @NonNull Class cls) {
        context.startActivity(new Intent(context, cls));
    }

    public void navigateToActivity(@NonNull Activity activity, @NonNull Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * 统一 Fragment 内的点击处理入口, 经 Interceptor 后交给 {@link #onViewClick(View)}
     */
    @Override
    public final void onClick(View view) {
        // If onClickBefore returns false the click is dropped: neither onViewClick nor
        // onClickAfter runs.
        if (getClickerInterceptor().onClickBefore(this, view)) {
            onViewClick(view);
            // Runs only when onViewClick returns normally; an exception there skips it.
            getClickerInterceptor().onClickAfter(this, view);
        }
    }

    /**
     * 点击某个 view 的事件处理
     */
    protected void onViewClick(@NonNull View v) {
    }

    @Override
    public IBasePresenter<TSubPresenter, TSubView> createPresenter() {
        // Returns null by default, so the proxy wraps null unless a subclass overrides this.
        return null;
    }

    @Override
    public TSubView getSubView() {
        return null;
    }

    @Override
    public IBasePresenter<TSubPresenter, TSubView> getPresenter() {
        // Goes through the proxy, so the first call here also triggers createPresenter.
        return getPresenterProxy().getPresenter();
    }

    @Override
    public Context getActivityCtx() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public boolean isActive() {
        // The page counts as active until ToolRx judges the fragment deprecated.
        return !ToolRx.isFragmentDeprecated(this);
    }

    /**
     * The hooks below are empty by default, so a subclass overrides only the ones it needs.
     */
    @Override
    public void initVariable(Bundle bundle) {
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void bindData() {
    }

    @Override
    public void bindNoNetData() {
    }

    @Override
    public void refreshData() {
    }

    /**
     * Created lazily on first use, so createPresenter runs once per instance.
     */
    @NonNull
    protected PresenterProxy<TSubPresenter, TSubView> getPresenterProxy() {
        if (mPresenterProxy == null) {
            // Nothing here resets mPresenterProxy, so the presenter lasts as long as this fragment
            // object.
            mPresenterProxy = new PresenterProxy<>(createPresenter());
        }
        return mPresenterProxy;
    }

    @NonNull
    protected IViewClickerInterceptor getClickerInterceptor() {
        if (mClickerInterceptor == null) {
            // This default is used unless a subclass assigned mClickerInterceptor first.
            mClickerInterceptor = new ViewClickerInterceptor();
        }
        return mClickerInterceptor;
    }

    @Override
    @NonNull
    public IMsgIndicator getMsgIndicator() {
        if (mMsgIndicator == null) {
            // Takes the activity current at the first call and keeps that instance for every later
            // call.
            mMsgIndicator = new DefaultMsgIndicator(getActivity());
        }
        return mMsgIndicator;
    }
}
