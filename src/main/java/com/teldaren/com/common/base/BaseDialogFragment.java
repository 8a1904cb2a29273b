/*
 * Base for dialog fragments. It removes the title and inflates a subclass layout that it hands to
 * bindView. In onStart it sizes, dims and positions the window from overridable getters. show
 * guards against adding the same dialog twice. A dismiss listener and an Rx disposable container
 * are optional, and subscriptions are cleared in onDestroy.
 */
package com.teldaren.com.common.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 自定义DialogFragment基类
 */
public abstract class BaseDialogFragment extends MyFragmentDialog {

    /**
     * Static, so setDimAmount changes the dim for every instance of every subclass that does not
     * override getDimAmount.
     */
    private static float DEFAULT_DIM = 0.5f;

    public CompositeDisposable mCompositeDisposable;

    public OnDialogFragmentDismissListener mOnDialogFragmentDismissListener;

    private static final String TAG = "base_bottom_dialog";

    private static final int DEFAULT_GRAVITY = Gravity.CENTER;

    protected abstract int getStyle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStyle supplies the theme, while STYLE_NO_TITLE removes the title bar regardless.
        this.setStyle(STYLE_NO_TITLE, this.getStyle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!isAdded()) {
            this.dismiss();
        }
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it happens here rather than in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // 点击窗口以外区域是否取消对话框
        getDialog().setCanceledOnTouchOutside(this.getCancelOutside());

        View view = inflater.inflate(this.getLayoutRes(), container, false);//代替setContentView
        // The view itself is the binding target; subclasses reach their views through bindView.
        ButterKnife.bind(view);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //调节灰色背景透明度
        params.dimAmount = getDimAmount();
        // 如果没设置宽度就是 设置为 自适应，如果设置了就用这个宽度
        if (getWidth() != 0) {
            // Any nonzero width is used as given, so MATCH_PARENT (-1) fills the width.
            params.width = getWidth();
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Height needs a positive value, so the default MATCH_PARENT (-1) falls through to
        // WRAP_CONTENT; a subclass wanting a fixed height returns a pixel size.
        if (getHeight() > 0) {
            params.height = getHeight();
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // 具体显示位置，默认在中间
        params.gravity = getGravity();
        window.setAttributes(params);
    }

    public abstract void bindView(View view);

    @LayoutRes
    public abstract int getLayoutRes();

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public void setDimAmount(float mDefaultDim) {
        DEFAULT_DIM = mDefaultDim;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // This fragment is removed first. The dialog is shown only if it is not added, visible
            // or being removed and no fragment holds the tag, so repeated calls do not stack
            // copies. Any exception is printed and swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            if (!isAdded() && !isVisible() && !isRemoving() && manager.findFragmentByTag(tag) == null) {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFragmentTag() {
        return TAG;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getGravity() {
        return DEFAULT_GRAVITY;
    }

    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs after the dialog's own dismiss handling, and only when a listener was set.
        if (mOnDialogFragmentDismissListener != null) {
            mOnDialogFragmentDismissListener.dialogDismiss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDisposable();
    }

    public void setOnDialogFragmentDismissListener(OnDialogFragmentDismissListener listener) {

        this.mOnDialogFragmentDismissListener = listener;
    }

    /**
     * add a Disposable -->  rx
     */
    public void addDisposable(Disposable d) {

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    public void clearDisposable() {

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    public interface OnDialogFragmentDismissListener {
        void dialogDismiss();
    }
}
