/*
 * Base live-room activity that drives a Zego live room: it publishes the local stream, plays
 * remote streams onto texture views, and switches a PK (joint-live) layout on and off. The page
 * injects its views through setters. Stream IDs and the PK flag are static, so static getters can
 * read them without an instance. initZegoPlayCallBack routes stream added and deleted events to
 * handleStreamAdded and handleStreamDeleted, and forwards play-state results to an optional
 * OnZegoSDKCallBack. A typical order is: set the views, call startJoinLive to play the guest
 * stream in the join view, call endJoinLive to revert and stop it, then call releaseZego to tear
 * everything down.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.livingroom.pk.view.RoomJoinLiveView;
import com.teldaren.com.ui.livingroom.pk.view.RoomPkDetailView;
import com.teldaren.com.ui.livingroom.pk.view.RoomStartPkAnimView;
import com.teldaren.com.ui.livingroom.pk.view.RoomTextureView;
import com.teldaren.com.ui.livingroom.view.LiveRoomPageZegoNew;
import com.teldaren.com.ui.livingroom.zego.ZGFilterHelper;
import com.teldaren.com.ui.livingroom.zego.ZegoRoomUtil;
import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

public class LiveZegoBaseActivity extends ActivityBaseBusiness {

    //common
    protected LiveRoomPageZegoNew mLiveRoomPage;
    /**
     * Used for publishing, playing and registering callbacks; endJoinLive, handleStreamDeleted and
     * releaseZego go through ZGFilterHelper's shared instance instead.
     */
    protected ZegoLiveRoom mZegoLiveRoom;
    /**
     * Optional listener; while it is null, play-state updates are only logged.
     */
    private OnZegoSDKCallBack onZegoSDKCallBack;
    //请求房间接口的bean
    protected ChatListBean mChatListBean = null;
    //房间号
    protected String mRoomID;

    //直播类型 音视频
    protected String mStrLiveType = "";

    //是否显示家族
    private boolean mIsShowFamily = true;
    //pk相关
    private static boolean mIsJoinLiveMode = false;// 是否处于pk状态
    private RoomJoinLiveView roomJoinLiveView;
    private RoomPkDetailView roomPkDetailView;
    private RoomStartPkAnimView roomStartPkAnimView;
    private RoomTextureView liveTextureView;// 主播的预览view
    /**
     * These statics are shared by every instance and outlive any one activity, which is why
     * onCreate resets the host, guest and PK values.
     */
    protected static String mHostStreamId = "";// 主播推流 id
    protected static String mGuestStreamId = "";//对手推流id
    private static String mPublishStreamID;//推流使用的 StreamID

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        // Clearing static state here stops a previous room's stream IDs and PK flag from carrying
        // over into a newly created room.
        mHostStreamId = "";
        mGuestStreamId = "";
        mIsJoinLiveMode = false;
        // Keeps the screen on for the whole time the live room is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ToolStatusbar.setStatusBarFullTransparent(this,false);
    }

    /**
     * When the page exists, exit goes through its finishActivity so it can run its own shutdown;
     * otherwise the activity just finishes.
     */
    public void finishLiveActivitya() {
        if (mLiveRoomPage != null) {
            mLiveRoomPage.finishActivity();
        } else {
            finish();
        }
    }

    @Override
    public void initView(Bundle bundle) {

    }

    @Override
    public int getContentViewResId() {
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Back press asks the page to exit the room instead of finishing directly, and falls back
        // to finish only when no page is attached.
        if (mLiveRoomPage != null) {
            mLiveRoomPage.clickExitRoom();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page is told about destruction after the base class has run its own onDestroy.
        if (mLiveRoomPage != null) {
            mLiveRoomPage.onActivityDestory();
        }
    }

    @Nullable
    public TextureView getRoomAnchorTextureView() {
        // Returns null until setRoomAnchorTextureView has been called; startPlay ignores a null
        // view, so callers can pass this result straight in.
        return liveTextureView != null ? liveTextureView.getTextureView() : null;
    }

    @Nullable
    public TextureView getPkGuestTextureView() {
        return roomJoinLiveView != null ? roomJoinLiveView.getGuestTextureView() : null;
    }

    private ChatListBean mRoomAnchor = null;
    public ChatListBean getAnchor() {
        return mRoomAnchor;
    }

    /**
     * A null bean makes the current user, read from UserConfig, the anchor. The room id comes from
     * mRoomID through ToolNumber.toInt, so mRoomID should be set before this call.
     */
    public void setAnchor(ChatListBean chatBean) {
        if (chatBean == null) {
            mRoomAnchor = new ChatListBean();
            mRoomAnchor.setHead(UserConfig.getInstance().getUserHeadPic());
            mRoomAnchor.setNick(UserConfig.getInstance().getUserName());
            mRoomAnchor.setUid(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
            mRoomAnchor.setVip(UserConfig.getInstance().getVip());
            mRoomAnchor.setVipExpired(UserConfig.getInstance().getVipExpired());
            mRoomAnchor.setRoomid(ToolNumber.toInt(mRoomID));
            mRoomAnchor.setAnchor_type(UserConfig.getInstance().getAnchortype());
            mRoomAnchor.setAnchor_lv(UserConfig.getInstance().getAnchorLv());
            mRoomAnchor.setHeadwearId(UserConfig.getInstance().getHeadwearId());
            mRoomAnchor.setUnique_id(UserConfig.getInstance().getUnquid());
            mRoomAnchor.setUniqueProdId(UserConfig.getInstance().getUnquProdid());
            mRoomAnchor.setUniqueIdType(UserConfig.getInstance().getUnquidType());
        } else {
            mRoomAnchor = chatBean;
        }
    }

    public static String getHostPlayStreamId() {
        return mHostStreamId;
    }

    public static String getGuestPlayStreamId() {
        return mGuestStreamId;
    }

    public static void setGuestStreamId(String guestStreamId) {
        mGuestStreamId = guestStreamId;
    }

    public static String getPublishStreamID() {
        return mPublishStreamID;
    }

    public static void setPublishStreamID() {
        mPublishStreamID = ZegoRoomUtil.getPublishStreamID();
    }

    public void startPublishing() {
        startPublishing(true);
    }

    /**
     * Passing true takes a fresh ID from ZegoRoomUtil. Passing false reuses the shared static
     * mPublishStreamID, so a republish keeps the earlier ID.
     */
    public void startPublishing(boolean isNeedSetNewStreamID) {
        if (isNeedSetNewStreamID) {
            mPublishStreamID = ZegoRoomUtil.getPublishStreamID();
        }
        // 推流标记：pk中为 0，否则为 4
        int publishFlag = isIsJoinLiveMode() ? 0 : 4;
        // The flag is computed on each call, so a change of PK mode only affects publishes started
        // after it.
        mZegoLiveRoom.startPublishing(mPublishStreamID,"anchor", publishFlag);
    }

    public void setRoomAnchorTextureView(RoomTextureView textureView) {
        liveTextureView = textureView;
    }

    public void setRoomJoinLiveView(RoomJoinLiveView part) {
        roomJoinLiveView = part;
    }

    public void setRoomPkDetailView(RoomPkDetailView part) {
        roomPkDetailView = part;
    }

    public void setRoomStartPkAnimView(RoomStartPkAnimView part) {
        roomStartPkAnimView = part;
    }

    public void setIsJoinLiveMode(boolean isJoinLiveMode) {
        mIsJoinLiveMode = isJoinLiveMode;
    }

    public boolean isIsJoinLiveMode() {
        return mIsJoinLiveMode;
    }

    /**
     * An empty stream ID or a null view makes the call a silent no-op; otherwise the stream is
     * played into the view and a view mode is set for that stream.
     */
    public void startPlay(String streamId, TextureView textureView) {
        if (TextUtils.isEmpty(streamId) || textureView == null) {
            return;
        }
        mZegoLiveRoom.startPlayingStream(streamId, textureView);
        mZegoLiveRoom.setViewMode(1, streamId);
    }
    
    public void startJoinLive(String guestStreamId, boolean isAnchorInvitePk) {
        // On this early return the PK flag and the views stay untouched.
        if (ToolText.isEmptyOrNull(guestStreamId) || roomJoinLiveView == null) {
            return;
        }

        // PK mode is switched on and the host's texture view is moved into the join view before
        // the guest stream starts playing.
        setIsJoinLiveMode(true); //将 pk 状态设置为 true
        roomJoinLiveView.setVisibility(View.VISIBLE);
        roomJoinLiveView.addHostTextureView(liveTextureView);
        showRoomPkDetailView(isAnchorInvitePk);

        // The guest stream is recorded and played only when the join view provides a guest texture
        // view; without one, PK mode is on but nothing is played.
        if (roomJoinLiveView.getGuestTextureView() != null) {
            mGuestStreamId = guestStreamId;
            startPlay(guestStreamId, roomJoinLiveView.getGuestTextureView());
        }
    }

    /**
     * 结束连麦
     */
    public void endJoinLive() {
        // This method expects setRoomJoinLiveView to have been called. The host texture view is
        // handed back to the join view before it is hidden, and the guest stream is stopped only
        // if an ID was recorded. mGuestStreamId is not cleared here, so getGuestPlayStreamId still
        // returns it afterwards.
        setIsJoinLiveMode(false); //将 pk 状态设置为 false
        roomJoinLiveView.endJoinLive(liveTextureView);
        roomJoinLiveView.setVisibility(View.GONE);
        if (roomStartPkAnimView != null) {
            roomStartPkAnimView.setVisibility(View.GONE);
        }

        if (ToolText.isNotEmpty(mGuestStreamId)) {
            ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(mGuestStreamId);
        }
    }

    /**
     * 显示PK详情
     */
    public void showRoomPkDetailView(boolean isAnchorInvitePk) {
        // For a non-invite PK the detail view is set up at once. For an anchor invite it is set up
        // only in the start animation's completion callback, so with no animation view set this
        // path never initialises the detail.
        if (!isAnchorInvitePk) {
            roomPkDetailView.initPkDetail();
        } else {
            if (roomStartPkAnimView != null) {
                roomStartPkAnimView.startPkAnim(() -> roomPkDetailView.initPkDetail());
            }
        }
    }

    /**
     * Every added stream is played into the same anchor texture view; if that view is unset,
     * startPlay skips each one.
     */
    public void handleStreamAdded(ZegoStreamInfo[] streamInfoList) {
        for (int i = 0; i < streamInfoList.length; i++) {
            startPlay(streamInfoList[i].streamID, getRoomAnchorTextureView());
        }
    }

    public void handleStreamDeleted(ZegoStreamInfo[] streamInfoList) {
        for (int i = 0; i < streamInfoList.length; i++) {
            // Each removed stream is stopped by its streamID on the shared room instance.
            ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(streamInfoList[i].streamID);
        }
    }

    /**
     * mZegoLiveRoom must be assigned before this call. Of the registered handlers, only the
     * play-state, disconnect and stream-updated handlers do any work.
     */
    public void initZegoPlayCallBack() {
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamId) {
                LogUtils.loge("onPlayStateUpdate , stateCode = " + stateCode + " streamId = " + streamId);
                // A non-zero state code is reported through playStreamUrl, and zero through
                // playSuccess. For example, state 0 for stream "x" ends up as playSuccess("x").
                if (stateCode != 0) {
                    if (onZegoSDKCallBack != null) {
                        onZegoSDKCallBack.playStreamUrl(streamId);
                    }
                } else {
                    if (onZegoSDKCallBack != null) {
                        onZegoSDKCallBack.playSuccess(streamId);
                    }
                }
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {

            }
        });

        mZegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int i, String s, String s1) {

            }

            @Override
            public void onDisconnect(int i, String s) {
                // Delegates to the onRoomDisconnect hook, which subclasses can override.
                onRoomDisconnect(i, s);
            }

            @Override
            public void onReconnect(int i, String s) {

            }

            @Override
            public void onTempBroken(int i, String s) {

            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String s) {
                // A null or empty list is dropped before the switch, and type codes other than the
                // two below fall through the switch with no action.
                if (listStream == null || listStream.length <= 0) {
                    return;
                }
                switch (type) {
                    case 2001: // 流新增事件
                        handleStreamAdded(listStream);
                        break;
                    case 2002: // 流删除事件
                        handleStreamDeleted(listStream);
                        break;
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

            }
        });

        mZegoLiveRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(final ZegoUserState[] zegoUserStates, final int i) {

            }

            @Override
            public void onRecvRoomMessage(final String s, final ZegoRoomMessage[] zegoRoomMessages) {

            }

            @Override
            public void onUpdateOnlineCount(String s, int i) {

            }

            @Override
            public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {

            }
        });
    }

    /**
     * Does nothing by default; subclasses override it to react to a lost room connection.
     */
    protected void onRoomDisconnect(int errorCode, String roomID) {

    }

    public void releaseZego(boolean isHostLeave) {
        // When true, playback of the recorded host and guest streams is stopped; when false,
        // publishing is stopped instead. Both paths then stop the preview, log out, clear the
        // external video filter factory and release the room object, in that order.
        if (isHostLeave) {
            //停止拉主播的流和PK对手的流
            if (ToolText.isNotEmpty(getHostPlayStreamId())) {
                ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(getHostPlayStreamId());
            }
            if (ToolText.isNotEmpty(getGuestPlayStreamId())) {
                ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(getGuestPlayStreamId());
            }
        } else {
            ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPublishing();
        }
        ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPreview();
        ZGFilterHelper.sharedInstance().getZegoLiveRoom().logoutRoom();
        ZegoExternalVideoFilter.setVideoFilterFactory(null, 0);
        ZGFilterHelper.sharedInstance().releaseZegoLiveRoom();
    }

    public void setOnZegoSDKCallBack(OnZegoSDKCallBack onZegoSDKCallBack) {
        this.onZegoSDKCallBack = onZegoSDKCallBack;
    }

    /**
     * Receives the result of each play-state update. playStreamUrl gets the stream ID when the
     * state code is non-zero, and playSuccess gets it when the code is zero.
     */
    public interface OnZegoSDKCallBack {
        void playStreamUrl(String streamId);

        void playSuccess(String streamId);
    }

    public boolean isShowFamily() {
        return mIsShowFamily;
    }

    public void setIsShowFamily(final boolean isShowFamily) {
        mIsShowFamily = isShowFamily;
    }
}
