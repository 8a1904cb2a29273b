/*
 * Plain event holder for the other side leaving: its uid and the reason code as the engine reports
 * it, both set through setters.
 */
package com.teldaren.com.ui.call.event;

/**
 * Event: the other side left the call channel, with the engine's reason code.
 */
public class AgoraUserOfflineMsg {

    private int uid;
    private int reason;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
