/*
 * Downloads a batch of URLs with OkDownload into the webp_cache model directory and records each
 * finished file in a private preferences store named spwebp. The preferences wrapper is created on
 * the first call and reused. Each call builds a new DownloadContext and stores it in the static
 * field, replacing the previous reference. Only the per-task taskEnd callback does work: it logs
 * the result and, when the task completed, writes the file's absolute path as a true flag.
 */
package com.teldaren.com.tools.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.tools.tool.ToolSp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownLoadFileHelper {

    private static DownloadContext downloadContext;
    private static ToolSp mSpWebp;
    /**
     * 下载文件
     * @param url  文件地址列表
     */
    public static void startDownLoad(ArrayList<String> url) {
        // A null or empty list returns before the preferences store or any download is set up.
        if(url == null)
            return;
        if(url.size() == 0)
            return;
        // Built from the application context on first use, then shared by all later calls.
        if(mSpWebp == null)
            mSpWebp = new ToolSp(ApplicationBase.getContext(),"spwebp", Context.MODE_PRIVATE);
        // The QueueSet fixes the parent directory for every task bound below and throttles
        // progress callbacks to at least 300 ms apart.
        DownloadContext.QueueSet downloadContextQueueSet = new DownloadContext.QueueSet();
        DownloadContext.Builder mBuilder = downloadContextQueueSet
                .setParentPath(FileUtils.getModelPath(ApplicationBase.getContext(),"webp_cache"))
                .setMinIntervalMillisCallbackProcess(300)
                .commit();
        // Each URL becomes one task in the context.
        for (String u:url){
            mBuilder.bind(u);
        }

        // The context-level callbacks are empty, so nothing runs when a task or the whole queue
        // ends at that level.
        downloadContext = mBuilder
                .setListener(new DownloadContextListener() {
                    @Override
                    public void taskEnd(@NonNull DownloadContext context, @NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, int remainCount) {
                        // remainCount left count of DownloadTask which is not end. Also equal to
                        // `context#getTasks().length - finished count`
                    }

                    @Override
                    public void queueEnd(@NonNull DownloadContext context) {

                    }
                }).build();

        // The false argument starts the tasks in parallel rather than one after another.
        downloadContext.start(new DownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            // Logs the cause, name, path and size of the file. Any exception thrown while reading
            // these is caught and logged with just the cause and file name.
            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                try {
                    LogUtils.loge("下载完了--->"+cause.toString() +
                            "--文件名--"+task.getFilename() +
                            "--文件路径--"+task.getFile().getAbsolutePath() +
                            "--文件大小-"+task.getFile().length());
                    // Only COMPLETED marks the file; errors, cancels and other causes leave its
                    // path unmarked. apply() saves the flag under the file's absolute path.
                    if(cause == EndCause.COMPLETED){
                        mSpWebp.setBoolean(task.getFile().getAbsolutePath(),true);
                        mSpWebp.apply();;
                    }
                }catch (Exception e){
                    LogUtils.loge("下载状态--->"+cause.toString() + "--文件名--"+task.getFilename());
                    LogUtils.loge(e.getMessage());
                }
            }
        },false);
    }

}
