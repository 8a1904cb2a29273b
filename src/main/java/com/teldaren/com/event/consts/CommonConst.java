package com.teldaren.com.event.consts;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 这里定义常见的静态常量
 */
public interface CommonConst {
    /**
     * 通用事件类型
     * {@link com.teldaren.com.event.manager.CommonEventManager}
     */
    @IntDef(value = {
            CommonEvent.HOME_START_CHANGED
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface CommonEvent {
        /**
         * Home change channel
         */
        int HOME_START_CHANGED = 0;
    }
}
