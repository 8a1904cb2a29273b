/*
 * Receives the engine events that AgoraBroadcast relays from its event handler, one method per
 * relayed event. Implementations choose how to deliver them; AgoraCallBack posts most of them to
 * EventBus.
 */
package com.teldaren.com.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * agora sdk 描述函数接口
 */

public interface IAgoraCallBack {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onUserEnableLocalVideo(int uid, boolean enabled);

    void onError(int err);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

}
