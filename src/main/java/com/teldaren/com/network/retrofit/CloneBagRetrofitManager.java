/*
 * Builds and caches Retrofit instances that share one base URL, Wire and fastjson converters and
 * an RxJava2 call adapter, and differ only in their OkHttp client. The no-argument and
 * single-argument getInstance forms each create one cached instance lazily. The two-argument form
 * builds a fresh instance on every call and replaces the cached one. Callers get a manager and
 * then call createService to get a Retrofit interface proxy.
 */
package com.teldaren.com.network.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.converter.protobuf.ProtoConverterFactory;
import retrofit2.converter.wire.WireConverterFactory;

/**
 * retrofit2 网络框架管理类
 */
public class CloneBagRetrofitManager {

    /**
     * 网络地址
     */
    public static final String BASE_URL = "https://www.service.example";

    /**
     * Cached instance for the default client, which is built with an empty token.
     */
    private static CloneBagRetrofitManager mRetrofitManager;
    /**
     * Overwritten on every getInstance(url, token) call.
     */
    private static CloneBagRetrofitManager mRetrofitManagerMsg;
    /**
     * Holds the instance backed by the upload client.
     */
    private static CloneBagRetrofitManager mRetrofitManagerUpload;
    private Retrofit mRetrofit;

    //懒汉式单例（双重检查）
    public static CloneBagRetrofitManager getInstance() {
        // Double-checked: the unlocked test skips locking once the instance exists, and the locked
        // test stops two threads from both constructing one.
        if (mRetrofitManager == null) {
            synchronized (CloneBagRetrofitManager.class) {
                if (mRetrofitManager == null) {
                    mRetrofitManager = new CloneBagRetrofitManager();
                }
            }
        }

        return mRetrofitManager;
    }

    /**
     * Each call builds a new client with the given token; callers that already hold earlier
     * instances keep them.
     */
    public static CloneBagRetrofitManager getInstance(String url, String token) {
        synchronized (CloneBagRetrofitManager.class) {
            mRetrofitManagerMsg = new CloneBagRetrofitManager(url,token);
        }
        return mRetrofitManagerMsg;
    }

    public static CloneBagRetrofitManager getInstance(String url) {
        if (mRetrofitManagerUpload == null) {
            synchronized (CloneBagRetrofitManager.class) {
                if (mRetrofitManagerUpload == null) {
                    mRetrofitManagerUpload = new CloneBagRetrofitManager(url);
                }
            }
        }

        return mRetrofitManagerUpload;
    }

    private CloneBagRetrofitManager() {
        // Wire is registered before fastjson, so Retrofit tries Wire first and falls back to
        // fastjson for types Wire cannot convert.
        mRetrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getClient(""))
                .baseUrl(BASE_URL)
                .addConverterFactory(WireConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private CloneBagRetrofitManager(String url, String token) {
        mRetrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getClient(token))
                .baseUrl(BASE_URL)
                .addConverterFactory(WireConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private CloneBagRetrofitManager(String url) {
        mRetrofit = new Retrofit.Builder()
                .client(OkHttpManagerUpload.getInstance().getClient())
                .baseUrl(BASE_URL)
                .addConverterFactory(WireConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    private ProtoConverterFactory createProtoFactory() {
        return ProtoConverterFactory.create();
    }

    public <T> T createService(final Class<T> clazz) {
            // Each call returns a new proxy from this manager's Retrofit instance.
            return mRetrofit.create(clazz);
    }

}
