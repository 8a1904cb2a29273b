/*
 * Holds Retrofit instances bound to the app's base URL, each wired to a different OkHttp client,
 * and creates API service proxies from them. getInstance() and getInstance(String) each lazily
 * make one shared instance, and the second of these uses the client from OkHttpManagerUpload. The
 * two-argument getInstance builds a new instance, tied to the given member token, on every call.
 * Callers then use createService to get a proxy whose calls run through that instance's client and
 * converters.
 */
package com.teldaren.com.network.retrofit;

import com.teldaren.com.common.config.UserConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.converter.protobuf.ProtoConverterFactory;
import retrofit2.converter.wire.WireConverterFactory;

public class RetrofitManager {


    private static RetrofitManager mRetrofitManager;
    private static RetrofitManager mRetrofitManagerMsg;
    private static RetrofitManager mRetrofitManagerUpload;
    /**
     * Read once when the class is initialised, so a URL changed in UserConfig afterwards does not
     * reach any instance built later.
     */
    public static final String BASE_URL = UserConfig.getInstance().getHttpUrl();
    private Retrofit mRetrofit;

    public static RetrofitManager getInstance() {
        if (mRetrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (mRetrofitManager == null) {
                    mRetrofitManager = new RetrofitManager();
                }
            }
        }
        return mRetrofitManager;
    }


    public static RetrofitManager getInstance(String encryptSequenceUrl, String membertoken) {
        synchronized (RetrofitManager.class) {
            // Replaces the previous message instance each time, so the field holds only the most
            // recently built one.
            mRetrofitManagerMsg = new RetrofitManager(encryptSequenceUrl, membertoken);
        }
        return mRetrofitManagerMsg;
    }

    public static RetrofitManager getInstance(String contentType) {
        if (mRetrofitManagerUpload == null) {
            synchronized (RetrofitManager.class) {
                if (mRetrofitManagerUpload == null) {
                    mRetrofitManagerUpload = new RetrofitManager(contentType);
                }
            }
        }
        return mRetrofitManagerUpload;
    }

    private RetrofitManager() {

        // Retrofit asks converter factories in the order they were added, so the Wire converter
        // handles the message types it knows and FastJson handles the rest; the RxJava2 adapter
        // lets service methods return RxJava 2 types.
        mRetrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getClient(""))
                .baseUrl(BASE_URL)
                .addConverterFactory(WireConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private RetrofitManager(String encryptSequenceUrl, String membertoken) {
        mRetrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getClient(membertoken))
                .baseUrl(BASE_URL)
                .addConverterFactory(WireConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private RetrofitManager(String contentType) {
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

    public <T> T createService(Class<T> serviceClass) {
        return mRetrofit.create(serviceClass);
    }

}
