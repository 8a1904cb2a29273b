/*
 * One process-wide holder for the engine. Creation and release share the instance lock, so two
 * callers never build two engines at once.
 */
package com.teldaren.com.ui.livingroom.zego;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Holds the ZegoLiveRoom engine the live screens and the call preview share. It is made on first
 * use (the filter factory must be set before its initSDK) and dropped by releaseZegoLiveRoom.
 */
public class ZGFilterHelper {
    private static final ZGFilterHelper INSTANCE = new ZGFilterHelper();

    private ZegoLiveRoom mZegoLiveRoom;

    public static ZGFilterHelper sharedInstance() {
        return INSTANCE;
    }

    public synchronized ZegoLiveRoom getZegoLiveRoom() {
        if (mZegoLiveRoom == null) {
            mZegoLiveRoom = new ZegoLiveRoom();
        }
        return mZegoLiveRoom;
    }

    /**
     * Un-initialises the engine; the next getZegoLiveRoom makes a new one.
     */
    public synchronized void releaseZegoLiveRoom() {
        if (mZegoLiveRoom != null) {
            // unInitSDK runs before the reference is dropped. Calling release twice is harmless
            // because of the null check.
            mZegoLiveRoom.unInitSDK();
            mZegoLiveRoom = null;
        }
    }
}
