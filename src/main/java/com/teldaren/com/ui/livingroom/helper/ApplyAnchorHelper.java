/*
 * Asks the server for the current user's anchor audit state and passes the result on.
 * checkLivingState builds a request with method "get_audit_state" and runs it through the
 * activity's Rx transform. On a successful response with errcode 0, it hands the state to the
 * optional callback and then stores it in UserConfig. A failed request shows a data-error toast,
 * while a successful response with a nonzero errcode does nothing. The helper holds no state
 * besides its lazily created single instance.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.app.Activity;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.live.LivingService;
import com.teldaren.com.base.api.live.param.GetCheckStateParam;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.livingroom.bean.CheckStateResBean;

public class ApplyAnchorHelper {

    private static volatile ApplyAnchorHelper sInstance;

    private ApplyAnchorHelper(){};

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance. The second check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ApplyAnchorHelper getInstance(){
        if (sInstance == null) {
            synchronized (ApplyAnchorHelper.class) {
                if (sInstance == null) {
                    sInstance = new ApplyAnchorHelper();
                }
            }
        }
        return sInstance;
    }

    //认证0未提交， 1已经认证成功， 2认证中， 3认证失败
    public final static int STATE_UNDO = 0;
    public final static int STATE_COMPLETE = 1;
    public final static int STATE_ING = 2;
    public final static int STATE_FAILED = 3;

    /**
     * Returns silently on a null activity. Otherwise the activity is cast to ActivityRx for the Rx
     * transform, so any other Activity type throws ClassCastException here.
     */
    public void checkLivingState(Activity activity,OnCheckRes onCheckRes){
        if(activity == null)return;

        LivingService livingService = RetrofitServiceManager.getInstance().getLivingService();
        GetCheckStateParam commentParam = new GetCheckStateParam();
        commentParam.setMethod("get_audit_state");

        livingService.getAuditState(CustomRequestBody.create(commentParam))
                .compose(ToolRx.processDefault((ActivityRx) activity))
                .safeSubscribe(new BaseObserver<NetResponseWithData<CheckStateResBean>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<CheckStateResBean> data) {
                        if (isSuccess) {
                            if(data.getErrcode() == 0){
                                // The callback is called before the state is written to
                                // UserConfig. The state is read from data.getData() with no null
                                // check.
                                if(onCheckRes != null)onCheckRes.onCheckRes(data.getData().getState());
                                UserConfig.getInstance().setAnchorCertificated(data.getData().getState());
                                // Each case matches one of the four codes but takes no action, and
                                // a code outside 0–3 matches none, so the switch has no effect on
                                // any value.
                                switch (data.getData().getState()) {
                                    case ApplyAnchorHelper.STATE_UNDO:
                                        break;
                                    case ApplyAnchorHelper.STATE_COMPLETE:
                                        break;
                                    case ApplyAnchorHelper.STATE_ING:
                                        break;
                                    case ApplyAnchorHelper.STATE_FAILED:
                                        break;
                                }
                            }
                        } else {
                            // Only a failed request reaches this toast; a successful one with a
                            // nonzero errcode shows nothing. The activity also supplies the
                            // message string.
                            ToastUtils.getshortToast(activity,activity.getString(R.string.data_error));
                        }
                    }
                });
    }

    public interface OnCheckRes{
        void onCheckRes(int state);
    }

}
