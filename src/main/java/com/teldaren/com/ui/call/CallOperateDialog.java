/*
 * Bottom sheet of call controls (mirror, remote audio, microphone, camera switch and camera
 * on/off) that keeps one boolean per control. The booleans are captured when the dialog instance
 * is constructed, and bindView draws the icons from them. Each tap in onClick flips one entry,
 * applies it to BroadcastClient, and writes mute, remote-mute or camera state back to
 * CallDataManager. It also refreshes the icon and reports the type and new value to an optional
 * CallOperateCallBack. Tapping the outer action parent dismisses the dialog.
 */
package com.teldaren.com.ui.call;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.agora.BroadcastClient;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.ui.call.business.CallDataManager;

public class CallOperateDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Indexed by the TYPE_ constants. Mirror starts off and mute is true when local audio is on;
     * mute and the others are read from CallDataManager when the dialog is created.
     */
    private boolean mIsEnable[] = {false, CallDataManager.getInstance().isMuteRemote(), !CallDataManager.getInstance().isMute(), CallDataManager.getInstance().isOpenFrontCamera(), CallDataManager.getInstance().isOpenCamera()};
    private ImageView ivMuted;
    private ImageView ivTurn;
    private ImageView ivClosed;
    private ImageView ivRemoteVoice;
    private TextView tvEnable;


    /**
     * These values serve both as indices into mIsEnable and as the type sent to the callback, so
     * they must stay 0 to 4 in the order of the array initializer.
     */
    public static int TYPE_MIRROR = 0;
    public static int TYPE_REMOTE_VOICE = 1;
    public static int TYPE_MUTE = 2;
    public static int TYPE_TURN = 3;
    public static int TYPE_CLOSE = 4;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_call_operate_layout;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void bindView(View view) {
        setDimAmount(0);
        ivMuted = view.findViewById(R.id.iv_muted);
        ivTurn = view.findViewById(R.id.iv_turn);
        ivClosed = view.findViewById(R.id.iv_closed);
        tvEnable = view.findViewById(R.id.tv_enable);
        ivRemoteVoice = view.findViewById(R.id.iv_remote_voice);
        // The icons reflect CallDataManager state as it was when the dialog was constructed, not
        // when the view is bound.
        if (mIsEnable[TYPE_MUTE]) {
            ivMuted.setImageResource(R.mipmap.studio_pic_mic_1);
        } else {
            ivMuted.setImageResource(R.mipmap.studio_pic_mic_2);
        }
        if (mIsEnable[TYPE_CLOSE]) {
            ivClosed.setImageResource(R.mipmap.studio_pic_camera_1);
            tvEnable.setText(getString(R.string.enabled));
        } else {
            ivClosed.setImageResource(R.mipmap.studio_pic_camera_2);
            tvEnable.setText(getString(R.string.closed));
        }

        if (mIsEnable[TYPE_REMOTE_VOICE]) {
            ivRemoteVoice.setImageResource(R.drawable.function_ic_receiver_enable);
        } else {
            ivRemoteVoice.setImageResource(R.drawable.function_ic_receiver);
        }
        // The outer action parent is registered too, so taps outside the buttons reach onClick and
        // dismiss the sheet.
        ToolView.setOnClickListener(this, view.findViewById(R.id.v_mirror), view.findViewById(R.id.v_muted),
                view.findViewById(R.id.v_turn), view.findViewById(R.id.v_close), view.findViewById(R.id.v_remote_voice),view.findViewById(R.id.cl_action_parent));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_mirror:
                // Mirror state is not written back to CallDataManager, so a new dialog does not
                // remember a mirror toggled in an earlier one.
                mIsEnable[TYPE_MIRROR] = !mIsEnable[TYPE_MIRROR];
                BroadcastClient.getInstance().setLocalRenderMode(mIsEnable[TYPE_MIRROR]);
                selectCallBack(TYPE_MIRROR, mIsEnable[TYPE_MIRROR]);
                break;
            case R.id.v_muted:
                // True means local audio is on, so enableLocalAudio takes the flag as is while
                // CallDataManager stores its inverse; tapping while unmuted gives false, which
                // disables audio and stores mute as true.
                mIsEnable[TYPE_MUTE] = !mIsEnable[TYPE_MUTE];
                BroadcastClient.getInstance().enableLocalAudio(mIsEnable[TYPE_MUTE]);
                CallDataManager.getInstance().setMute(!mIsEnable[TYPE_MUTE]);
                if (mIsEnable[TYPE_MUTE]) {
                    ivMuted.setImageResource(R.mipmap.studio_pic_mic_1);
                } else {
                    ivMuted.setImageResource(R.mipmap.studio_pic_mic_2);
                }
                selectCallBack(TYPE_MUTE, mIsEnable[TYPE_MUTE]);
                break;
            case R.id.v_turn:
                // switchCamera takes no argument, so this flag stays in step with the camera only
                // by flipping alongside each switch; it is not saved to CallDataManager.
                mIsEnable[TYPE_TURN] = !mIsEnable[TYPE_TURN];
                BroadcastClient.getInstance().switchCamera();
                selectCallBack(TYPE_TURN, mIsEnable[TYPE_TURN]);
                break;
            case R.id.v_close:
                // The callback fires after turnOrOpenCamera, so it receives the camera state just
                // set.
                turnOrOpenCamera();
                selectCallBack(TYPE_CLOSE, mIsEnable[TYPE_CLOSE]);
                break;
            case R.id.v_remote_voice:
                // True means all remote audio is muted; the listener is notified before
                // CallDataManager and the icon are updated.
                mIsEnable[TYPE_REMOTE_VOICE] = !mIsEnable[TYPE_REMOTE_VOICE];
                BroadcastClient.getInstance().muteAllRemoteAudioStreams(mIsEnable[TYPE_REMOTE_VOICE]);
                selectCallBack(TYPE_REMOTE_VOICE, mIsEnable[TYPE_REMOTE_VOICE]);
                CallDataManager.getInstance().setMuteRemote(mIsEnable[TYPE_REMOTE_VOICE]);
                if (mIsEnable[TYPE_REMOTE_VOICE]) {
                    ivRemoteVoice.setImageResource(R.drawable.function_ic_receiver_enable);
                } else {
                    ivRemoteVoice.setImageResource(R.drawable.function_ic_receiver);
                }
                break;
            case R.id.cl_action_parent:
                // dismissAllowingStateLoss does not throw when the host state has already been
                // saved, unlike dismiss.
                dismissAllowingStateLoss();
                break;
        }
    }


    private void turnOrOpenCamera() {
        // True means the camera is on; the engine, the stored state, the icon and the label all
        // follow the new value.
        mIsEnable[TYPE_CLOSE] = !mIsEnable[TYPE_CLOSE];
        BroadcastClient.getInstance().enableLocalVideo(mIsEnable[TYPE_CLOSE]);
        CallDataManager.getInstance().setOpenCamera(mIsEnable[TYPE_CLOSE]);
        if (mIsEnable[TYPE_CLOSE]) {
            ivClosed.setImageResource(R.mipmap.studio_pic_camera_1);
            tvEnable.setText(getString(R.string.enabled));
        } else {
            ivClosed.setImageResource(R.mipmap.studio_pic_camera_2);
            tvEnable.setText(getString(R.string.closed));
        }
    }

    /**
     * Optional; while it is unset, selectCallBack does nothing.
     */
    private CallOperateCallBack callOperateCallBack;

    private void selectCallBack(int type, boolean isOpen) {
        if (callOperateCallBack != null) {
            callOperateCallBack.callBack(type, isOpen);
        }
    }

    public void setCallOperateCallBack(CallOperateCallBack callOperateCallBack) {
        this.callOperateCallBack = callOperateCallBack;
    }

    /**
     * type is one of the TYPE_ constants, and isOpen is that entry's new value in mIsEnable.
     */
    public interface CallOperateCallBack {
        void callBack(int type, boolean isOpen);
    }
}
