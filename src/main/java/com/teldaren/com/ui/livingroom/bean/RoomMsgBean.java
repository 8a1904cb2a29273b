/*
 * Holds one room's display data for a user: ids, nickname, gender, avatar, theme, live state,
 * viewer count, stream URL, city, follow flag and an av flag. It is a plain mutable object with no
 * Parcelable or Serializable support, so it cannot be put into an Intent or Bundle as it stands.
 * Strings start null, ints start 0 and the follow flag starts false until set.
 */
package com.teldaren.com.ui.livingroom.bean;

public class RoomMsgBean {

    /**
     * id is a String, while uid and roomid are ints, so the three are not interchangeable without
     * conversion.
     */
    private String id;
    private int uid;
    private String nick;
    private int gender;
    private String head;
    private String theme;
    private int livestate;
    /**
     * vivewers is spelled this way in the field and in both accessors, getVivewers and
     * setVivewers.
     */
    private int vivewers;
    private String stream_url;
    private String city;
    private int roomid;
    private boolean isfollow;
    private int avflag;

    public int getAvflag() {
        return avflag;
    }

    public void setAvflag(int avflag) {
        this.avflag = avflag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getVivewers() {
        return vivewers;
    }

    public void setVivewers(int vivewers) {
        this.vivewers = vivewers;
    }

    /**
     * The boolean getter is named isfollow(), matching the field exactly, which differs from the
     * isIsfollow naming in RankListResBean.DataBean.
     */
    public boolean isfollow() {
        return isfollow;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

}
