/*
 * Turns engine events received through IAgoraCallBack into messages on the default EventBus. Join
 * success, user joined, user offline and remote video toggles each become a new message object
 * carrying the callback's arguments. Volume reports go instead to the single optional listener set
 * through setListener. Errors are only logged, and the first remote video frame is ignored.
 */
package com.teldaren.com.agora;

import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.call.event.AgoraEnableLocalVideoMsg;
import com.teldaren.com.ui.call.event.AgoraJoinChannelSuccessMsg;
import com.teldaren.com.ui.call.event.AgoraUserJoinMsg;
import com.teldaren.com.ui.call.event.AgoraUserOfflineMsg;

import io.agora.rtc.IRtcEngineEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * agora sdk 描述函数接口实现
 * <p>
 * main to EventBus send Msg
 */

public class AgoraCallBack implements IAgoraCallBack {

    /**
     * Holds at most one listener. When it is null, volume reports are dropped.
     */
    private OnAudioVolumeListener mOnAudioVolumeListener;

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        //监听声网 入驻频道 返回的数据
        LogUtils.loge("加入频道成功，频道名称= " + channel + " uid = " + uid);
        AgoraJoinChannelSuccessMsg msg = new AgoraJoinChannelSuccessMsg();
        msg.setChannel(channel);
        msg.setUid(uid);
        msg.setElapsed(elapsed);
        // Each event posts a freshly built message, so subscribers receive one separate instance
        // per callback.
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        //用户离开频道时 返回的UID reason结果
        AgoraUserOfflineMsg msg = new AgoraUserOfflineMsg();
        msg.setReason(reason);
        msg.setUid(uid);
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        //新的用户加入了频道
        AgoraUserJoinMsg msg = new AgoraUserJoinMsg();
        msg.setElapsed(elapsed);
        msg.setUid(uid);
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {
        AgoraEnableLocalVideoMsg msg = new AgoraEnableLocalVideoMsg();
        msg.setEnabled(enabled);
        msg.setUid(uid);
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

        //本地用户 或 远端用户的音量信息

        if (mOnAudioVolumeListener != null) {
            mOnAudioVolumeListener.onAudioVolumeIndication(speakers, totalVolume);
        }

    }

    @Override
    public void onError(int err) {
        LogUtils.loge("AgoraCallBack onError = " + err);
    }

    /**
     * Replaces any previous listener, and passing null turns volume forwarding off.
     */
    public void setListener(OnAudioVolumeListener onAudioVolumeListener) {

        mOnAudioVolumeListener = onAudioVolumeListener;
    }


    /**
     * Left empty, so first-frame events reach this class but are neither posted nor logged.
     */
    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }


    //音量监听器。回调事件。
    public interface OnAudioVolumeListener {
        void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);
    }

}
