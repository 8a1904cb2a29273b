/*
 * Starts and stops playback of remote streams as the room reports them. Each added stream is
 * played into the given TextureView through startPlay, and each removed stream is stopped by its
 * stream id on the shared room from ZGFilterHelper.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.os.Bundle;
import android.view.TextureView;

import com.teldaren.com.ui.livingroom.zego.ZGFilterHelper;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * 功能描述：流添加和删除
 */
public abstract class LiveViewerBaseActivity extends LiveZegoBaseActivity {

    /**
     * Every added stream is sent to the same renderView. An empty array does nothing.
     */
    public void handleStreamAdded(ZegoStreamInfo[] streamList, TextureView renderView) {
        int length = streamList.length;
        for (int index = 0; index < length; ++index) {
            int idx = index;
            ZegoStreamInfo streamInfo = streamList[idx];
            startPlay(streamInfo.streamID, renderView);
        }
    }

    @Override
    public void handleStreamDeleted(ZegoStreamInfo[] streamList) {
        int length = streamList.length;
        for (int index = 0; index < length; ++index) {
            int idx = index;
            ZegoStreamInfo streamInfo = streamList[idx];
            ZGFilterHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(streamInfo.streamID);
        }
    }

    @Override
    public int getContentViewResId() {
        return -1;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
