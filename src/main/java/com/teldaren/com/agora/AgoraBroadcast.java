/*
 * Owns the RtcEngine used for live calls. init builds an event handler that relays engine
 * callbacks to an IAgoraCallBack and creates the engine with it. It then turns video on, selects
 * channel profile 1 (the engine's live-broadcasting profile), makes the user a broadcaster and
 * sets the video encoder. The other methods are thin wrappers that act only when the engine exists
 * and otherwise do nothing or return a fixed fallback. init must run before anything else, and
 * getEngine exposes the same engine so the audio manager can share it.
 */
package com.teldaren.com.agora;

import android.content.Context;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.utils.LogUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

// 广播器
public class AgoraBroadcast implements IBroadcast {

    /**
     * Null until init creates the engine, and stays null if the context is null or creation
     * throws.
     */
    private RtcEngine mRtcEngine;
    /**
     * Built at the very start of init, before the context check, so it is non-null after any init
     * call even when no engine was created.
     */
    private IRtcEngineEventHandler mIRtcEngineEventHandler;

    /**
     * 声网初始化 主要是自定义反馈的回调
     *
     * @param context
     * @param callback
     */
    @Override
    public void init(Context context, final IAgoraCallBack callback) {

        // Each override passes its arguments unchanged to callback and skips the call when
        // callback is null. Engine events that are not overridden here are not relayed.
        mIRtcEngineEventHandler = new IRtcEngineEventHandler() {

            // 监听声网返回的参数值 传递给现用的回调（代理方法）
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                if (callback != null) {
                    callback.onJoinChannelSuccess(channel, uid, elapsed);
                }
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                if (callback != null) {
                    callback.onUserOffline(uid, reason);
                }
            }

            @Override
            public void onError(int err) {
                if (callback != null) {
                    callback.onError(err);
                }
            }

            @Override
            public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                if (callback != null) {
                    callback.onAudioVolumeIndication(speakers, totalVolume);
                }
            }

