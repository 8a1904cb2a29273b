/*
 * Shows loading state through one lazily created ProcessDialog tied to the given activity and
 * shows messages as toasts; errors look the same as normal messages.
 */
package com.teldaren.com.common.base;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.widget.ProcessDialog;

/**
 * 默认提示信息指示器
 */
public class DefaultMsgIndicator implements IMsgIndicator {

    /** 正在加载 */
    private ProcessDialog mProcessDialog;

    private FragmentActivity mActivity;

    public DefaultMsgIndicator(FragmentActivity activity) {
        mActivity = activity;
    }


    @Override
    public void showLoading() {
        getLoadingDialog().showNoProcess("");
    }

    @Override
    public void showProcessLoading() {
        getLoadingDialog().show();
    }

    @Override
    public void setProcess(int process) {
        getLoadingDialog().setProgress(process);
    }


    @Override
    public void hideLoading() {
        // Calling hide before any show still creates the dialog, only to dismiss it.
        getLoadingDialog().dismiss();
    }

    @Override
    public void showMsg(@Nullable String msg) {
        ToolToast.showToast(msg);
    }

    @Override
    public void showErrorMsg(@Nullable String errorMsg) {
        showMsg(errorMsg);
    }





    private ProcessDialog getLoadingDialog() {

        if (mProcessDialog == null) {
            // The activity is held for the indicator's lifetime, and the loading text comes from
            // R.string.loading.
            mProcessDialog = new ProcessDialog(mActivity, mActivity.getString(R.string.loading));
        }
        return mProcessDialog;
    }
}
