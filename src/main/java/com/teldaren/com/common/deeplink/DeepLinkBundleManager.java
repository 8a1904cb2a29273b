/*
 * Holds one deep-link Bundle in a single process-wide instance, set by ActivityVisitorCenter when
 * the main activity is not running so a later screen can read it.
 */
package com.teldaren.com.common.deeplink;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class DeepLinkBundleManager {

    private static volatile DeepLinkBundleManager mInstance;

    private Bundle mDeepLinkBundle;

    private DeepLinkBundleManager() {
    }

    public static synchronized DeepLinkBundleManager getInstance() {
        if (mInstance == null) {
            synchronized (DeepLinkBundleManager.class) {
                if (mInstance == null) {
                    mInstance = new DeepLinkBundleManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Overwrites any earlier bundle; passing null clears it.
     */
    public void setBundle(Bundle bundle) {
        this.mDeepLinkBundle = bundle;
    }

    @Nullable
    public Bundle getBundle() {
        return mDeepLinkBundle;
    }
}
