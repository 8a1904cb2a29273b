/*
 * Downloads a JSON array from a URL off the main thread and hands it to a single registered
 * listener on the main thread. A lazily created singleton holds that listener, so
 * setOnGetParamsListener must be called before getParams delivers. Each getParams call subscribes
 * on a new thread from Schedulers.newThread. readParse does the blocking HTTP read through a
 * Firebase Performance instrumented connection and returns the raw body text, which subscribe
 * parses into an org.json JSONArray.
 */
package com.teldaren.com.network;

import android.app.Activity;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public class Get1v1TitleConfigManager {
    private Activity mContext;
    private static volatile Get1v1TitleConfigManager sInstance = null;
    private OnGettagParams mOnGettagParams;


    /**
     * Double-checked locking on the volatile sInstance; only the Activity passed on the very first
     * call is stored, and later arguments are ignored.
     */
    public static Get1v1TitleConfigManager getInstance(Activity activity) {
        if (sInstance == null) {
            synchronized (Get1v1TitleConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new Get1v1TitleConfigManager(activity);
                }
            }
        }
        return sInstance;
    }

    private Get1v1TitleConfigManager(Activity activity) {
        this.mContext = activity;
    }

    public void getParams(final String url) {
        Observable<JSONArray> observable = Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(ObservableEmitter<JSONArray> emitter) throws Exception {
                // Runs on the new thread. A network or JSON parse error thrown here goes to
                // onError, which does nothing, so the listener is simply not called.
                String params = readParse(url);
                emitter.onNext(new JSONArray(params));

            }
        });

        Observer<JSONArray> observer = new Observer<JSONArray>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONArray map) {
                // Runs on the main thread and calls mOnGettagParams without a check, so the
                // listener must already be set when the array arrives.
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
        void setParams(JSONArray map);
    }

    /**
     * Reads the body in 1024-byte chunks until read returns -1, then decodes it with the platform
     * default charset. HTTP error statuses make getInputStream throw, which propagates to the
     * caller.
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
