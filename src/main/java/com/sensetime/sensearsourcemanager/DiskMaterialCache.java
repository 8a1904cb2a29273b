/*
 * Keeps downloaded material files in a directory under the app's external cache and tracks them in
 * a size-bounded MaterialLruCache index, mirrored record by record in a DiskStore so the index
 * survives restarts. Downloads run as DownloadTask2 instances on the AsyncTask thread pool and
 * stay in downloadTasks, keyed by materialFileId, until they end, are cancelled or report a cached
 * file. A cached file flows through downloadListener into lruListener, which writes the record,
 * adds the index entry and sets the material's cachedPath. Path lookups check that the file still
 * exists and drop stale entries, and each LRU eviction deletes the matching DiskStore record.
 */
package com.sensetime.sensearsourcemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.sensetime.sensearsourcemanager.cache.CacheRecord;
import com.sensetime.sensearsourcemanager.cache.DiskStore;
import com.sensetime.sensearsourcemanager.cache.DownloadTask2;
import com.sensetime.sensearsourcemanager.cache.MaterialLruCache;
import com.sensetime.sensearsourcemanager.util.FileSizes;
import com.sensetime.sensearsourcemanager.util.Logger2;

import java.io.File;
import java.net.URL;
import java.util.HashMap;

class DiskMaterialCache extends MaterialCache {

    private static final String TAG = "b";

    /**
     * Guards every read and replacement of lruCache; it is static, so all instances of this class
     * share it.
     */
    private static final Object LOCK = new Object();
    private String cacheDir;
    private DiskStore diskStore = null;
    private MaterialLruCache lruCache = null;
    private SharedPreferences preferences = null;

    /**
     * Running downloads keyed by materialFileId. A present key is what isDownloading reports, and
     * it lets downloadMaterial reuse a running task instead of starting a second one.
     */
    private HashMap<String, DownloadTask2> downloadTasks = new HashMap<>();
    private DownloadTask2.Listener downloadListener = new DownloadTask2.Listener() {
        @Override
        public void onTaskEnd(SenseArMaterial material) {
            downloadTasks.remove(material.materialFileId);
        }

        @Override
        public void onFileCached(String materialFileId, String filePath, int fileSize) {
            lruListener.onAdded(materialFileId, filePath, fileSize);
        }
    };
    private MaterialLruCache.AddListener lruListener = new MaterialLruCache.AddListener() {
        @Override
        public void onAdded(String key, String path, int size) {
            if (getLruCache() != null) {
                diskStore.saveRecord(key, size, path);
                getLruCache().put(key, new MaterialLruCache.Entry(size, path));
                // Download finish
                downloadTasks.get(key).getMaterial().cachedPath = getCachePath(key);
            }
            downloadTasks.remove(key);
        }
    };

    protected DiskMaterialCache(Context context) {
        super(context);
        // Every path stored in the index is relative to this directory.
        cacheDir = context.getExternalCacheDir() + File.separator + "SARA_fpQN6O";
        File file = new File(cacheDir);
        if (!file.exists())
            file.mkdirs();
        // A positive size saved by setMaxCacheSize wins; zero, a missing key or a negative value
        // falls back to 262144000.
        int cacheSize = 0;
        if (context != null) {
            preferences = context.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
            if (preferences != null) {
                cacheSize = preferences.getInt("user_max_cache", 0);
            }
        }
        diskStore = new DiskStore(context, cacheDir);
        initLruCache(cacheSize > 0 ? cacheSize : 262144000);
    }

    /**
     * Deletes children depth-first, then the path itself. Results of child deletions are ignored;
     * only the final delete decides the return value, which is false when the path does not exist.
     */
    private static boolean deleteRecursively(File file) {
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return file.delete();
    }

    /**
     * Builds a new index, replacing any earlier one, and refills it from all DiskStore records so
     * it matches files cached in earlier sessions.
     */
    private void initLruCache(int maxSize) {
        ensureCacheDir();
        synchronized (LOCK) {
            lruCache = new MaterialLruCache(maxSize, cacheDir);
        }

        CacheRecord[] records = diskStore.loadRecords();
        synchronized (LOCK) {
            if (records != null) {
                for (int i = 0; i < records.length; i++) {
                    lruCache.put(records[i].materialFileId, new MaterialLruCache.Entry(records[i].size, records[i].path));
                }
            }
            // From here on, any entry the index evicts also loses its DiskStore record, keeping
            // the two in step.
            lruCache.setEvictionListener(new MaterialLruCache.EvictionListener() {
                @Override
                public void onEvicted(String key) {
                    diskStore.deleteRecord(key);
                }
            });
        }
    }

