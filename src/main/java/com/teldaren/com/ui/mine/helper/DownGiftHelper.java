/*
 * Keeps a local cache of gift files under the "webp_cache" model path and records, in a private
 * preference file keyed by absolute file path, whether each file finished downloading.
 * downGiftFile starts a download when the file is absent, or when it is present but not marked
 * complete, and deletes the incomplete copy first. isDownGiftFile runs the same test and clean-up
 * but only returns whether a download is needed. A successful download sets the flag to true, so
 * later calls leave that file alone.
 */
package com.teldaren.com.ui.mine.helper;

import android.content.Context;
import android.text.TextUtils;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.tools.utils.DownloadUtil;
import com.teldaren.com.tools.utils.FileUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.mine.stroage.AttachmentStore;

import java.io.File;

/*
*   下载礼物助手类
*/


public class DownGiftHelper {

    /**
     * Created lazily by either public method. downloadFile's success callback relies on it being
     * set, which holds because downloadFile is only called after downGiftFile has created it.
     */
    private static ToolSp mSpWebp;

    public static void downGiftFile(String url){
        // Empty values and values without "http" are ignored and nothing happens.
        if (!TextUtils.isEmpty(url) && url.contains("http")){

            //检查本地礼物是否已下载

            if (null == mSpWebp) {
                mSpWebp = new ToolSp(ApplicationBase.getContext(), "spwebp", Context.MODE_PRIVATE);
            }

            String name = DownloadUtil.get().getNameFromUrl(url);

            if (null != name) {

                File file = new File(FileUtils.getModelPath(ApplicationBase.getContext(),
                        "webp_cache"), name);

                if (file.exists()) {
                    // A file on disk whose flag is still false is treated as incomplete, so it is
                    // deleted and fetched again. A file flagged true is left as it is.
                    if (!mSpWebp.getBoolean(file.getAbsolutePath(), false)) {
                        mSpWebp.setBoolean(file.getAbsolutePath(), false);
                        mSpWebp.apply();

                        AttachmentStore.delete(file.getAbsolutePath());

                        downloadFile(url);
                    }
                }else {
                    // Writes false before the download starts, so a download that never succeeds
                    // is later seen as incomplete.
                    mSpWebp.setBoolean(file.getAbsolutePath(), false);
                    mSpWebp.apply();

                    downloadFile(url);
                }
            }
        }
    }

    public static boolean isDownGiftFile(String url){
        if (!TextUtils.isEmpty(url) && url.contains("http")){
            //检查本地礼物是否已下载

            if (null == mSpWebp) {
                mSpWebp = new ToolSp(ApplicationBase.getContext(), "spwebp", Context.MODE_PRIVATE);
            }

            String name = DownloadUtil.get().getNameFromUrl(url);

            if (null != name) {

                File file = new File(FileUtils.getModelPath(ApplicationBase.getContext(),
                        "webp_cache"), name);

                if (file.exists()) {
                    // This query has a side effect: it also deletes a file that is present but not
                    // marked complete.
                    if (!mSpWebp.getBoolean(file.getAbsolutePath(), false)) {
                        mSpWebp.setBoolean(file.getAbsolutePath(), false);
                        mSpWebp.apply();

                        AttachmentStore.delete(file.getAbsolutePath());

                        return true;
                    }else {
                        return false;
                    }
                }else {
                    mSpWebp.setBoolean(file.getAbsolutePath(), false);
                    mSpWebp.apply();

                    // Returns true when the caller must download, for a missing or incomplete
                    // file. It returns false for a completed file or for an unusable url or name.
                    return true;
                }
            }
        }
        return false;
    }

    private static void downloadFile(String url){

        if (TextUtils.isEmpty(url)){
            return;
        }

        if (null == FileUtils.getModelPath(ApplicationBase.getContext(), "webp_cache")){
            return;
        }

        //下载本地礼物

        DownloadUtil.get().download(url, FileUtils.getModelPath(ApplicationBase.getContext(), "webp_cache"), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                //下载完成，记录为已下载
                LogUtils.loge("webp res down load success，"+
                        " filename = " + path);

                // The key is the path reported by the listener, so the file counts as complete
                // only if that path equals the absolute path built in the public methods.
                mSpWebp.setBoolean(path, true);
                mSpWebp.apply();
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(String errorMsg) {
            }
        });
    }

}
