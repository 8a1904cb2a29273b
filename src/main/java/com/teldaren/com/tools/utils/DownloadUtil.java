/*
 * Wraps one shared OkHttpClient to download a single URL into a directory, naming the file after
 * the URL's last path segment. It streams the body in 2 KB chunks and reports an integer
 * percentage. Calls go through the Firebase Performance enqueue wrapper, so callbacks run on the
 * network thread. The first overload allows a null listener and asks for an uncompressed body; the
 * second needs both listeners and also hands the File to OkListener. On any failure the partial
 * file is deleted, and cancelAll stops every call made through the shared client.
 */
package com.teldaren.com.tools.utils;

import android.support.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.teldaren.com.ui.mine.stroage.AttachmentStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * The instance is created on the first call and shared, so every download uses one client and
     * cancelAll reaches all of them.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public void cancelAll(){
        // Cancels queued and running calls; cancelled calls end in onFailure or in the read
        // failing, both of which report failure to the listener.
        okHttpClient.dispatcher().cancelAll();
    }

    /**
     * @param url 下载连接
     * @param saveDir 储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        // Asking for identity encoding keeps OkHttp from decompressing the body for us, so
        // contentLength matches the bytes read and progress can reach 100.
        Request request = new Request.Builder()
                .addHeader("Accept-Encoding", "identity")
                .url(url).build();
        // A null directory returns without any listener callback.
        if(saveDir == null)
            return;
        FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.loge("下载失败");
                if (listener != null)
                    listener.onDownloadFailed(getNameFromUrl(url));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buf = new byte[2048];
                int len = 0;
                String savePath = isExistDir(saveDir);
                InputStream is = null;
                FileOutputStream fos = null;
                File file = null;
                long total = 0;
                try {

                    is = response.body().byteStream();
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    long sideTotal = response.body().contentLength();
                    // An existing file with the same name is overwritten.
                    file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        // Integer percentage: 1024 of 2048 bytes gives 0.5 * 100 = 50. An unknown
                        // length (-1) makes the value negative.
                        int progress = (int) (total * 1.0f / sideTotal * 100);
                        if (listener != null)
                            listener.onDownloading(progress);
                    }
                    fos.flush();
                    if (listener != null)
                        listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    // Every failure, including an HTTP status, reports the URL's file name rather
                    // than the full URL and deletes the partial file if it was created.
                    LogUtils.loge("exceptiono   "+e.getMessage());
                    if (listener != null)
                        listener.onDownloadFailed(getNameFromUrl(url));
                    if (file != null)
                        AttachmentStore.delete(file.getAbsolutePath());
                } finally {
                    // Both streams are closed on every path, and errors from close are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {}
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {}
                    }
                }
            }
        });
    }

    /**
     * @param url 下载连接
     * @param saveDir 储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener, final OkListener okListener) {
        // This overload sets no Accept-Encoding header. If OkHttp decompresses transparently,
        // contentLength is -1 and the progress values come out negative.
        Request request = new Request.Builder().url(url).build();
        if(saveDir == null)
            return;
        FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Neither listener is null-checked here, so callers must pass both.
                listener.onDownloadFailed(getNameFromUrl(url));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buf = new byte[2048];
                int len = 0;
                String savePath = isExistDir(saveDir);
                InputStream is = null;
                FileOutputStream fos = null;
                File file = null;
                long total = 0;
                try {

                    is = response.body().byteStream();
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    long sideTotal = response.body().contentLength();
                    file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        int progress = (int) (total * 1.0f / sideTotal * 100);
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file.getAbsolutePath());
                    // Runs after onDownloadSuccess. An exception from either callback lands in the
                    // catch below, which reports failure and deletes the file.
                    okListener.getFile(file);
                } catch (Exception e) {
                    LogUtils.loge("exceptiono   "+e.getMessage());
                    listener.onDownloadFailed(getNameFromUrl(url));
                    if (file != null)
                        AttachmentStore.delete(file.getAbsolutePath());
                } finally {

                    // Logged on every path, success or failure.
                    LogUtils.loge("exceptiono   finally");
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {}
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {}
                    }
                }
            }
        });
    }

    /**
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // mkdirs creates the whole directory chain. When it returns false because the path already
        // exists, createNewFile does nothing and the existing path is returned.
        File downloadFile = new File(saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * 从下载连接中解析出文件名
     */
    @Nullable
    public String getNameFromUrl(String url) {
        // Keeps everything after the last '/': "a/b/f.zip?v=1" gives "f.zip?v=1", a string with no
        // slash is returned whole, and a trailing slash gives "". Null or empty input returns
        // null.
        if (url != null && !"".equals(url)) {
            return url.substring(url.lastIndexOf("/") + 1);
        }
        return null;
    }

    /**
     * Called from the network callback thread. onDownloadFailed receives the file name from
     * getNameFromUrl, not the full URL.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String filePath);

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(String url);


    }

    /**
     * Receives the saved File only after onDownloadSuccess has returned.
     */
    public interface OkListener {
        /**
         * 下载成功
         */
        void getFile(File file);
    }
}
