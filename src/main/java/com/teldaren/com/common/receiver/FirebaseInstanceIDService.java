/*
 * Runs when Firebase issues a new token and saves it in UserConfig; it does not send it to the
 * server, which FcmRegisterHelper.sendRegisterId2Server does from the stored value.
 */
package com.teldaren.com.common.receiver;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.utils.LogUtils;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtils.loge("fcm token = " + refreshedToken);
        UserConfig.getInstance().setFCMToken(refreshedToken);
    }
}
