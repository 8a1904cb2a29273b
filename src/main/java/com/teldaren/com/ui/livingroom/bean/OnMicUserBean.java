/*
 * Mutable data holder for one mic seat, with one getter and one setter per field and no
 * validation, so any seat position, mute value or volume is stored exactly as given.
 */
package com.teldaren.com.ui.livingroom.bean;

/**
 * A user on a mic seat of an audio room; mute 1 means the mic is off.
 */
public class OnMicUserBean {

    private int position;
    private String nick;
    private String head;
    private int headwearId;
    private int mute;
    /**
     * Stored as given; this class enforces no range.
     */
    private int volume;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getHeadwearId() {
        return headwearId;
    }

    public void setHeadwearId(int headwearId) {
        this.headwearId = headwearId;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
