package com.teldaren.com.ui.call.called;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.protobuf.InvalidProtocolBufferException;
import com.teldaren.com.R;
import com.teldaren.com.agora.AgoraCallBack;
import com.teldaren.com.agora.BroadcastClient;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.user.request.BlackOperateParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.DialogUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.call.ActivityCallPreviewBase;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.call.business.CallEventManager;
import com.teldaren.com.ui.call.calling.ActivityCalling;
import com.teldaren.com.ui.call.signaling.SignalingManager;
import com.teldaren.com.ui.gift.BusinessCall;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.widget.BlurTransformation;
import com.teldaren.com.widget.CustomRoundView;

import java.util.List;

import pbroom.Room;

public class ActivityCalled extends ActivityCallPreviewBase<ContractCalled.SubPresenter, ContractCalled.SubView> implements
        ContractCalled.SubView {

    @Bind(R.id.vf_tips)
    ViewFlipper vfTips;
    @Bind(R.id.iv_call_head)
    CustomRoundView ivCallHead;
    @Bind(R.id.tv_call_name)
    AppCompatTextView tvCallName;
    @Bind(R.id.iv_call_bg)
    AppCompatImageView ivCallBg;
    @Bind(R.id.iv_call_refuse)
    AppCompatImageView ivCallHangUp;
    @Bind(R.id.iv_call_receive)
    AppCompatImageView ivCallAnswer;
    @Bind(R.id.iv_call_voice)
    AppCompatImageView ivCallVoice;

    long mCurrentTime;
    private boolean isNeedCheckCallStatus; // 是否需要检测此次通话的状态
    String mCallId;
    Room.Agora mCallMessageModel;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        CallDataManager.getInstance().setCanJumpInCall(true);
        BroadcastClient.getInstance().init(this, new AgoraCallBack());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SignalingManager.isHold = false;
        stopAlarm();
    }

    @Override
    public void finish() {
        CallDataManager.getInstance().setCanJumpInCall(false);
        super.finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        hangUp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                DialogUtils.showCommonAlertDialog(this, getString(R.string.tip), getString(R.string.call_hand_up), getString(R.string.ok)
                        , v -> hangUp());
                return true;
        }
        return false;
    }

    @Override
    public void initVariable(final Bundle savedInstanceState) {
        SignalingManager.isHold = true;
        initParams(savedInstanceState);
        if (BusinessCall.isErrorCall(mCurrentTime)) {
            finish();
        }
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        createAndShowTipsView();
    }

    @Override
    public void initListener() {
        ToolView.setOnClickListener(this, findView(R.id.iv_call_refuse), findView(R.id.iv_call_receive), findView(R.id.iv_call_black),
                findView(R.id.iv_call_voice));
    }

    @Override
    public void bindData() {
        super.bindData();
        //如果是离线推送呼叫，则只需要获取用户信息，检测通话就行了
        getPresenter().getSubPresenter().getUserBaseInfo(mCallMessageModel.getCallerUserId());

        //注册呼叫取消事件
        registerDailCancelEvent();

        if (isNeedCheckCallStatus) {
            //检测一下此次通话状态
            getPresenter().getSubPresenter().checkCall(mCallMessageModel);
        } else {
            //开启45秒计时，到时间后自动关闭
            getPresenter().getSubPresenter().noAnswer(mCallMessageModel);
        }
    }

    @Override
    protected void onViewClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.iv_call_refuse:
                //拒绝通话
                hangUp();
                break;
            case R.id.iv_call_receive:
                //接听通话
                answer();
                break;
            case R.id.iv_call_black:
                addBlackList();
                break;
            case R.id.iv_call_voice:
                turnOnOrOffVoice();
                break;
        }
    }

    @Override
    public void initCall() {
        //是需要检测通话，还是播放铃声
        if (isNeedCheckCallStatus) {
            return;
        }
        if (getCallUserId() <= 0) {
            ToolToast.showToast(getString(R.string.call_can_not_find_user));
            return;
        }
        ivCallAnswer.setVisibility(View.VISIBLE);
        ivCallHangUp.setVisibility(View.VISIBLE);
        startAlarm();
    }

    /**
     * 开关声音
     */
    private void turnOnOrOffVoice() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            ivCallVoice.setBackground(ContextCompat.getDrawable(this, R.drawable.call_ic_voice_disable));
        } else {
            mMediaPlayer.start();
            ivCallVoice.setBackground(ContextCompat.getDrawable(this, R.drawable.call_ic_option_voice));
        }
    }

    private void createAndShowTipsView() {
        String[] callTips = getResources().getStringArray(R.array.call_tips);
        for (String tip : callTips) {
            View tipView = getLayoutInflater().inflate(R.layout.item_call_tips_layout, null, false);
            TextView tvTip = tipView.findViewById(R.id.tv_tip);
            tvTip.setText(tip);
            vfTips.addView(tipView);
        }
        vfTips.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
        vfTips.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
        vfTips.startFlipping();
    }

    @Override
    public void showCallUser(UserInfoBean userInfo) {
        if (userInfo == null || ToolList.isNullOrEmpty(userInfo.getData()) || isFinishing()) {
            return;
        }
        mCallBean = userInfo.getData().get(0);
        ImageLoader.getInstance().load(mCallBean.getHead()).with(this).transform(new CenterCrop()).into(ivCallHead);
        tvCallName.setText(mCallBean.getNick());
        Glide.with(this)
                .load(mCallBean.getHead())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(17, 2)))
                .into(ivCallBg);
    }

    /**
     * 该用户被终主动挂断或无应答
     */
    @Override
    public void noAnswer() {
        finish();
    }

    @Override
    public void callError() {
        finish();
    }

    /**
     * 当前通话已经存在
     */
    @Override
    public void callExist() {
        isNeedCheckCallStatus = false;
        ivCallAnswer.setVisibility(View.VISIBLE);
        ivCallHangUp.setVisibility(View.VISIBLE);
        //开启45秒计时，到时间后自动关闭
        getPresenter().getSubPresenter().noAnswer(mCallMessageModel);
    }

    @Override
    public void inCall() {
        // 更新通话消息体
        mCallMessageModel = Room.Agora.newBuilder(mCallMessageModel).setCallStatus(5).build();

        //判断是否能前往通话页面
        if (!isCanJumpCalling()) {
            return;
        }

        Intent intent = new Intent(this, ActivityCalling.class);
        intent.putExtra("key_call_message", mCallMessageModel.toByteArray());
        intent.putExtra("key_call_user", mCallBean);
        intent.putExtra("key_current_time", System.currentTimeMillis());
        navigateToActivity(this, intent);
        finish();
    }

    private void initParams(Bundle savedInstanceState) {
        try {
            if (savedInstanceState == null) {
                finish();
                return;
            }
            mCallId = savedInstanceState.getString("key_call_id");
            String userId = savedInstanceState.getString("userId");
            setCallUserId(ToolText.isEmptyOrNull(userId) ? 0 : ToolNumber.toLong(userId));
            mCurrentTime = savedInstanceState.getLong("key_current_time");
            byte[] messageArray = savedInstanceState.getByteArray("key_call_message");
            if (messageArray != null) {
                mCallMessageModel = Room.Agora.parseFrom(messageArray);
            }

            if (mCallMessageModel == null) {
                //离线推送进来，需要去检测通话
                isNeedCheckCallStatus = true;
                mCallMessageModel = Room.Agora.newBuilder().setCallId(ToolNumber.toInt(mCallId))
                        .setCallerUserId(ToolNumber.toInt(getCallUserId())).setCallStatus(0)
                        .setCalleeUserId(ToolNumber.toInt(UserConfig.getInstance().getUserId())).build();
            }
            setCallUserId(mCallMessageModel.getCallerUserId());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 挂断呼叫
     */
    private void hangUp() {
        getPresenter().getSubPresenter().hangUp(mCallMessageModel);
        finish();
    }

    /**
     * 接受通话
     */
    private void answer() {
        getPresenter().getSubPresenter().answer(mCallMessageModel);
    }

    private void registerDailCancelEvent() {
        CallEventManager.getInstance().register()
                .lifecycle(this)
                .filterEventType(-5)
                .filterCallId(mCallMessageModel.getCallId())
                .safeSubscribe(new BaseObserver<CallEventManager.CallEvent>() {
                    @Override
                    protected void onResponse(boolean isOk, CallEventManager.CallEvent response) {
                        finish();
                    }
                });
    }

    /**
     * 加入黑名单
     */
    private void addBlackList() {
        if (mCallBean == null) {
            LogUtils.loge("addBlackList error , user is null");
            return;
        }

        DialogUtils.showCommonAlertDialog(this, getString(R.string.tip), getString(R.string.called_add_black_tips), getString(R.string.sure)
                , v -> {
                    BlackOperateParams params = new BlackOperateParams();
                    params.setUid(mCallBean.getUid());
                    params.setMethod("submit_addblack");
                    RetrofitServiceManager.getInstance().getUserService()
                            .addBlackList(CustomRequestBody.create(params))
                            .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                            .safeSubscribe(new BaseObserver<NetResponse>() {
                                @Override
                                protected void onResponse(final boolean isOk, final NetResponse response) {
                                    if (!isOk) {
                                        getMsgIndicator().showMsg(getActivityCtx().getString(R.string.data_error));
                                        return;
                                    }
                                    if (response.isResultOk()) {
                                        getMsgIndicator().showMsg(getString(R.string.add_to_black_list_success));
                                        hangUp();
                                    } else {
                                        getMsgIndicator().showMsg(response.getErrmsg());
                                    }
                                }
                            });
                });

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_called;
    }

    @Override
    public IBasePresenter<ContractCalled.SubPresenter, ContractCalled.SubView> createPresenter() {
        return new PresenterCalled(this);
    }

    @Override
    public ContractCalled.SubView getSubView() {
        return this;
    }
}