    /**
     * Recreates the directory when it has been removed, for example by clearCache, and creates
     * diskStore if it is still null.
     */
    private void ensureCacheDir() {
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (diskStore == null) {
            diskStore = new DiskStore(context, cacheDir);
        }
    }

    /**
     * Reads under LOCK so callers see the index most recently installed by initLruCache.
     */
    private MaterialLruCache getLruCache() {
        synchronized (LOCK) {
            return lruCache;
        }
    }

    /**
     * Goes through getCachePath, so the check also purges an entry whose file is gone and
     * refreshes the entry's recency.
     */
    private boolean hasCachedFile(String materialFileId) {
        String path = getCachePath(materialFileId);
        return path != null;
    }

    /**
     * Forgets the entry in both the index and DiskStore but leaves the file itself on disk.
     */
    private void removeCachedFile(String materialFileId) {
        if (materialFileId != null) {
            getLruCache().remove(materialFileId);
            diskStore.deleteRecord(materialFileId);
        }
    }

    /**
     * 获取当前磁盘缓存目录占用的空间
     *
     * @return size 缓存占用的空间
     */
    @Override
    public long getCacheSize() {
        // Measures the whole directory tree; any exception while measuring yields 0.
        File file = new File(cacheDir);
        try {
            return FileSizes.getSize(file);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return 0l;
    }

    @Override
    public String getCachePath(String materialFileId) {
        if (materialFileId == null) {
            return null;
        }
        ensureCacheDir();
        MaterialLruCache.Entry entry = getLruCache().get(materialFileId);
        if (entry == null) {
            return null;
        } else {
            // Stored paths are relative: cacheDir "/c" with entry path "m.zip" gives "/c/m.zip".
            String filePath = cacheDir + File.separator + entry.getPath();
            boolean isFileExist = new File(filePath).exists();
            // An entry whose file was deleted outside the cache is removed from the index and
            // DiskStore, and null is returned as if it had never been cached.
            if (!isFileExist) {
                removeCachedFile(materialFileId);
                Logger2.debug(TAG, "Get cache file path with materialFileId " + materialFileId + " but file not exist");
                return null;
            }
        }
        getLruCache().put(materialFileId, entry); // update access order
        return cacheDir + File.separator + entry.getPath();
    }

    /**
     * 设置最大缓存大小
     *
     * @param size max
     */
    @Override
    public void setMaxCacheSize(int size) {
        // On API 21 and later the existing index is resized in place; on older versions a fresh
        // index is built and refilled from the DiskStore records.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getLruCache().resize(size);
        } else {
            initLruCache(size);
        }
        // Only positive sizes are stored, so a size of 0 is applied now, but the next start uses
        // the previously stored value or the default.
        if (preferences != null && size > 0) {
            Logger2.debug(TAG, "user set max cache size " + size);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("user_max_cache", size);
            editor.apply(); // save it asynchronously
        }
    }

    /**
     * 取消素材下载任务，回调中返回取消结果
     *
     * @param material 要取消下载的素材
     * @param cb       回调实现
     */
    @Override
    public void cancelDownload(SenseArMaterial material, SenseArMaterialService.CancelDownloadMaterialListener cb) {
        // Returns without calling cb when the material or its id is null.
        if (material == null || material.id == null) {
            return;
        }
        ensureCacheDir();

        // The task is looked up by materialFileId, not by id.
        DownloadTask2 task = downloadTasks.get(material.materialFileId);
        if (task != null) {
            // Cancels with interruption allowed, then removes any file, index entry, record and
            // task for this id before reporting 0. Without a running task, cb gets -1 and nothing
            // is touched.
            task.cancel(true);
            String path = getCachePath(material.materialFileId);
            if (path != null)
                new File(path).delete();
            getLruCache().remove(material.materialFileId);
            diskStore.deleteRecord(material.materialFileId);
            downloadTasks.remove(material.materialFileId);
            if (cb != null) {
                cb.onResult(material, 0, "Cancel success");
            }
        } else {
            if (cb != null) {
                cb.onResult(material, -1, "No downloading task");
            }
        }
    }

