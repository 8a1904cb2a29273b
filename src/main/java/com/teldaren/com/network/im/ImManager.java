/*
 * Keeps one socket Client connected and logged in, and turns app calls into protobuf requests for
 * the server. Login, wakeup and network-up events lead into connect, which arms a timeout timer
 * and calls Client.connect. onConnect takes the result: a failure schedules a retry with a
 * doubling delay, and a success resets that delay and cancels both timers. heartBeat marks the
 * session logged in and sends a keepalive every 10 seconds until cancelHeartbeat clears it. Phone
 * events set the network flag and the foreground/background keepalive state, and every request
 * builder ends in sendMessageCommon.
 */
package com.teldaren.com.network.im;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.event.BaseEventObserver;
import com.teldaren.com.event.manager.PhoneEventManager;
import com.teldaren.com.socket.Client;
import com.teldaren.com.socket.SocketConfig;
import com.teldaren.com.tools.other.BaseHandlerThread;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.UDIDUtil;
import com.teldaren.com.ui.common.bean.BackPackSendBean;
import com.teldaren.com.ui.gift.GiftDialogParamsModel;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import pbbase.Base;

import pbgame.Game;

import pbpk.Pk;

import pbredenvelopes.Redenvelopes;

import pbroom.Room;

public class ImManager {
    private static final String TAG = "ImManager";
    /**
     * Created lazily by init(). A null client makes connect and sendMessageCommon call init first.
     */
    private Client mClient;

    // 重连请求的延时时间 单位：秒
    private int mDelayConnect = 2;

    /**
     * Set only by onConnect; login() uses it to choose between connecting and sending the login
     * request.
     */
    private boolean isConnect;

    /**
     * Set by heartBeat and cleared by cancelHeartbeat. While it is true, connect returns without
     * trying, and heartbeat ticks keep sending keepalives.
     */
    private boolean isLogin;

    // 延时重连的定时对象
    private Disposable mDelayConnectDisposable;

    // 连接超时的时间 单位：秒
    private int mConnectTimeout = 30;

    // 连接超时的倒计时对象，若已连接，则需对该对象置空
    private Disposable mConnectTimeoutDisposable;

    // 心跳保持的观察者，若登录成功与断线时，需要对应启动与关闭对象
    private BaseEventObserver<Long> mHeartbeatObserver;
    /**
     * Starts false, so connect tears down and returns until a network-connected event (type 1)
     * sets it.
     */
    private boolean isNetworkAvailable;
    // 保活状态：2 前台，1 后台
    private int keepaLiveState = 2;

    /**
     * The holder class is initialised on the first call, so the single instance is created then,
     * exactly once, by JVM class initialisation.
     */
    public static ImManager getInstance() {
        return ImManager.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static ImManager instance = new ImManager();
    }

    /**
     * Builds the client and subscribes to phone events only when no client exists yet, so repeated
     * calls do not register the events twice.
     */
    public void init() {
        if (mClient == null) {
            mClient = new Client(ApplicationBase.getContext());
            registerPhoneEvent();
        }
    }

