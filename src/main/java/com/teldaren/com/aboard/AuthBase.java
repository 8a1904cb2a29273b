/*
 * Provides the shared state and rules for the social login providers. AuthDataItem holds the last
 * login data, and updateData fills it from a Bundle keyed by fixed string names. unAuth clears
 * that data and notifies mListener. isAuthed judges validity from the stored uid, the expiry and
 * the update time. Subclasses supply init, auth, logout and listener handling.
 */
package com.teldaren.com.aboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.teldaren.com.base.api.AuthDataItem;
import com.teldaren.com.base.api.AuthListener;

public abstract class AuthBase {
    /**
     * A margin in seconds that is subtracted from the stored expiry in isAuthed.
     */
    private static final int MIN_EXPIRED_IN = 3600;
    /**
     * Long-lived listener that subclasses set in init.
     */
    protected AuthListener mListener;
    /**
     * Per-call listener that subclasses set in their auth(Activity, AuthListener) overloads and
     * clear in unregisterAuthListener.
     */
    protected AuthListener mAuthListener;
    protected AuthDataItem mAuthDataItem = new AuthDataItem();


    /**
     * Copies the known keys into mAuthDataItem. A missing key stores null. The location,
     * description and email keys are not copied.
     */
    public void updateData(Bundle result){
        mAuthDataItem.mAccessToken = result.getString("accesstoken");
        mAuthDataItem.mExpiredTime = result.getString("expiredtime");
        mAuthDataItem.mUid = result.getString("uid");
        mAuthDataItem.mName = result.getString("name");
        mAuthDataItem.mScreenName = result.getString("nickname");
        mAuthDataItem.mGender = result.getString("gender");
        mAuthDataItem.mAvatar = result.getString("avatar");
        mAuthDataItem.mUpdateTime = result.getString("updatetime");
        mAuthDataItem.mUnionid = result.getString("unionid");
    }

    public abstract void init(Context context ,AuthListener listener);


    public abstract void auth(Activity activity);

    public AuthDataItem getAuthDataItem() {
        return mAuthDataItem;
    }

    /**
     * mListener must already be set by init, because it is called after the fields are cleared.
     */
    public void unAuth(int snsId) {
        if (mAuthDataItem == null) {
            return ;
        }

        mAuthDataItem.mAccessToken = null;
        mAuthDataItem.mExpiredTime = null;
        mAuthDataItem.mUid = null;
        mAuthDataItem.mName = null;
        mAuthDataItem.mScreenName = null;
        mAuthDataItem.mAvatar = null;
        mAuthDataItem.mGender = null;
        mAuthDataItem.mUpdateTime = null;
        mAuthDataItem.mUnionid = null;
        mListener.onUnAuthComplete(snsId);

    }

    public boolean isAuthed() {
        if (mAuthDataItem == null) {
            return false;
        }
        if (TextUtils.isEmpty(mAuthDataItem.mUid)) {
            return false;
        }
        // A value that is null or not numeric leaves the value at 0 instead of throwing.
        long expired = 0;
        try {
            expired = Long.valueOf(mAuthDataItem.mExpiredTime);
        }catch (Exception e){

        }
        long updatetime = 0;
        try {
            updatetime = Long.valueOf(mAuthDataItem.mUpdateTime);
        }catch (Exception e){

        }
        // For example, with expiredtime "7200" and an update 600 s ago, 600 <= 3600 gives true.
        // After 4000 s, the result is false. A missing update time makes the elapsed value equal
        // to the current time in seconds.
        long now = System.currentTimeMillis();
        // treat the token as expired 3600s early
        if (Math.abs(now - updatetime) / 1000 <= (expired - MIN_EXPIRED_IN)) {
            return true;
        } else {
            return false;
        }
    }

    public abstract void logout(Activity activity);

    public abstract void unregisterAuthListener();

    public abstract void unInit();


}
