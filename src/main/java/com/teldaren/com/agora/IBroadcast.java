package com.teldaren.com.agora;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * audio video边界接口
 */

public interface IBroadcast {
    //初始化rtc引擎，传递一个context和声网的回调

    /**
     * 初始化一个声网事件回调
     * @param context
     * @param iAgoraCallBack
     */
    void init(Context context, IAgoraCallBack iAgoraCallBack);

    /**
     * 切换角色，1为观众，2为主播
     * @param role
     * @return
     */
    int switchRole(int role);

    /**
     * 加入频道
     * @param token
     * @param channel
     * @param sign
     */
    int joinChannel(String token, String channel, String sign);

    /**
     * 离开channel
     */
    void leaveChannel();

    /**
     * 开启或关闭本地的音频采集
     * @param enabled
     */
    void enableLocalAudio(boolean enabled);

    /**
     * 设定本地视图模式
     * @param isAnchor
     */
    void setLocalRenderMode(boolean isAnchor);

    /**
     * 视频开启，关闭视频采集
     * @param enabled
     */
    void enableLocalVideo(boolean enabled);

    /**
     * 停止或恢复发送本地音频流
     * @param muted
     */
    void muteLocalAudioStream(boolean muted);

    /**
     * 禁用或者启用某个用户的远程音频流
     * @param muted
     * @param openId
     */
    int muteRemoteAudioStream(boolean muted, String openId);

    /**
     * 禁用或者启用所有用户的远程音频流
     * @param muted
     */
    void muteAllRemoteAudioStreams(boolean muted);

    /**
     * 设置本地视频画布
     * @param surfaceView
     * @param uid
     * @return
     */
    VideoCanvas setupLocalVideo(SurfaceView surfaceView, long uid);

    /**
     * 设置远端视频画布
     * @param surfaceView
     * @param uid
     * @return
     */
    VideoCanvas setupRemoteVideo(SurfaceView surfaceView, long uid);

    /**
     * 开启预览
     */
    void startPreview();

    /**
     * 停止预览
     */
    void stopPreview();

    /**
     * 禁用视频模块
     */
    void disableVideo();

    /**
     * 禁用音频模块
     */
    void disableAudio();

    /**
     * 启用视频模块
     */
    void enableVideo();

    /**
     * 启用音频模块
     */
    void enableAudio();

    /**
     * 前后摄像头切换
     * @return
     */
    int switchCamera();

    /**
     * 释放资源
     */
    void destroy();

    /**
     * Returns the engine created by init. It is null before init, when the context was null, or
     * when creation threw. Callers using the engine directly bypass the null checks that the
     * wrapper methods make.
     */
    RtcEngine getEngine();
}
