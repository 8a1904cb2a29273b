/*
 * Lazily created singleton that runs startup work from init. It installs an on-disk HTTP response
 * cache right away, schedules a wake-up job, and posts a global-config request that runs about
 * 2000 ms later on the main handler. The request carries the current user id, runs on an IO
 * thread, and its success and error callbacks do nothing.
 */
package com.teldaren.com.common.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.HttpResponseCache;

import com.teldaren.com.JobWakeUpService;
import com.teldaren.com.base.api.bean.ActiveAppReq;
import com.teldaren.com.base.api.home.HomeService;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.utils.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class AppConfigManager {

    private static AppConfigManager mInstance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AppConfigManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppConfigManager();
        }
        return mInstance;
    }

    private AppConfigManager() {

    }

    /**
     * The cache install and job scheduling run synchronously here, so they finish before the
     * delayed request fires.
     */
    public void init(Context context) {
        MainHandler.getInstance().postDelayed(() -> {
            activeApp(context);
        }, 2000);
        initSvgaConfig(context);
        JobWakeUpService.schedule(context, 5000);
    }

    @SuppressLint("CheckResult")
    private void activeApp(Context context) {
        try {
            ActiveAppReq activeAppReq = new ActiveAppReq();
            activeAppReq.setMyuid(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
            activeAppReq.setMethod("get_global_config");

            // The returned subscription is discarded, which is why CheckResult is suppressed.
            RetrofitManager.getInstance().createService(HomeService.class)
                    .activeApp(CustomRequestBody.create(activeAppReq))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseMsResp -> {

                    }, throwable -> {
                    });
        } catch (Exception e) {
            // This catch only covers exceptions thrown while building and subscribing; network
            // failures go to the empty throwable callback instead.
            e.printStackTrace();
        }

    }

    private void initSvgaConfig(Context context) {
        try {
            File file = new File(FileUtils.getModelPath(context, "svga_cache"));
            // The mkdirs result is ignored, so an existing directory is not an error.
            file.mkdirs();
            // 1024 * 1024 * 128 = 134217728 bytes (128 MiB) of cache; an IOException is only
            // printed, and startup continues without a cache.
            HttpResponseCache.install(file, 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
