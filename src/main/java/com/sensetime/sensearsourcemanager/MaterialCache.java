package com.sensetime.sensearsourcemanager;

import android.content.Context;

/**
 * Base cache whose methods all do nothing or return fixed defaults; getInstance always hands back
 * a DiskMaterialCache, so these bodies only run for other subclasses.
 */
class MaterialCache {

    private static MaterialCache instance = null;

    protected Context context;

    protected MaterialCache(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once set, and the second read
     * inside the lock keeps two racing callers from both constructing. The field is not volatile.
     */
    public static MaterialCache getInstance(Context context) {
        // double lock
        MaterialCache c = instance;
        if (c == null) {
            synchronized (MaterialCache.class) {
                c = instance;
                if (c == null) {
                    // The application context is stored so the singleton does not hold on to an
                    // Activity passed by the caller.
                    c = new DiskMaterialCache(context.getApplicationContext());
                    instance = c;
                }
            }
        }
        return c;
    }

    /**
     * 获取素材的本地缓存文件路径
     * @return 缓存路径
     */
    public String getCachePath(String materialFileId) {
        // Null means "not cached" to callers.
        return null;
    }

    /**
     * 获取当前磁盘缓存目录占用的空间
     * @return size 缓存占用的空间
     */
    public long getCacheSize() {
        return 0l;
    }

    /**
     * 设置最大缓存大小
     * @param size max
     */
    public void setMaxCacheSize(int size){

    }

    /**
     * 取消素材下载任务，回调中返回取消结果
     * @param material      要取消下载的素材
     * @param cb   回调实现
     */
    public void cancelDownload(SenseArMaterial material, SenseArMaterialService.CancelDownloadMaterialListener cb) {

    }

    /**
     * 异步下载素材文件，回调中返回下载结果
     * @param material      要下载的素材
     * @param cb   回调实现
     */
    public void downloadMaterial(SenseArMaterial material, SenseArMaterialService.DownloadMaterialListener cb) {

    }

    /**
     * 清理缓存
     */
    public void clearCache() {

    }

    /**
     * 判断当前素材文件是否已经本地缓存
     * @param materialFileId 素材文件id
     * @return true-已缓存；false-未缓存
     */
    public boolean isCached(String materialFileId) {
        return false;
    }

    /**
     * 判断当前素材是否正在下载中
     * @param materialFileId 素材文件id
     * @return true-正在下载；false-未在下载
     */
    public boolean isDownloading(String materialFileId) {
        return false;
    }

    /**
     * 删除一个已下载的素材文件
     * @param materialFileId 素材文件id
     * @return true-删除成功； false-删除失败
     */
    public boolean deleteMaterial(String materialFileId) {
        return true;
    }

}
