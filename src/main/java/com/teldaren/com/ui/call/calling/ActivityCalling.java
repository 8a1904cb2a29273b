/*
 * Runs a one-to-one video call screen on both sides, for the user who placed the call and for the
 * one who answered it. The start bundle carries the peer user, a time value and the call message
 * as protobuf bytes. bindData asks the presenter for a token and subscribes to call events
 * filtered by the current call id. initVideoChat, given a channel name, sets up the engine, starts
 * the heartbeat and joins the channel. Hang-up, timeout and notice events rewrite the call message
 * and then route to callOver, which ends the call once and opens the end screen when a call id
 * exists. Engine callbacks render the peer, run the duration timer and end the call when the peer
 * leaves, and a floating window shows the running time while the screen is paused.
 */
package com.teldaren.com.ui.call.calling;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.protobuf.InvalidProtocolBufferException;
import com.teldaren.com.R;
import com.teldaren.com.agora.AgoraCallBack;
import com.teldaren.com.agora.BroadcastClient;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.base.ActivityBase;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.tools.tool.ToolDateExt;
import com.teldaren.com.tools.tool.ToolDisplay;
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
import com.teldaren.com.ui.call.callend.ActivityCallEnd;
import com.teldaren.com.ui.call.calling.view.CallingControllerView;
import com.teldaren.com.ui.call.calling.view.CallingPageAdapter;
import com.teldaren.com.ui.call.signaling.CallMessageModel;
import com.teldaren.com.ui.call.signaling.SignalingManager;
import com.teldaren.com.ui.gift.BusinessCall;
import com.teldaren.com.ui.gift.GiftDialogParamsModel;
import com.teldaren.com.ui.gift.GiftModel;
import com.teldaren.com.ui.livingroom.dialog.GooglePayDialog;
import com.teldaren.com.ui.livingroom.dialog.RoomActionListDialog;
import com.teldaren.com.ui.livingroom.helper.RoomReqHelper;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;
import com.yhao.floatwindow.MoveType;
import com.yhao.floatwindow.PermissionListener;

import io.agora.rtc.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import pbroom.Room;

/**
 * 拨打 or 接听
 * 通话界面
 * 两个人界面
 */
public class ActivityCalling extends ActivityCallPreviewBase<ContractCalling.SubPresenter, ContractCalling.SubView> implements ContractCalling.SubView {

    /**
     * Filled by the matching view binder. The local container gets its renderer at index 0 in
     * setLocalVew, and switchView moves the two renderers between these containers.
     */
    @Bind(R.id.fl_local_container)
    FrameLayout flLocalContainer;
    @Bind(R.id.fl_remote_container)
    FrameLayout flRemoteContainer;
    @Bind(R.id.vp_call_controller)
    ViewPager vpController;
    @Bind(R.id.tv_call_duration)
    AppCompatTextView tvCallDuration;

    /**
     * Created in setLocalVew. Tapping the local container swaps their parents, so neither one is
     * tied to a fixed container.
     */
    private SurfaceView localSurfaceView;
    private SurfaceView remoteSurfaceView;
    /**
     * Taken when the duration timer subscribes. Each tick subtracts it from the current wall-clock
     * time.
     */
    private long mStartTime;
    /**
     * Content of the floating window, inflated only by createFloatView. tvTapToInCall points into
     * it and stays null until then.
     */
    private View floatView;
    /**
     * Set when the call ends or fails. callOver returns early once it is set, and pauseCall reads
     * it to hide the floating window instead of showing it.
     */
    private boolean isEnd;
    private TextView tvTapToInCall;

