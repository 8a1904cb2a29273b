/*
 * Contract for queueing entities and for a channel reporting its freed slot.
 */
package com.teldaren.com.widget.DanmuBase;

public interface BaseDanmakuActionInter {
    void addDanmu(IDanmakuEntity danmakuEntity);
    void pollDanmu(int index, IDanmakuChannel danmakuChannel);
}