            @Override
            public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
                if (callback != null) {
                    callback.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                }
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                if (callback != null) {
                    callback.onUserJoined(uid, elapsed);
                }
            }

            @Override
            public void onUserEnableLocalVideo(int uid, boolean enabled) {
                if (callback != null) {
                    callback.onUserEnableLocalVideo(uid, enabled);
                }
            }

        };


        // With no context the handler is kept but no engine is created, so the wrapper methods
        // stay no-ops.
        if (context == null) {
            return;
        }

        // Any exception during creation or setup is logged and swallowed, so init never throws. If
        // a step after create fails, the engine exists but may be only partly configured.
        try {
            //实例化引擎对象
            mRtcEngine = RtcEngine.create(context.getApplicationContext(), "YOUR_AGORA_APP_ID", mIRtcEngineEventHandler
            );

            //初始化视频模块 启用视频模块
            mRtcEngine.enableVideo();

            //频道场景 1
            mRtcEngine.setChannelProfile(1);
            //设置用户角色
            switchRole(AgoraConstants.ROLE_BROADCASTER);

            // The encoder is set to 640x480, 15 frames per second, bitrate argument 0 and fixed
            // portrait orientation. The switchRole call just above works only because mRtcEngine
            // was already assigned, since switchRole returns early on a null engine.
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration
                    .VD_640x480, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration
                    .ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        } catch (Exception e) {
            LogUtils.loge(e.toString());
        }
    }

    /**
     * 获取监听器
     *
     * @return
     */
    public IRtcEngineEventHandler getIrcListener() {
        // Returns the handler built by the latest init call, or null if init has never run.
        return mIRtcEngineEventHandler;
    }

    /**
     * 切换角色，1为观众，2为主播；引擎为空或角色无效时返回2
     *
     * @param role
     * @return
     */
    @Override
    public int switchRole(int role) {
        // The app's role constants are the reverse of the engine's client-role codes, where the
        // engine uses 1 for broadcaster and 2 for audience. So ROLE_AUDIENCE (1) becomes
        // setClientRole(2) and ROLE_BROADCASTER (2) becomes setClientRole(1). When a valid role is
        // set, the engine's result code is returned, not the role.
        if (null != mRtcEngine) {
            switch (role) {
                case AgoraConstants.ROLE_AUDIENCE:
                    //观众
                    return mRtcEngine.setClientRole(2);
                case AgoraConstants.ROLE_BROADCASTER:
                    //主播
                    return mRtcEngine.setClientRole(1);
                default:
                    break;
            }
        }
        return AgoraConstants.ROLE_BROADCASTER;
    }


    /***
     * 加入频道
     *
     * @param token
     * @param channelName
     * @param openId
     * @return
     */
    @Override
    public int joinChannel(String token, String channelName, String openId) {
        if (null != mRtcEngine) {
            // The uid is derived from openId through ToolNumber.toInt, and the optional-info
            // argument is an empty string.
            return mRtcEngine.joinChannel(token, channelName, "", ToolNumber.toInt(openId));
        }
        return -1;
    }

    @Override
    public void leaveChannel() {
        if (null != mRtcEngine) {
            mRtcEngine.leaveChannel();
        }
    }

    @Override
    public void enableLocalAudio(boolean enabled) {
        if (null != mRtcEngine) {
            mRtcEngine.enableLocalAudio(enabled);
        }
    }

    @Override
    public void setLocalRenderMode(boolean isAnchor) {
        // Anchors get a mirrored local view and everyone else a non-mirrored one. The view is
        // always cropped to fill its container.
        if (null != mRtcEngine) {
            // 镜像模式：1 开启，2 关闭
            mRtcEngine.setLocalRenderMode(VideoCanvas.RENDER_MODE_HIDDEN, isAnchor ? 1 : 2);
        }
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
        if (null != mRtcEngine) {
            mRtcEngine.enableLocalVideo(enabled);
        }
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        if (null != mRtcEngine) {
            mRtcEngine.muteLocalAudioStream(mute);
        }
    }

    @Override
    public int muteRemoteAudioStream(boolean mute, String openId) {
        if (null != mRtcEngine) {
            // openId is converted to the int uid with ToolNumber.toInt. Without an engine the
            // method returns 0.
            return mRtcEngine.muteRemoteAudioStream(ToolNumber.toInt(openId), mute);
        }
        return 0;
    }

    @Override
    public void muteAllRemoteAudioStreams(boolean muted) {
        if (null != mRtcEngine) {
            mRtcEngine.muteAllRemoteAudioStreams(muted);
        }
    }

    /**
     * 设置本地视频画布
     *
     * @param videoContainer 显示视频的 SurfaceView
     * @param uid            用户 ID
     * @return 设置成功返回画布，否则返回 null
     */
    @Nullable
    @Override
    public VideoCanvas setupLocalVideo(SurfaceView videoContainer, long uid) {
        if (null != mRtcEngine && null != videoContainer) {
            // A uid of 0 or below yields null even with a valid view and engine, so no canvas is
            // bound. The long uid is narrowed through ToolNumber.toInt.
            if (uid > 0) {
                VideoCanvas canvas = new VideoCanvas(videoContainer, VideoCanvas.RENDER_MODE_HIDDEN, ToolNumber.toInt(uid)
                );
                //设置本地视图
                mRtcEngine.setupLocalVideo(canvas);
                return canvas;
            }
        }
        return null;
    }

    /**
     * 设置远端视频画布
     *
     * @param videoContainer 显示视频的 SurfaceView
     * @param uid            远端用户 ID
     * @return 设置成功返回画布，否则返回 null
     */
    @Nullable
    @Override
    public VideoCanvas setupRemoteVideo(SurfaceView videoContainer, long uid) {
        if (null != mRtcEngine && null != videoContainer) {
            // Same rules as the local canvas. The returned canvas is the one the engine was given,
            // so callers can keep it.
            if (uid > 0) {
                VideoCanvas nexCanvas = new VideoCanvas(videoContainer, VideoCanvas.RENDER_MODE_HIDDEN, ToolNumber
                        .toInt(uid));
                mRtcEngine.setupRemoteVideo(nexCanvas);
                return nexCanvas;
            }
        }
        return null;
    }

    @Override
    public void startPreview() {
        if (null != mRtcEngine) {
            mRtcEngine.startPreview();
        }
    }

    @Override
    public void stopPreview() {
        if (null != mRtcEngine) {
            mRtcEngine.stopPreview();
        }
    }

    @Override
    public void disableVideo() {
        if (null != mRtcEngine) {
            mRtcEngine.disableVideo();
        }
    }

    @Override
    public void disableAudio() {
        if (null != mRtcEngine) {
            mRtcEngine.disableAudio();
        }
    }

    @Override
    public void enableVideo() {
        if (null != mRtcEngine) {
            mRtcEngine.enableVideo();
        }
    }

    @Override
    public void enableAudio() {
        if (null != mRtcEngine) {
            mRtcEngine.enableAudio();
        }
    }


    /**
     * 切换前置/后置摄像头
     *
     * @return 引擎返回值，引擎为空时返回 -1
     */
    @Override
    public int switchCamera() {
        if (null != mRtcEngine) {
            return mRtcEngine.switchCamera();
        }
        return -1;
    }


    /**
     * 销毁引擎
     */
    @Override
    public void destroy() {
        // Calls the static RtcEngine.destroy(), which does not use mRtcEngine and runs even if
        // init never created an engine.
        RtcEngine.destroy();
    }

    @Override
    public RtcEngine getEngine() {
        // Null when init has not run or failed to create the engine. BroadcastClient passes this
        // value into AgoraAudioManager.
        return mRtcEngine;
    }
}
