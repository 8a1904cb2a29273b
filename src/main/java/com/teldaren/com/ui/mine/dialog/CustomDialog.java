/*
 * A confirm and cancel dialog whose title, message, button labels, cancel-button visibility and
 * cancelability are stored by setters, mostly chainable ones, and then applied when bindView
 * receives the view. The setters only assign fields, so values changed after bindView has run do
 * not reach the views. bindView also sizes the card from the screen width, which it gets through
 * the Context kept in onAttach. Taps on the two buttons go to onClick, which forwards them to an
 * optional ClickListener.
 */
package com.teldaren.com.ui.mine.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolView;

public class CustomDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvEnsure;
    private TextView tvCancel;
    private View vParent;

    private String title;
    private String content;
    private String confirmText;
    private String cancelText;

    /**
     * Both flags start true, so the cancel button is shown and the dialog can be cancelled unless
     * the caller turns them off.
     */
    private boolean mIsShowCancel = true;
    private boolean mIsCanCancel = true;

    private ClickListener clickListener;

    /**
     * Set in onAttach and read by bindView to measure the screen, so bindView relies on onAttach
     * having run first.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void bindView(View v) {
        setDimAmount(0.5f);

        tvTitle = ( TextView ) v.findViewById ( R.id.tv_title );
        tvContent = ( TextView ) v.findViewById ( R.id.tv_content );
        tvEnsure = ( TextView ) v.findViewById ( R.id.tv_ensure );
        tvCancel = ( TextView ) v.findViewById ( R.id.tv_cancel );

        vParent = v.findViewById ( R.id.v_custom_dialog );
        // The card takes 60% of the screen width, truncated by the int cast; for example, a width
        // of 1080 gives 648 and a width of 1079 gives 647.
        int width = ( int ) (ToolScreen.getScreenWidth ( mContext ) * 0.6);
        // The cast holds only while the card's parent in the layout is a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vParent.getLayoutParams ();
        layoutParams.width = width;
        vParent.setLayoutParams ( layoutParams );

        showTitle ();
        tvContent.setText ( content );

        // If ToolText.isNotEmpty rejects a stored label, the button falls back to the yes or
        // cancel string resource.
        tvEnsure.setText ( ToolText.isNotEmpty ( confirmText ) ? confirmText : getString ( R.string.yes ) );
        tvCancel.setText ( ToolText.isNotEmpty ( cancelText ) ? cancelText : getString ( R.string.cancel ) );
        // GONE removes the cancel button from the layout instead of leaving an empty slot.
        tvCancel.setVisibility ( mIsShowCancel ? View.VISIBLE : View.GONE );

        ToolView.setOnClickListener ( this, tvEnsure, tvCancel );

        // Applies the canCancel flag through DialogFragment, which decides whether the user can
        // cancel the dialog without tapping a button.
        setCancelable ( mIsCanCancel );
    }

    /**
     * Sets the same two fields as title() and content(), but does not return the dialog for
     * chaining.
     */
    public void setDialogMsg(String mTitle, String mContent) {
        title = mTitle;
        content = mContent;
    }

    public CustomDialog canCancel(boolean canCancel) {
        mIsCanCancel = canCancel;
        return this;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId ();
        // With a listener set, confirm leaves the dialog open and clickLeft must close it. Without
        // a listener, confirm only closes the dialog.
        if (i == R.id.tv_ensure) {

            if (clickListener != null) {
                clickListener.clickLeft ();
            } else {
                // dismissAllowingStateLoss still works after the host has saved its state, where
                // plain dismiss would throw.
                dismissAllowingStateLoss ();
            }
        } else if (i == R.id.tv_cancel) {
            if (clickListener != null) {
                clickListener.clickRight ();
            }
            dismissAllowingStateLoss ();
        }

    }

    private void showTitle() {
        // An empty or null title hides the title row completely, so no blank line appears above
        // the message.
        if (ToolText.isEmptyOrNull ( title )) {
            tvTitle.setVisibility ( View.GONE );
        } else {
            tvTitle.setVisibility ( View.VISIBLE );
            tvTitle.setText ( title );
        }
    }

    public CustomDialog title(String tit) {
        title = tit;
        return this;
    }

    public CustomDialog content(String con) {
        content = con;
        return this;
    }

    public CustomDialog showCancel(boolean isShowCancel) {
        mIsShowCancel = isShowCancel;
        return this;
    }

    public CustomDialog confirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CustomDialog cancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * listener() and setClickListener write the same field, so whichever is called last wins.
     */
    public CustomDialog listener(ClickListener listener) {
        clickListener = listener;
        return this;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_custom_style;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }



    /**
     * clickLeft is called by the confirm button and clickRight by the cancel button.
     */
    public interface ClickListener {
        void clickLeft();

        void clickRight();
    }
}
