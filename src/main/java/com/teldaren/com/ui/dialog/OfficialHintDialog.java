/*
 * Generic notice dialog with a title, text, an optional official label and an optional action
 * after OK. All of these are set through setters before the view is bound, because bindView reads
 * them only once.
 */
package com.teldaren.com.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;

/**
 * 官方提示：标题 + 内容 + 确定（封号、冻结、禁言等）
 */
public class OfficialHintDialog extends BaseDialogFragment {

    private String mHintTitle;
    private String mHintText;
    private boolean mIsOfficialMsg;
    private Runnable mOnConfirm;

    @Override
    public void bindView(View view) {
        TextView tvTitle = view.findViewById(R.id.screens_dialog_title);
        TextView tvContent = view.findViewById(R.id.screens_dialog_content);
        TextView tvLabel = view.findViewById(R.id.screens_dialog_label);
        tvTitle.setText(mHintTitle);
        // A null or empty title hides the title view, so a notice can carry content alone.
        tvTitle.setVisibility(TextUtils.isEmpty(mHintTitle) ? View.GONE : View.VISIBLE);
        tvContent.setText(mHintText);
        // 官方消息显示“官方”标记
        tvLabel.setVisibility(mIsOfficialMsg ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.screens_dialog_ok).setOnClickListener(v -> {
            // The dialog is dismissed before the action runs, so OK always closes it and the
            // action runs after the close has been requested.
            dismissAllowingStateLoss();
            if (mOnConfirm != null) {
                mOnConfirm.run();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_screens_hint;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    public void setHintTitle(String title) {
        mHintTitle = title;
    }

    public void setHintText(String text) {
        mHintText = text;
    }

    public void setIsOfficiaMsg(boolean isOfficialMsg) {
        mIsOfficialMsg = isOfficialMsg;
    }

    /**
     * 点击确定后执行
     */
    public void setOnConfirmListener(Runnable onConfirm) {
        // With a null action, OK only closes the dialog.
        mOnConfirm = onConfirm;
    }
}
