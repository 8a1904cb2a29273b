/*
 * Process-wide entry point for calls, created lazily as a singleton. init builds an
 * AgoraBroadcast, initialises it with the given callback, then wraps that broadcast's engine in an
 * AgoraAudioManager. Channel, role, video and stream calls are delegated to the broadcast, and
 * volume, mixing and effect calls to the audio manager. Both fields are set only by init, so every
 * other method throws NullPointerException if init has not run. Calling init again replaces both
 * helpers with new ones over a newly created engine.
 */
package com.teldaren.com.agora;

import android.content.Context;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import io.agora.rtc.video.VideoCanvas;

/**
 * 客户端代理
 */
public class BroadcastClient {

    /**
     * Created on the first getInstance call and kept for as long as the class is loaded.
     */
    private static BroadcastClient mInstance;

    private AgoraBroadcast mBroadcast;
    private AgoraAudioManager mAudioManager;

    private BroadcastClient() { }

    /**
     * The method is synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized BroadcastClient getInstance() {
        if (null == mInstance) {
            synchronized (BroadcastClient.class) {
                if (null == mInstance) {
                    mInstance = new BroadcastClient();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化一个声网事件回调
     * @param context
     */
    public void init(Context context, IAgoraCallBack iAgoraCallBack) {
        mBroadcast = new AgoraBroadcast();
        mBroadcast.init(context, iAgoraCallBack);
        // Must follow mBroadcast.init, because the engine is only created there. If creation
        // failed, getEngine returns null and every audio method becomes a no-op.
        mAudioManager = new AgoraAudioManager(mBroadcast.getEngine());
    }


    /**
     * 切换角色，1为观众，2为主播
     * @param role
     * @return
     */
    public int switchRole(int role) {
        // Takes AgoraConstants roles. Returns the engine's result, or 2 when there is no engine or
        // the role is unknown.
        return mBroadcast.switchRole(role);
    }

    /**
     * 加入频道
     * @param token
     * @param channel
     * @param sign
     */
    public int joinChannel(String token, String channel,  String sign) {
        // sign is passed as the openId that AgoraBroadcast turns into the numeric uid.
        return mBroadcast.joinChannel(token, channel, sign);
    }

    /**
     * 离开channel
     */
    public void leaveChannel() {
        mBroadcast.leaveChannel();
    }

    /**
     * 设置本地视频画布
     * @param container
     * @param uid
     * @return
     */
    @Nullable
    public VideoCanvas setupLocalVideo(SurfaceView container, long uid) {
        // Returns null when the engine is missing, the view is null or the uid is not positive.
        return mBroadcast.setupLocalVideo(container, uid);
    }

    /**
     * 设置远端视频画布
     * @param container
     * @param uid
     * @return
     */
    @Nullable
    public VideoCanvas setupRemoteVideo(SurfaceView container, long uid) {
        return mBroadcast.setupRemoteVideo(container, uid);
    }

    /**
     * 开启预览
     */
    public void startPreview() {
        mBroadcast.startPreview();
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        mBroadcast.stopPreview();
    }

    /**
     * 禁用视频模块
     */
    public void disableVideo() {
        mBroadcast.disableVideo();
    }

    /**
     * 禁用音频模块
     */
    public void disableAudio() {
        mBroadcast.disableAudio();
    }

    /**
     * 启用视频模块
     */
    public void enableVideo() {
        mBroadcast.enableVideo();
    }

    /**
     * 启用音频模块
     */
    public void enableAudio() {
        mBroadcast.enableAudio();
    }

    /**
     * 前后摄像头切换
     * @return
     */
    public int switchCamera() {
        return mBroadcast.switchCamera();
    }

    // 启用或禁用音频模块
    public void enableLocalAudio(boolean enabled) {
        // Switches the whole audio module through enableAudio or disableAudio.
        // AgoraBroadcast.enableLocalAudio is not called on this path.
        if (enabled) {
            enableAudio();
        } else {
            disableAudio();
        }
    }

    //视频开启，关闭视频采集
    public void enableLocalVideo(boolean enabled) {
        mBroadcast.enableLocalVideo(enabled);
    }

    //设定本地视图模式
    public void setLocalRenderMode(boolean isAnchor) {
        mBroadcast.setLocalRenderMode(isAnchor);
    }

    //停止或恢复发送本地音频流
    public void muteLocalAudioStream(boolean muted) {
        mBroadcast.muteLocalAudioStream(muted);
    }

    //禁用或者启用某个用户的远程音频流
    public int muteRemoteAudioStream(boolean muted, String openId) {
        // Returns the engine's result, or 0 when no engine exists.
        return mBroadcast.muteRemoteAudioStream(muted, openId);
    }

    //禁用或者启用所有用户的远程音频流
    public void muteAllRemoteAudioStreams(boolean muted) {
        mBroadcast.muteAllRemoteAudioStreams(muted);
    }

    public void adjustRecordingSignalVolume(int volume) {
        mAudioManager.adjustRecordingSignalVolume(volume);
    }

    public void adjustPlaybackSignalVolume(int volume) {
        mAudioManager.adjustPlaybackSignalVolume(volume);
    }

    public void adjustUserPlaybackSignalVolume(String uid, int volume) {
        // uid must be a decimal string. Non-numeric input throws NumberFormatException from the
        // audio manager, and null or empty input is ignored.
        mAudioManager.adjustUserPlaybackSignalVolume(uid, volume);
    }

    public void adjustAudioMixingPlayoutVolume(int volume) {
        mAudioManager.adjustAudioMixingPlayoutVolume(volume);
    }

    public void adjustAudioMixingPublishVolume(int volume) {
        mAudioManager.adjustAudioMixingPublishVolume(volume);
    }

    public void playAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mAudioManager.playAudioMixing(filePath, loopback, replace, cycle);
    }

    public void pauseAudioMixing() {
        mAudioManager.pauseAudioMixing();
    }

    public void resumeAudioMixing() {
        mAudioManager.resumeAudioMixing();
    }

    public void stopAudioMixing() {
        mAudioManager.stopAudioMixing();
    }

    public void preloadEffect(int soundId, String filePath) {
        mAudioManager.preloadEffect(soundId, filePath);
    }

    public void playEffect(int soundId, String filePath, int loopCount, int pitch, boolean publish) {
        // Pan 0 and gain 100 are fixed by the audio manager, and only these five values come from
        // the caller.
        mAudioManager.playEffect(soundId, filePath, loopCount, pitch, publish);
    }

    public void pauseAllEffects() {
        mAudioManager.pauseAllEffects();
    }

    public void setEffectsVolume(int volume) {
        mAudioManager.setEffectsVolume(volume);
    }

    public void resumeAllEffects() {
        mAudioManager.resumeAllEffects();
    }


    public void stopAllEffects() {
        mAudioManager.stopAllEffects();
    }


    public void unloadAllEffects(int[] ids) {
        // Each id is unloaded separately. A null array throws NullPointerException once the engine
        // and effect manager exist.
        mAudioManager.unloadAllEffects(ids);
    }

    //销毁引擎
    public void destroy() {
        // Delegates to AgoraBroadcast.destroy, which calls the static RtcEngine.destroy().
        mBroadcast.destroy();
    }

}
