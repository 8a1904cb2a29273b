/*
 * Signs in with Facebook through the LoginManager singleton, exposed as a lazily created
 * singleton. auth registers a callback on a new CallbackManager and starts login with the read
 * permissions. The hosting activity must pass its results into onActivityResult, which forwards
 * them to that manager. On success, the callback builds a Bundle with the keys AuthBase.updateData
 * reads, stores it and notifies both listeners under id 5. Cancel and error are reported the same
 * way. isAuthed here ignores the stored data and checks the SDK's current access token.
 */
package com.teldaren.com.aboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.teldaren.com.base.api.AuthListener;
import com.teldaren.com.base.util.SNSManager;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AuthFacebook extends AuthBase {
    private static final String TAG = "AuthFacebook";

    /**
     * 登录时请求的读权限
     */
    private static List<String> PERMISIONS = Arrays.asList(
            "public_profile", "user_photos",
            "user_videos", "email",
            "user_birthday", "basic_info");

    /**
     * This error code is reported to listeners instead of 1 when the failure is a
     * FacebookAuthorizationException.
     */
    int AUTH_FAIL_CODE_FB_AUTHEXCEPTION = 110;

    /**
     * Created anew by each auth call. It stays null until the first auth call, and
     * onActivityResult drops results while it is null.
     */
    private CallbackManager callbackManager;

    private static volatile AuthFacebook instance;

    private AuthFacebook() {
        super();
    }

    /**
     * Double-checked locking. The volatile field makes a fully built instance visible to other
     * threads.
     */
    public static AuthFacebook getInstance() {
        if (instance == null) {
            synchronized (AuthFacebook.class) {
                if (instance == null) {
                    instance = new AuthFacebook();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the per-call listener, then runs the normal auth flow.
     */
    public void auth(Activity activity, AuthListener authListener) {
        mAuthListener = authListener;
        auth(activity);
    }

    @Override
    public void auth(Activity activity) {
        Log.e(TAG, "auth");
        // Logging out a still-valid session first makes the login prompt start from a clean state.
        if (isAuthed()) {
            LoginManager.getInstance().logOut();
        }

        // 注册回调函数
        callbackManager = CallbackManager.Factory.create();
        // Each auth call registers a new callback on the shared LoginManager against the new
        // callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // Kept in a field so that the tracker can stop itself once the profile has arrived.
            ProfileTracker mProfileTracker;

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e(TAG, "onSuccess loginResult=" + loginResult.toString());
                //获取用户信息
                Profile profile = Profile.getCurrentProfile();
                // The profile may not be loaded yet when login succeeds. A ProfileTracker then
                // waits for it and finishes the login from onCurrentProfileChanged.
                if (profile == null) {
                    mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile profile1, Profile profile2) {
                            Log.e("facebook - profile1", profile2.getFirstName());
                            if (mProfileTracker != null) {
                                // 当获取到了用户信息后记得关闭 ProfileTracker
                                mProfileTracker.stopTracking();
                                mProfileTracker = null;
                            }
                            Profile.setCurrentProfile(profile2);
                            onLoginSuc();
                        }
                    };
                } else {
                    Log.e("facebook - profile2", profile.getFirstName());
                    onLoginSuc();
                }
            }


            // Everything runs inside the mListener check, so mAuthListener is notified only when
            // mListener is also set.
            private void onLoginSuc() {
                if (mListener != null) {
                    Profile profile = Profile.getCurrentProfile();
                    Log.e(TAG, "onSuccess profile=" + profile);
                    String name = "";
                    if (profile != null) {
                        name = profile.getName();
                        Log.e(TAG, "onSuccess name=" + name);
                        if (TextUtils.isEmpty(name)) {
                            // If the full name is empty, the first, middle and last names are
                            // joined with no separators.
                            name = profile.getFirstName() + profile.getMiddleName() + profile.getLastName();
                            Log.e(TAG, "onSuccess firstname=" + name);
                        }
                    }

                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    // Relies on the SDK having a current access token after a successful login.
                    String token = accessToken.getToken();
                    Date expiredDay = accessToken.getExpires();
                    String uid = accessToken.getUserId();
                    Bundle result = new Bundle();
                    result.putString("accesstoken", token);
                    // The expiry is stored as epoch milliseconds, taken from the token's expiry
                    // Date.
                    result.putString("expiredtime", String.valueOf(expiredDay.getTime()));
                    String userurl = "http://graph.facebook.com/" + uid + "/picture?type=large";
                    result.putString("uid", uid);
                    result.putString("name", name);
                    result.putString("nickname", name);
                    result.putString("gender", "");
                    result.putString("avatar", userurl);
                    result.putString("updatetime", String.valueOf(System.currentTimeMillis()));
                    result.putString("location", "");
                    result.putString("description", "");
                    result.putString("email", "");


                    if (null != mListener) {
                        // The data is stored before the listeners run, so getAuthDataItem already
                        // holds the new login when they read it.
                        updateData(result);
                        mListener.onAuthComplete(5, result);
                    }

                    if (null != mAuthListener) {
                        mAuthListener.onAuthComplete(5, result);
                    }
                }
            }


            @Override
            public void onCancel() {
                Log.e(TAG, "onCancel");
                if (mListener != null) {
                    mListener.onAuthCancel(5);
                }

                if (null != mAuthListener) {
                    mAuthListener.onAuthCancel(5);
                }
            }

            // 此处对异常进行描述，其中 FacebookAuthorizationException 异常的处理，要掉 LoginManager 的登出
            @Override
            public void onError(FacebookException exception) {
                Log.e(TAG, "onError exception=" + exception);
                // Generic failure code, used for any exception other than an authorization
                // failure.
                int errorCode = 1;
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                    errorCode = AUTH_FAIL_CODE_FB_AUTHEXCEPTION;
                }
                if (mListener != null) {
                    mListener.onAuthFail(5, errorCode, "");
                    // An error is reported as a failure followed by an unauth-complete for the
                    // same id.
                    mListener.onUnAuthComplete(5);
                }

                if (null != mAuthListener) {
                    mAuthListener.onAuthFail(5, errorCode, "");
                    mAuthListener.onUnAuthComplete(5);
                }
            }
        });

        LoginManager.getInstance().setDefaultAudience(DefaultAudience.FRIENDS);
        // 启动登录功能
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // Opens the login UI. The result comes back through onActivityResult and the callback
        // registered above.
        LoginManager.getInstance().logInWithReadPermissions(activity, PERMISIONS);
    }

    @Override
    public boolean isAuthed() {
        Log.e(TAG, "isAuthed");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return (accessToken != null && !accessToken.isExpired());
    }

    @Override
    public void init(Context context, AuthListener listener) {
        mListener = listener;
        // The SDK is initialized with the context from SNSManager. The context argument is not
        // used.
        FacebookSdk.sdkInitialize(SNSManager.getInstance().getAppContext());
    }

    @Override
    public void unInit() {

    }

    /**
     * True once init has stored a listener.
     */
    public boolean isInited() {
        return mListener != null;
    }

    /**
     * Must be called from the hosting activity's onActivityResult, or the registered callback
     * never fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 登出 Facebook
    @Override
    public void logout(Activity activity) {
        Log.e(TAG, "logout");
        LoginManager.getInstance().logOut();
    }

    @Override
    public void unregisterAuthListener() {
        // Clears only the per-call listener. mListener from init stays.
        if (mAuthListener != null)
            mAuthListener = null;
    }


}
