/*
 * Teen-mode helpers. checkTeenagerMode asks the server whether the user has teen mode on. If it is
 * on, the teen-mode web page opens. Otherwise a confirmation dialog appears after a delay, at most
 * once per calendar day unless forced, and accepting it opens the first-open screen. The
 * last-shown time lives in UserConfig under one key shared by isSameDay and
 * setShowTeenagerModeDialogTm, and the server's on/off state is cached in UserConfig on every
 * usable reply. The navigator methods start the web page, password and first-open screens
 * directly.
 */
package com.teldaren.com.ui.common.helper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.bean.TeenagerModeModel;
import com.teldaren.com.base.api.home.HomeService;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.consts.HtmlConst;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RequestParams;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.tools.other.BaseHandlerThread;
import com.teldaren.com.tools.tool.ToolDate;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.SimpleRouter;
import com.teldaren.com.ui.common.teenager.ActivityTeenagerModeFirst;
import com.teldaren.com.ui.common.teenager.ActivityTeenagerPassword;
import com.teldaren.com.ui.dialog.TeenagerModeDialog;

/**
 * ***************************
 * 和青少年模式相关的实用工具相关类
 * 1.进入app的时候，检查用户的青少年模式配置，
 *  1.1 如果不是，且今天没有显示过，则显示对话框
 *  1.2 如果本身就是青少年模式，则吊起h5页面，展示开启青少年模式介绍
 * 2.吊起设置密码界面
 * ***************************
 */
public class BusinessTeenager {
    /**
     * 检查青少年模式
     *
     * @param isForceShow 是否强制显示
     * @param delayTime   延时显示
     */
    public static void checkTeenagerMode(ActivityBaseBusiness activity, boolean isForceShow, long delayTime) {
        // With no activity there is nothing to show a dialog on or start screens from, so no
        // request is made.
        if (activity == null) {
            return;
        }

        RetrofitManager.getInstance()
                .createService(HomeService.class)
                .fetchIsOpenTeenagerMode(CustomRequestBody.create(new RequestParams()))
                .compose(ToolRx.processDefault(activity))
                .safeSubscribe(new BaseObserver<NetResponseWithData<TeenagerModeModel>>() {
                    @Override
                    protected void onResponse(boolean isSuc, NetResponseWithData<TeenagerModeModel> respData) {
                        // A failed request or empty body skips everything below, including the
                        // cached teen-mode state, so UserConfig keeps its previous value.
                        if (!isSuc || respData == null) {
                            return;
                        }

                        // getData may be null, and checkUserTeenagerModel needs a model.
                        TeenagerModeModel data = respData.getData();
                        if (data == null) {
                            return;
                        }

                        // 检查是不是要弹出对话框
                        checkUserTeenagerModel(activity, data, isForceShow, delayTime);
                    }
                });
    }

    /**
     * 检查用户的青少年模式
     *
     * @param model     model
     */
    private static void checkUserTeenagerModel(@NonNull ActivityBaseBusiness activity,
                                               @NonNull TeenagerModeModel model, boolean isForceShow, long delayTime) {
        // 已经开启过青少年模式，则跳转h5页面，进行管理
        // 否则，打开青少年模式确认对话框
        if (model.isIs_open_young_mod()) {
            // When teen mode is off, the dialog is shown if no show was recorded today or
            // isForceShow is true; the show time is recorded before the delayed post, so a second
            // check during the delay already sees today as shown.
            navigatorToTeenagerModeH5Page(activity);
        } else {
            // 避免每日打开app都显示这段对话框，只保证每天一次打开app
            if (!isSameDay() || isForceShow) {
                // 记录今天显示过一次了
                setShowTeenagerModeDialogTm();

                // 延时弹出
                showTeenagerModeDialog(activity, model, delayTime);
            }
        }


        // 最后，不管用户什么状态，都设置一下缓存，此状态常用
        UserConfig.getInstance().setUserOpenTeenagerMode(model.isIs_open_young_mod());
    }

