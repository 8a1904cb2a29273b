/*
 * Keeps a JobScheduler job running in a loop, so that each run checks the user's login state and
 * restarts the IM connection. While the user is logged in, onStartJob re-arms the same job through
 * schedule with the maximum delay, which chains run after run. Once the user is logged out, it
 * cancels the job through cancelWakeUpJob. When the IM session is down, it calls ImManager.init
 * and then, on API 21 and up, requestNetwork. requestNetwork registers a static network callback
 * that turns network gain and loss into PhoneEventManager events. The callback field
 * sNetworkCallback is shared by all runs and is replaced on each request.
 */
package com.teldaren.com;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.event.manager.PhoneEventManager;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.utils.LogUtils;

/**
 * JobScheduler
 * Description : 定时器
 */
@TargetApi(21)
public class JobWakeUpService extends JobService {
    // 每次间隔时间
    public static final int MIN_DELAY_SCHEDULE_TIME = 5000;
    public static final int NORMAL_DELAY_SCHEDULE_TIME = 15000;
    /**
     * 600000 ms is 10 minutes. This is the delay onStartJob uses each time it re-arms the job.
     */
    public static final int MAX_DELAY_SCHEDULE_TIME = 600000;
    /**
     * A fixed id lets each schedule call replace the pending job and lets cancelWakeUpJob target
     * that same job.
     */
    private static final int JOB_ID = 8082214;
    /**
     * The network callback of the last run, unregistered before the next run registers its own.
     */
    private static ConnectivityManager.NetworkCallback sNetworkCallback;

    /**
     * Runs on each job trigger. It stores this service as the global context before any of the
     * managers below are used.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.loge("onStartJob");
        ApplicationBase.setGlobalContext(this);

        // While the user stays logged in, every run schedules the next one. After logout, the
        // chain stops because the pending job is cancelled.
        if (UserConfig.getInstance().isLogin()) {
            if (!ImManager.getInstance().isLogin()) {
                initIm();
            }
            schedule(this, MAX_DELAY_SCHEDULE_TIME);
        } else {
            cancelWakeUpJob(this);
        }
        // Returning false tells JobScheduler that the work finished within this call, so no
        // jobFinished call is needed.
        return false;
    }

    /**
     * Initializes ImManager first. On API 21+, login is not called here; requestNetwork is used
     * instead.
     */
    private void initIm() {
        ImManager.getInstance().init();
        if (Build.VERSION.SDK_INT >= 21) {
            requestNetwork();
        } else {
            ImManager.getInstance().login();
        }
    }

    @RequiresApi(api = 21)
    protected void requestNetwork() {
        // Only on API 23, a missing write-settings permission stops the network request. The user
        // is sent to the settings screen instead.
        if (Build.VERSION.SDK_INT == 23) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                try {
                    // Emits event code 1 with no network attached. onAvailable emits the same code
                    // together with a Network.
                    PhoneEventManager.getInstance().onNext(new PhoneEventManager.PhoneEvent(1));

                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                    // The flag is needed because the activity is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No callback is registered in this case, so network events can arrive only on a
                // later run after the permission has been granted.
                return;
            }
        }
        ConnectivityManager cmgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cmgr != null) {
            // Unregistering the previous run's callback first keeps callbacks from piling up.
            // Without this, each job run would add one more listener, and every network change
            // would be emitted several times.
            if (sNetworkCallback != null) {
                cmgr.unregisterNetworkCallback(sNetworkCallback);
            }
            // A request with several transport types matches a network that has any one of them,
            // so this request matches either Wi-Fi or cellular.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();
            sNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Network gained is reported as event code 1 together with the Network.
                    PhoneEventManager.getInstance().onNext(new PhoneEventManager.PhoneEvent(1, network));
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    // Network lost is reported as event code 2 together with the Network.
                    PhoneEventManager.getInstance().onNext(new PhoneEventManager.PhoneEvent(2, network));
                }
            };
            // The callback stays registered across job runs until the next requestNetwork call
            // unregisters it.
            cmgr.requestNetwork(request, sNetworkCallback);
        }
    }


    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks JobScheduler to reschedule the job if the system stops it early.
        return true;
    }

    /**
     * 设置一个定时唤起任务
     *
     * @param jobService Context
     * @param delayTime  定时的毫秒数
     */
    @TargetApi(21)
    public static void schedule(@NonNull Context jobService, int delayTime) {
        // Does nothing if the JobScheduler service is unavailable. delayTime is in milliseconds,
        // for example 600000 for a 10-minute wait.
        JobScheduler scheduler = (JobScheduler) jobService.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(jobService.getPackageName(),
                JobWakeUpService.class.getName()))
                // 设置设备重启之后任务不被销毁
                .setPersisted(true)
                // 设置最小自动触发延迟毫秒
                .setMinimumLatency(delayTime)
                // 设置有效网络环境
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();


        // Scheduling with an id that is already pending replaces that job, so only one wake-up job
        // exists at a time.
        scheduler.schedule(jobInfo);
    }


    @TargetApi(21)
    public static void cancelWakeUpJob(@NonNull Context jobService) {
        JobScheduler scheduler = (JobScheduler) jobService.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            // Cancels only the job with JOB_ID. Any callback already registered by requestNetwork
            // stays in place.
            scheduler.cancel(JOB_ID);
        }
    }

}
