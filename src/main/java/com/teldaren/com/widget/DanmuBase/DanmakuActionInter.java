/*
 * Chat-only variant that adds an entity and polls without slot arguments.
 */
package com.teldaren.com.widget.DanmuBase;

import com.teldaren.com.widget.DanmuBase.chat.DanmakuEntity;

public interface DanmakuActionInter {
    void addDanmu(DanmakuEntity danmakuEntity);
    void pollDanmu();
}
