/*
 * PK battle overlay that shows win counts, the guest's profile, the gold split, gift rankings and
 * a countdown, and handles the exit and go-to-guest-room clicks. Callers set data first with
 * setPkHostAndGuest, setPkCountDownTime, setRoomId and setPkId, then call initPkDetail to bind it
 * and start the countdown. After that, showPkSendGift pushes each gift state into the child views,
 * showPkPunishView switches to the punishment phase with a new countdown, and showPkAndPunishEnd
 * resets and hides everything. The countdown Disposable belongs to roomPkRankView, and this view
 * disposes it before restarting and when detached. Role checks compare the stored uids, as
 * strings, with the logged-in user id.
 */
package com.teldaren.com.ui.livingroom.pk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.livingroom.activity.LiveZegoBaseActivity;
import com.teldaren.com.ui.livingroom.helper.JumToLivingRoomHelper;
import com.teldaren.com.ui.livingroom.view.LiveCountDownLayout;
import com.teldaren.com.widget.CustomRoundView;

import io.reactivex.disposables.Disposable;

import pbpk.Pk;

public class RoomPkDetailView extends RoomBaseTextureView implements View.OnClickListener {

    private TextView tvPkExit;
    private CustomRoundView ivGuestHead;
    private TextView tvGuestName;
    private TextView tvGuestId;
    private RoomPkRankView roomPkRankView;
    private RoomRankFirstView roomPkRankFirstView;
    private RoomPkPercentView roomPkPercentView;
    private RelativeLayout rlGoGuestRoom;
    private TextView tvHostWinCounts;
    private TextView tvGuestWinCounts;
    private LiveCountDownLayout liveCountDownLayout;
    private FrameLayout flGoGuestRoom;
    private FrameLayout flHostWin;
    private FrameLayout flGuestWin;
    private View vClickPlace;

    private Pk.PkUser mHostPkUser;
    private Pk.PkUser mGuestPkUser;
    /**
     * Refreshed from roomPkRankView every time it is needed, because this view never creates the
     * subscription itself.
     */
    private Disposable mCountDownDisposable;
    /**
     * End time in seconds, compared with System.currentTimeMillis() / 1000. A value of 0 or less
     * turns the countdown off.
     */
    private long mPkCountDownTime;
    private long mPkId;
    private int mRoomId;
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first click always
     * passes the 1000 ms check.
     */
    private long mClickGoGuestRoomTm; //防止点击过快

    public RoomPkDetailView(Context context) {
        super(context);
        initView(context);
    }

