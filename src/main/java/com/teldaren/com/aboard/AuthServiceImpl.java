/*
 * Routes each IAuthService call to a sign-in singleton chosen by getAuth from the AuthType code.
 * The Google type maps to Google, both the QQ and Facebook types map to Facebook, and any other
 * type maps to nothing. For an unmapped type isAuth is false, getAuthDataItem returns null, and
 * auth and unAuth return without ever calling the listener. A sign-in is initialised with the
 * activity and listener right before it starts, and sign-out clears the stored user data before
 * reporting completion.
 */
package com.teldaren.com.aboard;

import android.app.Activity;

import com.teldaren.com.base.AuthType;
import com.teldaren.com.base.api.AuthDataItem;
import com.teldaren.com.base.api.AuthListener;
import com.teldaren.com.base.api.IAuthService;

/**
 * Third-party sign-in of the googleplay channel (Google, Facebook); SNSManager creates it by name.
 */
public class AuthServiceImpl implements IAuthService {

    public AuthServiceImpl() {
    }

    /**
     * @return the sign-in for the AuthType code, null for a type this channel does not offer;
     * SettingActivity names Facebook 3 when it signs out
     */
    private AuthBase getAuth(int type) {
        switch (type) {
            case AuthType.AUTH_TYPE_GOOGLE:
                return AuthGoogle.getInstance();
            case AuthType.AUTH_TYPE_QQ:
            case AuthType.AUTH_TYPE_FACEBOOK:
                return AuthFacebook.getInstance();
            default:
                return null;
        }
    }

    @Override
    public boolean isAuth(int type) {
        AuthBase auth = getAuth(type);
        return auth != null && auth.isAuthed();
    }

    @Override
    public void auth(int type, Activity activity, String error_tips, AuthListener listener) {
        AuthBase auth = getAuth(type);
        if (auth == null) {
            return;
        }
        // init runs before auth so the sign-in has the activity and this listener when the flow
        // starts.
        auth.init(activity, listener);
        auth.auth(activity);
    }

    @Override
    public void unAuth(int type, Activity activity, AuthListener listener) {
        AuthBase auth = getAuth(type);
        if (auth == null) {
            return;
        }
        auth.logout(activity);
        // A fresh empty item replaces the old data right after logout, so getAuthDataItem no
        // longer returns the previous user. The listener is then called directly here, right after
        // logout returns.
        auth.mAuthDataItem = new AuthDataItem();
        if (listener != null) {
            listener.onUnAuthComplete(type);
        }
    }

    @Override
    public AuthDataItem getAuthDataItem(int type) {
        AuthBase auth = getAuth(type);
        return auth == null ? null : auth.getAuthDataItem();
    }

    @Override
    public void unregisterAuthListener() {
        // Goes over both singletons whatever type was used, and nulls mListener after each
        // singleton's own unregister step.
        for (AuthBase auth : new AuthBase[]{AuthGoogle.getInstance(), AuthFacebook.getInstance()}) {
            auth.unregisterAuthListener();
            auth.mListener = null;
        }
    }
}
