/*
 * Shows a VIP purchase result as a half-dimmed bottom dialog. bindView fills two text views from
 * the fragment arguments and wires the check-backpack control, whose tap reaches
 * ClickListener.clickCheck when a listener is set. The caller must attach the arguments as strings
 * under the keys vipType and awardDiamond before the view is bound.
 */
package com.teldaren.com.ui.mine.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolView;

/**
 * vip支付完成，查看背包
 */
public class PayVipFinishDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public void bindView(View view) {
        setDimAmount(0.5f);
        View vCheckBackpack = view.findViewById(R.id.v_check_backpack);
        TextView tvVipType = (TextView) view.findViewById(R.id.textView8);
        TextView tvAwardDiamond = (TextView) view.findViewById(R.id.textView9);
        ToolView.setOnClickListener(this, vCheckBackpack);

        // If no arguments were attached, getString on the null bundle throws and is caught here.
        // Both texts then keep whatever the layout defines.
        try {
            Bundle bundle = getArguments();
            String vipType = bundle.getString("vipType");
            String awardDiamond = bundle.getString("awardDiamond");
            // Each value is formatted into its string resource only when it is non-empty. A
            // missing or empty value leaves that text view as the layout set it, and the other
            // view is still filled.
            if (!ToolText.isEmptyOrNull(vipType)) {
                tvVipType.setText(String.format(getString(R.string.vip_buy_success), vipType));
            }
            if (!ToolText.isEmptyOrNull(awardDiamond)) {
                tvAwardDiamond.setText(String.format(getString(R.string.vip_buy_income), awardDiamond));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_payvip_finish;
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
                if (clickListener != null) {
                    clickListener.clickCheck();
                }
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
