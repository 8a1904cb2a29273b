/*
 * Gives the app one lazily created proxy per API service interface and caches it after the first
 * request. Every service except UploadService comes from the default RetrofitManager.
 * UploadService comes from the upload RetrofitManager, so its calls run through the
 * OkHttpManagerUpload client and carry its multipart headers. The manager itself is a holder-class
 * singleton.
 */
package com.teldaren.com.network.retrofit;

import com.teldaren.com.base.api.call.CallService;
import com.teldaren.com.base.api.commiunity.CommiunityService;
import com.teldaren.com.base.api.gift.GiftService;
import com.teldaren.com.base.api.home.HomeService;
import com.teldaren.com.base.api.live.LivingService;
import com.teldaren.com.base.api.user.UploadService;
import com.teldaren.com.base.api.user.UserService;
import com.teldaren.com.ui.invite.InviteService;

public class RetrofitServiceManager {

    private UserService mUserService;
    private LivingService mLivingService;
    private UploadService mUploadService;
    private HomeService mHomeService;
    private CommiunityService mCommiunityService;

    private CallService mCallService;
    private GiftService mGiftService;
    private InviteService mInviteService;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private RetrofitServiceManager() {

    }

    public static RetrofitServiceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public UserService getUserService() {
        // Each getter follows the same pattern: it creates the proxy on the first call and returns
        // the cached one on every later call.
        if (mUserService == null) {
            mUserService = RetrofitManager.getInstance().createService(UserService.class);
        }

        return mUserService;
    }

    public LivingService getLivingService() {
        if (mLivingService == null) {
            mLivingService = RetrofitManager.getInstance().createService(LivingService.class);
        }
        return mLivingService;
    }

    public UploadService getUploadService() {
        if (mUploadService == null) {
            // The argument matters only on the first call into that overload, because
            // RetrofitManager keeps the first upload instance it builds and returns it afterwards.
            mUploadService = RetrofitManager.getInstance("multipart/form-data").createService(UploadService.class);
        }
        return mUploadService;
    }

    public HomeService getHomeService() {
        if (mHomeService == null) {
            mHomeService = RetrofitManager.getInstance().createService(HomeService.class);
        }
        return mHomeService;
    }

    public CommiunityService getCommiunityService() {
        if (mCommiunityService == null) {
            mCommiunityService = RetrofitManager.getInstance().createService(CommiunityService.class);
        }
        return mCommiunityService;
    }

    public CallService getCallService() {
        if (mCallService == null) {
            mCallService = RetrofitManager.getInstance().createService(CallService.class);
        }
        return mCallService;
    }

    public GiftService getGiftService() {
        if(mGiftService == null){
            mGiftService = RetrofitManager.getInstance().createService(GiftService.class);
        }
        return  mGiftService;
    }

    public InviteService getInviteService() {
        if(mInviteService == null){
            mInviteService = RetrofitManager.getInstance().createService(InviteService.class);
        }
        return mInviteService;
    }

    /**
     * The JVM initialises this class only when getInstance first reads INSTANCE, so the manager is
     * created lazily and once, without explicit locking.
     */
    private static class InstanceHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }
}
