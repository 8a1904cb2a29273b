/*
 * Hosts a container of live-room danmaku rows and forwards each entry to a
 * LiveDanmakuActionManager, which is created on the first addDanmu and bound to that container.
 * Before a rider entry is added, the manager is capped at one entry shown at a time.
 */
package com.teldaren.com.ui.livingroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.teldaren.com.R;
import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;
import com.teldaren.com.widget.DanmuBase.LiveDanmakuActionManager;
import com.teldaren.com.widget.DanmuBase.rider.RiderDanmakuEntity;

/**
 * 直播间弹幕显示
 */

public class LiveDanmakuChannelView extends ConstraintLayout {


    private LinearLayout llDanmakuContainer;
    /**
     * Null until the first addDanmu, which builds it around the inflated container.
     */
    private LiveDanmakuActionManager mDanmakuActionManager;

    public LiveDanmakuChannelView(Context context) {
        super(context);
        initView(context);
    }

    public LiveDanmakuChannelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveDanmakuChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_live_danmaku_channel_view, this, true);
        llDanmakuContainer = (LinearLayout) view.findViewById(R.id.ll_danmaku);
    }

    /**
     * Synchronized so that concurrent callers share one manager and never create two. Nothing in
     * this view raises the limit again, so after any rider entry the cap of 1 stays in place for
     * later entries of every kind.
     */
    public synchronized void addDanmu(IDanmakuEntity danmu) {
        if (mDanmakuActionManager == null) {
            mDanmakuActionManager = new LiveDanmakuActionManager(llDanmakuContainer, getContext());
        }

        if (danmu instanceof RiderDanmakuEntity) {
            //同一时间最大展示1条
            mDanmakuActionManager.setMaxDanmakuCounts(1);
        }
        mDanmakuActionManager.addDanmu(danmu);
    }
}
