/*
 * Fetches a JSON object from a URL on a new thread, stores the raw text in one of two places
 * depending on isTag, parses it with fastjson into a Map, and delivers it on the main thread to
 * the listener held by a lazily created singleton. The raw text is saved before parsing, so it is
 * kept even when the parse fails. Failures end in an empty onError, and a missing listener means
 * the Map is dropped.
 */
package com.teldaren.com.network;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.common.config.UserConfig;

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

public class GetTagConfigManager {
    private Activity mContext;
    private static volatile GetTagConfigManager sInstance = null;
    private OnGettagParams mOnGettagParams;


    /**
     * Double-checked locking on the volatile sInstance; later calls return the first instance and
     * ignore their Activity argument.
     */
    public static GetTagConfigManager getInstance(Activity activity) {
        if (sInstance == null) {
            synchronized (GetTagConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new GetTagConfigManager(activity);
                }
            }
        }
        return sInstance;
    }

    private GetTagConfigManager(Activity activity) {
        this.mContext = activity;
    }

    public void getParams(final String url, boolean isTag) {
        Observable<Map> observable = Observable.create(emitter -> {
            String params = readParse(url);
            // true saves the text as tag content in UserConfig, false saves it as theme content on
            // ApplicationBase. Either way the save happens on the background thread.
            if (isTag){
                UserConfig.getInstance().setTagContent(params);
            } else {
                ApplicationBase.setThemeContent(params);
            }

            emitter.onNext(JSON.parseObject(params, Map.class));

        });

        Observer<Map> observer = new Observer<Map>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Map map) {
                // Results that arrive with no listener set are silently discarded.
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
     * Reads the full body in 1024-byte chunks until end of stream and decodes it with the platform
     * default charset; HTTP error statuses throw from getInputStream.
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
