/*
 * Hint dialog that tells whether going live is banned. setForbidText picks the message and
 * bindView shows it.
 */
package com.teldaren.com.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.ui.livingroom.bean.LivingStatusBean;

/**
 * 开播状态：被禁播时的提示
 */
public class LivingStatusDialog extends BaseDialogFragment {

    /**
     * Defaults to false, so a dialog shown without setForbidText shows the not-banned message.
     */
    private boolean mIsBan;

    @Override
    public void bindView(View view) {
        ((TextView) view.findViewById(R.id.screens_dialog_title)).setText(R.string.screens_living_status_title);
        view.findViewById(R.id.screens_dialog_label).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.screens_dialog_content))
                .setText(mIsBan ? R.string.screens_living_status_ban : R.string.screens_living_status_ok);
        view.findViewById(R.id.screens_dialog_ok).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_screens_hint;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    public void setForbidText(LivingStatusBean.DataBean data) {
        // A null data counts as not banned. The call must come before bindView for the choice to
        // reach the screen.
        mIsBan = data != null && data.isBan();
    }
}
