/*
 * Tracks whether the app is in the foreground by counting started activities: a start while the
 * count is zero means the app came forward, and a stop that brings it back to zero means it went
 * to the background. Each change is published on PhoneEventManager and recorded through
 * ApplicationBase.setIsBackGround. On coming back after more than five minutes away, it also
 * resets the IM connection.
 */
package com.teldaren.com.event.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.utils.LogUtils;

/**
 * 程序生命周期管理
 **/
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started and not yet stopped.
     */
    private int count = 0;
    /**
     * Stays 0 until the first trip to the background, so the reconnect check below is skipped on
     * first launch.
     */
    private long mBackTm;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
     
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (count == 0) {
            LogUtils.loge("MyLifecycleHandler" + ">>>>>>>>>>>>>>>>>>>App切到前台");
            // The limit is 1000 * 60 * 5 = 300000 ms; back after six minutes gives 360000, above
            // the limit, so the IM connection is reset.
            if(System.currentTimeMillis() - mBackTm > 1000 * 60 * 5 && mBackTm > 0){//超过5分钟 断开聊天重新连接
                ImManager.getInstance().registerPhoneEvent();
                ImManager.getInstance().onConnect(false);
                ImManager.getInstance().cancelHeartbeat();
            }
            // APP_FORTUNE is the event type this bus uses for coming to the foreground.
            PhoneEventManager.getInstance().onNext(new PhoneEventManager.PhoneEvent(PhoneEventManager.PhoneEvent.EventType.APP_FORTUNE,null));

            ApplicationBase.setIsBackGround(false);
        }
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
        if (count == 0) {
            LogUtils.loge("MyLifecycleHandler" + ">>>>>>>>>>>>>>>>>>>App切到后台");
            PhoneEventManager.getInstance().onNext(new PhoneEventManager.PhoneEvent(PhoneEventManager.PhoneEvent.EventType.APP_BACKGROUND,null));
            ApplicationBase.setIsBackGround(true);
            // Timestamp read by the five-minute check on the next return to the foreground.
            mBackTm = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
