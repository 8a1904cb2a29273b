/*
 * Builds a once-per-second countdown Observable of remaining seconds, delivered on the Android
 * main thread.
 */
package com.teldaren.com.ui.common.helper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * ***************************
 * 倒计时，每秒发射一次剩余秒数
 * ***************************
 */
public class BusinessCountDown {

    /**
     * 倒计时
     * @param timeLong          总时长（秒）
     */
    public static Observable<Long> countdown(long timeLong) {
        if (timeLong < 0) {
            timeLong = 0;
        }
        final long finalTimeLong = timeLong;

        // interval emits 0, 1, 2, ... starting at once; map turns tick n into total minus n, and
        // take keeps total+1 items. So countdown(3) emits 3, 2, 1, 0 and completes, and a negative
        // input, clamped to 0, emits a single 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> finalTimeLong - aLong)
                .take(finalTimeLong + 1);
    }

}
