/*
 * Shows a dialog with a message and confirm and cancel buttons, sized to two thirds of the screen
 * width and dimmed behind. Callers set the text and listener through the chained setters before
 * showing it, because bindView copies them into the views only when the view is built. Confirm
 * notifies the listener through clickRight and always dismisses. Cancel calls clickLeft and then
 * leaves dismissal to the listener; it dismisses by itself only when no listener is set.
 */
package com.teldaren.com.ui.certification.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolView;

public class CertificationTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView tvContent;
    private TextView tvEnsure;
    private TextView tvCancel;

    private String title;
    private String content;

    private String confirmText;
    private String cancelText;

    /**
     * Captured in onAttach and read by getWidth, so getWidth gives a correct size only after the
     * fragment is attached.
     */
    private Context mContext;

    private ClickListener clickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public int getWidth() {
        // Truncates toward zero: a 1080 px wide screen gives 1080 * 0.67 = 723.6, so the dialog is
        // 723 px wide.
        return (int) (ToolScreen.getScreenWidth(mContext) * 0.67);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_certification_tips;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public void bindView(View view) {
        setDimAmount(0.5f);
        tvContent = view.findViewById(R.id.tv_content);
        tvEnsure = view.findViewById(R.id.tv_ensure);
        tvCancel = view.findViewById(R.id.tv_cancel);

        tvContent.setText(content);

        // Button labels fall back to string resources when no custom text passes
        // ToolText.isNotEmpty, so each label always shows some text.
        tvEnsure.setText(ToolText.isNotEmpty(confirmText) ? confirmText : getString(R.string.certification_dialog_tips_confirm));
        tvCancel.setText(ToolText.isNotEmpty(cancelText) ? cancelText : getString(R.string.certification_dialog_tips_cancel));
        ToolView.setOnClickListener(this, tvEnsure, tvCancel);

    }

    public void setDialogMsg(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure: {
                if (clickListener != null) {
                    clickListener.clickRight();
                }
                this.dismissAllowingStateLoss();
                break;
            }
            case R.id.tv_cancel: {
                if (clickListener != null) {
                    // With a listener set, the dialog stays open unless clickLeft dismisses it.
                    clickListener.clickLeft();
                } else {
                    this.dismissAllowingStateLoss();
                }
                break;
            }
        }
    }


    /**
     * Each builder setter returns this so calls can be chained, for example
     * content(...).listener(...).
     */
    public CertificationTipsDialog title(String text) {
        this.title = text;
        return this;
    }

    public CertificationTipsDialog content(String text) {
        this.content = text;
        return this;
    }

    public CertificationTipsDialog confirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public CertificationTipsDialog cancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public CertificationTipsDialog listener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void clickLeft();

        void clickRight();
    }


}
