/*
 * A bottom, full-width panel of live-stream controls: toggles for microphone, front/back camera,
 * camera on/off, mirroring and large text, plus a beauty entry that appears only for the anchor.
 * The toggle state lives in mIsEnable, indexed by the TYPE_* constants; bindView paints the icons
 * and labels from it, and each tap flips one flag, pushes it to the ZegoLiveRoom engine where one
 * is involved, reports it through OnSelectBtn and updates its own icon. setVideoBody, setIsAnchor
 * and setOnSelectListener are meant to be called before the dialog is shown, because the click
 * handling and binding read the fields they set.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.ui.livingroom.zego.SenseFairManager;
import com.zego.zegoliveroom.ZegoLiveRoom;

public class AnchorActionDialog extends BaseDialogFragment {
    public static int TYPE_MUTE = 0;
    public static int TYPE_TURN = 1;
    public static int TYPE_CLOSE = 2;
    public static int TYPE_MIRROR = 3;
    public static int TYPE_BIG_WORD = 4;
    public static int TYPE_BEAUTY = 5;

    private ImageView ivMuted, ivTurn, ivClosed;
    private TextView tvEnable, tvBigText;
    private ConstraintLayout clBeauty;

    private ZegoLiveRoom mZegoLiveRoom;
    private SenseFairManager mfairManager;
    /**
     * Holds one toggle flag for each of TYPE_MUTE to TYPE_BIG_WORD (indices 0 to 4); it starts
     * with mic on, front camera, camera on, mirror off and big text off. TYPE_BEAUTY (5) has no
     * slot here, and this dialog never reads or writes index 5.
     */
    private boolean[] mIsEnable = {true, true, true, false, false};
    private OnSelectBtn mOnSelectListener;
    private boolean mIsAnchor;
    private Context mContext;

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_anchor_action_new;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Until this is called, mZegoLiveRoom is null, so the mute, turn, close and mirror taps change
     * nothing. The flags are never read back from the engine, so they are this dialog's own record
     * of the state.
     */
    public void setVideoBody(ZegoLiveRoom zegoLiveRoom, SenseFairManager fairManager, boolean beauty[]) {
        mZegoLiveRoom = zegoLiveRoom;
        mfairManager = fairManager;
    }

    @Override
    public void bindView(View v) {
        setDimAmount(0);
        ivMuted = v.findViewById(R.id.iv_muted);
        ivTurn = v.findViewById(R.id.iv_turn);
        ivClosed = v.findViewById(R.id.iv_closed);
        tvEnable = v.findViewById(R.id.tv_enable);
        tvBigText = v.findViewById(R.id.tv_big_text);
        clBeauty = v.findViewById(R.id.cl_beauty);
        // All six tap targets share one listener, which picks the action by view id.
        ToolView.setOnClickListener(onClickListener, v.findViewById(R.id.v_mirror), v.findViewById(R.id.v_muted), v.findViewById(R.id.v_turn), v.findViewById(R.id.v_close), v.findViewById(R.id.v_BigText), v.findViewById(R.id.v_beauty));
        // The icons come from the flags kept by this instance, so reopening the same instance
        // shows the last toggled state.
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
        // The label offers the opposite of the current state: with big text on, it offers small
        // text.
        tvBigText.setText(getString(mIsEnable[TYPE_BIG_WORD] ? R.string.live_anchor_action_small_text : R.string.live_anchor_action_big_text));
        // The beauty row is shown only when setIsAnchor(true) was called before the view was
        // bound.
        clBeauty.setVisibility(mIsAnchor ? View.VISIBLE : View.GONE);
        // A tap on the outer container, outside the action views, closes the dialog.
        v.findViewById(R.id.cl_action_parent).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.v_muted:
                    if (mZegoLiveRoom != null) {
                        // The flag is flipped first, so the engine call, the listener and the icon
                        // all get the same new value.
                        mIsEnable[TYPE_MUTE] = !mIsEnable[TYPE_MUTE];
                        boolean isEnable = mIsEnable[TYPE_MUTE];
                        mZegoLiveRoom.enableMic(isEnable);
                        mOnSelectListener.onSelect(TYPE_MUTE, mIsEnable[TYPE_MUTE]);
                        if (isEnable) {
                            ivMuted.setImageResource(R.mipmap.studio_pic_mic_1);
                        } else {
                            ivMuted.setImageResource(R.mipmap.studio_pic_mic_2);
                        }
                    }
                    break;
                case R.id.v_turn:
                    if (mZegoLiveRoom != null) {
                        mIsEnable[TYPE_TURN] = !mIsEnable[TYPE_TURN];
                        boolean isEnable = mIsEnable[TYPE_TURN];
                        // true selects the front camera, which matches the flag's starting value
                        // of true. This toggle changes no icon.
                        mZegoLiveRoom.setFrontCam(isEnable);
                        mOnSelectListener.onSelect(TYPE_TURN, mIsEnable[TYPE_TURN]);
                    }
                    break;
                case R.id.v_close:
                    if (mZegoLiveRoom != null) {
                        mIsEnable[TYPE_CLOSE] = !mIsEnable[TYPE_CLOSE];
                        boolean isEnable = mIsEnable[TYPE_CLOSE];
                        mZegoLiveRoom.enableCamera(isEnable);
                        mOnSelectListener.onSelect(TYPE_CLOSE, mIsEnable[TYPE_CLOSE]);
                        if (isEnable) {
                            ivClosed.setImageResource(R.mipmap.studio_pic_camera_1);
                            tvEnable.setText(getString(R.string.enabled));
                        } else {
                            ivClosed.setImageResource(R.mipmap.studio_pic_camera_2);
                            tvEnable.setText(getString(R.string.closed));
                        }
                    }
                    break;
                case R.id.v_mirror:
                    if (mZegoLiveRoom != null) {
                        mIsEnable[TYPE_MIRROR] = !mIsEnable[TYPE_MIRROR];
                        boolean isEnable = mIsEnable[TYPE_MIRROR];
                        // mirror mode 1 when enabled, 2 otherwise, on channel index 0
                        int mirror = 1;
                        if (!isEnable) {
                            mirror = 2;
                        }
                        // Example: the first tap flips the flag from false to true and sends mode
                        // 1; the next tap sends mode 2.
                        mZegoLiveRoom.setVideoMirrorMode(mirror, 0);
                        mOnSelectListener.onSelect(TYPE_MIRROR, mIsEnable[TYPE_MIRROR]);
                    }
                    break;

                case R.id.v_BigText:
                    // Big text needs no engine, so unlike the toggles above it works before
                    // setVideoBody and checks the listener for null.
                    mIsEnable[TYPE_BIG_WORD] = !mIsEnable[TYPE_BIG_WORD];
                    tvBigText.setText(getString(mIsEnable[TYPE_BIG_WORD] ? R.string.live_anchor_action_small_text : R.string.live_anchor_action_big_text));
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(TYPE_BIG_WORD, mIsEnable[TYPE_BIG_WORD]);
                    }
                    // dismissAllowingStateLoss does not throw if the host's state has already been
                    // saved, unlike dismiss.
                    dismissAllowingStateLoss();
                    break;

                case R.id.v_beauty:
                    if (mOnSelectListener != null) {
                        // Always reports false, because the beauty action keeps no flag.
                        mOnSelectListener.onSelect(TYPE_BEAUTY, false);
                    }
                    dismissAllowingStateLoss();
                    break;
                case R.id.cl_action_parent:
                    dismissAllowingStateLoss();
                    break;
            }
        }
    };


    @Override
    public int getWidth() {
        // Full width; together with the bottom gravity, this makes the dialog span the bottom
        // edge.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    public void setOnSelectListener(OnSelectBtn onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setIsAnchor(boolean isAnchor) {
        mIsAnchor = isAnchor;
    }

    /**
     * type is one of the TYPE_* constants, and isEnable is the flag's value after the tap.
     */
    public interface OnSelectBtn {
        void onSelect(int type, boolean isEnable);
    }
}
