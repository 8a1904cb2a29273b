/*
 * Base view for one danmaku slot. Subclasses build their views in init, play an entity in start
 * and report isRunning, so the manager can reuse idle slots.
 */
package com.teldaren.com.widget.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 管理单个动画的生命周期
 */
public abstract class IDanmakuChannel extends RelativeLayout {


    public LiveDanmakuActionManager danAction;

    public IDanmakuChannel(Context context) {
        super(context);
        // init runs from the superclass constructor, before subclass field initializers, so it
        // must not rely on them.
        init();
    }

    public IDanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IDanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected abstract void start(IDanmakuEntity entity);

    protected abstract void init();

    protected abstract boolean isRunning();


    public LiveDanmakuActionManager getDanAction() {
        return danAction;
    }

    public void setDanAction(LiveDanmakuActionManager danAction) {
        this.danAction = danAction;
    }
}
