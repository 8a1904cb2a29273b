/*
 * Builds one shared OkHttp client lazily, on the first getClient call, and returns it for requests
 * that use the stored user token. A non-empty member token gets a copy of it whose first
 * interceptor is swapped for a HeaderInterceptor holding that token. Every request passes through
 * HeaderInterceptor, then PrefixPathInterceptor, then the logging interceptor, which therefore
 * sees the request as the first two left it.
 */
package com.teldaren.com.network.retrofit;

import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.logger.LoggingInterceptor;
import com.teldaren.com.tools.tool.ToolText;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the OkHttp client of the JSON and protobuf APIs, which sends the logged-in user's token; a
 * client for another member token is derived from it (same connections and threads) and not kept.
 */
public class OkHttpManager {

    private static OkHttpManager mOkHttpManager;
    private OkHttpClient mClient;

    private static String dataJsonType = "application/json;charset=UTF-8";

    private OkHttpManager() {
    }

    public static OkHttpManager getInstance() {
        if (mOkHttpManager == null) {
            synchronized (OkHttpManager.class) {
                if (mOkHttpManager == null) {
                    mOkHttpManager = new OkHttpManager();
                }
            }
        }
        return mOkHttpManager;
    }

    /**
     * @param membertoken the token sent with every request; empty means the user token read from
     *                    UserConfig at each request
     */
    public synchronized OkHttpClient getClient(String membertoken) {
        // The shared client is built only once; later calls use the settings below as they are and
        // only choose the token.
        if (mClient == null) {
            LoggingInterceptor loggingInterceptor = new LoggingInterceptor.Builder()
                    .loggable(true)
                    .setLevel(com.teldaren.com.network.logger.Level.BASIC)
                    .log(4)
                    .request("Request")
                    .response("Response")
                    .build();
            // Interceptor order matters: getClient replaces index 0, expecting it to be the
            // HeaderInterceptor, so any new interceptor must be added after it.
            mClient = new OkHttpClient()
                    .newBuilder()
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor(""))
                    .addInterceptor(new PrefixPathInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .build();
        }
        // A null or empty token returns the shared client itself, whose HeaderInterceptor reads
        // the user token on each request.
        if (ToolText.isEmptyOrNull(membertoken)) {
            return mClient;
        }
        // The copy shares the shared client's connection pool and dispatcher; a new client is made
        // on every call with a token.
        OkHttpClient.Builder builder = mClient.newBuilder();
        builder.interceptors().set(0, new HeaderInterceptor(membertoken));
        return builder.build();
    }

    /**
     * Sets the JSON headers and the token.
     */
    public static class HeaderInterceptor implements Interceptor {

        private final String mMemberToken;

        /**
         * Package-private, so only getClient creates these.
         */
        HeaderInterceptor(String memberToken) {
            this.mMemberToken = memberToken;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            builder.header("Accept", dataJsonType);
            builder.header("Content-type", dataJsonType);
            // The member token wins when it is set; otherwise the current user token is used, and
            // a missing one is sent as an empty header rather than left out.
            String token = ToolText.isNotEmpty(mMemberToken) ? mMemberToken : UserConfig.getInstance().getUserToken();
            builder.header("token", token == null ? "" : token);
            return chain.proceed(builder.build());
        }
    }
}
