/*
 * Runs one download on an AsyncTask. doInBackground streams the url into a temporary file and
 * renames it. onProgressUpdate and onPostExecute run on the main thread and report to whichever
 * DownloadMaterialListener is set at that moment. The error code and message are written on the
 * worker thread and read in onPostExecute, which AsyncTask runs only after doInBackground has
 * returned. taskListener gets onTaskEnd after every run that is not cancelled, whether it succeeds
 * or fails; a cancelled run goes to onCancelled instead.
 */
package com.sensetime.sensearsourcemanager.cache;

import android.os.AsyncTask;

import com.sensetime.sensearsourcemanager.SenseArMaterial;
import com.sensetime.sensearsourcemanager.SenseArMaterialService;
import com.sensetime.sensearsourcemanager.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one material package into the cache dir, as "<materialFileId>.tmp" first and renamed
 * to "<materialFileId><ext>" (the url's extension, ".zip" without one) when complete. Progress
 * and the result go to the material's listener on the main thread; the cache hears of the new
 * file (onFileCached) before the listener's onSuccess, and of the end of the task last.
 */
public class DownloadTask2 extends AsyncTask<Void, Integer, String> {
    private static final String TAG = "DownloadTask2";

    /**
     * Implemented by the owner of the cache. onFileCached passes the path relative to the cache
     * dir and the byte count, so the file can be indexed.
     */
    public interface Listener {
        void onTaskEnd(SenseArMaterial material);

        void onFileCached(String materialFileId, String filePath, int fileSize);
    }

    private final SenseArMaterial material;
    private final URL url;
    private final String cacheDir;
    private final Listener taskListener;
    /**
     * setListener may swap this from another thread. Each callback reads it once into a local
     * variable, so one callback never mixes two listeners.
     */
    private volatile SenseArMaterialService.DownloadMaterialListener listener;
    /**
     * These defaults stay for an HTTP error status and a failed rename. Only an IOException
     * switches the code to NetworkUnAvailable.
     */
    private int errorCode = SenseArMaterialService.DownloadErrorCode.UnknownError;
    private String errorMessage = "Download failed";
    /**
     * The number of bytes actually written, not the Content-Length header.
     */
    private int fileSize;

    public DownloadTask2(SenseArMaterial material, URL url, String cacheDir,
                         SenseArMaterialService.DownloadMaterialListener listener, Listener taskListener) {
        this.material = material;
        this.url = url;
        this.cacheDir = cacheDir;
        this.listener = listener;
        this.taskListener = taskListener;
    }

    public SenseArMaterial getMaterial() {
        return material;
    }

    /**
     * The listener that gets this task's progress and result from now on.
     */
    public void setListener(SenseArMaterialService.DownloadMaterialListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the file's path relative to the cache dir, or null on failure or cancel.
     */
    @Override
    protected String doInBackground(Void... voids) {
        String name = url.getPath();
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // The extension comes from the last path segment. For example, "/a/pack.v2.zip" gives
        // ".zip", while "/a/pack" and "/a/.hidden" (dot at index 0) both fall back to ".zip".
        String relativePath = material.materialFileId + (dot > 0 ? name.substring(dot) : ".zip");
        // The same id always uses the same temporary name; the finally block removes it whatever
        // the outcome.
        File tmp = new File(cacheDir, material.materialFileId + ".tmp");
        URLConnection conn = null;
        try {
            conn = url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // getResponseCode makes the connection, so an unreachable host throws here and lands
            // in the IOException branch. A 404 keeps UnknownError, with the message "HTTP 404".
            if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() >= 400) {
                errorMessage = "HTTP " + ((HttpURLConnection) conn).getResponseCode();
                return null;
            }
            // Returns -1 when the server sends no length; onProgressUpdate handles that case.
            int total = conn.getContentLength();
            int done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // Checked once per chunk of up to 8192 bytes. Returning null routes the run to
                    // onCancelled(null), and the finally block deletes the partial temporary file.
                    if (isCancelled()) {
                        return null;
                    }
                    out.write(buffer, 0, count);
                    done += count;
                    publishProgress(done, total);
                }
            }
            File target = new File(cacheDir, relativePath);
            // The old target is deleted first because File.renameTo is not guaranteed to replace
            // an existing file.
            target.delete();
            if (!tmp.renameTo(target)) {
                errorMessage = "Cannot write " + target;
                return null;
            }
            fileSize = done;
            return relativePath;
        } catch (IOException e) {
            Logger2.debug(TAG, "Download of " + url + " failed: " + e);
            errorCode = SenseArMaterialService.DownloadErrorCode.NetworkUnAvailable;
            errorMessage = String.valueOf(e.getMessage());
            return null;
        } finally {
            // After a successful rename the temporary file no longer exists, so this delete only
            // matters on failure or cancel.
            tmp.delete();
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        SenseArMaterialService.DownloadMaterialListener cb = listener;
        if (cb != null) {
            int done = values[0];
            int total = values[1];
            // For example, done 4096 of total 8192 gives 50.0 and size 8192. With total -1 the
            // percent stays 0 and the bytes so far are reported as the size.
            cb.onProgress(material, total > 0 ? done * 100f / total : 0f, total > 0 ? total : done);
        }
    }

    @Override
    protected void onPostExecute(String relativePath) {
        SenseArMaterialService.DownloadMaterialListener cb = listener;
        if (relativePath != null) {
            // The cache is told first, so the file is already indexed when onSuccess reaches the
            // caller.
            taskListener.onFileCached(material.materialFileId, relativePath, fileSize);
            if (cb != null) {
                cb.onSuccess(material);
            }
        } else if (cb != null) {
            cb.onFailure(material, errorCode, errorMessage);
        }
        // Called even when no listener is set, so the owner can always drop the finished task.
        taskListener.onTaskEnd(material);
    }

    /**
     * The cache has already dropped the task when it cancels; a file that got finished anyway is
     * deleted.
     */
    @Override
    protected void onCancelled(String relativePath) {
        // A path here means doInBackground finished before the cancel took effect.
        if (relativePath != null) {
            new File(cacheDir, relativePath).delete();
        }
    }
}