    /**
     * A manual connect bypasses the in-progress check in connect. When the socket is already
     * connected and not logged in, this is the only path that sends the login request.
     */
    public void login() {
        if (!UserConfig.getInstance().isLogin()) return;

        if (!isConnect) {
            connect(true);

        } else {
            if (isLogin) return;

            sendLoginEvent();
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Runs connect(false) on the io scheduler, so an attempt already waiting on its timeout timer
     * is left alone.
     */
    public void wakeup() {
        if (UserConfig.getInstance().isLogin()) {
            Schedulers.io().scheduleDirect(() -> connect(false));
        }
    }

    // 登录成功则开启心跳保持观察者，事件扰动则重连机制
    public void heartBeat() {
        // Set before the observer starts, so the first tick already sees a logged-in session.
        isLogin = true;
        if (mHeartbeatObserver == null) {
            mHeartbeatObserver = new BaseEventObserver<Long>() {
                @Override
                protected void onResponse(boolean isSuccess, Long tick) {
                    // Every 10-second tick sends the current keepaLiveState, 2 or 1, so a change
                    // made by a phone event is picked up on the next tick.
                    if (isSuccess && isLogin) {
                        keepalive(keepaLiveState);
                    } else {
                        cancelHeartbeat();
                    }
                }
            };
        }
        // Returns when the observer reports that it is not disposed, so repeated calls do not
        // subscribe a second interval.
        if (!mHeartbeatObserver.isDisposed()) return;

        Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(mHeartbeatObserver);
    }

    // 取消心跳
    public void cancelHeartbeat() {
        // Clearing this lets connect try again and makes any tick still delivered stop the
        // heartbeat.
        isLogin = false;
        if (mHeartbeatObserver != null) {
            mHeartbeatObserver.disposed();
            // Dropping the reference makes the next heartBeat build a fresh observer.
            mHeartbeatObserver = null;
        }
    }

    // 成功则终止重连机制，失败则执行重连
    synchronized public void onConnect(boolean isConnect) {
        // Synchronized, because the result and the retry and timeout timers it changes can also be
        // touched from io-scheduler threads.
        this.isConnect = isConnect;
        if (!isConnect) {
            delayConnect();
        } else {
            resetDelayConnectTime();

            cancelDelayConnect();
            cancelConnectTimeout();
        }
    }

    // 重置重连时间为最低
    private void resetDelayConnectTime() {
        mDelayConnect = ImConst.MIN_DELAY_CONNECT;
    }

    // 连接失败时，执行连接机制，有已存在的连接时，则跳过
    private void delayConnect() {
        // After logout, no retry is scheduled and the delay goes back to the minimum for the next
        // session.
        if (!UserConfig.getInstance().isLogin()) {
            cancelDelayConnect();
            resetDelayConnectTime();
            return;
        }

        // While a retry is pending, further failures neither add a timer nor double the delay.
        if (mDelayConnectDisposable != null && !mDelayConnectDisposable.isDisposed()) {
            return;
        }

        mDelayConnectDisposable = Single.timer(mDelayConnect, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(l -> {
                    cancelDelayConnect();
                    connect(false);
                });

        // 2倍增长延时连接时间
        mDelayConnect *= 2;
        if (mDelayConnect > ImConst.MAX_DELAY_CONNECT) {
            mDelayConnect = ImConst.MAX_DELAY_CONNECT;
        }
    }

    // 取消连接超时定时
    private void cancelConnectTimeout() {
        // Does nothing when no timer is live; otherwise it disposes the timer and drops the
        // reference, so isConnecting turns false.
        if (mConnectTimeoutDisposable != null && !mConnectTimeoutDisposable.isDisposed()) {
            mConnectTimeoutDisposable.dispose();
            mConnectTimeoutDisposable = null;
        }
    }

    // 取消连接机制
    private void cancelDelayConnect() {
        // The same pattern for the retry timer; delayConnect's pending check depends on it.
        if (mDelayConnectDisposable != null && !mDelayConnectDisposable.isDisposed()) {
            mDelayConnectDisposable.dispose();
            mDelayConnectDisposable = null;
        }
    }

    // 连接前，会校验网络情况，其中在重连前，若网络不可用，则取消重连操作，重设重连时间为最低，仅当网络再次连接时触发
    // 连接时，若已登录，则直接返回
    // 连接时，若上次的连接未超时，则直接返回
    // 连接之前，需要取消可能存在的进行中重连机制，连接成功后，也需要取消
    // 连接时会启动连接超时倒计时，若超过倒计时仍未得到连接的异步回调，则会关闭socket
    private void connect(boolean isManual) {
        // When the user is logged out or there is no network, all timers and the heartbeat stop,
        // so nothing retries until a later login, wakeup or network event.
        if (!UserConfig.getInstance().isLogin() || !isNetworkAvailable) {
            resetDelayConnectTime();
            cancelDelayConnect();
            cancelConnectTimeout();
            cancelHeartbeat();
            return;
        }

        Log.e(TAG, "connect: ");
        // init creates the client, so the recursive call goes only one level deep.
        if (mClient == null) {
            init();
            connect(isManual);
            return;
        }
        if (isLogin) return;

        // Automatic attempts are skipped while a timeout timer is live. A manual attempt restarts
        // the timer and calls Client.connect again.
        if (!isManual && isConnecting()) return;

        cancelDelayConnect(); // 取消延时重连机制
        // The timer is armed before Client.connect, so a connection result that arrives quickly
        // finds the timer to cancel instead of leaving it to disconnect the socket later.
        countDownConnectTimeout(); // 开启超时倒计时
        mClient.connect();
    }

    /**
     * A live timeout timer means an attempt is still waiting for its connection result.
     */
    private boolean isConnecting() {
        return mConnectTimeoutDisposable != null
                && !mConnectTimeoutDisposable.isDisposed();
    }

    private void countDownConnectTimeout() {
        // Replaces any earlier countdown, so only the newest attempt is timed.
        cancelConnectTimeout();
        mConnectTimeoutDisposable = Single.timer(mConnectTimeout, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(l -> {
                    cancelConnectTimeout();
                    // After mConnectTimeout seconds (30 by default) with no success result, the
                    // socket is closed.
                    mClient.disconnect();
                });
    }

    public void shutdown() {
        // This also clears isLogin. Neither isConnect nor the retry delay is reset here.
        cancelHeartbeat();
        cancelDelayConnect();
        cancelConnectTimeout();

        if (mClient != null) {
            mClient.disconnect();
        }
    }

    // region send method
    private void sendMessageCommon(int cmd, int className, byte[] bytes) {
        // Lazy init also registers the phone events, as in a normal init call.
        if (mClient == null) {
            init();
        }
        // The write goes through BaseHandlerThread's post instead of running on the caller. Every
        // caller in this class passes 1 as the second argument.
        BaseHandlerThread.getInstance().post(() ->
                mClient.sendMessage(cmd, className, bytes));
    }

    public void registerSendBackPackGiftEvent(BackPackSendBean backPackGiftBean) { //背包发送礼物事件
        // Drops null beans, counts of 0 or less and receiver ids of 0 or less; the gift is always
        // sent with isPrivate set to false.
        if (backPackGiftBean == null || backPackGiftBean.getGiftCount() <= 0 ||
                backPackGiftBean.getdUserid() <= 0) return;
        LogUtils.logw("背包IM发送参数-->" + backPackGiftBean.getGiftId() + "--userid+"+backPackGiftBean.getdUserid());
        Room.SendGift reqSendBackPackGift = Room.SendGift.newBuilder()
                .setGiftId(backPackGiftBean.getGiftId())
                .setIsPrivate(false)
                .setDUserID(backPackGiftBean.getdUserid())
                .setGiftCount(backPackGiftBean.getGiftCount())
                .build();
        sendMessageCommon(SocketConfig.SendGift, 1, reqSendBackPackGift.toByteArray());
    }
    public void firstClickHeart() {
        // Sends an empty LikedThisAck with the literal command 1110.
        sendMessageCommon(1110, 1, Room.LikedThisAck.newBuilder().build().toByteArray());
    }
    public void registerSendGiftEvent(GiftDialogParamsModel paramsModel) {
        DataBean giftBean = paramsModel.getGiftBean();
        if (giftBean == null) return;

        // The count arrives as text; a value that converts to 0 or less ends the send at the check
        // below.
        int count = ToolNumber.toInt(giftBean.getCount());
        long userId = paramsModel.getReceiverUserId();
        if (count <= 0 || userId <= 0) return;

        Room.SendGift reqSendGift = Room.SendGift.newBuilder()
                .setGiftId(giftBean.getId())
                .setIsPrivate(false)
                .setDUserID(paramsModel.getReceiverUserId())
                .setGiftCount(count)
                .build();

        sendMessageCommon(SocketConfig.SendGift, 1, reqSendGift.toByteArray());
    }

    public void registerPhoneEvent(){
        // Filters to the four event types this class handles. The subscription is made once for
        // each client created by init.
        PhoneEventManager.getInstance().register().filterEventType(1, 2, 4, 3)
                .observeOn(Schedulers.io())
                .safeSubscribe(new BaseEventObserver<PhoneEventManager.PhoneEvent>() {
                    @Override
                    protected void onResponse(boolean success, PhoneEventManager.PhoneEvent msgEvent) {
                        if(!success){
                            return;
                        }
                        // 1 网络已连接，2 网络断开，4 回到前台，3 进入后台
                        if (msgEvent.getEventType() == 1) {
                            // The flag must be set before connect(true), because connect returns
                            // early while it is false.
                            isNetworkAvailable = true;
                            connect(true);
                        }else if (msgEvent.getEventType() == 2) {
                            // The flag is cleared first, so a retry or wakeup that runs during
                            // shutdown stops at connect's network check.
                            isNetworkAvailable = false;
                            shutdown();
                        }else if(msgEvent.getEventType() == 4){
                            keepaLiveState = 2;
                            // The keepalive below is sent right away, without waiting for the
                            // asynchronous reconnect that wakeup starts.
                            wakeup();
                            keepalive(2);
                        }else if(msgEvent.getEventType() == 3){
                            keepaLiveState = 1;
                            // Later heartbeat ticks keep sending state 1 until the app returns to
                            // the foreground.
                            keepalive(keepaLiveState);
                        }
                    }
                });
    }

    /**
     * state is passed as the raw enum number: 2 for foreground, 1 for background, as kept in
     * keepaLiveState.
     */
    public void keepalive(int state){
        Room.Keepalive keepalive = Room.Keepalive.newBuilder()
                .setStateValue(state)
                .build();

        sendMessageCommon(SocketConfig.KeepAlive, 1, keepalive.toByteArray());
    }

    private void sendLoginEvent() {
        // Long.parseLong throws NumberFormatException when the stored user id is not a decimal
        // long, and then no login request is queued. Device type is 0 and the sub-channel is
        // empty.
        Room.Login login = Room.Login.newBuilder()
                .setDeviceType(0)
                .setMobileCode(UDIDUtil.getUDID(ApplicationBase.getInstance()))
                .setToken(UserConfig.getInstance().getUserToken())
                .setUserId(Long.parseLong(UserConfig.getInstance().getUserId()))
                .setSubChannel("")
                .setBundleId("com.teldaren.com")
                .setDevDesc("BRAND:" + Build.BRAND + "      MODEL:" + Build.MODEL)
                .setVer("1.8.2")
                .build();
        sendMessageCommon(SocketConfig.Login, 1, login.toByteArray());
    }


    //请求zego所需参数
    public void requestZegoAppInfo() {
        Room.ZegoAck zegoAck = Room.ZegoAck.newBuilder()
                .build();
        sendMessageCommon(SocketConfig.ZEGO_C2S2C, 1, zegoAck.toByteArray());
    }

    // 创建一个直播房间
    public void createLivingRoom(String title) {
        // The title goes in unchanged and the password is empty; protobuf string setters throw
        // NullPointerException on null.
        Room.CreateLiveRoom createLiveRoom = Room.CreateLiveRoom.newBuilder()
                .setTitle(title)
                .setPwd("")
                .build();
        sendMessageCommon(SocketConfig.CreateLivingRoom, 1, createLiveRoom.toByteArray());
    }

    // 开始直播
    public void startLiving(String title, int avFlag) {
        String tempTitle = "";
        // Null or empty titles become "", because protobuf setters reject null.
        if (!TextUtils.isEmpty(title)) {
            tempTitle = title;
        }

        Room.Live live = Room.Live.newBuilder()
                .setTitle(tempTitle)
                .setVideoQuality("")
                .setAvFlag(avFlag)
                .setSolution(Base.AvSolution.Zego)
                .build();

        sendMessageCommon(SocketConfig.Live, 1, live.toByteArray());
    }

    // 进入房间
    public void enterRoom(long roomId) {
        Room.EnterRoom enterRoom = Room.EnterRoom.newBuilder()
                .setRoomId(roomId)
                .setRoomPwd("")
                .build();
        sendMessageCommon(SocketConfig.EnterRoom, 1, enterRoom.toByteArray());
    }

    // 获取游戏状态
    public void getGameState(long uid) {
        // Sent with the literal command 1700.
        Game.GameStateReq gameState = Game.GameStateReq.newBuilder()
                .setAnchorUid(uid)
                .build();
        sendMessageCommon(1700, 1, gameState.toByteArray());
    }

    // 结束直播
    public void liveEnd() {
        // This request and the other no-field ones below (exit room, barrage price, off-mic, mic
        // list, heart) send an empty payload.
        sendMessageCommon(SocketConfig.LiveEnd, 1, new byte[0]);
    }

    // 退出房间
    public void exitRoom() {
        sendMessageCommon(SocketConfig.ExitRoom, 1, new byte[0]);
    }

    // 获取用户列表
    public void getUserList(int pageSize, int current) {
        // current is sent as the pagination field.
        Room.GetUserList getUserList = Room.GetUserList.newBuilder()
                .setPageSize(pageSize)
                .setPagination(current)
                .build();

        sendMessageCommon(SocketConfig.GetUserList, 1, getUserList.toByteArray());
    }

    // 获取弹幕价格
    public void getBarragePrice() {
        sendMessageCommon(SocketConfig.BarragePrice, 1, new byte[0]);
    }

    // 发送消息
    public void sendChat(String content, long dUserId, Base.ChatType chatType) {
        Room.Chat chat = Room.Chat.newBuilder()
                .setContent(content)
                .setChatType(chatType)
                .setDUserID(dUserId)
                .build();

        sendMessageCommon(SocketConfig.Chat, 1, chat.toByteArray());
    }

    // 发送语音消息-公屏
    public void sendAudioChat(String content, int doration,long dUserId, Base.ChatCategory chatCategory) {
        // Same as sendAudioChatAT except that the chat type is PUBLIC here.
        Room.Chat chat = Room.Chat.newBuilder()
                .setContent(content)
                .setChatType(Base.ChatType.PUBLIC)
                .setChatCategory(chatCategory)
                .setDUserID(dUserId)
                .setDuration(doration)
                .build();
        sendMessageCommon(SocketConfig.Chat, 1, chat.toByteArray());
    }

    // 发送语音消息-AT
    public void sendAudioChatAT(String content, int doration,long dUserId, Base.ChatCategory chatCategory) {
        Room.Chat chat = Room.Chat.newBuilder()
                .setContent(content)
                .setChatType(Base.ChatType.AT)
                .setChatCategory(chatCategory)
                .setDUserID(dUserId)
                .setDuration(doration)
                .build();
        sendMessageCommon(SocketConfig.Chat, 1, chat.toByteArray());
    }

    public void sendChatTo(String content, long dUserId) {
        // An AT chat with no category or duration set, unlike sendAudioChatAT.
        Room.Chat chat = Room.Chat.newBuilder()
                .setContent(content)
                .setChatType(Base.ChatType.AT)
                .setDUserID(dUserId)
                .build();

        sendMessageCommon(SocketConfig.Chat, 1, chat.toByteArray());
    }

    // 房间弹幕消息
    public void sendBarrage(String content, int barrageType) {
        Room.Barrage barrage = Room.Barrage.newBuilder()
                .setBarrageType(barrageType)
                .setContent(content)
                .build();

        sendMessageCommon(SocketConfig.Barrage, 1, barrage.toByteArray());
    }

    // 设置用户权限
    public void sendPrivilege(long dUserId, int rolePrivilege) {
        // rolePrivilege is sent as a raw enum number, with no check.
        Room.Privilege privilege = Room.Privilege.newBuilder()
                .setDUserID(dUserId)
                .setStateValue(rolePrivilege)
                .build();

        sendMessageCommon(SocketConfig.Privilege, 1, privilege.toByteArray());
    }

    // 上麦
    public void sendOnMic(int position, int calltype) {
        Room.OnMic onMic = Room.OnMic.newBuilder()
                .setCallType(calltype)
                .setPosition(position)
                .build();

        sendMessageCommon(SocketConfig.OnMic, 1, onMic.toByteArray());
    }

    // 主动下麦
    public void sendOffMic() {
        sendMessageCommon(SocketConfig.OffMic, 1, new byte[0]);
    }

    // 禁言他人
    public void sendMakeMute(long uid, int isMute) {
        // Targets another user by uid, while sendMute changes only the caller's own state.
        Room.MakeMute makeMute = Room.MakeMute.newBuilder()
                .setIsMute(isMute)
                .setUid(uid)
                .build();

        sendMessageCommon(SocketConfig.MakeMute, 1, makeMute.toByteArray());
    }

    // 自己禁言 0取消禁言  1禁言
    public void sendMute(int ismute) {
        Room.MuteC2S muteC2S = Room.MuteC2S.newBuilder()
                .setIsMute(ismute)
                .build();
        sendMessageCommon(SocketConfig.Mute, 1, muteC2S.toByteArray());
    }

    // 更新麦位
    public void sendMicList() {
        sendMessageCommon(SocketConfig.MicList, 1, new byte[0]);
    }

    public void sendChgMic(int position) {
        Room.ChgMic chgMic = Room.ChgMic.newBuilder()
                .setPosition(position)
                .build();

        sendMessageCommon(SocketConfig.ChgMic, 1, chgMic.toByteArray());
    }


    // 麦序-邀请上麦
    public void sendInviteMic(int calltype, long uid, int position) {
        Room.Invite invite = Room.Invite.newBuilder()
                .setCallType(calltype)
                .setUid(uid)
                .setPosition(position)
                .build();

        sendMessageCommon(SocketConfig.Invite, 1, invite.toByteArray());
    }

    // 麦序-踢下麦
    public void sendKickMic(long uid) {
        Room.KickMic kickMic = Room.KickMic.newBuilder()
                .setUid(uid)
                .build();

        sendMessageCommon(SocketConfig.KickMic, 1, kickMic.toByteArray());
    }

    // 设置上麦模式, 自由上麦
    public void sendSetFreeOnMic() {
        // This and sendSetOnlyInvitedOnMic differ only in the mode value.
        Room.MicMode mic = Room.MicMode.newBuilder()
                .setMode(Room.MicMode.EnumMicMode.MicModeFree)
                .build();

        sendMessageCommon(SocketConfig.MicMode, 1, mic.toByteArray());
    }

    // 设置上麦模式, 仅邀请上麦
    public void sendSetOnlyInvitedOnMic() {
        Room.MicMode mic = Room.MicMode.newBuilder()
                .setMode(Room.MicMode.EnumMicMode.MicModeInvited)
                .build();

        sendMessageCommon(SocketConfig.MicMode, 1, mic.toByteArray());
    }

    // 上麦邀请回复
    public void sendInviteReplyOnMic(int position, boolean state, int calltype) {
        Room.InviteReply onMic = Room.InviteReply.newBuilder()
                .setPosition(position)
                .setCallType(calltype)
                .setAccept(state)
                .build();

        sendMessageCommon(SocketConfig.InviteReply, 1, onMic.toByteArray());
    }

    // 点亮
    public void clickHeart() {

        // The FIRST_CLICK_HEART preference is only logged and does not change what is sent.
        Log.d("点亮", SPUtils.getInstance().getBoolean("FIRST_CLICK_HEART", true)+"");

        sendMessageCommon(SocketConfig.ClickHeart, 1, new byte[0]);
    }

    // 上传播放地址
    public void commitPushUrl(String rtmp, String flv, String hls) {
        Room.ZegoPlayUrl zegoPlayUrl = Room.ZegoPlayUrl.newBuilder()
                .setRtmp(rtmp)
                .setFlv(flv)
                .setHls(hls)
                .build();

        sendMessageCommon(SocketConfig.CommitPushUrl, 1, zegoPlayUrl.toByteArray());
    }

    // 用户分享直播间
    public void sendUserShared(int roomId, int anchorUid, int shareType) {
        // The ids arrive here as int, not long.
        Room.Share share = Room.Share.newBuilder()
                .setRoomId(roomId)
                .setAnchorUid(anchorUid)
                .setShareType(shareType)
                .build();

        sendMessageCommon(SocketConfig.SHARE_C2S2C, 1, share.toByteArray());
    }
    // endregion

    // region PK index
    // 发起对战邀请
    public void sendInvitePk(long duid, String inviterStreamId) {
        // The PK requests in this region use literal command numbers rather than SocketConfig
        // names.
        Pk.PkInvite reqPostInvitation = Pk.PkInvite.newBuilder()
                .setDuid(duid)
                .setInviterStreamId(inviterStreamId)
                .build();

        sendMessageCommon(1301, 1, reqPostInvitation.toByteArray());
    }

    // 被邀请的回复
    public void sendInvitePkResult(boolean accept, String inviteeStreamId,long pkid) {
        Pk.AcceptInvite reqPostResult = Pk.AcceptInvite.newBuilder()
                .setAccept(accept)
                .setInviteeStreamId(inviteeStreamId)
                .setPkid(pkid)
                .build();

        sendMessageCommon(1303, 1, reqPostResult.toByteArray());
    }

    // 取消或接罚
    public void sendPunishCancelPk(long pkid) {
        Pk.CancelPunish reqPostCancelPunish = Pk.CancelPunish.newBuilder()
                .setPkid(pkid)
                .build();

        sendMessageCommon(1306, 1, reqPostCancelPunish.toByteArray());
    }

    // 拒绝所有PK邀请开关
    public void sendRefuseAllInvite(boolean isRefuse) {
        LogUtils.loge("发送PK开关的消息--->"+isRefuse);
        Pk.RefuseAllInvite reqRefuse = Pk.RefuseAllInvite.newBuilder()
                .setIsRefuse(isRefuse)
                .build();

        sendMessageCommon(1307, 1, reqRefuse.toByteArray());
    }

    //主播一方提前结束PK
    public void sendPkEnd(long uid, long pkid) {
        Pk.ClientPkEnd reqPostClientPkEnd = Pk.ClientPkEnd.newBuilder()
                .setPkid(pkid)
                .setUid(uid)
                .build();

        sendMessageCommon(1312, 1, reqPostClientPkEnd.toByteArray());
    }

    //接受邀请之前取消邀请
    public void sendPkInviteCancelBeforeAccept(long pkid) {
        Pk.PkInviteCancel reqPostCancelBeforePk = Pk.PkInviteCancel.newBuilder()
                .setPkid(pkid)
                .build();

        sendMessageCommon(1308, 1, reqPostCancelBeforePk.toByteArray());
    }

    // 主播进入房间ACK
    public void sendAnchorEnterRoomAck(long uid,long roomid) {
        Pk.PkAnchorEnterRoom reqPostAnchorEnterRoom = Pk.PkAnchorEnterRoom.newBuilder()
                .setUid(uid)
                .setRoomId(roomid)
                .build();

        sendMessageCommon(1311, 1, reqPostAnchorEnterRoom.toByteArray());
    }

    // 观众进入房间ACK
    public void sendAudienceEnterRoomAck(long roomid) {
        Pk.PkEnterRoom reqPostAudienceEnterRoom = Pk.PkEnterRoom.newBuilder()
                .setRoomid(roomid)
                .build();

        sendMessageCommon(1310, 1, reqPostAudienceEnterRoom.toByteArray());
    }
    // endregion

    // region 红包
    //房间当前是否可以发红包
    public void sendIsRoomHaveRedPacket(long roomid, long uid) {
        // Both red-packet queries build the same HaveEnvelope fields; only the command number,
        // 1401 or 1402, tells them apart.
        Redenvelopes.HaveEnvelope reqIsRoomHaveRedPacket = Redenvelopes.HaveEnvelope.newBuilder()
                .setRoomId(roomid)
                .setUid(uid)
                .build();

        sendMessageCommon(1401, 1, reqIsRoomHaveRedPacket.toByteArray());
    }

    //获取房间红包配置
    public void sendGetRoomRedPacketConfig(long roomid, long uid) {
        Redenvelopes.HaveEnvelope reqGetRoomRedPacketConfig = Redenvelopes.HaveEnvelope.newBuilder()
                .setRoomId(roomid)
                .setUid(uid)
                .build();

        sendMessageCommon(1402, 1, reqGetRoomRedPacketConfig.toByteArray());
    }

    // 房间拆红包
    public void sendOpenRoomRedPacket(long envelopeId) {
        Redenvelopes.OpenEnvelope reqOpenRoomRedPacket = Redenvelopes.OpenEnvelope.newBuilder()
                .setEnvelopeId(envelopeId)
                .build();

        sendMessageCommon(1405, 1, reqOpenRoomRedPacket.toByteArray());
    }

    // 房间发红包
    public void sendRoomRedPacket(long roomid, long uid, int parts, long sunDiamonds) {
        // sunDiamonds is the total amount and parts is the number of shares.
        Redenvelopes.SendEnvelope reqSendRoomRedPacket = Redenvelopes.SendEnvelope.newBuilder()
                .setRoomId(roomid)
                .setUid(uid) //发送者
                .setParts(parts)    //份数
                .setSunDiamonds(sunDiamonds)    //总额
                .build();

        sendMessageCommon(1403, 1, reqSendRoomRedPacket.toByteArray());
    }
    // endregion

    // region 游戏
    // 开启游戏邀请
    public void sendGameInvite(long roomId, int gameId){
        // Sent with the literal command 1701.
        Room.GameInvite invite = Room.GameInvite.newBuilder()
                .setRoomId(roomId)
                .setGameId(gameId)
                .build();
        sendMessageCommon(1701, 1, invite.toByteArray());
    }
    // endregion

}
