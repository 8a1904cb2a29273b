/*
 * Plain event holder: uid is the remote user, and enabled is whether that user's camera is now on.
 */
package com.teldaren.com.ui.call.event;

/**
 * Event: a remote user turned the camera on or off.
 */
public class AgoraEnableLocalVideoMsg {

    private int uid;
    private boolean enabled;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
