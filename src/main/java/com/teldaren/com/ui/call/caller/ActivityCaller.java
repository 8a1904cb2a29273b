/*
 * Runs the outgoing-call screen. It reads the callee id, starts the video engine and local
 * preview, starts ringing, and asks the presenter to place the call and arm a no-answer timeout.
 * The presenter reports back through the ContractCaller.SubView callbacks. On callSuccess the
 * activity listens for two call events keyed by the returned call id: one hands the call off to
 * ActivityCalling, the other ends it as unanswered. CallDataManager holds the camera on/off and
 * front/back flags toggled here, plus the can-jump flag cleared on finish.
 */
package com.teldaren.com.ui.call.caller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.teldaren.com.R;
import com.teldaren.com.agora.AgoraCallBack;
import com.teldaren.com.agora.BroadcastClient;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.DialogUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.call.ActivityCallPreviewBase;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.call.business.CallEventManager;
import com.teldaren.com.ui.call.calling.ActivityCalling;
import com.teldaren.com.ui.call.recommend.CallRecommendDialog;
import com.teldaren.com.ui.call.signaling.SignalingManager;
import com.teldaren.com.ui.livingroom.dialog.GooglePayDialog;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.widget.BlurTransformation;
import com.teldaren.com.widget.CustomRoundView;

import io.agora.rtc.RtcEngine;

import pbroom.Room;

public class ActivityCaller extends ActivityCallPreviewBase<ContractCaller.SubPresenter, ContractCaller.SubView> implements ContractCaller.SubView {

    @Bind(R.id.fl_video)
    FrameLayout flLocalView;
    @Bind(R.id.vf_tips)
    ViewFlipper vfTips;

    @Bind(R.id.iv_call_head)
    CustomRoundView ivCallHead;
    @Bind(R.id.tv_call_name)
    AppCompatTextView tvCallName;
    @Bind(R.id.iv_call_bg)
    AppCompatImageView ivCallBg;

    /**
     * Times of the last accepted camera on/off and front/back toggles, in milliseconds. Both start
     * at 0, so the first tap always passes the one-second check.
     */
    private long mLastToggleCameraTm;
    private long mLastToggleCameraTypeTm;

