/*
 * Shows a centred dialog, 77% of the screen width, with text set through setContent and two
 * buttons. The check button opens BackpackActivity and then closes the dialog, and the later
 * button only closes it. setContent must be called before bindView, because content is read only
 * there.
 */
package com.teldaren.com.ui.invite.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.ui.mine.activity.BackpackActivity;

public class ReceiveDialog extends BaseDialogFragment {
    private String content;

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_invite_receive;
    }

    @Override
    public int getWidth() {
        // Example: on a 1080 px wide screen, 1080 × 0.77 = 831.6, which truncates to 831 px.
        return (int) (ToolScreen.getScreenWidth(getContext()) * 0.77F);
    }

    @Override
    public void bindView(View view) {
        final TextView tvContent = (TextView) view.findViewById(R.id.tv_dialog_receive_content);
        final TextView tvCheck = (TextView) view.findViewById(R.id.tv_dialog_receive_check);
        final TextView tvLater = (TextView) view.findViewById(R.id.tv_dialog_receive_later);

        // If setContent was never called, content is null and the TextView shows empty text.
        tvContent.setText(content);

        ToolView.setOnClickListener(this::onViewClick, tvCheck, tvLater);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_receive_check:
                startActivity(new Intent(getActivity(), BackpackActivity.class));
                // falls through: the dialog is closed after opening the backpack
            case R.id.tv_dialog_receive_later:
                // dismissAllowingStateLoss still closes the dialog when the host has already saved
                // its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
                break;

            default:
        }
    }

    public void setContent(String content) {
        this.content = content;
    }
}