    @Override
    public void downloadMaterial(SenseArMaterial material, SenseArMaterialService.DownloadMaterialListener cb) {
        if (material != null) {
            Logger2.debug(TAG, "Download material with id " + material.id + " and materialFileId " + material.materialFileId);
        }
        ensureCacheDir();
        // Any missing field ends in onFailure with -5 before anything else happens.
        if (material == null || material.materials == null || material.id == null || material.materialFileId == null) {
            if (cb != null) {
                cb.onFailure(material, -5, "Material meta_data is not valid");
            }
            return;
        }
        // A cache hit reports success at once, with cachedPath set, and starts no network work.
        if (hasCachedFile(material.materialFileId)) {
            material.cachedPath = getCachePath(material.materialFileId);
            Logger2.debug(TAG, "Material file with materialFileId " + material.materialFileId + " already downloaded");
            if (cb != null) {
                cb.onSuccess(material);
            }
            return;
        }
        // Clears any index entry or record left for this id so the new download starts from a
        // clean state.
        removeCachedFile(material.materialFileId);
        try {
            // A malformed URL throws here and lands in the catch below before any task is created.
            URL url = new URL(material.materials);

            // Add download task or just update DownloadMaterialListener
            DownloadTask2 loadTask = downloadTasks.get(material.materialFileId);
            Logger2.debug(TAG, "Go to download material");
            // A second request for the same id during a download only hands the new cb to the
            // running task through setListener.
            if (loadTask == null) {
                Logger2.debug(TAG, "Download task is null");
                loadTask = new DownloadTask2(material, url, cacheDir, cb, downloadListener);
                // Runs on the shared AsyncTask pool, so several downloads can proceed at once.
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                downloadTasks.put(material.materialFileId, loadTask);
            } else {
                Logger2.debug(TAG, "Download task is not null");
                loadTask.setListener(cb);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 清理缓存
     */
    @Override
    public void clearCache() {
        // Removes the cache directory itself as well; ensureCacheDir recreates it on the next call
        // that needs it.
        deleteRecursively(new File(cacheDir));
        getLruCache().clear();
    }

    /**
     * 判断当前素材文件是否已经本地缓存
     *
     * @param materialFileId 素材文件id
     * @return true-已缓存；false-未缓存
     */
    @Override
    public boolean isCached(String materialFileId) {
        ensureCacheDir();
        // An index entry whose file is missing is purged, and the material is reported as not
        // cached.
        if (getLruCache() != null && getLruCache().get(materialFileId) != null) {
            if (!hasCachedFile(materialFileId)) {
                removeCachedFile(materialFileId);
                Logger2.debug(TAG, "Material file with materialFileId " + materialFileId + " not exist");
                return false;
            }
        }
        // Without an index, the answer comes from the DiskStore records alone.
        if (getLruCache() != null) {
            return getLruCache().get(materialFileId) != null;
        } else {
            return diskStore.hasRecord(materialFileId);
        }
    }

    /**
     * 判断当前素材是否正在下载中
     *
     * @param materialFileId 素材文件id
     * @return true-正在下载；false-未在下载
     */
    @Override
    public boolean isDownloading(String materialFileId) {
        // Entries leave the map when a task ends, when its file is cached, or when it is
        // cancelled.
        return downloadTasks != null && downloadTasks.get(materialFileId) != null;
    }

    /**
     * 删除一个已下载的素材文件
     *
     * @param materialFileId 素材文件id
     * @return true-删除成功； false-删除失败
     */
    @Override
    public boolean deleteMaterial(String materialFileId) {
        // When nothing is cached, including a stale entry that getCachePath has just purged, the
        // method returns true.
        String path = getCachePath(materialFileId);
        if (path != null) {
            // The entry and record go first, so the index stops pointing at the file before it is
            // deleted; the result then comes from File.delete.
            removeCachedFile(materialFileId);
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        }
        return true;
    }
}