    @Override
    public IBasePresenter<ContractCaller.SubPresenter, ContractCaller.SubView> createPresenter() {
        return new PresenterCaller(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the hold flag and stops the ring tone on every destroy, which also covers exits
        // that never went through showRecommendDialog.
        SignalingManager.isHold = false;
        stopAlarm();
    }

    @Override
    public void finish() {
        // Clears CallDataManager's can-jump flag on every finish, whichever path triggered it.
        CallDataManager.getInstance().setCanJumpInCall(false);
        super.finish();
    }

    @Override
    public void initVariable(Bundle state) {
        // Resets the per-call data before reading the callee id; a missing "userId" extra reads as
        // 0, which initCall rejects with a toast.
        CallDataManager.getInstance().clear();
        setCallUserId(state.getLong("userId"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        createAndShowTipsView();
    }

    @Override
    public void initListener() {
        ToolView.setOnClickListener(this,
                findView(R.id.iv_call_close),
                findView(R.id.iv_call_cancel),
                findView(R.id.iv_call_switch));
    }

    @Override
    public void bindNoNetData() {
        ToolToast.showToast(getString(R.string.network_error));
        finish();
    }

    @Override
    protected void onViewClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.iv_call_cancel:
                hangUp();
                break;

            // The close button toggles the camera on or off rather than ending the call; only the
            // cancel button hangs up.
            case R.id.iv_call_close:
                toggleCameraStatus();
                break;

            case R.id.iv_call_switch:
                toggleCameraType();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is always consumed, so the screen stays open unless the user confirms the
            // dialog, whose confirm action runs hangUp.
            case KeyEvent.KEYCODE_BACK:
                DialogUtils.showCommonAlertDialog(this,
                        getString(R.string.tip),
                        getString(R.string.call_hand_up),
                        getString(R.string.ok),
                        v -> hangUp());

                return true;
            default:
                // Other keys return false as unhandled and are not passed to super.onKeyDown.
                return false;
        }
    }

    @Override
    public void initCall() {
        long callUserId = getCallUserId();
        // A non-positive id, such as the 0 read when the "userId" extra is absent, stops here
        // before any engine, ringing or network work starts.
        if (callUserId <= 0) {
            ToolToast.showToast(getString(R.string.call_can_not_find_user));
            return;
        }
        // 初始化视频
        BroadcastClient.getInstance().init(this, new AgoraCallBack());

        // 获取被叫用户头像
        getPresenter().getSubPresenter().getUserBaseInfo(callUserId);

        // 设置本地预览
        setLocalVew();

        // 播放振铃音
        startAlarm();

        // 请求拨号
        getPresenter().getSubPresenter().call(getCallUserId());

        // 超时无应答
        getPresenter().getSubPresenter().noAnswer(getCallUserId());
    }

    @Override
    public void resumeCall() {
        // Turns preview, video and audio back on, undoing pauseCall.
        BroadcastClient.getInstance().startPreview();
        BroadcastClient.getInstance().enableVideo();
        BroadcastClient.getInstance().enableAudio();
    }

    @Override
    public void pauseCall() {
        // Once the call has been handed to the connected screen, media must keep running, so
        // pausing leaves the engine alone; isInCall is set just before navigating in
        // registerDailNormalEvent.
        if (isInCall) {
            return;
        }
        BroadcastClient.getInstance().stopPreview();
        BroadcastClient.getInstance().disableVideo();
        BroadcastClient.getInstance().disableAudio();
    }

    private void setLocalVew() {
        // The renderer view is drawn as a media overlay so the local preview sits above other
        // surfaces, and it is bound to local video with the current user's id converted to a long.
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        surface.setZOrderMediaOverlay(true);
        flLocalView.addView(surface);
        BroadcastClient.getInstance().setupLocalVideo(surface, ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        BroadcastClient.getInstance().startPreview();
    }

    private void createAndShowTipsView() {
        // Inflates one tip row per string in call_tips into the flipper, then sets the push-up
        // in/out animations and starts cycling; an empty array leaves the flipper with no
        // children.
        String[] callTips = getResources().getStringArray(R.array.call_tips);
        for (String callTip : callTips) {
            View inflate = getLayoutInflater().inflate(R.layout.item_call_tips_layout, null, false);
            TextView tvTip = inflate.findViewById(R.id.tv_tip);
            tvTip.setText(callTip);
            vfTips.addView(inflate);
        }
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        vfTips.setInAnimation(animationIn);
        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
        vfTips.setOutAnimation(animationOut);
        vfTips.startFlipping();
    }

    public void toggleCameraStatus() {
        // Rejects taps within one second of the last accepted toggle: a toggle at 10,000 ms and a
        // tap at 10,900 ms give 900 ≤ 1000, so the tap only shows a toast. Rejected taps do not
        // move the timestamp.
        if (System.currentTimeMillis() - mLastToggleCameraTm <= 1000) {
            ToolToast.showToast(getString(R.string.call_toggle_camera_too_quick));
            return;
        }
        boolean openCamera = CallDataManager.getInstance().isOpenCamera();
        // Stops or starts the preview and hides or shows the local frame to match, then stores the
        // flipped state.
        if (openCamera) {
            BroadcastClient.getInstance().stopPreview();
            flLocalView.setVisibility(View.GONE);
        } else {
            BroadcastClient.getInstance().startPreview();
            flLocalView.setVisibility(View.VISIBLE);
        }
        CallDataManager.getInstance().setOpenCamera(!openCamera);
        mLastToggleCameraTm = System.currentTimeMillis();
    }

    private void toggleCameraType() {
        if (System.currentTimeMillis() - mLastToggleCameraTypeTm <= 1000) {
            ToolToast.showToast(getString(R.string.call_toggle_camera_too_quick));
            return;
        }
        // The return code of switchCamera is only logged; the stored front-camera flag is flipped
        // regardless of it.
        LogUtils.loge("switchCamera code = " + BroadcastClient.getInstance().switchCamera());
        mLastToggleCameraTypeTm = System.currentTimeMillis();
        boolean openFrontCamera = CallDataManager.getInstance().isOpenFrontCamera();
        CallDataManager.getInstance().setOpenFrontCamera(!openFrontCamera);
    }

    @Override
    public void showCallUser(UserInfoBean userBaseInfo) {
        // Ignores empty results and responses that arrive after the screen has started finishing.
        // Otherwise the first user in the list becomes mCallBean, which registerDailNormalEvent
        // later passes to ActivityCalling.
        if (userBaseInfo == null || ToolList.isNullOrEmpty(userBaseInfo.getData())
                || isFinishing()) {
            return;
        }
        mCallBean = userBaseInfo.getData().get(0);
        // The same head image is loaded twice: center-cropped into the round avatar here, and
        // blurred into the background below.
        ImageLoader.getInstance()
                .load(mCallBean.getHead())
                .with(this)
                .transform(new CenterCrop())
                .into(ivCallHead);
        tvCallName.setText(mCallBean.getNick());

        Glide.with(this)
                .load(mCallBean.getHead())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(17, 2)))
                .into(ivCallBg);
    }

