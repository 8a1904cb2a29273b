/*
 * Carries a DanmakuType code. The default 0 matches no type, so the factory creates no channel for
 * it.
 */
package com.teldaren.com.widget.DanmuBase;

public class IDanmakuEntity {
    private int danmakuType;

    public int getDanmakuType() {
        return danmakuType;
    }

    public void setDanmakuType(int danmakuType) {
        this.danmakuType = danmakuType;
    }
}
