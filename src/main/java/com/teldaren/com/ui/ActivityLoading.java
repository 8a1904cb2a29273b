/*
 * Shows the loading layout, and once initView runs it waits two seconds on an Rx timer. It then
 * opens ActivityHome and finishes itself, so Back does not return to this screen.
 */
package com.teldaren.com.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class ActivityLoading extends ActivityBaseBusiness {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_loading;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        goToMainActivity();
    }

    @SuppressLint("CheckResult")
    private void goToMainActivity() {

        // delay emits on RxJava's computation scheduler, so observeOn moves the callback back to
        // the main thread before it starts an activity and calls finish.
        Observable.just(0)
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.actionConsumer(() -> {
                    startActivity(new Intent(this, ActivityHome.class));
                    finish();
                }));
    }
}
