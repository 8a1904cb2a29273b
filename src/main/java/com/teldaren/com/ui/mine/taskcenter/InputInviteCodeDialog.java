/*
 * Collects an invite code in a dialog using the BottomDialog style, and handles it in one of two
 * ways depending on isUsedFirstLogin. When the flag is true, the trimmed code goes to the caller's
 * OnDialogClickListener. When it is false, the code is sent in an InviteReq to the invite service.
 * On the server path, an errCode of 0 shows a success toast and dismisses the dialog, and every
 * other outcome shows a failure toast through showToast. The flag and listener must be set before
 * confirm is tapped to take effect.
 */
package com.teldaren.com.ui.mine.taskcenter;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;

import okhttp3.ResponseBody;

import pbnua.Http;

public class InputInviteCodeDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText edtInput;
    private TextView tvConfirm;
    private OnDialogClickListener onDialogClickListener;
    private boolean isUsedFirstLogin;

    @Override
    public int getWidth() {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_input_invite_code_layout;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public void bindView(View convertView) {
        edtInput = convertView.findViewById(R.id.edt_input);
        tvConfirm = convertView.findViewById(R.id.tv_confirm);
        View vBg = convertView.findViewById(R.id.v_bg);
        // The background view is sized to 72% of the screen width, with the int cast dropping the
        // fraction: a 1080-pixel screen gives 777.6, which becomes 777.
        int mWidth = (int) (ToolScreen.getScreenWidth(getContext()) * 0.72);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vBg.getLayoutParams();
        layoutParams.width = mWidth;
        vBg.setLayoutParams(layoutParams);
        ToolView.setOnClickListener(this, tvConfirm);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // 确定
            fetchInviteCode();
        }
    }

    public void setIsUsedFirstLogin(boolean isUsedFirstLogin) {
        this.isUsedFirstLogin = isUsedFirstLogin;
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    private void fetchInviteCode() {
        // Empty input returns with no message. The dialog stays open and nothing is sent.
        if (TextUtils.isEmpty(edtInput.getText().toString())) return;
        if (isUsedFirstLogin) {
            String inviteCode = edtInput.getText().toString().trim();
            // With no listener set, the code is dropped, and this path never dismisses the dialog
            // itself.
            if (onDialogClickListener != null) onDialogClickListener.onInputClickListener(
                    inviteCode);
        } else {
            String inviteCode = edtInput.getText().toString().trim();
            // The request carries the common base from ProtoBuffUtil and is serialized to bytes
            // for the request body.
            Http.InviteReq req = Http.InviteReq.newBuilder()
                    .setBase(ProtoBuffUtil.createBaseReq())
                    .setInviteCode(inviteCode)
                    .build();
            RetrofitServiceManager.getInstance().getInviteService()
                    .inputInviteCode(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                    .compose(ToolRx.processDefault((ActivityRx) getActivity()))
                    .safeSubscribe(new BasePbObserver<ResponseBody, Http.InviteRsp>(Http.InviteRsp.class.getName()) {
                        @Override
                        protected void onResponse(boolean isSuccess, Http.InviteRsp result) {
                            // A failed call, a null result or a missing base all lead to the
                            // data_error toast. Only a base with errCode 0 counts as success.
                            if (isSuccess && result != null && result.getBase() != null) {
                                if (result.getBase().getErrCode() == 0) {
                                    // dismissAllowingStateLoss does not throw if the reply arrives
                                    // after the host has saved its state.
                                    ToolToast.showToast(getString(R.string.successful));
                                    // 成功后关闭
                                    dismissAllowingStateLoss();
                                } else {
                                    // 显示失败
                                    showToast(0, result.getBase().getErrMsg());
                                }
                            } else {
                                // 返回结构有问题
                                showToast(R.string.data_error, "");
                            }
                        }
                    });
        }
    }

    /**
     * A positive strId shows that string. Otherwise the message is invite_failed plus a space plus
     * errMsg, so showToast(0, "expired") shows the invite_failed text followed by " expired".
     * Nothing is shown once the activity is gone or finishing.
     */
    private void showToast(int strId, String errMsg) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        String msg = strId > 0 ? getActivity().getString(strId) : (getActivity().getString(R.string.invite_failed) + " " + errMsg);
        ToolToast.showToast(msg);
    }

    /**
     * Receives the trimmed code when the dialog is used with isUsedFirstLogin set to true.
     */
    public interface OnDialogClickListener {
        void onInputClickListener(String inviteCode);
    }
}
