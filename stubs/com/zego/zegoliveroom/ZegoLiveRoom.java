// Stand-in for the Zego LiveRoom SDK (no media): rooms and streams are kept in memory for the
// process, and the callbacks the SDK would send come on the main thread.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZegoLiveRoom {
    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;

    // room id -> stream id -> stream, for every instance of the process
    private static final Map<String, Map<String, ZegoStreamInfo>> sRooms = new HashMap<>();
    private static final List<ZegoLiveRoom> sLoggedIn = new ArrayList<>();
    private static String sUserID = "";
    private static String sUserName = "";

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mRoomID;
    private String mPublishStreamID;
    private IZegoLivePlayerCallback mPlayerCallback;
    private IZegoLivePublisherCallback mPublisherCallback;
    private IZegoRoomCallback mRoomCallback;
    private IZegoIMCallback mIMCallback;
    private boolean mMicEnabled = true;
    private boolean mCameraEnabled = true;
    private boolean mFrontCam = true;
    private int mMirrorMode;

    /**
     * config is ignored and true is returned, whereas the SDK applies the given settings.
     */
    public static boolean setConfig(String config) {
        return true;
    }

    public static boolean setUser(String userID, String userName) {
        sUserID = userID == null ? "" : userID;
        sUserName = userName == null ? "" : userName;
        return true;
    }

    /**
     * Uploads nothing, whereas the SDK sends its log files to its servers.
     */
    public static void uploadLog() {
    }

    /**
     * Returns a fixed text, whereas the SDK returns its own version.
     */
    public static String version() {
        return "stand-in";
    }

    /**
     * appID and appSignature are not checked and the callback always gets 0, whereas the SDK
     * verifies them and can report a nonzero error code.
     */
    public boolean initSDK(long appID, byte[] appSignature, IZegoInitSDKCompletionCallback callback) {
        if (callback != null) {
            mMain.post(() -> callback.onInitSDK(0));
        }
        return true;
    }

    public boolean unInitSDK() {
        return logoutRoom();
    }

    public boolean setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        return true;
    }

    /**
     * role is ignored and, for a non-empty room ID, login always completes with 0 and the streams
     * stored in this process, whereas the SDK logs in through its servers and can report an error
     * code.
     */
    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        if (TextUtils.isEmpty(roomID)) {
            return false;
        }
        logoutRoom();
        ZegoStreamInfo[] streams;
        synchronized (sRooms) {
            mRoomID = roomID;
            sLoggedIn.add(this);
            Map<String, ZegoStreamInfo> room = sRooms.get(roomID);
            streams = room == null ? new ZegoStreamInfo[0] : room.values().toArray(new ZegoStreamInfo[0]);
        }
        if (callback != null) {
            mMain.post(() -> callback.onLoginCompletion(0, streams));
        }
        return true;
    }

    public boolean logoutRoom() {
        stopPublishing();
        synchronized (sRooms) {
            sLoggedIn.remove(this);
            mRoomID = null;
        }
        return true;
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        if (TextUtils.isEmpty(streamID) || mRoomID == null) {
            return false;
        }
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.streamID = streamID;
        info.userID = sUserID;
        info.userName = sUserName;
        synchronized (sRooms) {
            Map<String, ZegoStreamInfo> room = sRooms.get(mRoomID);
            if (room == null) {
                room = new LinkedHashMap<>();
                sRooms.put(mRoomID, room);
            }
            room.put(streamID, info);
            mPublishStreamID = streamID;
        }
        HashMap<String, Object> urls = new HashMap<>();
        // These lists are built locally from the stream ID and lead to no server, whereas the SDK
        // reports the addresses its servers hand out.
        urls.put("rtmpList", new String[]{"rtmp://localhost/live/" + streamID});
        urls.put("flvList", new String[]{"http://localhost/live/" + streamID + ".flv"});
        urls.put("hlsList", new String[]{"http://localhost/live/" + streamID + ".m3u8"});
        mMain.post(() -> {
            if (mPublisherCallback != null) {
                mPublisherCallback.onPublishStateUpdate(0, streamID, urls);
            }
        });
        notifyOthers(STREAM_ADDED, info);
        return true;
    }

    public boolean stopPublishing() {
        ZegoStreamInfo info = null;
        synchronized (sRooms) {
            if (mPublishStreamID != null && mRoomID != null) {
                Map<String, ZegoStreamInfo> room = sRooms.get(mRoomID);
                if (room != null) {
                    info = room.remove(mPublishStreamID);
                }
            }
            mPublishStreamID = null;
        }
        if (info != null) {
            notifyOthers(STREAM_DELETED, info);
        }
        return true;
    }

    private void notifyOthers(int type, ZegoStreamInfo info) {
        String roomID = mRoomID;
        List<ZegoLiveRoom> others = new ArrayList<>();
        synchronized (sRooms) {
            for (ZegoLiveRoom other : sLoggedIn) {
                if (other != this && roomID.equals(other.mRoomID)) {
                    others.add(other);
                }
            }
        }
        for (ZegoLiveRoom other : others) {
            mMain.post(() -> {
                if (other.mRoomCallback != null) {
                    other.mRoomCallback.onStreamUpdated(type, new ZegoStreamInfo[]{info}, roomID);
                }
            });
        }
    }

    /**
     * Nothing is drawn into view and the state is always 0, whereas the SDK renders the played
     * stream into the given view.
     */
    public boolean startPlayingStream(String streamID, Object view) {
        if (TextUtils.isEmpty(streamID)) {
            return false;
        }
        mMain.post(() -> {
            if (mPlayerCallback != null) {
                mPlayerCallback.onPlayStateUpdate(0, streamID);
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean setPreviewView(Object view) {
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channelIndex) {
        mMirrorMode = mode;
        return true;
    }

    public boolean setFrontCam(boolean front) {
        mFrontCam = front;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        mCameraEnabled = enable;
        return true;
    }

    public boolean enableMic(boolean enable) {
        mMicEnabled = enable;
        return true;
    }

    /** The capture as the calls above left it: mic, camera, front camera, mirror mode. */
    public boolean isMicEnabled() {
        return mMicEnabled;
    }

    public boolean isCameraEnabled() {
        return mCameraEnabled;
    }

    public boolean isFrontCam() {
        return mFrontCam;
    }

    public int getMirrorMode() {
        return mMirrorMode;
    }

    public void setPlayVolume(int volume) {
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        mPlayerCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        mPublisherCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        mRoomCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        mIMCallback = callback;
    }
}
