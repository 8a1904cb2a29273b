/*
 * Shows a bottom dialog over a half-dimmed background with one check-backpack control, and
 * forwards its tap to the host's ClickListener.clickCheck. onClick itself never dismisses, so
 * closing the dialog is left to the listener or the base class.
 */
package com.teldaren.com.ui.mine.dialog;

import android.view.View;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolView;

/**
 * 支付完成返回
 */
public class PayIdFinishDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public void bindView(View view) {
        // 0.5 dims the content behind the dialog to half strength.
        setDimAmount(0.5f);
        ToolView.setOnClickListener(this, view.findViewById(R.id.v_check_backpack));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_payid_finish;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_check_backpack:
                //查看背包
                clickListener.clickCheck();
                break;

        }
    }

    public interface ClickListener {
        void clickCheck();
    }

    private ClickListener clickListener;

    public void setClickListener(
            ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
