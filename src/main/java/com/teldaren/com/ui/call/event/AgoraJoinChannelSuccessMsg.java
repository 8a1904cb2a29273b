/*
 * Plain event holder for this side joining the call: the channel name, this side's uid and the
 * engine's elapsed value, all set through setters.
 */
package com.teldaren.com.ui.call.event;

/**
 * Event: this side joined the call channel.
 */
public class AgoraJoinChannelSuccessMsg {

    private String channel;
    private int uid;
    private int elapsed;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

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
