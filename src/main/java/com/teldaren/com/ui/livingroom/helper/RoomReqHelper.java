/*
 * Lazily created singleton that sends a user report through the living service and shows a toast
 * on success. The report is sent as a request body built from a SubmitReportParam and composed
 * with ToolRx.processDefault using the calling activity.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.app.Activity;

import com.teldaren.com.R;
import com.teldaren.com.base.api.live.LivingService;
import com.teldaren.com.base.api.live.param.SubmitReportParam;
import com.teldaren.com.base.api.user.request.BaseBean;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.utils.ToastUtils;

/**
 * Description : 直播间网络请求辅助类
 */

public class RoomReqHelper {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile RoomReqHelper reqHelper;

    private RoomReqHelper() {
    }

    public static RoomReqHelper getInstance() {
        // The unlocked first check skips locking once the instance exists; the second check under
        // the lock stops two threads from each creating one.
        if (reqHelper == null) {
            synchronized (RoomReqHelper.class) {
                if (reqHelper == null) {
                    reqHelper = new RoomReqHelper();
                    return reqHelper;
                }
            }
        }
        return reqHelper;
    }

    //提交举报
    public void submitReport(final Activity activity, long uid, int typeId) {
        LivingService livingService = RetrofitServiceManager.getInstance().getLivingService();
        SubmitReportParam param = new SubmitReportParam();
        param.setMethod("submit_userReport");
        param.setUid(uid);
        param.setTypeid(typeId);
        livingService
                .commitReport(CustomRequestBody.create(param))
                .compose(ToolRx.processDefault((ActivityRx) activity))
                .safeSubscribe(new BaseObserver<BaseBean>() {
                    @Override
                    protected void onResponse(boolean isSuccess, BaseBean bean) {
                        // A toast appears only when the call succeeded and the server errcode is
                        // 0; failures show nothing here.
                        if (isSuccess && bean.getErrcode() == 0) {
                            ToastUtils.getshortToast(activity, activity.getString(R.string.report_success));
                        }
                    }
                });
    }
}
