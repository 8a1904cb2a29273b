/*
 * Fetches a JSON object from a URL on a new thread, parses it with fastjson into a Map, and passes
 * it on the main thread to the listener held by a lazily created singleton. Only one listener is
 * kept; setting another replaces it. Download or parse failures reach an empty onError, so the
 * listener just receives nothing. readParse performs the blocking read through a Firebase
 * Performance instrumented HttpURLConnection.
 */
package com.teldaren.com.network;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class GetPrivilegeConfigManager {
    private Activity mContext;
    private static volatile GetPrivilegeConfigManager sInstance = null;
    private OnGettagParams mOnGettagParams;


    /**
     * Double-checked locking on the volatile sInstance; the Activity given on the first call is
     * the one kept for the app's lifetime.
     */
    public static GetPrivilegeConfigManager getInstance(Activity activity) {
        if (sInstance == null) {
            synchronized (GetPrivilegeConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new GetPrivilegeConfigManager(activity);
                }
            }
        }
        return sInstance;
    }

    private GetPrivilegeConfigManager(Activity activity) {
        this.mContext = activity;
    }

    public void getParams(final String url) {
        Observable<Map> observable = Observable.create(emitter -> {
            String params = readParse(url);
            // Parsing happens on the background thread, so a malformed body never reaches the main
            // thread; it ends in the empty onError.
            emitter.onNext(JSON.parseObject(params, Map.class));

        });

        Observer<Map> observer = new Observer<Map>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Map map) {
                // The null check means a result arriving before a listener is registered is
                // dropped.
                if (mOnGettagParams != null)
                mOnGettagParams.setParams(map);
            }


            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void setOnGetParamsListener(OnGettagParams onGetParamsListener) {
        mOnGettagParams = onGetParamsListener;
    }

    public interface OnGettagParams {
        void setParams(Map map);
    }

    /**
     * Buffers the whole response in memory in 1024-byte chunks and decodes it with the default
     * charset; a non-success status makes getInputStream throw.
     */
    public static String readParse(String urlPath) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlPath).openConnection());
        InputStream inStream = conn.getInputStream();
        while ((len = inStream.read(data)) != -1) {
            outStream.write(data, 0, len);
        }
        inStream.close();
        return new String(outStream.toByteArray());
    }
}
