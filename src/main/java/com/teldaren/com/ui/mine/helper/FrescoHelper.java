/*
 * Initializes Fresco with downsampling enabled and a bitmap memory cache limited by MAX_MEM. init
 * must run before any Fresco image view is used.
 */
package com.teldaren.com.ui.mine.helper;

import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class FrescoHelper {
    /**
     * 60 * 1024 * 1024 = 62,914,560 bytes.
     */
    private static int MAX_MEM = 60 * 1024 * 1024;


    private FrescoHelper(){

    }


    /**
     * 配置缓存
     */
    private static ImagePipelineConfig getConfigureCaches(Context appContext) {

        // 内存配置
        final MemoryCacheParams bimapcacheParams = new MemoryCacheParams(MAX_MEM, Integer.MAX_VALUE, MAX_MEM, Integer.MAX_VALUE, Integer.MAX_VALUE);

        // 初始化配置
        Supplier<MemoryCacheParams> supplier = new Supplier<MemoryCacheParams>() {
            // Returns the same params object on every call, so the limits stay fixed after init:
            // total cache size and eviction queue size are capped at MAX_MEM, while entry counts
            // and per-entry size are left at Integer.MAX_VALUE.
            public MemoryCacheParams get() {
                return bimapcacheParams;
            }
        };

        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(appContext)
                .setDownsampleEnabled(true);


        builder.setBitmapMemoryCacheParamsSupplier(supplier);

        return builder.build();
    }

    public static void init(Context context){
        Fresco.initialize(context, getConfigureCaches(context));
    }


}
