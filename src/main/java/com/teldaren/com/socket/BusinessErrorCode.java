/*
 * Turns server result codes into app reactions: a caller callback, a toast plus a forced return to
 * the login screen, or a modal dialog in the live-room screens. dispatchErrorCode is the entry
 * point. Client calls it when a packet carries USER_LOGIN_EXPIRE, and it fans out to
 * dispatchIsReLogin, relogin and showErrorDialog. Every method is static and keeps no state of its
 * own. When no activity is passed, the current one is taken from MyActivityManager. Blocking
 * notices travel separately through blockDevice, which posts a sticky event for whoever shows
 * them.
 */
package com.teldaren.com.socket;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.socket.bean.IMMsgBean1096;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.dialog.OfficialHintDialog;
import com.teldaren.com.ui.livingroom.activity.ZegoPlayActivity;
import com.teldaren.com.ui.livingroom.activity.ZegoPublishActivity;
import com.teldaren.com.ui.login.LoginActivity;
import com.teldaren.com.ui.mine.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handling of business error codes returned by the server.
 */

public interface BusinessErrorCode {
    /**
     * Receives the codes that dispatchErrorCode leaves to the caller. At present that is only
     * 1004, passed with an empty message.
     */
    interface ErrorCodeCallBack{
        void errorCodeCallBack(int code, String errorMag);
    }

    /**
     * Codes other than those listed below are ignored. Example: 2010 shows the expiry toast, then
     * dispatchIsReLogin finds it is not a frozen code but is an expired one, so it calls relogin.
     * The activity may be null: only the dialog cases need one, and they fall back to the current
     * activity.
     */
    public static void dispatchErrorCode(@Nullable FragmentActivity activity,  int code, BusinessErrorCode.ErrorCodeCallBack errorCodeCallBack) {
        switch (code) {
            case 1004:
                callBack(code, "",  errorCodeCallBack);
                break;
            case SocketConfig.USER_LOGIN_EXPIRE:
                String message = ApplicationBase.getContext().getString(R.string.token_expire_msg);
                ToolToast.showToast(message);
                dispatchIsReLogin(code,message);
                break;
            // anchor is not streaming
            case 2006:
            case 2007:
                showErrorDialog(getActivity(activity),  code);
                break;
            default:
                break;
        }
    }
    /**
     * Returns the given activity, or the current one when it is null. The result can still be
     * null, which showErrorDialog checks.
     */
    public static FragmentActivity getActivity(@Nullable FragmentActivity activity){
        return activity == null?MyActivityManager.getInstance().currentActivity():activity;
    }


    public static void dispatchIsReLogin(int code, String errorMsg){
        FragmentActivity mActivity = MyActivityManager.getInstance().currentActivity();
        // A frozen code on the login screen is explained in a dialog, since the user is already
        // logged out, and an empty message skips that dialog. Off the login screen a frozen code
        // matches neither branch, because isLoginExpired covers only 2010 and 2000.
        if(mActivity instanceof LoginActivity && isFrozen(code)){
            if(!ToolText.isEmptyOrNull(errorMsg)) {
                OfficialHintDialog dialog = new OfficialHintDialog();
                dialog.setHintText(errorMsg);
                dialog.setHintTitle(mActivity.getString(R.string.frozen));
                dialog.setIsOfficiaMsg(true);
                dialog.show(mActivity.getSupportFragmentManager(), "OfficialHintDialog");
            }
        }else if(isLoginExpired(code)){
            relogin(code,errorMsg);
        }

    }
    /**
     * When isback is false, the app is first pulled to the front with the login screen. The title
     * is chosen from cmd: 562, 564 and 565 have their own texts, and anything else keeps the
     * default. The notice is posted as a sticky event, so a subscriber registered later, such as
     * the freshly started login screen, still gets it.
     */
    public static void blockDevice(FragmentActivity activity, int cmd, String ret,
                                   String seq, String msg, boolean isback) {
        if (!isback) {
            //Bring app to front and open login
            isRunningForegroundToApp(activity);
        }

        String title = "账号被封";
        switch (cmd) {
            case 562:
                title = "设备被封";
                break;
            case 564:
                title = "ip被封";
                break;
            case 565:
                title = "id被封";
                break;
            default:
                break;
        }

        IMMsgBean1096 bean = new IMMsgBean1096(title, ret, seq, msg);

        EventBus.getDefault().postSticky(bean);
    }

