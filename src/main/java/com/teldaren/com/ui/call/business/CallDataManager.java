/*
 * Keeps the state of the current one-to-one call in a single shared object: camera and
 * front-camera switches, the peer's id and name, two mute flags, whether a call is in progress,
 * and whether the user may return to the call screen. Callers read and change these through
 * getters and setters, and clear puts every field back to its starting value.
 * navigateToCallerActivity opens ActivityCaller for a target user, but only after finding an
 * activity to start it from and checking the user's diamond balance against a required amount.
 */
package com.teldaren.com.ui.call.business;

import android.app.Activity;
import android.content.Intent;

import com.teldaren.com.R;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.call.caller.ActivityCaller;

public class CallDataManager {

    private static CallDataManager mInstance = null;

    private CallDataManager() {
    }

    /**
     * Creates the instance lazily on the first call. Because the method is synchronized and also
     * locks on the class, concurrent first calls all receive the same object.
     */
    public synchronized static CallDataManager getInstance() {
        if (mInstance == null)
            synchronized (CallDataManager.class) {
                if (mInstance == null) {
                    mInstance = new CallDataManager();
                }
            }
        return mInstance;
    }

    /**
     * Both start true, and clear sets them back to true.
     */
    private boolean isOpenCamera = true, isOpenFrontCamera = true; // 是否打开相机, 是否打开前置摄像头
    private long callUserId; // player ID
    private String callUserName; // player name
    /**
     * Both start false until set, and clear returns both to false.
     */
    private boolean isMute, isMuteRemote;
    private boolean isInCall; // 是否在聊天中
    /**
     * Starts true, and clear restores it to true.
     */
    private boolean isCanJumpInCall = true;  // 能否返回到通话界面

    public boolean isOpenCamera() {
        return isOpenCamera;
    }

    public void setOpenCamera(boolean openCamera) {
        this.isOpenCamera = openCamera;
    }

    public boolean isOpenFrontCamera() {
        return isOpenFrontCamera;
    }

    public void setOpenFrontCamera(boolean openFrontCamera) {
        this.isOpenFrontCamera = openFrontCamera;
    }

    public long getCallUserId() {
        return callUserId;
    }

    public void setCallUserId(long callUserId) {
        this.callUserId = callUserId;
    }

    public String getCallUserName() {
        return callUserName;
    }

    public void setCallUserName(String callUserName) {
        this.callUserName = callUserName;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isMuteRemote() {
        return isMuteRemote;
    }

    public void setMuteRemote(boolean muteRemote) {
        this.isMuteRemote = muteRemote;
    }

    public void setMute(boolean mute) {
        this.isMute = mute;
    }

    public boolean isInCall() {
        return isInCall;
    }

    public void setInCall(boolean inCall) {
        this.isInCall = inCall;
    }

    public boolean isCanJumpInCall() {
        return isCanJumpInCall;
    }

    public void setCanJumpInCall(boolean canJumpInCall) {
        this.isCanJumpInCall = canJumpInCall;
    }

    /**
     * callUserName becomes an empty string, so after clear its getter returns "" rather than the
     * null it held before any name was set.
     */
    public void clear() {
        isOpenCamera = true;
        isOpenFrontCamera = true;
        isMute = false;
        isMuteRemote = false;
        isInCall = false;
        isCanJumpInCall = true;
        callUserId = 0;
        callUserName = "";
    }

    /**
     * 跳转到通话界面
     *
     * @param activity
     * @param toUserId
     */
    public void navigateToCallerActivity(Activity activity, long toUserId) {
        // Passes a required amount of 0, so the balance check passes whenever the balance is at
        // least 0.
        navigateToCallerActivity(activity, toUserId, 0);
    }

    /**
     * 跳转到通话界面
     *
     * @param activity
     * @param toUserId
     * @param diamond
     */
    public void navigateToCallerActivity(Activity activity, long toUserId, int diamond) {
        // When no activity is given, it falls back to the one MyActivityManager reports as
        // current. If that is also null, nothing happens.
        if (activity == null)
            activity = MyActivityManager.getInstance().currentActivity();
        if (activity == null)
            return;
        // The check is strictly less-than. For example, a balance of 5 with a required amount of
        // 10 shows the recharge toast and stops, while a balance of 10 goes on to start the call
        // screen.
        if (UserConfig.getInstance().getUserDiamond() < diamond) {
            ToolToast.showToast(activity.getString(R.string.diamond_recharge_tips));
            return;
        }
        Intent intent = new Intent(activity, ActivityCaller.class);
        // Only the target user id is sent, under the key "userId". The diamond amount is not
        // passed on and is not stored here.
        intent.putExtra("userId", toUserId);
        activity.startActivity(intent);
    }

}
