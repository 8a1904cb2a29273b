/*
 * Shows an app update prompt as a bottom dialog. setDialogMsg and setIsForceUpdate must run before
 * the view is bound, because bindView reads both values only once. In force mode the later button
 * is hidden and the dialog cannot be cancelled, which leaves update-now as the only action. Both
 * buttons only notify the ClickListener, so dismissing is up to the host.
 */
package com.teldaren.com.ui.mine.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolView;

/**
 * 更新dialog
 */
public class UpdateDialog extends BaseDialogFragment implements View.OnClickListener {

    //是否强制更新
    private boolean mIsForceUpdate;
    //弹窗内容
    private String mContent;

    private ImageView ivUpdateMode;
    private TextView tvUpdateTitle;
    private TextView tvUpdateContent;
    private TextView tvUpdateLater;
    private TextView tvUpdateNow;


    @Override
    public void bindView(View view) {
        ivUpdateMode = (ImageView) view.findViewById(R.id.iv_update_mode);
        tvUpdateTitle = (TextView) view.findViewById(R.id.tv_update_title);
        tvUpdateContent = (TextView) view.findViewById(R.id.tv_update_content);
        tvUpdateLater = (TextView) view.findViewById(R.id.tv_update_later);
        tvUpdateNow = (TextView) view.findViewById(R.id.tv_update_now);
        ToolView.setOnClickListener(this, tvUpdateLater, tvUpdateNow);

        // If setDialogMsg was never called, mContent is null and the text view shows nothing.
        tvUpdateContent.setText(mContent);
        tvUpdateLater.setVisibility(mIsForceUpdate ? View.GONE : View.VISIBLE);
        // In force mode this blocks cancelling with the back key. getCancelOutside separately
        // tells the base class whether a touch outside closes the dialog.
        setCancelable(!mIsForceUpdate);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_update;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public boolean getCancelOutside() {
        return !mIsForceUpdate;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update_later:
                // Listener calls are skipped when none is set, so both buttons then do nothing.
                if (clickListener != null)
                    clickListener.clickLater();
                break;
            case R.id.tv_update_now:
                if (clickListener != null)
                    clickListener.clickUpdate();
                break;
        }
    }

    public interface ClickListener {
        void clickLater();

        void clickUpdate();
    }

    /**
     * Takes effect only if called before bindView runs.
     */
    public void setDialogMsg(String content) {
        this.mContent = content;
    }

    /**
     * Takes effect only if called before bindView, which applies it to the later button and to
     * cancelability.
     */
    public void setIsForceUpdate(boolean isForceUpdate) {
        this.mIsForceUpdate = isForceUpdate;
    }


    private ClickListener clickListener;

    public void setClickListener(
            ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