    public static void isRunningForegroundToApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks at most 20 tasks and acts on the first whose base activity is in this package. If
        // none matches, nothing happens. Starting LoginActivity with NEW_TASK|CLEAR_TASK then
        // replaces everything in that task.
        List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(20);
        for(ActivityManager.RunningTaskInfo rti : infos){
            if(rti.baseActivity.getPackageName().equals(context.getPackageName())){
                am.moveTaskToFront(rti.id, 1);
                Intent i2 = new Intent(context,LoginActivity.class);
                i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i2);
                return;
            }
        }
    }

    /**
     * Order matters here: auto-login is switched off and the stored session is cleared before the
     * login screen starts, so that screen cannot log straight back in with the old data.
     */
    public static void relogin(int code, String msg){
        //clear login data
        ToolSp toolSp = new ToolSp(ApplicationBase.getContext(), "splogin", 0);
        toolSp.setBoolean("key_auto_login",false);
        toolSp.apply();
        UserConfig.getInstance().setExpireTime(0);
        UserConfig.getInstance().clearLoginUserData();

        //back to login
        Intent intent = new Intent(ApplicationBase.getContext(), LoginActivity.class);
        // Only frozen codes hand the message to the login screen through this extra; an expiry
        // arrives with no extra.
        if(isFrozen(code)){
            intent.putExtra("key_relogin_error_msg", msg);
        }
        // NEW_TASK is required because the start comes from the application context, not from an
        // activity. CLEAR_TASK drops the back stack, so Back cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ApplicationBase.getContext().startActivity(intent);
    }



    /**
     * The recharge button runs listener and cancel only closes the dialog. dismissListener runs
     * however the dialog closes, including after either button.
     */
    public static void shownoMoneyDialog(Context context, DialogInterface.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(R.string.diamond_recharge_tips)
                .setPositiveButton(R.string.recharge, listener)
                .setNegativeButton(R.string.cancel, null).setOnDismissListener(dismissListener).create();
        alertDialog.show();
    }

    public static void showCertificationDialog(FragmentActivity activity){
        if(activity == null){
            activity = MyActivityManager.getInstance().currentActivity();
        }
        if(activity == null){
            return;
        }
    }
    public static void showErrorDialog(FragmentActivity activity, final int code){
        if(activity == null){
            return;
        }
        String content = getErrorContent(activity, code);
        if(ToolText.isEmptyOrNull(content)){
            return;
        }

        // A viewer with no room list, or with only the current room, has nowhere to switch to. It
        // gets a toast and the screen closes instead of the dialog.
        if(activity instanceof ZegoPlayActivity){
            List<ChatListBean> roomList = ((ZegoPlayActivity) activity).getAllRoomList();
            if(ToolList.isNullOrEmpty(roomList) || ToolList.getSize(roomList) == 1){
                ToolToast.showToast(activity.getString(R.string.live_no_other_anchor));
                activity.finish();
                return;
            }
        }

        final FragmentActivity finalActivity = activity;
        final CustomDialog dialog = new CustomDialog();
        dialog.setDialogMsg(null, content);
        dialog.showCancel(false).canCancel(false);
        // The left button runs the code's action before dismissing. dismissAllowingStateLoss
        // avoids the exception a plain dismiss throws once the activity has saved its state.
        dialog.setClickListener(new CustomDialog.ClickListener() {
            @Override public void clickLeft() {
                errorDialogClick(finalActivity, code);
                dialog.dismissAllowingStateLoss();
            }
            @Override public void clickRight() {
                dialog.dismissAllowingStateLoss();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "tcp_error_dialog");
    }

    /**
     * Only 2006 and 2007 produce text, worded for a publisher or for a viewer. Any other code
     * returns an empty string, which makes showErrorDialog show nothing.
     */
    public static String getErrorContent(FragmentActivity activity, int code){
        String content = "";
        switch (code){
            case 2007:
            case 2006:
                content = activity.getString((isPush(activity)) ? R.string.live_push_error_tip : R.string.anchor_not_streaming);
                break;
        }
        return content;
    }

    public static Boolean isPush(FragmentActivity activity){
        return (activity instanceof ZegoPublishActivity);
    }

    /**
     * Only 2006 has an action; for 2007 the click just closes the dialog.
     */
    public static void errorDialogClick(FragmentActivity activity, int code){
        switch (code){
            case 2006:
                errorAnchorNotStreaming(activity);
                break;
        }
    }

    /**
     * A viewer moves on to the next stream and a publisher's screen closes. Any other activity is
     * left as it is.
     */
    public static void errorAnchorNotStreaming(FragmentActivity activity){
        if(activity instanceof ZegoPlayActivity){
            ((ZegoPlayActivity) activity).startNextPlayerActivity();
        }else if(activity instanceof ZegoPublishActivity){
            activity.finish();
        }
    }


    public static void callBack(int code, String errorMsg,BusinessErrorCode.ErrorCodeCallBack errorCodeCallBack) {
        if(errorCodeCallBack != null){
            errorCodeCallBack.errorCodeCallBack(code, errorMsg);
        }
    }

    // account deleted, frozen or blocked
    public static boolean isFrozen(int code){
        // 562, 564 and 565 are also the cmd values that blockDevice gives their own titles.
        return code == 2404
                || code == 562
                || code == 2405
                || code == 564
                || code == 565;
    }

    /**
     * 2010 is SocketConfig.USER_LOGIN_EXPIRE. Either code sends dispatchIsReLogin to relogin.
     */
    public static boolean isLoginExpired(int code){
        return code == SocketConfig.USER_LOGIN_EXPIRE || code == 2000;
    }
}
