/*
 * Base for call screens. On creation it keeps the screen on and makes the status bar fully
 * transparent. It also holds the id of the user being called, which subclasses set and read.
 * isCanJumpCalling combines the type of the current foreground activity with a flag from
 * CallDataManager.
 */
package com.teldaren.com.ui.call;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.call.called.ActivityCalled;
import com.teldaren.com.ui.call.caller.ActivityCaller;

public abstract class ActivityCallBase<P extends IBasePresenter.ISubPresenter, V extends IBaseView.ISubView> extends ActivityBaseBusiness<P, V> {

    /**
     * Stays 0 until setCallUserId is called.
     */
    private long mCallUserId;//保存要拨打的userId
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ToolStatusbar.setStatusBarFullTransparent(this, false);
    }

    public void setCallUserId(long mCallUserId) {
        this.mCallUserId = mCallUserId;
    }

    public long getCallUserId() {
        return mCallUserId;
    }

    /**
     * True only when MyActivityManager reports an ActivityCaller or ActivityCalled as current and
     * CallDataManager allows jumping into the call; a null current activity fails both instanceof
     * checks and yields false.
     */
    public boolean isCanJumpCalling() {
        ActivityBaseBusiness activity = MyActivityManager.getInstance().currentActivity();
        if ((activity instanceof ActivityCaller || activity instanceof ActivityCalled) && CallDataManager.getInstance().isCanJumpInCall()) {
            return true;
        } else {
            return false;
        }
    }
}
