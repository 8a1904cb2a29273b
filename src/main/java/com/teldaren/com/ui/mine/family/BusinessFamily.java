/*
 * Picks which family screen to open from the server's audit status. checkFamilyStatus sends a
 * status request tied to the given activity and, when the call succeeds, starts one of three
 * activities from that activity. A null activity returns at once and no request is made.
 */
package com.teldaren.com.ui.mine.family;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;

import okhttp3.ResponseBody;

import pbfamily.FamilyHttp;

public interface BusinessFamily {
    public static void checkFamilyStatus(FragmentActivity activity) {
        if (null == activity) {
            return;
        }
        FamilyHttp.StatusReq req = FamilyHttp.StatusReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();
        // The activity is cast to ActivityRx for processDefault, so callers must pass an activity
        // that extends ActivityRx or the cast throws ClassCastException.
        RetrofitServiceManager.getInstance().getInviteService().checkFamilyStatus(ProtoBuffUtil.createRequestBody(req.toByteArray())).compose(ToolRx.processDefault((ActivityRx) activity)).safeSubscribe(new BasePbObserver<ResponseBody, FamilyHttp.StatusRsp>(FamilyHttp.StatusRsp.class.getName()) {
            @Override
            protected void onResponse(boolean isSuccess, FamilyHttp.StatusRsp statusRsp) {
                // Failed calls, null responses and responses without a base are dropped with no
                // screen opened.
                if (!isSuccess || null == statusRsp || null == statusRsp.getBase()) {
                    return;
                }
                // Status 0 opens the create-family flow, 1 and 4 open the family page, and 2 and 3
                // open the apply-status page, with the status passed as key_audit_status. Any
                // other value opens nothing.
                switch (statusRsp.getAuditStatus()) {
                    case 0://创建家族
                        activity.startActivity(new Intent(activity, ActivityFamilyCreatApplyHi.class));
                        break;
                    case 1:
                    case 4:
                        activity.startActivity(new Intent(activity, ActivityFamilyMy.class));
                        break;
                    case 2:
                    case 3:
                        activity.startActivity(new Intent(activity, ActivityFamilyApplyStatus.class).putExtra("key_audit_status", statusRsp.getAuditStatus()));
                        break;
                    default:
                        break;

                }
            }

        });
    }
}
