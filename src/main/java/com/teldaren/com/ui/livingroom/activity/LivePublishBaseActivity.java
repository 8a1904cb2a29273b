/*
 * Adds publish-side recovery on top of the live base activity. The publisher callback handles two
 * outcomes. On state 0 it sends the first RTMP, FLV and HLS push URLs to ImManager and resets the
 * retry count. On any other state it stops publishing and either schedules a retry after
 * countdown(3L) or, once the count exceeds two, asks the user. Room disconnects go through the
 * same delayed retry and share the counter. The retry itself is done by reConnectZego, which is
 * empty here and left for subclasses to override.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.os.Bundle;

import com.teldaren.com.R;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.ui.common.helper.BusinessCountDown;
import com.teldaren.com.ui.livingroom.LiveConstants;
import com.teldaren.com.ui.livingroom.zego.ZGFilterHelper;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public abstract class LivePublishBaseActivity extends LiveZegoBaseActivity {
    /**
     * Counts delayed retries since the last success. It rises once per scheduled retry and is
     * reset by state 0 or by the dialog's retry button.
     */
    private int mReconnectCounts; // 重连次数
    /**
     * Holds the pending countdown. delayReConnect cancels any earlier one first, so at most one
     * retry is pending at a time.
     */
    private Disposable mReconnectDisposable; // 重连倒计时

    /**
     * These start empty and are overwritten only when the SDK reports a non-empty array, so a
     * format missing from a later report keeps its earlier URL.
     */
    private String rtmpUrl = "";            //推流链接
    private String flvUrl = "";             //推flv流链接
    private String hlsUrl = "";             //推hls流链接

    @Override
    protected void onRoomDisconnect(int errCode, String roomID) {
        delayReConnect(errCode, roomID);
    }

    public void initZegoPublishCallBack() {
        // Falls back to the shared room from ZGFilterHelper when the field has not been set.
        if (mZegoLiveRoom == null) {
            mZegoLiveRoom = ZGFilterHelper.sharedInstance().getZegoLiveRoom();
        }
        mZegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
                if (stateCode == 0) {
                    commitPushUrls(streamInfo);
                    cancelReconnect();
                    mReconnectCounts = 0;
                } else {
                    ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPublishing();
                    // Trace from a count of 0: failures one to three each schedule a retry,
                    // raising the count to 1, 2 and 3. The fourth failure sees 3 > 2 and shows the
                    // dialog instead.
                    if (mReconnectCounts > 2) {
                        showReconnectDialog(stateCode, mRoomID);
                    } else {
                        delayReConnect(stateCode, mRoomID);
                    }
                }
            }

            @Override
            public void onJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {

            }

            @Override
            public void onCaptureVideoSizeChangedTo(int i, int i1) {

            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }
        });
    }

    /**
     * 提交推流信息
     *
     * @param streamInfo
     */
    private void commitPushUrls(HashMap<String, Object> streamInfo) {
        // A null or empty map commits nothing. Otherwise all three URLs are sent, and any format
        // never reported is sent as "".
        if (streamInfo != null && !streamInfo.isEmpty()) {
            String rtmpKey = LiveConstants.MAP_ZEGO_LIVE_PUSH_URL_KEY_REMP;
            String[] fmpUrls = (String[]) streamInfo.get(rtmpKey);         //推流链接
            if (fmpUrls != null && fmpUrls.length > 0) {
                rtmpUrl = fmpUrls[0];
            }
            String flvKey = LiveConstants.MAP_ZEGO_LIVE_PUSH_URL_KEY_FLV;
            String[] flvUrls = (String[]) streamInfo.get(flvKey);            //推flv流链接
            if (flvUrls != null && flvUrls.length > 0) {
                flvUrl = flvUrls[0];
            }
            String hlsKey = LiveConstants.MAP_ZEGO_LIVE_PUSH_URL_KEY_HLS;
            String[] hlsUrls = (String[]) streamInfo.get(hlsKey);
            if (hlsUrls != null && hlsUrls.length > 0) {
                hlsUrl = hlsUrls[0];
            }
            // 提交url
            ImManager.getInstance().commitPushUrl(rtmpUrl, flvUrl, hlsUrl);
        }
    }

    /**
     * Hook called when a countdown ends. Without an override, retries only stop publishing and do
     * nothing more.
     */
    protected void reConnectZego(int stateCode, String roomID) {
    }

    private void delayReConnect(final int stateCode, final String roomID) {
        // Cancelling first keeps two countdowns from running at once. The counter still rises even
        // when an earlier countdown was cancelled.
        cancelReconnect();
        mReconnectCounts++;
        BusinessCountDown.countdown(3L).safeSubscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mReconnectDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // The handle is cleared before the hook runs, and publishing is stopped again so
                // the hook starts from a stopped stream.
                cancelReconnect();
                ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPublishing();
                reConnectZego(stateCode, roomID);
            }
        });
    }

    private void cancelReconnect() {
        if (mReconnectDisposable != null) {
            // The isDisposed check makes a second call a no-op. A handle that was already disposed
            // stays referenced.
            if (!mReconnectDisposable.isDisposed()) {
                mReconnectDisposable.dispose();
                mReconnectDisposable = null;
            }
        }
    }


    private void showReconnectDialog(final int stateCode, final String roomID) {
        final CustomDialog customDialog = new CustomDialog();
        customDialog.setDialogMsg(getString(R.string.tip), getString(R.string.room_live_disconnect));
        // The dialog is not cancelable, so the user must choose. Left resets the count and
        // retries; right dismisses and finishes the live activity.
        customDialog.setCancelable(false);
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                mReconnectCounts = 0;
                delayReConnect(stateCode, roomID);
                customDialog.dismissAllowingStateLoss();
            }

            @Override
            public void clickRight() {
                customDialog.dismissAllowingStateLoss();
                finishLiveActivitya();
            }
        });
        customDialog.show(getSupportFragmentManager(), "room_reconnect_dialog");
    }

    @Override
    public int getContentViewResId() {
        return -1;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
