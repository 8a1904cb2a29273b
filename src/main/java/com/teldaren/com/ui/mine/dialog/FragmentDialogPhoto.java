/*
 * A bottom sheet with take-photo, choose-from-album and cancel rows. Photo and album taps are
 * passed to a ClickListener and do not close the sheet here; cancel closes it. Calling
 * isPublishshow(true) before the view binds hides the take-photo row and its divider line.
 */
package com.teldaren.com.ui.mine.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolView;

public class FragmentDialogPhoto extends BaseDialogFragment {

    LinearLayout llTakePhoto;
    LinearLayout llTakeAlbum;
    LinearLayout llCancel;

    private ClickListener clickListener;
    /**
     * Defaults to false, so all three rows are shown unless the caller asks otherwise.
     */
    private boolean isPublishShow = false;

    /**
     * 控制是否隐藏拍照选项
     */
    public void isPublishshow(boolean publishshow) {
        isPublishShow = publishshow;
    }

    @Override
    public void bindView(View v) {
        llTakePhoto = v.findViewById(R.id.ll_take_photo);
        View vTakePhotoLine = v.findViewById(R.id.v_takephotoline);
        llTakeAlbum = v.findViewById(R.id.ll_take_album);
        llCancel = v.findViewById(R.id.ll_cancel_select);

        //隐藏拍照选项
        if (isPublishShow) {
            llTakePhoto.setVisibility(View.GONE);
            vTakePhotoLine.setVisibility(View.GONE);
        }
        // All three rows go to onViewClick. A row hidden with GONE cannot receive taps.
        ToolView.setOnClickListener(this::onViewClick, llTakePhoto, llTakeAlbum, llCancel);
    }

    /**
     * 弹窗显示
     */
    public void show(FragmentManager manager, Object tag) {
        // The sheet is always registered under the fixed tag "pickphoto".
        show(manager, "pickphoto");
    }


    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_take_photo:
                // setClickListener must have been called before photo or album is tapped, because
                // the listener is called directly.
                clickListener.clickPhoto();
                break;
            case R.id.ll_take_album:
                clickListener.clickAlbum();
                break;
            case R.id.ll_cancel_select:
                dismiss();
                break;
        }
    }

    /**
     * 监听回调
     */
    public interface ClickListener {
        void clickPhoto();

        void clickAlbum();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_pickphote_layout;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


}
