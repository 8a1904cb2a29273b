/*
 * Gives screens a shared lifecycle. onCreate registers the activity, sets the layout, binds views,
 * runs the init hooks in a fixed order, then calls bindData or bindNoNetData depending on network
 * state. onDestroy undoes the registration and binding and clears Rx subscriptions. Subclasses
 * fill in the empty hooks and onViewClick, while every click passes through a replaceable
 * interceptor. The presenter proxy, message indicator and disposable container are each created on
 * first use, and permission results go to both EasyPermissions and PermissionGen.
 */
package com.teldaren.com.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.teldaren.com.R;
import com.teldaren.com.common.base.cliker.IViewClickerInterceptor;
import com.teldaren.com.common.base.cliker.ViewClickerInterceptor;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolActivity;
import com.teldaren.com.tools.tool.ToolNet;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.LanguageUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity 基类
 */
public abstract class ActivityBaseBusiness<
        TSubPresenter extends IBasePresenter.ISubPresenter,
        TSubView      extends IBaseView.ISubView>
        extends ActivityRx
        implements IBaseView, EasyPermissions.PermissionCallbacks {

    /**
     * A subclass may assign its own interceptor before the first click; otherwise
     * getClickerInterceptor creates the default one.
     */
    protected IViewClickerInterceptor mClickerInterceptor;

    /** 保存当前页面使用的 P 层与 V 层 */
    private PresenterProxy<TSubPresenter, TSubView> mPresenterProxy;

    /** 提示信息指示器 */
    private DefaultMsgIndicator mMsgIndicator;

    /** 用于管理页面销毁时取消对应的订阅 */
    protected CompositeDisposable mCompositeDisposable;



    /**
     * @return  返回当前 Activity 使用的 Presenter
     */
    @Override
    public IBasePresenter<TSubPresenter, TSubView> createPresenter() {
        // Returning null builds the proxy around no presenter; subclasses that use one override
        // this.
        return null;
    }

    @Override
    public IBaseView.ISubView getSubView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy, so the manager holds this activity only while
        // it is alive.
        MyActivityManager.getInstance().addActivity(this);

        // initWindow runs before setContentView so subclasses can set window features that must
        // exist before the content does.
        initWindow();
        setContentView(getContentViewResId());
        // Binding must follow setContentView because the annotated views have to be inflated
        // first.
        ButterKnife.bind(this);

        // Extras are null when the activity was started without any, and initVariable receives
        // these extras rather than the saved instance state.
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;

        initVariable(extras);
        initView(extras);
        initAdapter();
        initListener();

        // The network is checked only once, at creation; a later reconnect does not call bindData
        // from here.
        if (ToolNet.isAvailable(this)) {
            bindData();
        } else {
            bindNoNetData();
        }
    }

    /**
     * 用于需要在 setContentView 之前做额外操作的继承类
     */
    protected void initWindow(){

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        MyActivityManager.getInstance().removeActivity(this);
        ButterKnife.unbind(this);
        // clear disposes the held subscriptions but leaves the container usable, so a later
        // addDisposable still works.
        clearDisposable();
    }

    protected final <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * 以当前页面作为这些 view 的点击监听
     */
    protected void setOnClickListener(View... views) {
        ToolView.setOnClickListener(this, views);
    }

    /**
     * add a Disposable -->  rx
     */
    public void addDisposable(Disposable d) {
        // The container is created on first use, so screens that never subscribe allocate nothing.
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

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public final void onClick(View v) {

        // When onClickBefore returns false the click is swallowed, and onClickAfter is skipped as
        // well.
        if (getClickerInterceptor().onClickBefore(this, v)) {
            // 不拦去，执行 onViewClick
            onViewClick(v);
            getClickerInterceptor().onClickAfter(this, v);
        }
    }

    @NonNull
    protected IViewClickerInterceptor getClickerInterceptor() {

        if (mClickerInterceptor == null) {
            mClickerInterceptor = new ViewClickerInterceptor();
        }
        return mClickerInterceptor;
    }

    @Override
    public IBasePresenter<TSubPresenter, TSubView> getPresenter() {
        return getPresenterProxy().getPresenter();
    }

    @Override
    public Context getActivityCtx() {
        return this;
    }

    @Override
    public boolean isActive() {
        // Reports inactive once the activity is finishing, which callers can check before touching
        // the UI.
        return !ToolActivity.isActivityFinishing(this);
    }

    @NonNull
    protected PresenterProxy<TSubPresenter, TSubView> getPresenterProxy() {

        if (mPresenterProxy == null) {
            // createPresenter is called once, on first access, and its result, null by default, is
            // kept for the activity's lifetime.
            mPresenterProxy = new PresenterProxy<>(this.<TSubPresenter, TSubView>createPresenter());
        }

        return mPresenterProxy;
    }




    @Override
    public void bindData() {
    }

    @Override
    public void bindNoNetData() {
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
    }

    @Override
    public void refreshData() {
    }

    @Override
    @NonNull
    public IMsgIndicator getMsgIndicator() {
        if (mMsgIndicator == null) {
            // One indicator per activity, created on first request and reused afterwards.
            mMsgIndicator = new DefaultMsgIndicator(this);
        }
        return mMsgIndicator;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * if one of the requested permission is denied for `NEVER_ASK_AGAIN`,
     * a dialog will pop up to let user grant the missing permission in settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial that may still be asked again shows nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.permissions_required)
                    .setRationale(R.string.permissions_open_settings)
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both permission libraries receive the result, so requests made through either one get
        // their callback.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 点击某个 view 的事件处理
     */
    protected void onViewClick(@NonNull View view) {
    }

    /**
     * 界面跳转逻辑封装
     *
     * @param context Context
     * @param cls     Class extends Activity
     */
    public void navigateToActivity(
            @NonNull Context context,
            @NonNull Class cls) {

        // Starts the target from the given context rather than from this activity.
        context.startActivity(new Intent(context, cls));
    }

    public void navigateToActivity(
            @NonNull Activity activity,
            @NonNull Intent intent) {

        activity.startActivity(intent);
    }

    public void navigateToActivityForResult(
            @NonNull Activity activity,
            @NonNull Class nextActivityFullName,
            int requestCode) {

        // The result comes back to the given activity's onActivityResult, tagged with requestCode.
        activity.startActivityForResult(new Intent(activity, nextActivityFullName), requestCode);
    }

    public void navigateToActivityForResult(@NonNull Activity activity,
                                            @NonNull Intent nextActivityIntent,
                                            int requestCode) {

        activity.startActivityForResult(nextActivityIntent, requestCode);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // 这里可以指定当前的语言
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, UserConfig.getInstance().getLanguage()));
    }

}