    @Override
    public void callError(String msg) {
        getMsgIndicator().showErrorMsg(msg);
        // The error stays visible for 500 ms before the screen closes.
        MainHandler.getInstance().postDelayed(this::finish, 500);
    }

    @Override
    public void noAnswer() {
        // Reached both from the presenter's 45-second timeout and from the off-call event; either
        // way, dismissing the recommend dialog closes the screen.
        showRecommendDialog(getActivityCtx().getString(R.string.call_no_answer));
    }

    @Override
    public void calleeBusy(String errmsg) {
        showRecommendDialog(errmsg);
    }

    @Override
    public void showRechargeDialog() {
        GooglePayDialog dialog = new GooglePayDialog();
        dialog.show(getSupportFragmentManager(), "google_pay_dialog");
    }

    @Override
    public void callSuccess(long callId) {
        registerDailNormalEvent(callId);
        registerOffDailEvent(callId);
    }

    private void registerDailNormalEvent(long callId) {
        // The map step casts each event's extra to Room.Agora, so type 5 events for this call must
        // carry that type.
        CallEventManager.getInstance()
                .register()
                .lifecycle(this)
                .filterEventType(5)
                .filterCallId(callId)
                .map(event -> (Room.Agora) event.getExtra())
                .safeSubscribe(new BaseObserver<Room.Agora>() {
                    @Override
                    protected void onResponse(boolean isSuccess, Room.Agora agora) {
                        if (!isSuccess) {
                            return;
                        }
                        // A connect event is ignored when isCanJumpCalling reports false, and the
                        // screen stays as it is.
                        if (!isCanJumpCalling()) {
                            return;
                        }
                        // Order matters here. isInCall is set before leaving so pauseCall keeps
                        // media running, and the timeout is cancelled so it cannot later report no
                        // answer for a connected call.
                        isInCall = true;
                        getPresenter().getSubPresenter().cancelNoAnswer();
                        Intent intent = new Intent(ActivityCaller.this, ActivityCalling.class);
                        // The Agora payload travels as bytes to the connected screen, together
                        // with the callee bean and the hand-off time.
                        intent.putExtra("key_call_message", agora.toByteArray());
                        intent.putExtra("key_call_user", mCallBean);
                        intent.putExtra("key_current_time", System.currentTimeMillis());
                        navigateToActivity(ActivityCaller.this, intent);
                        ActivityCaller.this.finish();
                    }
                });
    }

    private void registerOffDailEvent(long callId) {
        CallEventManager.getInstance()
                .register()
                .lifecycle(this)
                .filterEventType(-3)
                .filterCallId(callId)
                .safeSubscribe(new BaseObserver<CallEventManager.CallEvent>() {
                    @Override
                    protected void onResponse(boolean isSuccess, CallEventManager.CallEvent event) {
                        // The success flag is not checked: any type -3 event for this call cancels
                        // the timeout and ends the call as unanswered.
                        getPresenter().getSubPresenter().cancelNoAnswer();
                        noAnswer();
                    }
                });
    }

    private void showRecommendDialog(String msg) {
        CallRecommendDialog recommendDialog = new CallRecommendDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_recommend_tips", msg);
        recommendDialog.setArguments(bundle);
        // Dismissing the dialog closes the screen; the ring and the hold flag are stopped straight
        // away instead of waiting for onDestroy.
        recommendDialog.setDialogDismissCallBack(this::finish);
        recommendDialog.show(getSupportFragmentManager(), "call_recommend_dialog");
        SignalingManager.isHold = false;
        stopAlarm();
    }

    private void hangUp() {
        // The presenter skips the hang-up request when no call id has come back yet, but the
        // timeout is still cancelled and the screen still closes.
        getPresenter().getSubPresenter().hangUp(getCallUserId());
        getPresenter().getSubPresenter().cancelNoAnswer();
        finish();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_caller;
    }

    @Override
    public ContractCaller.SubView getSubView() {
        return this;
    }


}
