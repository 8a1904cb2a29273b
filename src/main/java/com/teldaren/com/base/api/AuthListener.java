/*
 * Callbacks reporting how an auth or unauth attempt for a type code ended.
 */
package com.teldaren.com.base.api;

import android.os.Bundle;

public interface AuthListener {
    void onAuthComplete(int type, Bundle values);
    void onUnAuthComplete(int type);
    void onAuthCancel(int type);
    void onAuthFail(int type, int err, String msg);
}
