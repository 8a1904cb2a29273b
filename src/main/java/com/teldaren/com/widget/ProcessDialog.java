/*
 * Wraps a dialog that cannot be cancelled and shows a percentage label above a message, both
 * inflated from a layout. setProgress updates the label and closes the dialog at exactly 100,
 * while dismiss closes it at any time. When the dialog closes, its listener calls the optional
 * OnDismissListener.
 */
package com.teldaren.com.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolText;

public class ProcessDialog {

    private Context mContext;
    private Dialog mDialog;
    private TextView tvProcess, tvMessage;
    private String mMessage;
    private int mProgress = 0;

    public ProcessDialog(Context context, String message) {
        this.mContext = context;
        this.mMessage = message;
        init(message);
    }

    private void init(String message) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_base_dialog_process, null);
        tvProcess = view.findViewById(R.id.tv_progress);
        tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        mDialog = new Dialog(mContext, R.style.transparent_dialog_theme);
        // The back key cannot close it; only dismiss or setProgress(100) do.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.setOnDismissListener((dialogInterface) -> {

            // The field is read at dismiss time, so a listener set after construction is still
            // called.
            if (onDismissListener != null) onDismissListener.loadDialogDismiss();
        });
    }

    public void show() {
        if (mDialog == null) init(mMessage);
        // Only the label is reset; mProgress keeps its last value for getProgress.
        tvProcess.setText("0%");
        mDialog.show();
    }

    public void showNoProcess() {
        // show never restores the label, so it stays hidden on later show calls.
        tvProcess.setVisibility(View.GONE);
        show();
    }

    public void showNoProcess(String message) {
        // Falls back to the loading string when ToolText.isNotEmpty rejects the message.
        tvMessage.setText(ToolText.isNotEmpty(message) ? message : mContext.getString(R.string.loading));
        showNoProcess();
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        tvProcess.setText(progress + "%");
        // Only exactly 100 closes the dialog; a value such as 101 does not.
        if (progress == 100) dismiss();
    }

    public int getProgress() {
        return mProgress;
    }

    public void dismiss() {
        // Dismisses only when the dialog exists and is showing.
        if ((mDialog != null) && mDialog.isShowing()) mDialog.dismiss();
    }

    private OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void loadDialogDismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
