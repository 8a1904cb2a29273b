/*
 * Dialog that asks once whether the user may be called while offline. Either button records in
 * UserConfig that the dialog has been shown and then dismisses it. Only the allow button first
 * sends a protobuf request that sets the call state to 0. If that succeeds with call state 0 on
 * Android P or later, an alert follows that leads to the system auto-start settings.
 */
package com.teldaren.com.ui.dialog;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.utils.DialogUtils;
import com.teldaren.com.tools.utils.SystemSettingUtils;

import okhttp3.ResponseBody;

import pblobby.HttpLobby;

/**
 * 首次进入首页：询问是否允许离线时被呼叫（接单状态），只询问一次
 */
public class AllowCallDialog extends BaseDialogFragment {

    @Override
    public void bindView(View view) {
        ((TextView) view.findViewById(R.id.screens_dialog_title)).setText(R.string.screens_allow_call_title);
        ((TextView) view.findViewById(R.id.screens_dialog_content)).setText(R.string.screens_allow_call_content);
        TextView tvCancel = view.findViewById(R.id.screens_dialog_cancel);
        TextView tvConfirm = view.findViewById(R.id.screens_dialog_confirm);
        tvCancel.setText(R.string.screens_not_now);
        tvConfirm.setText(R.string.screens_allow);
        tvCancel.setOnClickListener(v -> {
            // The shown flag is set on decline as well, so declining also counts as having asked.
            UserConfig.getInstance().setIsShowAllowCallDialog(true);
            dismissAllowingStateLoss();
        });
        tvConfirm.setOnClickListener(v -> {
            UserConfig.getInstance().setIsShowAllowCallDialog(true);
            // The request starts before dismiss and its callback uses the activity captured in
            // openAnswerCall, so the reply is handled after the dialog is gone.
            openAnswerCall();
            dismissAllowingStateLoss();
        });
    }

    /**
     * 接单状态 0 为开启
     */
    private void openAnswerCall() {
        // Without an ActivityRx host, including a detached fragment whose getActivity is null,
        // nothing is sent and no feedback is shown.
        if (!(getActivity() instanceof ActivityRx)) {
            return;
        }
        ActivityRx activity = (ActivityRx) getActivity();
        // The request carries the common base header from ProtoBuffUtil together with call state
        // 0.
        HttpLobby.ModifyUserCallStateReq req = HttpLobby.ModifyUserCallStateReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setCallState(0)
                .build();
        RetrofitServiceManager.getInstance().getUserService()
                .modifyCallState(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault(activity))
                .safeSubscribe(new BasePbObserver<ResponseBody, HttpLobby.ModifyUserCallStateRsp>(HttpLobby.ModifyUserCallStateRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isOk, HttpLobby.ModifyUserCallStateRsp data) {
                        // A failed call, an empty reply or a missing base shows the generic data
                        // error. A reply counts as success only when both the base errCode and
                        // isOk are 0, and every other reply shows the base's errMsg.
                        if (!isOk || data == null || data.getBase() == null) {
                            ToolToast.showToast(R.string.data_error);
                        } else if (data.getBase().getErrCode() == 0 && data.getIsOk() == 0) {
                            // The auto-start prompt appears only when the reply confirms state 0
                            // and the device runs API 28 or later. Below that, success shows
                            // nothing further.
                            if (data.getCallState() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                DialogUtils.showCommonAlertDialog(activity, activity.getString(R.string.tip), activity.getString(R.string.permission_open_auto_tips),
                                        activity.getString(R.string.ok), v -> SystemSettingUtils.startToAutoStartSetting(activity));
                            }
                        } else {
                            ToolToast.showToast(data.getBase().getErrMsg());
                        }
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_screens_confirm;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public boolean getCancelOutside() {
        // Returns false for cancel-outside, so the dialog is meant to close through one of its two
        // buttons, each of which sets the shown flag.
        return false;
    }
}
