/*
 * Shows a live-room penalty or notice to the user in an OfficialHintDialog on a FragmentActivity.
 * One lazily made instance serves every caller. dispatchPrivilege first checks the activity and
 * the text. It then builds the title and body for either a plain tip or a timed penalty, and hands
 * the confirm callback to the dialog.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.teldaren.com.R;
import com.teldaren.com.ui.dialog.OfficialHintDialog;

/**
 * 房间内的处罚（禁言、踢出等）和主播提示：用官方提示框告知用户
 */
public class LivePrivilegeManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference before
     * construction has finished.
     */
    private static volatile LivePrivilegeManager instance;

    private LivePrivilegeManager() {
    }

    public static LivePrivilegeManager getInstance() {
        if (instance == null) {
            synchronized (LivePrivilegeManager.class) {
                if (instance == null) {
                    instance = new LivePrivilegeManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param isTip     true：只是提示文字（reason），没有处罚时间
     * @param onConfirm 点击确定后执行，可为 null
     */
    public void dispatchPrivilege(Activity activity, String title, String beginTime, String reason,
                                  int duration, boolean isTip, Runnable onConfirm) {
        // Only a FragmentActivity has the support fragment manager that the dialog is shown with.
        // A finishing activity or an empty reason shows nothing.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || TextUtils.isEmpty(reason)) {
            return;
        }
        OfficialHintDialog dialog = new OfficialHintDialog();
        if (isTip) {
            // A tip with no title falls back to the R.string.tip text.
            dialog.setHintTitle(TextUtils.isEmpty(title) ? activity.getString(R.string.tip) : title);
            dialog.setHintText(reason);
        } else {
            dialog.setHintTitle(title);
            // The penalty body is the reason, a line break, then R.string.screens_privilege_time
            // filled with beginTime and duration in that order.
            dialog.setHintText(reason + "\n" + activity.getString(R.string.screens_privilege_time, beginTime, duration));
        }
        // Tips are shown as ordinary hints; penalties are shown as official messages.
        dialog.setIsOfficiaMsg(!isTip);
        dialog.setOnConfirmListener(onConfirm);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "LivePrivilegeDialog");
    }
}
