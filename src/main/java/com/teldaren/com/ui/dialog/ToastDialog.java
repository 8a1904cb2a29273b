/*
 * Single-message dialog. The title and label are hidden, the text from setTxt fills the content
 * and OK closes it.
 */
package com.teldaren.com.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;

/**
 * 只有一段文字和“知道了”的提示框
 */
public class ToastDialog extends BaseDialogFragment {

    private String mTxt;

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.screens_dialog_title).setVisibility(View.GONE);
        view.findViewById(R.id.screens_dialog_label).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.screens_dialog_content)).setText(mTxt);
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
     * bindView reads the text once, so set it before showing. A null text shows an empty body.
     */
    public void setTxt(String txt) {
        mTxt = txt;
    }
}