    /**
     * 延时显示对话框
     *
     * @param activity  activity
     * @param data      请求的后台数据
     * @param delayTime 延时时间
     */
    private static void showTeenagerModeDialog(@NonNull ActivityBaseBusiness activity,
                                               @NonNull TeenagerModeModel data, long delayTime) {
        // The dialog is built and shown on BaseHandlerThread once delayTime has passed, using the
        // activity's support fragment manager at that moment.
        BaseHandlerThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                TeenagerModeDialog dialog = new TeenagerModeDialog();
                // Accepting dismisses the dialog with state loss allowed, then opens the
                // first-open screen with the server's is_first flag.
                dialog.setActionCallBack(() -> {
                    // 开启青少年模式
                    dialog.dismissAllowingStateLoss();

                    // 进入开启青少年模式界面，并带上是否第一次开启
                    openTeenagerMode(activity, data);
                });

                dialog.show(activity.getSupportFragmentManager(), "teenager_dialog");
            }
        }, delayTime);
    }

    private static void openTeenagerMode(@NonNull ActivityBaseBusiness ativity,
                                         @NonNull TeenagerModeModel data) {
        // 进入第一次开启青少年界面
        // 或者 第二次进入青少年模式界面，走底下
        navigatorToTeenagerFirstOpenActivity(ativity, data.isIs_first());
    }

    /**
     * 是否在同一天
     *
     * @return true/false
     */
    private static boolean isSameDay() {
        long showDialogTime = UserConfig.getInstance()
                .getLongValue("key_user_show_teenager_mode_dialog_tm");
        // A stored 0 means no show was ever recorded, which counts as a different day so the
        // dialog can appear.
        if (showDialogTime == 0) {
            // 无此key值，则设定为不是同一天
            return false;
        }

        // Compares the recorded show time with now, both in epoch milliseconds.
        return ToolDate.isSameDay(showDialogTime, System.currentTimeMillis());
    }

    /**
     * 记录显示过了
     */
    public static void setShowTeenagerModeDialogTm() {
        // Stores the current time in milliseconds; it is public, so callers outside this class can
        // also mark today as shown.
        UserConfig.getInstance()
                .setLongValue("key_user_show_teenager_mode_dialog_tm", System.currentTimeMillis());
    }

    /**
     * 跳转到青少年模式h5界面
     *
     */
    public static void navigatorToTeenagerModeH5Page(@NonNull Context ctx) {
        // Opens the web view with the localized teen-mode title and the HtmlConst teen-mode page.
        SimpleRouter.getInstance()
                .toTeenagerModeWebview(ctx.getString(R.string.teenager_mode_title), HtmlConst.HTML_TEENAGER_MODEL);
    }

    /**
     * 开启青少年模式设置/再次设置密码界面
     *
     * @param activity  activity
     * @param pwdType   密码状态
     */
    public static void navigatorToTeenagerPasswordActivity(@NonNull FragmentActivity activity,
                                                           int pwdType) {
        // pwdType is passed unchanged under key_teenager_mode_password_type for
        // ActivityTeenagerPassword to read.
        Intent intent = new Intent(activity, ActivityTeenagerPassword.class);
        intent.putExtra("key_teenager_mode_password_type", pwdType);
        activity.startActivity(intent);
    }

    /**
     * 第一次打开年轻模式界面
     *
     * @param activity      activity
     * @param isFirstOpen   是否第一次打开
     */
    public static void navigatorToTeenagerFirstOpenActivity(@NonNull FragmentActivity activity,
                                                            boolean isFirstOpen) {
        // isFirstOpen is passed under key_teenager_mode_first.
        Intent intent = new Intent(activity, ActivityTeenagerModeFirst.class);
        intent.putExtra("key_teenager_mode_first", isFirstOpen);
        activity.startActivity(intent);
    }

}
