/*
 * Shows a two-button confirmation dialog: the exit button notifies the optional listener and then
 * closes, while the confirm button only closes.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolView;

public class CloseLiveDialog extends BaseDialogFragment implements View.OnClickListener {

    private onExitClickListener listener;

    public void setListener(onExitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Runs in onStart because the dialog's window exists by then; a dim amount of 0 keeps the
        // screen behind the dialog from darkening.
        params.dimAmount = 0;
        window.setAttributes(params);
    }

    @Override
    public int getWidth() {
        // Width is 69% of the screen, truncated, e.g. a 1080 px screen gives 745.
        return (int) (ToolScreen.getScreenWidth(getContext()) * 0.69);
    }

    @Override
    public void bindView(View v) {
        TextView confirm = v.findViewById(R.id.tv_confirm);
        TextView exit = v.findViewById(R.id.tv_exit);
        ToolView.setOnClickListener(this, confirm, exit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_exit:
                // The listener is optional; without one the button just closes the dialog, and
                // with one the callback runs before dismissal.
                if (listener != null) {
                    listener.onExitClick();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_close_live_layout;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }
}
