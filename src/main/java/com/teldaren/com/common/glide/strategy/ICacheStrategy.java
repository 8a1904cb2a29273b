/*
 * Declares cache operations for image loading: clearing and configuring memory and disk caches,
 * plus handlers for system trim-memory and low-memory signals.
 */
package com.teldaren.com.common.glide.strategy;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 对图片缓存的策略
 */

public interface ICacheStrategy {
    void clearMemoryCache(@NonNull Context context);
    void clearDiskCache(@NonNull Context context);
    void setMemoryCache();
    void setDiskCache();

    void onTrimMemory(@NonNull Context context, int level);
    void onLowMemory(@NonNull Context context);

}
