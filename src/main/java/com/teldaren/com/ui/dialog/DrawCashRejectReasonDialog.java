/*
 * Hint dialog that shows a withdrawal rejection reason under a fixed title, hides the label view
 * and closes on OK.
 */
package com.teldaren.com.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;

/**
 * 提现被拒绝的原因
 */
public class DrawCashRejectReasonDialog extends BaseDialogFragment {

    private String mReasonText;

    @Override
    public void bindView(View view) {
        ((TextView) view.findViewById(R.id.screens_dialog_title)).setText(R.string.screens_withdraw_reject_title);
        view.findViewById(R.id.screens_dialog_label).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.screens_dialog_content)).setText(mReasonText);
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

    /**
     * bindView reads the reason once, so set it before the view is bound. A later call does not
     * update a dialog already on screen, and a null reason leaves the content empty.
     */
    public void setReasonText(String reasonText) {
        mReasonText = reasonText;
    }
}
