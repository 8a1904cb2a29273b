/*
 * Sets up the ZegoLiveRoom engine for local video through one shared manager. initSDK first
 * installs the external video filter factory, user info and two retry settings. It then
 * initializes the engine with the app id and key read from PreferenceUtil. startPreview applies a
 * video configuration and shows the local camera in a TextureView. Both methods reach the engine
 * through ZGFilterHelper.sharedInstance().getZegoLiveRoom().
 */
package com.teldaren.com.ui.call.business;

import android.content.Context;
import android.view.TextureView;

import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.livingroom.zego.PreferenceUtil;
import com.teldaren.com.ui.livingroom.zego.ZGFilterHelper;
import com.teldaren.com.ui.livingroom.zego.ZegoApiManager;
import com.teldaren.com.ui.livingroom.zego.faceunity.YzVideoFilterFactory;
import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

public class ZegoRecordVideoManager {

    private static ZegoRecordVideoManager mInstance = null;

    private ZegoRecordVideoManager() {

    }

    /**
     * Same lazy creation as above: the synchronized method plus the class lock give every caller
     * one instance.
     */
    public synchronized static ZegoRecordVideoManager getInstance() {
        if (mInstance == null)
            synchronized (ZegoRecordVideoManager.class) {
                if (mInstance == null) {
                    mInstance = new ZegoRecordVideoManager();
                }
            }
        return mInstance;
    }


    /**
     * 初始化即构SDK
     *
     * @param context
     */
    public void initSDK(Context context) {
        // The filter factory and the two retry options are set globally before the engine's
        // initSDK call below.
        ZegoExternalVideoFilter.setVideoFilterFactory(YzVideoFilterFactory.getInstance(context), 0);
        ZegoApiManager.getInstance().initUserInfo();
        ZegoLiveRoom.setConfig("av_retry_time=60");
        ZegoLiveRoom.setConfig("room_retry_time=60");

        long appId = PreferenceUtil.getInstance().getAppId();
        byte[] signKey = PreferenceUtil.getInstance().getAppKey();
        // The result comes back through the callback. A non-zero code is only logged, so this
        // method returns without knowing whether setup succeeded.
        ZGFilterHelper.sharedInstance().getZegoLiveRoom().initSDK(appId, signKey, code -> {
            if (code != 0) {
                LogUtils.loge("ZegoRecordVideoManager initSDK error , code = " + code);
            }
        });
    }

    /**
     * 开启本地摄像头预览
     *
     * @param textureView
     */
    public void startPreview(TextureView textureView) {
        // A null view returns early, leaving the engine settings unchanged.
        if (textureView == null) {
            return;
        }
        ZegoLiveRoom zegoLiveRoom = ZGFilterHelper.sharedInstance().getZegoLiveRoom();

        // Each call builds a fresh configuration and applies it before the view is attached and
        // the preview starts.
        ZegoAvConfig videoConfig = new ZegoAvConfig(3);
        videoConfig.setVideoFPS(ZegoAvConfig.VIDEO_FPSS[3]);
        zegoLiveRoom.setAVConfig(videoConfig);
        zegoLiveRoom.setPreviewViewMode(1);
        zegoLiveRoom.setPreviewView(textureView);
        zegoLiveRoom.setVideoMirrorMode(2, 0);
        zegoLiveRoom.startPreview();
    }

}
