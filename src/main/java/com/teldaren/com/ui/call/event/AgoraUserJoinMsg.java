/*
 * Plain event holder for the other side joining: its uid and the engine's elapsed value, both set
 * through setters.
 */
package com.teldaren.com.ui.call.event;

/**
 * Event: the other side joined the call channel.
 */
public class AgoraUserJoinMsg {

    private int uid;
    private int elapsed;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getElapsed() {
        return elapsed;
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }
}
