/*
 * Call-screen base that receives events on the main thread and routes them two ways. IM message
 * beans go to a CallMsgDispatcher that is built with this activity as its CallEvent. Each Agora
 * event object is unpacked into a protected hook, but only while isActive holds. Unregistration
 * happens in finish, and onDestroy repeats it only if the subscriber is still registered.
 */
package com.teldaren.com.ui.call;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.socket.bean.IMMsgBean;
import com.teldaren.com.ui.call.business.CallMsgDispatcher;
import com.teldaren.com.ui.call.event.AgoraEnableLocalVideoMsg;
import com.teldaren.com.ui.call.event.AgoraJoinChannelSuccessMsg;
import com.teldaren.com.ui.call.event.AgoraUserJoinMsg;
import com.teldaren.com.ui.call.event.AgoraUserOfflineMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pbroom.Room;

/**
 * Registers with EventBus from onCreate to finish or destroy and turns IM and Agora events into overridable
 * callbacks; all callbacks do nothing by default.
 */
public class ActivityCallMsgBase<P extends IBasePresenter.ISubPresenter, V extends IBaseView.ISubView> extends ActivityCallBase<P, V> implements CallEvent {

    /**
     * Assigned after EventBus registration in onCreate, which is why getImMsgCommon checks it for
     * null before dispatching.
     */
    private CallMsgDispatcher mCallMsgDispatcher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mCallMsgDispatcher = new CallMsgDispatcher(this);
    }

    @Override
    public void finish() {
        // Unregistering here stops delivery as soon as finishing starts, before onDestroy is
        // reached.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The guard is needed because finish may already have unregistered this subscriber;
        // without finish, this is the only place registration ends.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewResId() {
        // Returns 0 instead of a layout id, so this class supplies no layout of its own.
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * Each bean is handed to the dispatcher that was created with this activity, so the IM
     * callbacks arrive on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getImMsgCommon(IMMsgBean imMsgBean) {
        if (mCallMsgDispatcher != null) {
            mCallMsgDispatcher.dispatch(imMsgBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchAgoraUserOfflineMsg(AgoraUserOfflineMsg agoraUserOfflineMsg) {
        // ThreadMode.MAIN already delivers on the main thread, so runOnUiThread runs the lambda at
        // once; events are dropped when isActive returns false.
        runOnUiThread(() -> {
            if (!isActive()) {
                return;
            }
            onUserOffline(agoraUserOfflineMsg.getUid(), agoraUserOfflineMsg.getReason());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchAgoraUserJoinMsg(AgoraUserJoinMsg agoraUserJoinMsg) {
        // Same pattern: forwards the joining uid and elapsed value to onUserJoined unless the
        // screen is inactive.
        runOnUiThread(() -> {
            if (!isActive()) {
                return;
            }
            onUserJoined(agoraUserJoinMsg.getUid(), agoraUserJoinMsg.getElapsed());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchAgoraEnableLocalVideoMsg(AgoraEnableLocalVideoMsg agoraEnableLocalVideoMsg) {
        // Forwards the uid and enabled flag to onUserEnableLocalVideo, again skipped when isActive
        // is false.
        runOnUiThread(() -> {
            if (!isActive()) {
                return;
            }
            onUserEnableLocalVideo(agoraEnableLocalVideoMsg.getUid(), agoraEnableLocalVideoMsg.isEnabled());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchAgoraJoinChannelSuccessMsg(AgoraJoinChannelSuccessMsg agoraJoinChannelSuccessMsg) {
        // Forwards the channel name, uid and elapsed value to onUserJoinChannelSuccess under the
        // same isActive check.
        runOnUiThread(() -> {
            if (!isActive()) {
                return;
            }
            onUserJoinChannelSuccess(agoraJoinChannelSuccessMsg.getChannel(), agoraJoinChannelSuccessMsg.getUid(), agoraJoinChannelSuccessMsg.getElapsed());
        });
    }

    @Override
    public void msgError(int code, int type) {

    }

    @Override
    public void receivedChat(Room.ChatAck chat) {

    }

    @Override
    public void receivedLuckyEggs(Room.LuckyRewardsAck luckyRewardsAck) {

    }

    @Override
    public void receivedGift(Room.SendGiftAck giftAck) {

    }

    @Override
    public void receivedRewards(Room.Rewards rewards) {

    }

    /**
     * Receives the remote uid and whether that user's local video is now enabled, as carried by
     * AgoraEnableLocalVideoMsg.
     */
    protected void onUserEnableLocalVideo(int uid, boolean enabled) {

    }

    protected void onUserJoined(int uid, int elapsed) {

    }

    protected void onUserOffline(int uid, int reason) {

    }

    protected void onUserJoinChannelSuccess(String channel, int uid, int elapsed) {

    }
}
