/*
 * Builds one shared OkHttp client for upload requests and hands it out through a lazily created
 * singleton, which RetrofitManager wraps for the upload service. The private constructor stacks
 * three interceptors in order. ForbiddenInterceptor sets multipart headers and the user token,
 * PrefixPathInterceptor may rewrite the path, and the logging interceptor runs last, so it sees
 * the request after both have changed it. The client lives in a static field that is set once,
 * when the singleton is first made.
 */
package com.teldaren.com.network.retrofit;

import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.logger.LoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManagerUpload {

    private static OkHttpClient mClient;
    private static OkHttpManagerUpload mOkHttpManager;
    /**
     * Starts true and is not changed anywhere in this class, so the logging interceptor is always
     * added.
     */
    private boolean mIsProductionEnvironment = true;

    /**
     * Sent as both Accept and Content-type on every request through this client.
     */
    private static String dataFormType = "multipart/form-data;charset=UTF-8";

    private OkHttpManagerUpload() {
        OkHttpClient.Builder okBuilder = new OkHttpClient()
                .newBuilder()
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new ForbiddenInterceptor())
                .addInterceptor(new PrefixPathInterceptor());

        if (mIsProductionEnvironment) {

            LoggingInterceptor normalInterceptor = new LoggingInterceptor.Builder()
                    .loggable(true)
                    .setLevel(com.teldaren.com.network.logger.Level.BASIC)
                    .log(4)
                    .request("Request")
                    .response("Response")
                    .build();

            okBuilder.addInterceptor(normalInterceptor);

        }

        mClient = okBuilder.build();
    }

    public static OkHttpManagerUpload getInstance() {
        if (mOkHttpManager == null) {
            synchronized (OkHttpManagerUpload.class) {
                if (mOkHttpManager == null) {
                    mOkHttpManager = new OkHttpManagerUpload();
                }
            }
        }
        return mOkHttpManager;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public static class ForbiddenInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            TimeWatch timer = new TimeWatch();
            timer.start();

            Request request = chain.request();
            HttpUrl httpUrl = request.url();
            String url = httpUrl.toString();
            String host = httpUrl.host();

            Request.Builder builder = request.newBuilder();
            // header() replaces any value already set under that name, so a caller cannot supply
            // its own value for these headers or the token.
            builder.header("Accept", dataFormType);
            builder.header("Content-type", dataFormType);

            // Read on each request, so a token changed in UserConfig applies to the next call
            // without rebuilding the client.
            String tokenid = UserConfig.getInstance().getUserToken();
            builder.header("token", tokenid);

            Response response = chain.proceed(builder.build());

            timer.stop();
            double cost = timer.getTotalTime(1);

            if (response != null) {
                response.code();
            }

            return response;
        }
    }
}
