/*
 * Base dialog fragment that inflates a layout, binds views with ButterKnife, runs a fixed sequence
 * of init hooks and then loads data depending on network availability. Clicks go through a click
 * interceptor before reaching onViewClick. The presenter proxy, the interceptor and the message
 * indicator are each created on first access and then reused. Permission results are forwarded to
 * EasyPermissions, which calls back into the granted and denied handlers here. An optional
 * callback runs whenever the dialog is dismissed.
 */
package com.teldaren.com.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.base.cliker.IViewClickerInterceptor;
import com.teldaren.com.common.base.cliker.ViewClickerInterceptor;
import com.teldaren.com.tools.tool.ToolNet;
import com.teldaren.com.tools.tool.ToolRx;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <h3>Des</h3>
 * 所有xml样式的Fragment的基类,封装了部分常用部分
 * 包含一个Presenter
 *
 */
public abstract class FragmentDialogBase<TSubPresenter extends IBasePresenter.ISubPresenter, TSubView extends IBaseView.ISubView>
        extends DialogFragmentRx
        implements IBaseView<TSubPresenter, TSubView>,
        EasyPermissions.PermissionCallbacks{
    /**
     * Host activity captured in onCreate; it stays null until then, so getActivityCtx and
     * getFragmentActivity return null if called earlier.
     */
    private FragmentActivity mActivity;
    protected View mFragmentView;
    protected PresenterProxy<TSubPresenter, TSubView> mPresenterProxy;
    @Nullable
    protected IViewClickerInterceptor mClickerInterceptor;
    @Nullable
    protected IMsgIndicator mMsgIndicator;
    private DialogDismissCallBack dialogDismissCallBack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //获取所在的Activity
        mActivity = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in mFragmentView, which ButterKnife binds against and findView
        // searches.
        mFragmentView = inflater.inflate(getContentViewResId(),container);
        //点击周围消失
        getDialog().setCanceledOnTouchOutside(true);

        // 是否响应返回键
        getDialog().setCancelable(true);
        //绑定
        ButterKnife.bind(this, mFragmentView);
        // The hooks run in this fixed order, with the same arguments Bundle passed where taken, so
        // initView can rely on fields set in initVariable and listener setup can rely on views and
        // adapters already existing.
        initVariable(getArguments());
        initView(getArguments());
        initAdapter();
        initListener();
        // Exactly one of bindData or bindNoNetData runs per view creation; the no-network branch
        // does nothing unless a subclass overrides it.
        if (ToolNet.isAvailable(ApplicationBase.getContext())) {
            bindData();
        } else {
            bindNoNetData();
        }
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Returns null when the view has not been created yet; otherwise the found view is cast
     * unchecked to the caller's expected type, so a type mismatch fails with ClassCastException at
     * the call site.
     */
    protected final <T extends View> T findView(@IdRes int id) {
        if(mFragmentView == null){
            return null;
        }

        return (T) mFragmentView.findViewById(id);
    }


    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView once the fragment is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * @link View.OnClickListener#onClick(View)
     * <p>
     * 统一 Fragment 内的点击处理入口,
     * 使用 Interceptor 管理, 提供扩展,
     * 具体的处理使用 {@link #onViewClick(View)};
     *
     */
    @Override
    public final void onClick(View view) {
        // If onClickBefore returns false the click is dropped entirely, and neither onViewClick
        // nor onClickAfter runs.
        if (getClickerInterceptor().onClickBefore(this, view)) {
            onViewClick(view);
            getClickerInterceptor().onClickAfter(this, view);
        }
    }

    /**
     * Empty by default; subclasses override it to handle clicks that pass the interceptor.
     */
    public void onViewClick(@NonNull View v) {

    }

    /**
     * @return Presenter
     * @see ActivityBase#getPresenter()
     * <p>
     * 为了方便使用
     */
    @Override
    public IBasePresenter<TSubPresenter, TSubView> getPresenter() {
        // Can return null when createPresenter returned null, since the proxy accepts a null
        // presenter.
        return getPresenterProxy().getPresenter();
    }

    /**
     * @return presenter 所使用的 Context
     * @see ActivityBase#getActivityCtx()
     */
    @Override
    public Context getActivityCtx() {
        return mActivity;
    }

    /**
     * 获取关联的Activity
     */
    public FragmentActivity getFragmentActivity(){
        return mActivity;
    }
    /**
     * fragment 是否处于活跃状态
     */
    @Override
    public boolean isActive() {
        // Active means ToolRx does not report this fragment as deprecated; PresenterBase uses this
        // to decide whether its view is still usable.
        return !ToolRx.isFragmentDeprecated(this);
    }



    @Override
    public void bindNoNetData(){}
    @Override
    public void refreshData(){}

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void initAdapter(){}

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the settings dialog only if at least one denied permission is permanently denied;
        // ordinary denials are left to subclasses.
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
        // Hands the result to EasyPermissions, which dispatches to onPermissionsGranted and
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @NonNull
    protected PresenterProxy<TSubPresenter, TSubView> getPresenterProxy() {
        // createPresenter is called only on the first access; later calls reuse the same proxy.
        if (mPresenterProxy == null) {
            return mPresenterProxy = new PresenterProxy<>(createPresenter());
        } else {
            return mPresenterProxy;
        }
    }

    @NonNull
    protected IViewClickerInterceptor getClickerInterceptor() {
        // Defaults to ViewClickerInterceptor when none was assigned; a subclass can set
        // mClickerInterceptor before the first click to replace it.
        if (mClickerInterceptor == null) {
            return mClickerInterceptor = new ViewClickerInterceptor();
        } else {
            return mClickerInterceptor;
        }
    }
    @Override
    @NonNull
    public IMsgIndicator getMsgIndicator() {
        if (mMsgIndicator == null) {
            // Built once from the current activity on first access and reused afterwards.
            return mMsgIndicator = new DefaultMsgIndicator(getActivity());
        } else {
            return mMsgIndicator;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback fires after the framework's own dismiss handling, and only when one has
        // been set; passing null to the setter turns it off.
        if(null!=dialogDismissCallBack){
            dialogDismissCallBack.callBack();
        }
    }

    public void setDialogDismissCallBack(DialogDismissCallBack dialogDismissCallBack) {
        this.dialogDismissCallBack = dialogDismissCallBack;
    }

    public interface DialogDismissCallBack{
        void callBack();
    }
}
