/*
 * Sends a request to ban one user by id and reports the outcome with a toast. One shared instance
 * is created lazily with double-checked locking. ban builds the parameters, posts them through the
 * home service and shows one of three messages depending on the reply.
 */
package com.teldaren.com.ui.mine.helper;

import android.support.v4.app.FragmentActivity;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.user.request.BanUserParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.ToastUtils;

public class BanUserHelper {

    /**
     * Marked volatile so a thread that reads a non-null value also sees the fully built object.
     */
    private static volatile BanUserHelper sInstance;

    private BanUserHelper() {
    }

    public static BanUserHelper getInstance() {
        if (sInstance == null) {
            synchronized (BanUserHelper.class) {
                if (sInstance == null) {
                    sInstance = new BanUserHelper();
                }
            }
        }
        return sInstance;
    }

    public void ban(FragmentActivity activity, long uid) {
        // A missing or finishing activity skips the request, because every reply is shown through
        // that activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        BanUserParams params = new BanUserParams();
        params.setUid(String.valueOf(uid));

        // The activity must also be an ActivityRx, or the cast throws before any request starts.
        RetrofitServiceManager.getInstance().getHomeService().banUser(CustomRequestBody.create(params)).compose(ToolRx.processDefault((ActivityRx) activity)).safeSubscribe(new BaseObserver<NetResponse>() {
            @Override
            protected void onResponse(boolean b, NetResponse response) {
                if (!b) {
                    ToastUtils.getshortToast(activity, activity.getString(R.string.data_error));
                    return;
                }

                if (response.isResultOk()) {
                    ToastUtils.getshortToast(activity, activity.getString(R.string.ban_success));
                } else {
                    // With an empty errmsg and errcode 5, the toast shows the failed string
                    // followed by "[5]".
                    ToastUtils.getshortToast(activity, ToolText.isNotEmpty(response.getErrmsg()) ? response.getErrmsg() : activity.getString(R.string.failed) + "[" + response.getErrcode() + "]");
                }
            }
        });
    }

}
