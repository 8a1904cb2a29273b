/*
 * Contract for signing in and out per type code, checking auth state, reading stored account data
 * and detaching the listener.
 */
package com.teldaren.com.base.api;

import android.app.Activity;

public interface IAuthService {

	boolean isAuth(int type);
	void auth(int type, Activity activity, String error_tips, AuthListener listener);
	void unAuth(int type, Activity activity, AuthListener listener);
    AuthDataItem getAuthDataItem(int type);
    void unregisterAuthListener();
}
