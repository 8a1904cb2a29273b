/*
 * Small dialog fragment showing one preformatted explanation string with a confirm button that
 * closes it. The caller sets the text before showing the dialog. The view is bound from that
 * stored text, and the window drops the usual background dim.
 */
package com.teldaren.com.ui.invite.incoming;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolView;

public class IncomeDataDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView tvIncomeDesc;
    private TextView tvConfirm;
    private String mShowContent;

    @Override
    public void onStart() {
        super.onStart();
        //去背景
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A dim amount of zero keeps the screen behind the dialog undarkened. The dialog's window
        // exists by onStart, which is why this is set here.
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);
    }

    @Override
    public int getWidth() {
        // The width is 69% of the screen, truncated to an integer. For example, 1080 px gives
        // 745.2, which becomes 745 px.
        return (int) (ToolScreen.getScreenWidth(getContext()) * 0.69);
    }

    @Override
    public void bindView(View rootView) {
        tvIncomeDesc = (TextView) rootView.findViewById(R.id.tv_income_desc);
        tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        ToolView.setOnClickListener(this, tvConfirm);
        // The text is read once when the view is bound, so setShowContent must be called before
        // the dialog is shown. Later calls do not update the visible text.
        tvIncomeDesc.setText(mShowContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Dismissing with state loss allowed avoids an exception when the tap lands after
                // the host has saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    public  void setShowContent(String mShowContent) {
        this.mShowContent = mShowContent;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_income_data_layout;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }
}
