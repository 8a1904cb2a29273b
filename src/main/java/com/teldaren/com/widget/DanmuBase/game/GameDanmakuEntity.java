/*
 * Wraps one GameShow as danmaku type 7 for GameDanmakuChannel, which shows nothing and moves to
 * the next item when it is null.
 */
package com.teldaren.com.widget.DanmuBase.game;

import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;

import pbroom.Room;

public class GameDanmakuEntity extends IDanmakuEntity {
    private Room.GameShow gameShow;

    public GameDanmakuEntity(Room.GameShow gameShow) {
        this.gameShow = gameShow;
        setDanmakuType(7);
    }

    public Room.GameShow getGameShow() {
        return gameShow;
    }

    public void setGameShow(Room.GameShow gameShow) {
        this.gameShow = gameShow;
    }
}
