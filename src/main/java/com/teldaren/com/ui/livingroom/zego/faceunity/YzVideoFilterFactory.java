/*
 * Lazily makes the single filter factory. Only on that first creation does it fill the factory's
 * SenseFairManager through BusinessBeauty.loadBeautyParams, before anyone can get it. Every later
 * getInstance returns the same factory and the same settings object.
 */
package com.teldaren.com.ui.livingroom.zego.faceunity;

import android.content.Context;

import com.teldaren.com.ui.livingroom.zego.BusinessBeauty;
import com.teldaren.com.ui.livingroom.zego.SenseFairManager;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilterFactory;

/**
 * The external video filter factory handed to Zego before initSDK. It owns the one
 * SenseFairManager holding the beauty settings for that filter, shared by the publish screen,
 * the beauty dialog and the call preview.
 */
public class YzVideoFilterFactory extends ZegoVideoFilterFactory {
    private static YzVideoFilterFactory sInstance;

    private final SenseFairManager mSenseFairManager = new SenseFairManager();

    /**
     * Synchronized so creation and the first load happen once and finish before the instance is
     * returned.
     */
    public static synchronized YzVideoFilterFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YzVideoFilterFactory();
            BusinessBeauty.loadBeautyParams(sInstance.mSenseFairManager);
        }
        return sInstance;
    }

    /**
     * Callers change settings on this shared object, not on a copy.
     */
    public SenseFairManager getSenseFairManager() {
        return mSenseFairManager;
    }
}
