/*
 * Immutable holder for the keep-alive reply; the body and return code are exposed, while the
 * command number is only stored.
 */
package com.teldaren.com.socket.bean;

/**
 * IM 消息: 心跳应答 (SocketConfig.KeepAlive)
 */
public class IMMsgBean1007 {

    /** 消息体 (protobuf) */
    private final byte[] messagebyte;
    private final int cmd;
    private final int ret;

    public IMMsgBean1007(byte[] messagebyte, int cmd, int ret) {
        // The body array is kept by reference, not copied, so the caller must not reuse it.
        this.messagebyte = messagebyte;
        this.cmd = cmd;
        this.ret = ret;
    }

    public byte[] getMessagebyte() {
        return messagebyte;
    }

    /**
     * @return 服务端返回码, 0 表示成功
     */
    public int getRet() {
        return ret;
    }
}
