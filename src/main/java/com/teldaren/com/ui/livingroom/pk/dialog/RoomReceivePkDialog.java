/*
 * Dialog that cannot be cancelled, asking the user to accept or decline an incoming PK invitation
 * and showing the inviter's avatar and nickname. setInviterData has to be called before the view
 * is bound, because the inviter is only read in bindView; without it the avatar and name stay
 * unset. The confirm and cancel buttons report true or false to PkReceiveCallBack and then
 * dismiss.
 */
package com.teldaren.com.ui.livingroom.pk.dialog;

import android.view.View;
import android.widget.TextView;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.widget.CustomRoundView;

import pbpk.Pk;

public class RoomReceivePkDialog extends BaseDialogFragment implements View.OnClickListener {


    private TextView tvName;
    private CustomRoundView ivHead;
    private Pk.SomeoneInviteAck mInviteAck;

    private PkReceiveCallBack pkReceiveCallBack;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_room_receive_pk_layout;
    }

    @Override
    public int getWidth() {
        // Width is 69% of the screen width, measured through the application instance.
        return (int) (ToolScreen.getScreenWidth(ApplicationBase.getInstance()) * 0.69);
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public void bindView(View v) {
        ivHead = (CustomRoundView) v.findViewById(R.id.iv_send_pk_head);
        tvName = (TextView) v.findViewById(R.id.tv_send_pk_name);

        showInviterView();

        ToolView.setOnClickListener(this, v.findViewById(R.id.tv_confirm), v.findViewById(R.id.tv_cancel));

        // Together with getCancelOutside returning false, neither back nor an outside tap closes
        // the dialog, so only the two buttons end it.
        setCancelable(false);



    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Without a callback, both buttons do nothing, not even dismiss the dialog.
                if (pkReceiveCallBack != null) {
                    pkReceiveCallBack.receivedPk(true);
                    this.dismiss();
                }
                break;

            case R.id.tv_cancel:
                if (pkReceiveCallBack != null) {
                    pkReceiveCallBack.receivedPk(false);
                    this.dismiss();
                }
                break;
        }
    }

    private void showInviterView() {


        if (mInviteAck == null) {
            return;
        }
        ImageLoader.getInstance()
                .load(mInviteAck.getHead())
                .with(this)
                .into(ivHead);
        tvName.setText(mInviteAck.getNick());


    }

    public void setInviterData(Pk.SomeoneInviteAck data) {
        this.mInviteAck = data;
    }

    public void setPkReceiveCallBack(PkReceiveCallBack callBack) {
        this.pkReceiveCallBack = callBack;
    }

    public interface PkReceiveCallBack {
        void receivedPk(boolean isAccept);
    }
}
