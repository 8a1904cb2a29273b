/*
 * Full-screen dialog offering close, collapse and quit actions for a chat room. All clicks go
 * through onViewClick. Collapse and quit first notify the optional ClickListener, and every
 * action, including a tap on the background layout, then dismisses the dialog.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolView;

public class ChatRoomExitDialog extends BaseDialogFragment {
    private Context mContext;
    private ClickListener mClickListener;


    public ChatRoomExitDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chatroom_exit;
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
    public void onResume() {
        super.onResume();
        // The window covers the whole screen, so the background layout can catch taps outside the
        // buttons and close the dialog.
        getDialog().getWindow().setLayout(ToolScreen.getScreenWidth(mContext), ToolScreen.getScreenHeight(mContext));
    }

    @Override
    public void bindView(View parentView) {
        ImageView ivClose = parentView.findViewById(R.id.iv_close);
        ImageView ivCallapse = parentView.findViewById(R.id.iv_chat_room_callapse);
        ImageView ivQuit = parentView.findViewById(R.id.iv_chat_room_quit);
        ConstraintLayout clExitRoomBg = parentView.findViewById(R.id.cl_exitRoom_bg);
        // A single handler serves all four views, and onViewClick tells them apart by id.
        ToolView.setOnClickListener(this::onViewClick, ivClose, ivCallapse, ivQuit, clExitRoomBg);

    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // dismissAllowingStateLoss also works after the host's state has been saved, where
                // a plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.iv_chat_room_callapse:
                // The listener is optional. With none set, collapse and quit only close the
                // dialog.
                if (mClickListener != null) {
                    mClickListener.clickCallapse();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.iv_chat_room_quit:
                if (mClickListener != null) {
                    mClickListener.clickQuit();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.cl_exitRoom_bg:
                dismissAllowingStateLoss();
                break;

        }
    }


    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * The callbacks run before the dialog is dismissed, while it is still attached.
     */
    public interface ClickListener {
        void clickCallapse();

        void clickQuit();
    }

}
