/*
 * Dialog that shows an unopened red packet and its amount. The open button forwards to a
 * caller-supplied listener, and the close button dismisses the dialog. Callers set the amount and
 * listener before the view is bound, because bindView writes the amount into its text view once
 * and nothing refreshes it later.
 */
package com.teldaren.com.ui.invite.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolView;

public class ReceiveRedPacketDialog extends BaseDialogFragment implements View.OnClickListener{

    private ImageView ivOpen;
    private ImageView ivClose;
    private long mRedPacketAmount;
    private SimpleDraweeView ivAnimOpen;
    private TextView tvAmount;
    private OnDialogClickListener onDialogClickListener;
    private String mInviteNick;

    @Override
    public void bindView(View v) {
        //修改背景颜色
        setDimAmount(0.5f);
        ivOpen = v.findViewById(R.id.iv_open);
        ivAnimOpen = v.findViewById(R.id.iv_red_packet_open);
        ivClose = v.findViewById(R.id.iv_close);
        tvAmount = v.findViewById(R.id.tv_red_packet_amount);
        ToolView.setOnClickListener(this, ivOpen, ivClose);
        View vCenter = v.findViewById(R.id.v_parent);
        // The centre panel is sized to 77% of the screen width. For a 1080-pixel screen that is
        // 831.6, truncated to 831 pixels. The cast assumes the panel's parent is a LinearLayout.
        int width = (int) (ToolScreen.getScreenWidth(getContext()) * 0.77);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vCenter.getLayoutParams();
        params.width = width;
        vCenter.setLayoutParams(params);
        showRedPacketData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_receive_red_packet;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public void onClick(View v) {
        // Only the open and close ids are matched, so clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.iv_open:
                openRedPacket();
                break;
            case R.id.iv_close:
                // Allowing state loss avoids the exception a plain dismiss throws once the host's
                // state has been saved.
                dismissAllowingStateLoss();
                break;
        }
    }

    private void showRedPacketData() {
        tvAmount.setText(String.valueOf(mRedPacketAmount));
    }

    /**
     * The int argument is widened into the long field.
     */
    public void setRedPacketAmount(int redPacketAmount) {
        this.mRedPacketAmount = redPacketAmount;
    }

    private void openRedPacket() {
        // With no listener set, the open tap has no effect, and in either case the dialog is not
        // dismissed here.
        if (onDialogClickListener != null){
            onDialogClickListener.onSureClickListener();
        }
    }

    private void navigateToRedPacketDetail() {
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void setInviteName(String inviteNick) {
        this.mInviteNick = inviteNick;
    }

    public interface OnDialogClickListener {
        void onSureClickListener();
    }
}
