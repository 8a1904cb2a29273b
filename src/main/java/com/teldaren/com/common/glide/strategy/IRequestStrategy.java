/*
 * Contract for pausing and resuming pending image requests tied to a given Context.
 */
package com.teldaren.com.common.glide.strategy;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 暂停或恢复图片加载
 */

public interface IRequestStrategy {
    void resumeRequests(@NonNull Context context);
    void pauseRequests(@NonNull Context context);
}