    public RoomPkDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomPkDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes the rank view's countdown subscription and resets every child view once this
        // view leaves the window, so no countdown keeps running for a view that is gone.
        super.onDetachedFromWindow();
        if (roomPkRankView != null) {
            mCountDownDisposable = roomPkRankView.getCountDownDisposable();
            if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
                mCountDownDisposable.dispose();
            }
        }
        showPkAndPunishEnd();

    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_room_pk_detail_view, this, true);
        tvPkExit = view.findViewById(R.id.tv_exit_pk);
        ivGuestHead = view.findViewById(R.id.iv_guest_head);
        tvGuestName = view.findViewById(R.id.tv_guest_nickname);
        tvGuestId = view.findViewById(R.id.tv_guest_id);
        rlGoGuestRoom = view.findViewById(R.id.rl_go_guest_room);
        roomPkRankView = view.findViewById(R.id.room_pk_rank_view);
        roomPkRankFirstView = view.findViewById(R.id.room_pk_rank_first_view);
        roomPkPercentView = view.findViewById(R.id.room_pk_percent_view);
        tvHostWinCounts = view.findViewById(R.id.tv_host_win_counts);
        tvGuestWinCounts = view.findViewById(R.id.tv_guest_win_counts);
        liveCountDownLayout = view.findViewById(R.id.count_down_layout);
        flGoGuestRoom = view.findViewById(R.id.fl_go_guest);
        flHostWin = view.findViewById(R.id.fl_host_win);
        flGuestWin = view.findViewById(R.id.fl_guest_win);
        vClickPlace = view.findViewById(R.id.v_click_place);
        // onClick switches on the ids of the two views passed here.
        ToolView.setOnClickListener(this, rlGoGuestRoom, tvPkExit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_go_guest_room:
                goGuestRoomClick();
                break;
            case R.id.tv_exit_pk:
                // Only the host anchor sends the cancel request, keyed by mPkId. Clicks from
                // anyone else do nothing.
                if (isHostAnchor()) ImManager.getInstance().sendPunishCancelPk(mPkId);
                break;
        }
    }

    /**
     * 去连麦者房间
     */
    private synchronized void goGuestRoomClick() {
        // Debounce. A click within 1000 ms of the last accepted one is ignored: with clicks at
        // 5000 ms and 5600 ms, 600 is not greater than 1000, so the second is dropped.
        if (System.currentTimeMillis() - mClickGoGuestRoomTm > 1000) {
            String currUserId = UserConfig.getInstance().getUserId();
            // Both PK users must be set and the current user must not be the host. The guest is
            // not excluded here, but showPkDataView disables this row for host and guest alike.
            if (mHostPkUser != null && mGuestPkUser != null && !currUserId.equals(String.valueOf(mHostPkUser.getUid()))) {
                LiveZegoBaseActivity.setGuestStreamId("");
                FragmentActivity activity = MyActivityManager.getInstance().currentActivity();
                // This early return skips the timestamp update below, so the next click is not
                // debounced.
                if (activity == null || activity.isFinishing()) return;
                new JumToLivingRoomHelper().jumToLivingRoom(activity, mGuestPkUser.getUid(), mRoomId);
            }
            // The timestamp is updated even when the role check fails, so a rejected click still
            // opens a new 1000 ms window.
            mClickGoGuestRoomTm = System.currentTimeMillis();
        }
    }

    /**
     * Set pk blue/red user data.
     */
    public void setPkHostAndGuest(String head, String nick, long uid, int num, boolean isHost) {
        // Builds a new Pk.PkUser on each call and replaces the previous host or guest entry. Call
        // it once with isHost true and once with false before initPkDetail.
        Pk.PkUser.Builder builder = Pk.PkUser.newBuilder();
        builder.setHead(head).setNick(nick).setWinTimes(num).setUid(uid);
        if (isHost) mHostPkUser = builder.build();
        else mGuestPkUser = builder.build();
    }

    public void setPkCountDownTime(long pkCountDownTime) {
        this.mPkCountDownTime = pkCountDownTime;
    }

    public void setRoomId(int roomId) {
        this.mRoomId = roomId;
    }

    public void setPkId(long pkId) {
        mPkId = pkId;
    }

    /**
     * Init pk detail.
     */
    public void initPkDetail() {
        showPkDataView();
        // Binds the data before starting the countdown. isPkInit true is what lets the countdown
        // send the PK end message.
        showPkTimeCountDown(true, true);
    }

    @SuppressLint("SetTextI18n")
    /**
     * Show pk data view.
     */
    private void showPkDataView() {
        try {
            // Returns early only when both users are missing. If just one is set, only that side
            // is filled in.
            if (mHostPkUser == null && mGuestPkUser == null) return;
            setVisibility(VISIBLE);
            roomPkRankView.setVisibility(VISIBLE);
            roomPkPercentView.setVisibility(VISIBLE);
            if (mHostPkUser != null) {
                tvHostWinCounts.setText(String.format(getContext().getString(R.string.room_pk_winner_times), String.valueOf(mHostPkUser.getWinTimes())));
                // The win badge appears from 2 wins upward: 1 win hides it and 2 wins show it.
                flHostWin.setVisibility(mHostPkUser.getWinTimes() >= 2 ? VISIBLE : GONE);
            }
            if (mGuestPkUser != null) {
                if (getContext() != null)
                    ImageLoader.getInstance().load(mGuestPkUser.getHead()).with(getContext()).placeholder(R.mipmap.pic_default_head).into(ivGuestHead);
                tvGuestName.setText(mGuestPkUser.getNick());
                tvGuestId.setText("ID:" + mGuestPkUser.getUid());
                tvGuestWinCounts.setText(String.format(getContext().getString(R.string.room_pk_winner_times), String.valueOf(mGuestPkUser.getWinTimes())));
                flGuestWin.setVisibility(mGuestPkUser.getWinTimes() >= 2 ? VISIBLE : GONE);
            }
            // Host and guest see no go-guest button and cannot click its row, while viewers get
            // both.
            flGoGuestRoom.setVisibility(isMeHostOrGuest() ? GONE : VISIBLE);
            rlGoGuestRoom.setEnabled(!isMeHostOrGuest());
        } catch (Throwable e) {
            // Any failure while binding is logged and swallowed, which can leave the view partly
            // updated.
            LogUtils.loge("RoomPkDetailView showPkDataView error, msg = " + e.toString());
        }
    }

    /**
     * 当前用户为主播或连麦者
     *
     * @return true为是主播或连麦者
     */
    private boolean isMeHostOrGuest() {
        String userId = UserConfig.getInstance().getUserId();
        // False unless both users are set, so until setPkHostAndGuest has run for both sides,
        // everyone is treated as a viewer.
        return mHostPkUser != null && mGuestPkUser != null &&
                (String.valueOf(mHostPkUser.getUid()).equals(userId)
                        || String.valueOf(mGuestPkUser.getUid()).equals(userId));
    }

    /**
     * 显示PK倒计时.
     */
    private void showPkTimeCountDown(boolean isPkInit, boolean isShow) {
        // Nothing happens, not even disposal, when mPkCountDownTime is 0 or less. Otherwise any
        // running countdown is stopped first so two never overlap, and with isShow false the
        // method only stops it.
        if (roomPkRankView != null && mPkCountDownTime > 0) {
            mCountDownDisposable = roomPkRankView.getCountDownDisposable();
            if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
                mCountDownDisposable.dispose();
            }
            if (!isShow) return;
            // Seconds remaining. For example, an end of 500 and a current time of 440 gives 60.
            long countDownTime = mPkCountDownTime - System.currentTimeMillis() / 1000;
            roomPkRankView.startPkTimeCountDown(isPkInit, countDownTime, countDown -> {
                // When the value reaches 10, the end message is sent, but only in the initial
                // phase. From 10 downward, each value is also passed to liveCountDownLayout.
                if (countDown == 10) sendPkEndMessage(isPkInit);
                if (liveCountDownLayout != null && countDown <= 10) liveCountDownLayout.startCountDown(countDown);
            });
        }
    }

    /**
     * send pk end message
     */
    private void sendPkEndMessage(boolean isPkInit) {
        // Host or guest sends the end message with their own uid, and viewers send nothing. The
        // punishment-phase countdown passes false, so it never sends.
        if (isPkInit && mHostPkUser != null) {
            long currentUid;
            long mHostUid = mHostPkUser.getUid();
            String userId = UserConfig.getInstance().getUserId();
            if (String.valueOf(mHostUid).equals(userId)) {
                currentUid = mHostUid;
                ImManager.getInstance().sendPkEnd(currentUid, mPkId);
            }
            long mGuestUid = mGuestPkUser.getUid();
            if (String.valueOf(mGuestUid).equals(userId)) {
                currentUid = mGuestUid;
                ImManager.getInstance().sendPkEnd(currentUid, mPkId);
            }
        }
    }


    /**
     * 设置第一名
     */
    private void showPkEndRankFirstView(long suid) {
        // Gives the first-place view the host user and the winner uid suid before its delayed
        // animation runs.
        roomPkRankFirstView.showPkEndView(mHostPkUser, suid);
        //延迟2秒后播放缩放平移动画
        roomPkRankFirstView.postDelayed(() -> {
            roomPkRankFirstView.startScaleAndTransAnim();
        }, 2000);
    }

    /**
     * 显示惩罚
     */
    public void showPkPunishView(long suid, boolean isShow) {
        // The exit button shows only for the host. With isShow false, the first-place view is
        // still updated, but the countdown is only stopped and not restarted.
        tvPkExit.setVisibility(isHostAnchor() ? View.VISIBLE : View.GONE);
        showPkEndRankFirstView(suid);
        showPkTimeCountDown(false, isShow);
    }

    /**
     * 当前用户是否是主播
     */
    private boolean isHostAnchor() {
        return mHostPkUser != null && String.valueOf(mHostPkUser.getUid()).equals(UserConfig.getInstance().getUserId());
    }

    /**
     * 显示PK发送礼物
     */
    public void showPkSendGift(Pk.PkGiftStateAck pkGiftStateAck, long gUid) {
        // A null state is ignored. Each child that exists gets the same ack and gUid.
        if (pkGiftStateAck == null) return;
        //显示第一名信息
        if (roomPkRankFirstView != null) roomPkRankFirstView.showRankFirstView(pkGiftStateAck, gUid);
        //显示每一个人的金币百分比
        if (roomPkPercentView != null) roomPkPercentView.showPkPercentView(pkGiftStateAck, gUid);
        //显示礼物列表
        if (roomPkRankView != null) roomPkRankView.showPkGiftUserList(pkGiftStateAck, gUid);
    }

    /**
     * 显示Pk结束
     */
    public void showPkAndPunishEnd() {
        //第一名View
        roomPkRankFirstView.initAnimView();
        //设置PK条
        roomPkPercentView.resetView();
        //礼物列表
        roomPkRankView.resetView();
        //倒计时
        liveCountDownLayout.release();
        //父View
        setVisibility(GONE);
        // Hiding the exit text here keeps it hidden until the next showPkPunishView decides its
        // visibility again.
        tvPkExit.setVisibility(View.GONE);
    }

    /**
     * Get host texture place holder View.
     */
    public View getHostTexturePlaceView() {
        return vClickPlace;
    }
}
