/*
 * Immutable holder for one received IM message: its raw protobuf body, its command number and the
 * server's return code, all fixed at construction.
 */
package com.teldaren.com.socket.bean;

/**
 * IM 长连接收到的消息 (登录应答及其他未单独分类的命令), 经 EventBus 分发
 */
public class IMMsgBean {

    /** 消息体 (protobuf) */
    private final byte[] messagebyte;
    private final int cmd;
    private final int ret;

    /**
     * The array is stored by reference, so later changes to it by the caller show through
     * getMessagebyte.
     */
    public IMMsgBean(byte[] messagebyte, int cmd, int ret) {
        this.messagebyte = messagebyte;
        this.cmd = cmd;
        this.ret = ret;
    }

    public byte[] getMessagebyte() {
        return messagebyte;
    }

    public int getCmd() {
        return cmd;
    }

    /**
     * @return 服务端返回码, 0 表示成功
     */
    public int getRet() {
        return ret;
    }
}
