/*
 * Signs in with Google through a GoogleApiClient, exposed as a lazily created singleton. init
 * resolves the server client id, builds sign-in options that request an id token and a server auth
 * code, creates the client once and connects it. auth launches the sign-in intent with RC_SIGN_IN.
 * The hosting activity must pass the result to onActivityResult, which hands it to
 * handleSignInResult. That method notifies both listeners under id 4: complete with a Bundle,
 * cancel on a null result or CANCEL_CODE, otherwise a failure followed by unauth-complete.
 */
package com.teldaren.com.aboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.teldaren.com.base.api.AuthListener;
import com.teldaren.com.base.util.AuthUtil;

public class AuthGoogle extends AuthBase implements GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that onActivityResult matches to recognize the sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * A failed result with this status code is reported as a cancel, not as a failure.
     */
    private static final int CANCEL_CODE = 12501;
    public static final String GOOGLE_SERVER_CLIENT_ID = "google_server_client_id";
    private static String serverClientId = "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com";

    private static volatile AuthGoogle instance;

    private AuthGoogle() {
        super();
    }

    public static AuthGoogle getInstance() {
        if (instance == null) {
            synchronized (AuthGoogle.class) {
                if (instance == null) {
                    // Double-checked locking on the class. The volatile field publishes the
                    // finished instance.
                    instance = new AuthGoogle();
                }
            }
        }
        return instance;
    }

    public void auth(Activity activity, AuthListener listener) {
        mAuthListener = listener;
        auth(activity);
    }


    @Override
    public void auth(Activity activity) {
        // Does nothing before init has built the client.
        if (mGoogleApiClient == null) {
            return;
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void init(Context context, AuthListener listener) {
        // serverClientId is replaced with what AuthUtil.getMetaDataValue returns for the key
        // GOOGLE_SERVER_CLIENT_ID. The current value is passed as the third argument.
        serverClientId = AuthUtil.getMetaDataValue(context,GOOGLE_SERVER_CLIENT_ID,serverClientId);
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(serverClientId)
                .requestServerAuthCode(serverClientId)
                .build();
        // The client is built only once. Later init calls reuse it, and the newly built options
        // are not applied.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = (new GoogleApiClient.Builder(context))
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        // Connects only when the client is neither connecting nor connected.
        if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }

        mListener = listener;
    }

    public boolean isInited() {
        // Stays true after unInit, because the client object is kept.
        return mGoogleApiClient != null;
    }

    @Override
    public void logout(Activity activity) {
        if (mGoogleApiClient == null) {
            return;
        }
        try {
            // Sign-out is asynchronous. The result is only logged, and neither listener is
            // notified.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status ret) {
                    Log.e("google log", String.valueOf(ret.getStatusCode()) + ret.getStatusMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterAuthListener() {
        if (mAuthListener != null)
            mAuthListener = null;
    }

    public void unInit() {
        if (mGoogleApiClient == null) {
            return;
        }
        // Disconnects but keeps the client, so a later init call reconnects the same client.
        if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The connection error code is passed on as the failure code for id 4.
        int error = connectionResult.getErrorCode();

        if (mAuthListener != null) {
            mAuthListener.onAuthFail(4, error, "");
            mAuthListener.onUnAuthComplete(4);
        }

        if (mListener != null) {
            mListener.onAuthFail(4, error, "");
            mListener.onUnAuthComplete(4);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            // Any other request code is ignored.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Bundle resultbundle = new Bundle();
        // A null result is treated as a cancel.
        if (result == null) {//出错
            if (mListener != null) {
                mListener.onAuthCancel(4);
            }

            if (mAuthListener != null) {
                mAuthListener.onAuthCancel(4);
            }
            return;
        }

        boolean isSucess = result.isSuccess();
        if (isSucess) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // If the account is null despite success, no listener is called.
            if (acct != null) {
                // The id token is placed under the accesstoken key. The server auth code gets its
                // own key.
                resultbundle.putString("accesstoken", acct.getIdToken());
                resultbundle.putString("serverauthcode", acct.getServerAuthCode());
                resultbundle.putString("uid", acct.getId());
                resultbundle.putString("name", acct.getDisplayName());
                resultbundle.putString("nickname", acct.getDisplayName());
                resultbundle.putString("gender", "");
                Uri photoUrl = acct.getPhotoUrl();
                resultbundle.putString("avatar", photoUrl != null ? photoUrl.toString() : "");
                resultbundle.putString("updatetime", String.valueOf(System.currentTimeMillis()));
                resultbundle.putString("location", "");
                resultbundle.putString("description", "");
                resultbundle.putString("email", acct.getEmail());
                // Listeners receive the bundle directly. This path does not call updateData, so
                // getAuthDataItem keeps its earlier contents.
                if (mListener != null) {
                    mListener.onAuthComplete(4, resultbundle);
                }

                if (mAuthListener != null) {
                    mAuthListener.onAuthComplete(4, resultbundle);
                }
            }
        } else {
            Status status = result.getStatus();
            int errorCode = status.getStatusCode();
            if (CANCEL_CODE == errorCode) {
                if (mListener != null) {
                    mListener.onAuthCancel(4);
                }

                if (mAuthListener != null) {
                    mAuthListener.onAuthCancel(4);
                }
            } else {
                // Any other status code is reported as a failure with that code, followed by
                // unauth-complete.
                if (mListener != null) {
                    mListener.onAuthFail(4, errorCode, "");
                    mListener.onUnAuthComplete(4);
                }

                if (mAuthListener != null) {
                    mAuthListener.onAuthFail(4, errorCode, "");
                    mAuthListener.onUnAuthComplete(4);
                }
            }
        }
    }
}
