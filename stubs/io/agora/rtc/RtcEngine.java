// Stand-in for the Agora RTC SDK (its engine is native): no media; channels are kept in memory for
// the process, so engines in one channel see each other join, leave and switch video, and the
// events come on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

public class RtcEngine {
    private static final int CLIENT_ROLE_AUDIENCE = 2;
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int USER_OFFLINE_QUIT = 0;

    private static final Map<String, List<RtcEngine>> sChannels = new HashMap<>();
    private static RtcEngine sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler mHandler;
    private final IAudioEffectManager mEffects = new IAudioEffectManager() {
    };
    private String mChannel;
    private int mUid;
    private int mRole = 1;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        sInstance = new RtcEngine(handler);
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void post(RtcEngine target, Consumer<IRtcEngineEventHandler> event) {
        if (target.mHandler != null) {
            mMain.post(() -> event.accept(target.mHandler));
        }
    }

    private List<RtcEngine> othersInChannel() {
        List<RtcEngine> others = new ArrayList<>();
        synchronized (sChannels) {
            List<RtcEngine> members = mChannel == null ? null : sChannels.get(mChannel);
            if (members != null) {
                for (RtcEngine other : members) {
                    if (other != this) {
                        others.add(other);
                    }
                }
            }
        }
        return others;
    }

    /**
     * token is not checked here, whereas the SDK refuses to join with an invalid token when the
     * project requires one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (mChannel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        synchronized (sChannels) {
            mChannel = channelName;
            mUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            List<RtcEngine> members = sChannels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                sChannels.put(channelName, members);
            }
            members.add(this);
        }
        int myUid = mUid;
        post(this, h -> h.onJoinChannelSuccess(channelName, myUid, 0));
        for (RtcEngine other : othersInChannel()) {
            if (other.mRole != CLIENT_ROLE_AUDIENCE) {
                post(this, h -> h.onUserJoined(other.mUid, 0));
            }
            if (mRole != CLIENT_ROLE_AUDIENCE) {
                post(other, h -> h.onUserJoined(myUid, 0));
            }
        }
        return 0;
    }

    /**
     * The leaving engine's own handler gets no event here, whereas the SDK reports onLeaveChannel
     * to it.
     */
    public int leaveChannel() {
        if (mChannel == null) {
            return 0;
        }
        int myUid = mUid;
        for (RtcEngine other : othersInChannel()) {
            post(other, h -> h.onUserOffline(myUid, USER_OFFLINE_QUIT));
        }
        synchronized (sChannels) {
            List<RtcEngine> members = sChannels.get(mChannel);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    sChannels.remove(mChannel);
                }
            }
            mChannel = null;
        }
        return 0;
    }

    /**
     * The role is only stored: the other engines in the channel are not told of the change. In the
     * SDK, switching role inside a channel reports onClientRoleChanged locally and makes remote
     * users see the user join or go offline.
     */
    public int setClientRole(int role) {
        mRole = role;
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        int myUid = mUid;
        for (RtcEngine other : othersInChannel()) {
            post(other, h -> h.onUserEnableLocalVideo(myUid, enabled));
        }
        return 0;
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int adjustUserPlaybackSignalVolume(int uid, int volume) {
        return 0;
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        return 0;
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return 0;
    }

    public int pauseAudioMixing() {
        return 0;
    }

    public int resumeAudioMixing() {
        return 0;
    }

    public int stopAudioMixing() {
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return mEffects;
    }
}