    private CallingControllerView controllerView;
    /**
     * The current call message. The hang-up and notice subscriptions rebuild it before callOver
     * hands it to the end screen.
     */
    private Room.Agora mCallMessageModel;
    @Nullable
    private UserInfoBean.DataBean mCallUser;
    /**
     * Read from the bundle and checked by BusinessCall.isErrorCall before any call setup happens.
     */
    private long mCurrentTime;
    private boolean mIsJoinChannel;
    /**
     * Makes sure the welcome message is added only on the first successful join of this user.
     */
    private boolean mIsShowWelcome;
    /**
     * Created on first use and then reused, so repeated recharge requests do not create new
     * dialogs.
     */
    private GooglePayDialog mGooglePayDialog;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_calling;
    }

    /**
     * A null bundle finishes the screen at once. A missing peer user shows an error toast and
     * returns before the time and the message are read. Malformed protobuf bytes are only logged,
     * so the call message can remain unset.
     */
    @Override
    public void initVariable(Bundle bundle) {
        try {
            if (null == bundle) {
                finish();
                return;
            }
            mCallUser = bundle.getParcelable("key_call_user");
            if (mCallUser == null) { //出错
                ToolToast.showToast(getString(R.string.data_error));
                return;
            }
            // Stores the peer's id on the base class and the peer's nick in the shared
            // CallDataManager singleton.
            setCallUserId(mCallUser.getUid());
            CallDataManager.getInstance().setCallUserName(mCallUser.getNick());
            mCurrentTime = bundle.getLong("key_current_time");
            mCallMessageModel = Room.Agora.parseFrom(bundle.getByteArray("key_call_message"));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after initVariable. Without a bundle or a peer user the controller pages are not built
     * and controllerView stays null, which is why many view callbacks below check it first.
     */
    @Override
    public void initView(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (mCallUser == null) {
            return;
        }
        setCallUserId(mCallUser.getUid());
        // Adds the peer id to the shared call data, next to the name that initVariable stored
        // there.
        CallDataManager.getInstance().setCallUserId(mCallUser.getUid());

        initControllerView();
    }

    @Override
    public void initCall() {
    }


    @Override
    public IBasePresenter<ContractCalling.SubPresenter, ContractCalling.SubView> createPresenter() {
        return new PresenterCalling(this);
    }

    @Override
    public ContractCalling.SubView getSubView() {
        return this;
    }

    /**
     * Calls that fail the time check close before the server is contacted. Otherwise the cancel
     * listener is registered only when this user is not the caller, the token is requested, and
     * the hang-up, notice and diamond subscriptions start. The subscriptions read the call id from
     * mCallMessageModel at this point, so the message must already be parsed.
     */
    @Override
    public void bindData() {

        if (BusinessCall.isErrorCall(mCurrentTime)) {
            finish();
            return;
        }

        if (!BusinessCall.isCaller(mCallMessageModel.getCallerUserId())) { //接听
            registerDailCancel();
        }
        getPresenter().getSubPresenter().getToken(mCallMessageModel); //获取房间信息
        registerOffDail(); //挂断和超时通知
        registerDailingNotice(); //动态配置
        registerDiamondsChangeNotice();//点数变化

    }

    /**
     * 注册点数变化的通知
     */
    private void registerDiamondsChangeNotice() {
        // Type 9 events are not filtered by call id, so any such event refreshes the diamond
        // display. Failed events are ignored, and lifecycle(this) ties the subscription to this
        // activity.
        CallEventManager.getInstance().register()
                .lifecycle(this)
                .filterEventType(9)
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<CallEventManager.CallEvent>() {
                    @Override
                    protected void onResponse(boolean success, CallEventManager.CallEvent callEvent) {
                        if (!success) return;
                        if (controllerView != null) {
                            controllerView.updateDiamonds();
                        }
                    }
                });
    }

    /**
     * 动态配置通知，挂断
     */
    private void registerDailingNotice() {
        // Type 7 events for this call carry a CallMessageModel as their extra, and the map step
        // relies on that type. Its status, both user ids, call id and notice text replace those in
        // the current message, and callOver then ends the call.
        CallEventManager.getInstance().register()
                .lifecycle(this)
                .filterEventType(7)
                .filterCallId(mCallMessageModel.getCallId())
                .map(callEvent -> {
                    return (CallMessageModel) callEvent.getExtra();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new BaseObserver<CallMessageModel>() {
                    @Override
                    protected void onResponse(boolean success, CallMessageModel callMessageModel) {
                        if (success) {

                            // newBuilder(existing) starts from the current message, so any field
                            // not set here carries over unchanged to the end screen.
                            mCallMessageModel = Room.Agora.newBuilder(mCallMessageModel)
                                    .setCallStatus(callMessageModel.getCallStatus())
                                    .setCalleeUserId(callMessageModel.getCalleeUserId())
                                    .setCallerUserId(callMessageModel.getCallerUserId())
                                    .setCallId(callMessageModel.getCallId())
                                    .setNoticeStr(callMessageModel.getNoticeStr())
                                    .build();

                            callOver(); //计时结束

                        }
                    }
                });
    }

    /**
     * 对方取消通知处理
     */
    private void registerDailCancel() {

        // Any -5 event for this call finishes the screen, whatever the success flag says. It does
        // not pass through callOver, so no end screen opens. Its lifetime comes from
        // ToolRx.processDefault with this activity rather than from lifecycle(this).
        CallEventManager.getInstance().register()
                .filterEventType(-5)
                .filterCallId(mCallMessageModel.getCallId())
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<CallEventManager.CallEvent>() {
                    @Override
                    protected void onResponse(boolean success, CallEventManager.CallEvent callEvent) {
                        finish();
                    }
                });
    }

    /**
     * 注册对方挂断通知，并处理
     * 挂断通知处理
     */
    private void registerOffDail() {
        // Handles both -1 and -4 events for this call, and the extra must be a Room.Agora. Its
        // fields overwrite the current message the same way as for type 7 events, and then
        // callOver runs. The success flag is not checked.
        CallEventManager.getInstance().register()
                .filterEventType(-1, -4)
                .filterCallId(mCallMessageModel.getCallId())
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<CallEventManager.CallEvent>() {
                    @Override
                    protected void onResponse(boolean success, CallEventManager.CallEvent callEvent) {

                        Room.Agora agora = (Room.Agora) callEvent.getExtra();

                        mCallMessageModel = Room.Agora.newBuilder(mCallMessageModel)
                                .setCallStatus(agora.getCallStatus())
                                .setCalleeUserId(agora.getCalleeUserId())
                                .setCallerUserId(agora.getCallerUserId())
                                .setCallId(agora.getCallId())
                                .setNoticeStr(agora.getNoticeStr())
                                .build();

                        callOver();
                    }
                });
    }

    /**
     * Reverses pauseCall. It hides the floating window and restarts the preview, then turns video
     * and the microphone back on only as the saved CallDataManager switches allow. Remote audio is
     * muted again when that switch is set, but this method never unmutes it.
     */
    @Override
    public void resumeCall() { //在通话中
        hideFloatWindow();

        BroadcastClient.getInstance().startPreview();
        if (CallDataManager.getInstance().isOpenCamera())
            BroadcastClient.getInstance().enableVideo();

        if (!CallDataManager.getInstance().isMute()) {
            BroadcastClient.getInstance().enableLocalAudio(true);
        }

        if (CallDataManager.getInstance().isMuteRemote()) {
            BroadcastClient.getInstance().muteAllRemoteAudioStreams(true);
        }
    }

    /**
     * While the call is live, leaving the screen shows the floating window; after the call has
     * ended it is hidden. In both cases the local preview, microphone and video are stopped until
     * resumeCall.
     */
    @Override
    public void pauseCall() {
        if (isEnd) {
            hideFloatWindow();
        } else {
            showFloatWindow();
        }

        BroadcastClient.getInstance().stopPreview();
        BroadcastClient.getInstance().enableLocalAudio(false);
        BroadcastClient.getInstance().disableVideo();
    }


    /**
     * Every exit path clears the shared call data here, because callOver, callError and the cancel
     * listener all end by calling finish.
     */
    @Override
    public void finish() {
        CallDataManager.getInstance().clear();
        super.finish();
    }

    /**
     * Resets the static hold flag on SignalingManager, removes the floating window, and then
     * leaves the channel before the engine is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SignalingManager.isHold = false;
        destroyFloatWindow();
        BroadcastClient.getInstance().leaveChannel();
        BroadcastClient.getInstance().destroy();
    }


    /**
     * The back key is consumed and turned into the hang-up confirmation, so the back key alone
     * cannot leave the call.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //手动挂断
                hangUp();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Tapping the local container swaps the two renderers, and the close button asks the user to
     * confirm a hang-up.
     */
    @Override
    public void initListener() {
        ToolView.setOnClickListener(this, findView(R.id.fl_local_container), findView(R.id.iv_call_close));
    }


    /**
     * This method and the next two forward gift UI to controllerView, so they depend on initView
     * having built it.
     */
    @Override
    public void showGiftAnim(DataBean giftsAckModel) {
        controllerView.showGiftAnim(giftsAckModel);
    }

    @Override
    public void showGiftLayoutView(GiftModel giftModel) {
        controllerView.showGiftLayoutView(giftModel);
    }

    @Override
    public void showGiftQuickView(GiftDialogParamsModel giftDialogParamsModel, long mUid) {
        controllerView.showGiftQuickView(giftDialogParamsModel, mUid);
    }

    /**
     * 挂断通话，结束通话
     */
    @Override
    public void callOver() {
        // isEnd makes the ending run once, even when the hang-up dialog, the notice events and the
        // peer-leaving callback all arrive. With a non-zero call id, the message bytes, the caller
        // flag (1 for caller, 0 for callee) and the peer user go to the end screen before this
        // screen finishes. Without a call id it just finishes.
        if (isEnd) return;
        isEnd = true;

        if (mCallMessageModel != null && mCallMessageModel.getCallId() != 0) {
            Intent intent = new Intent(this, ActivityCallEnd.class);

            intent.putExtra("key_call_message", mCallMessageModel.toByteArray());
            intent.putExtra("key_call_identity", BusinessCall.isCaller(mCallMessageModel.getCallerUserId()) ? 1 : 0);
            intent.putExtra("key_call_user", mCallUser);

            navigateToActivity(this, intent);

            finish();
        } else {
            finish();
        }
    }

    /**
     * 初始化出问题，直接断开
     */
    @Override
    public void callError() {
        // Marks the call as ended without going through callOver. No end screen opens, and any
        // later callOver returns at once.
        isEnd = true;
        finish();
    }

    /**
     * 初始化视频通话并加入频道
     */
    @Override
    public void initVideoChat(String channelName) {

        // The engine is initialised before any other engine call. Then only the caller side places
        // the call, and both sides start the heartbeat.
        BroadcastClient.getInstance().init(this, new AgoraCallBack());

        if (BusinessCall.isCaller(mCallMessageModel.getCallerUserId())) {
            getPresenter().getSubPresenter().call(mCallMessageModel); //发起通话
        }

        //开始心跳
        getPresenter().getSubPresenter().heartbeat(mCallMessageModel, mCallMessageModel.getCallId(), BusinessCall.isCaller(mCallMessageModel.getCallerUserId()));
        // Creates both renderers and starts the preview. remoteSurfaceView must exist before
        // onUserJoined binds the peer's stream to it.
        setLocalVew(); //设置本地窗口

        // The second argument joins a fixed prefix to the callee id, so it is the same on both
        // sides; callee 42 gives teldaren_42. The returned code is only logged.
        int code = BroadcastClient.getInstance().joinChannel(channelName, "teldaren_" + mCallMessageModel.getCalleeUserId(), UserConfig.getInstance().getUserId());

        LogUtils.loge("joinChannel code = " + code);

        // The camera on/off state and the choice of front or back camera come from the saved
        // CallDataManager settings. switchCamera is called only when the front camera is not
        // wanted.
        BroadcastClient.getInstance().enableLocalVideo(CallDataManager.getInstance().isOpenCamera());//按设置开关摄像头

        if (!CallDataManager.getInstance().isOpenFrontCamera()) {
            BroadcastClient.getInstance().switchCamera();
        }

        CallDataManager.getInstance().setInCall(true); //标记在通话中
    }


    @Override
    public void showFollowResult() {
        if (controllerView != null) {
            controllerView.showFollowResult(true);
        }
    }

    @Override
    public void showLuckyRewardAnim(long amount, int giftId) {
        if (controllerView != null) {
            controllerView.showLuckyRewardAnim(amount, giftId);
        }
    }

    @Override
    public void showLuckyRewardMsg(String msg) {
        // Empty messages are dropped, and so is everything before the controller exists.
        if (controllerView != null && ToolText.isNotEmpty(msg)) {
            controllerView.addMessage(msg);
        }
    }

    @Override
    public void showLuckyEggsMsg(String msg) {
        if (controllerView != null && ToolText.isNotEmpty(msg)) {
            controllerView.addMessage(msg);
        }
    }

    @Override
    public void showLuckyEggsAnim(Room.LuckyRewardsAck luckyRewardsAck) {
        if (controllerView != null && luckyRewardsAck != null) {
            controllerView.showLuckyEggsAnim(luckyRewardsAck);
        }
    }

    @Override
    protected void onViewClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.iv_call_close:
                hangUp(); //手动挂断
                break;
            // Both renderers move. Each switchView call checks its own view's current parent, so
            // they end up exchanged. Starting with local in flLocalContainer and remote in
            // flRemoteContainer, local lands in the remote container with its overlay off, and
            // remote lands at index 0 of the local container with its overlay on.
            case R.id.fl_local_container:
                switchView(localSurfaceView);
                switchView(remoteSurfaceView);
                break;
        }
    }

    /**
     * 从父布局移除视图，返回原父布局
     **/
    private ViewGroup removeFromParent(View view) {
        // A null view, or one without a parent, returns null, and switchView then moves nothing.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            return parent;
        }
        return null;
    }

    private void setLocalVew() {
        // The local renderer gets media-overlay z-order so it draws above the other surface. Its
        // tag and its engine binding both use this user's id, converted with ToolNumber.
        localSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        localSurfaceView.setZOrderMediaOverlay(true);
        flLocalContainer.addView(localSurfaceView, 0);
        localSurfaceView.setTag(ToolNumber.toInt(UserConfig.getInstance().getUserId()));
        BroadcastClient.getInstance().setupLocalVideo(localSurfaceView, ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        BroadcastClient.getInstance().startPreview();

        // The remote renderer is only created and placed here; it is bound to a stream in
        // onUserJoined.
        remoteSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        flRemoteContainer.addView(remoteSurfaceView);
    }


    private void switchView(View view) {
        // The overlay flag is flipped so that whichever renderer sits in the local container draws
        // on top. A view whose parent is neither container is removed and not added back.
        ViewGroup parent = removeFromParent(view);
        if (parent == flLocalContainer) {
            if (view instanceof SurfaceView) {
                ((SurfaceView) view).setZOrderMediaOverlay(false);
            }
            flRemoteContainer.addView(view);
        } else if (parent == flRemoteContainer) {
            if (view instanceof SurfaceView) {
                ((SurfaceView) view).setZOrderMediaOverlay(true);
            }
            flLocalContainer.addView(view, 0);
        }
    }

    private void initControllerView() {
        controllerView = new CallingControllerView(this);
        CallingPageAdapter adapter = new CallingPageAdapter(this, controllerView);
        // Shows the controller view in the pager and opens page index 1.
        vpController.setAdapter(adapter);
        vpController.setCurrentItem(1);

        // Report, follow and chat all need the peer user and do nothing without it.
        controllerView.setControllerCallBack(new CallingControllerView.ControllerCallBack() {
            @Override
            public void report() {
                if (mCallUser == null) return;
                showRoomActionDialog(mCallUser.getUid());
            }

            @Override
            public void follow() {
                if (mCallUser == null) return;
                getPresenter().getSubPresenter().follow(mCallUser.getUid());
            }

            @Override
            public void sendChat(String msg) {
                if (mCallUser == null) return;
                getPresenter().getSubPresenter().sendChat(mCallUser.getUid(), msg);
            }
        });

        if (controllerView != null && mCallUser != null) {
            // Starts the follow button from the follow state in the peer's profile.
            controllerView.showFollowResult(mCallUser.isIsfollow());
        }
    }

    protected void showRoomActionDialog(final long userid) {
        RoomActionListDialog dialog = new RoomActionListDialog();
        // The action list is opened for this user, with every other argument fixed to zero or
        // false.
        dialog.setDialogMsg(userid, 0, 0, 0, 0, false, false, 0, 0L, 0, 0);
        dialog.show(getSupportFragmentManager(), "RoomActionListDialog");
        dialog.setClickListener((type, reportType, id) -> {
            // Only a choice whose id is 0 submits a report, using the chosen report type; every
            // other id is ignored.
            if (id == 0) {
                RoomReqHelper.getInstance().submitReport(ActivityCalling.this, userid, reportType);
            }
        });
    }

    /**
     * 开始通话时间
     */
    private void startRemoteCallDuration() {

        // Ticks every second until the activity is destroyed. Elapsed time is measured from the
        // wall clock at subscription rather than by counting ticks, so a late tick still shows the
        // right time; 75400 ms passes 75 seconds to the formatter.
        Observable.interval(1L, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    mStartTime = System.currentTimeMillis();
                })
                .safeSubscribe(new BaseObserver<Long>() {
                    @Override
                    protected void onResponse(boolean success, Long s) {

                        long duration = System.currentTimeMillis() - mStartTime;
                        String hms = ToolDateExt.getFormatHourMinSecond(duration / 1000, "MM:SS");

                        if (tvCallDuration != null)
                            tvCallDuration.setText(hms);

                        // This text exists only after createFloatView has run, so the floating
                        // window's time updates only from then on.
                        if (tvTapToInCall != null)
                            tvTapToInCall.setText(new StringBuilder().append(getString(R.string.tap_to_in_call)).append(" ").append(hms));
                    }
                });
    }

    /**
     * 检测是否开启悬浮窗权限
     *
     * @return 是否有悬浮窗权限
     */
    private boolean checkFloatPermission() {
        // Below API 23, the app-op service name and the allowed mode are read by reflection, and
        // the checkOp result is compared with that mode. Any reflection failure answers false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class cls = Class.forName("android.content.Context");
                Field declaredField = cls.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);
                Object obj = declaredField.get(cls);
                // A missing or non-string service name means the check cannot be made, and it
                // counts as no permission.
                if (!(obj instanceof String)) {
                    return false;
                }
                String str2 = (String) obj;
                obj = cls.getMethod("getSystemService", String.class).invoke(this, str2);
                cls = Class.forName("android.app.AppOpsManager");
                Field declaredField2 = cls.getDeclaredField("MODE_ALLOWED");
                declaredField2.setAccessible(true);
                Method checkOp = cls.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                int result = (Integer) checkOp.invoke(obj, 24, Binder.getCallingUid(), getPackageName());
                return result == declaredField2.getInt(cls);
            } catch (Exception e) {
                return false;
            }
        } else {
            // From API 26 the app-op mode decides instead of canDrawOverlays, and both the allowed
            // and the ignored modes count as granted.
            boolean param = Settings.canDrawOverlays(this);
            if (Build.VERSION.SDK_INT >= 26) {
                AppOpsManager appOpsMgr = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsMgr == null)
                    return false;
                int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), getPackageName());
                return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;
            } else {
                return param;
            }
        }
    }

    /**
     * 创建浮动窗口
     */
    private void createFloatView() {
        //设置视图
        floatView = getLayoutInflater().inflate(R.layout.layout_incall_background_tips, null);
        tvTapToInCall = (TextView) floatView.findViewById(R.id.tv_tap_to_in_call);
        floatView.setOnClickListener(v -> {
            // The application context needs NEW_TASK to start an activity. REORDER_TO_FRONT brings
            // an existing call screen forward instead of stacking a new one.
            Intent intent = new Intent(getApplicationContext(), ActivityCalling.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            getApplicationContext().startActivity(intent);
        });

        boolean isNewBuild = FloatWindow.get() == null;
        // Builds the window only when none exists yet. It is full screen width and 40 dp high,
        // sits at the top-left, can be slid, and is also shown over the desktop.
        if (isNewBuild) {
            FloatWindow
                    .with(getApplicationContext())
                    .setView(floatView)
                    .setX(0)
                    .setY(0)
                    .setMoveType(MoveType.slide)
                    .setDesktopShow(true)
                    .setWidth(0, 1f) //设置悬浮控件宽高
                    .setHeight((int) (ToolDisplay.dip2Px(this, 40)))
                    .setFilter(false, ActivityBase.class)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail() {
                        }
                    })
                    .build();
        }
    }

    /**
     * desc     : 显示浮动窗口
     */
    private void showFloatWindow() {
        // The permission result is not used here. show needs a built window, which createFloatView
        // supplies the first time.
        checkFloatPermission();
        if (floatView == null) {
            createFloatView();
        }
        FloatWindow.get().show();
    }

    /**
     * desc     : 隐藏浮动窗口
     */
    private void hideFloatWindow() {
        IFloatWindow iFloatWindow = FloatWindow.get();
        if (iFloatWindow != null) {
            iFloatWindow.hide();
        }
    }

    /**
     * desc     : 销毁浮动窗口
     */
    private void destroyFloatWindow() {
        // Hides the window first, and destroys it only while its view is still attached to a
        // parent.
        IFloatWindow iFloatWindow = FloatWindow.get();
        if (iFloatWindow != null) {
            iFloatWindow.hide();
            if (iFloatWindow.getView() != null) {
                if (iFloatWindow.getView().getParent() != null) {
                    FloatWindow.destroy();
                }
            }
        }
    }

    /**
     * 手动挂断确认
     */
    private void hangUp() {
        // Reached from both the close button and the back key. callOver runs only when the user
        // confirms in the dialog.
        DialogUtils.showCommonAlertDialog(this, getString(R.string.tip), getString(R.string.call_hand_up), getString(R.string.ok), view -> callOver());
    }

    @Override
    public void receivedGift(Room.SendGiftAck sendGiftAck) {

        // isShowMsg lets through only events sent by the peer or by this user; other senders in
        // the channel are ignored.
        if (isShowMsg(sendGiftAck.getSUserID())) {
            getPresenter().getSubPresenter().receivedGift(sendGiftAck);
        }

    }

    @Override
    public void receivedChat(Room.ChatAck chatAck) {
        if (chatAck == null) return;
        // Chat is shown only once the controller exists, and only from the peer or this user.
        if (controllerView != null && isShowMsg(chatAck.getSUserID())) {
            controllerView.showChatMessage(chatAck);
        }
    }

    @Override
    public void receivedRewards(Room.Rewards rewards) {
        if (isShowMsg(rewards.getSUserId())) {
            getPresenter().getSubPresenter().receivedRewards(rewards);
        }
    }

    @Override
    public void receivedLuckyEggs(Room.LuckyRewardsAck luckyEggs) {
        if (isShowMsg(luckyEggs.getSendUserId())) {
            getPresenter().getSubPresenter().receivedLuckyEggs(luckyEggs);
        }
    }

    @Override
    public void msgError(int propsId, int code) {
        // Only code 1004 opens the recharge prompt; every other code is ignored.
        if (code == 1004) {
            noMoney();
        }
    }

    //余额不足，弹出充值
    private void noMoney() {
        DialogUtils.showCommonAlertDialog(ActivityCalling.this, getString(R.string.tip), getString(R.string.diamond_recharge_tips), getString(R.string.recharge), view -> {
            showRechargeDialog();
        });
    }

    private void showRechargeDialog() {
        if (mGooglePayDialog == null) {
            mGooglePayDialog = new GooglePayDialog();
        }
        // The isAdded check keeps a second request from adding the same dialog fragment again.
        if (!mGooglePayDialog.isAdded())
            mGooglePayDialog.show(getSupportFragmentManager(), "call_pay_dialog");
    }

    /**
     * 过滤房间消息
     */
    private boolean isShowMsg(long userId) {
        long myId = ToolNumber.toLong(UserConfig.getInstance().getUserId());
        // A zero sender or a missing peer user rejects the message. Otherwise the sender must be
        // the peer or this user; with peer 42 and own id 7, senders 42 and 7 pass and 99 does not.
        return !(userId == 0 || mCallUser == null) && (userId == mCallUser.getUid() || userId == myId);
    }

    /**
     * 有其他用户上线，此时去渲染
     */
    @Override
    protected void onUserJoined(int uid, int elapsed) {
        // Any uid that joins is treated as the peer. Its stream goes to the remote renderer and
        // the renderer is tagged with that uid, and then the call timer starts.
        BroadcastClient.getInstance().setupRemoteVideo(remoteSurfaceView, uid);

        remoteSurfaceView.setTag(uid);

        startRemoteCallDuration();
    }

    /**
     * 有人离开，断开通话
     */
    @Override
    protected void onUserOffline(int uid, int reason) {

        // Only reason codes 0 and 1 end the call, and only when the leaving uid is the other
        // party: the callee for the caller, the caller for the callee. The remote renderer is
        // removed before callOver.
        if (reason == 0 || reason == 1) {
            if (BusinessCall.isCaller(mCallMessageModel.getCallerUserId()) && uid == mCallMessageModel.getCalleeUserId()
                    || !BusinessCall.isCaller(mCallMessageModel.getCallerUserId()) && uid == mCallMessageModel.getCallerUserId()) {
                flRemoteContainer.removeAllViews();
                callOver();
            }
        }
    }

    /**
     * 用户开关视频
     */
    @Override
    protected void onUserEnableLocalVideo(int uid, boolean enabled) {
        // Events about this user's own camera change nothing. For anyone else the remote renderer
        // is shown or hidden to match their video state.
        if (uid == ToolNumber.toInt(UserConfig.getInstance().getUserId())) {

        } else {
            if (remoteSurfaceView == null) return;
            remoteSurfaceView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 加入房间成功回调
     */
    @Override
    protected void onUserJoinChannelSuccess(String channel, int uid, int elapsed) {

        mIsJoinChannel = true;

        // Only this user's join adds the welcome message, and mIsShowWelcome stops a rejoin from
        // adding it a second time.
        if (uid == ToolNumber.toInt(UserConfig.getInstance().getUserId())) {
            if (mIsShowWelcome) {

            } else {
                controllerView.addMessage();
                mIsShowWelcome = true;
            }
        }
    }

}
