/*
 * Immutable holder for a ban notice, keeping its title, return code, sequence and message text as
 * strings set once in the constructor.
 */
package com.teldaren.com.socket.bean;

/**
 * IM 消息: 账号 / 设备 / ip / id 被封禁, 经 EventBus 分发
 */
public class IMMsgBean1096 {

    private final String title;
    private final String ret;
    private final String seq;
    private final String msg;

    public IMMsgBean1096(String title, String ret, String seq, String msg) {
        this.title = title;
        this.ret = ret;
        this.seq = seq;
        this.msg = msg;
    }
}
