package com.teldaren.com.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;

/**
 * 青少年模式提示：开启青少年模式 / 我知道了
 */
public class TeenagerModeDialog extends BaseDialogFragment {

    private Runnable mActionCallBack;

    @Override
    public void bindView(View view) {
        ((TextView) view.findViewById(R.id.screens_dialog_title)).setText(R.string.teenager_mode_title);
        ((TextView) view.findViewById(R.id.screens_dialog_content)).setText(R.string.screens_teenager_dialog_content);
        TextView tvCancel = view.findViewById(R.id.screens_dialog_cancel);
        TextView tvConfirm = view.findViewById(R.id.screens_dialog_confirm);
        tvCancel.setText(R.string.screens_i_know);
        tvConfirm.setText(R.string.screens_teenager_open);
        tvCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        tvConfirm.setOnClickListener(v -> {
            // When an action is set, the dialog is not dismissed here, so it stays on screen
            // unless the action closes it. Without an action, confirm just closes it.
            if (mActionCallBack != null) {
                mActionCallBack.run();
            } else {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_screens_confirm;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    /**
     * 点击“开启青少年模式”时执行
     */
    public void setActionCallBack(Runnable actionCallBack) {
        mActionCallBack = actionCallBack;
    }
}
