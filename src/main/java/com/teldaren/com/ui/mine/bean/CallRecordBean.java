/*
 * Plain data holder for one call record. It holds the call id, type and status, the caller and
 * callee user ids, and open and close times. It also holds display data about a user: nickname,
 * head, levels, follow and online states, headwear, read and visible flags, and a message. It is
 * not Parcelable and has no logic; every member is a getter or setter over its own field, so
 * outside code fills and reads it field by field.
 */
package com.teldaren.com.ui.mine.bean;

public class CallRecordBean {

    private int callid;
    private int calltype;
    private int calleruserid;
    private int calleeuserid;
    private int callstatus;
    private int country;
    /**
     * Each time is kept twice, as a string here and as a number in opentime_utc and overtime_utc;
     * the class sets each on its own and never derives one from the other.
     */
    private String opentime;
    private String overtime;
    private long opentime_utc;
    private long overtime_utc;
    private String nick;
    private String head;
    private int starid;
    private int lv;
    /**
     * Follow state is a boolean, while online and idle below are ints, so callers compare those
     * two as numbers rather than test them as flags.
     */
    private boolean isfollow;
    private int isonline;
    private int isidle;
    private int liveState;
    private int anchor_lv;
    private boolean headwearExpired;
    private int headwearId;
    private boolean isRead;
    private boolean isVisible;
    private String msg;

    public int getCallid() {
        return callid;
    }

    public void setCallid(int callid) {
        this.callid = callid;
    }

    public int getCalltype() {
        return calltype;
    }

    public void setCalltype(int calltype) {
        this.calltype = calltype;
    }

    public int getCalleruserid() {
        return calleruserid;
    }

    public void setCalleruserid(int calleruserid) {
        this.calleruserid = calleruserid;
    }

    public int getCalleeuserid() {
        return calleeuserid;
    }

    public void setCalleeuserid(int calleeuserid) {
        this.calleeuserid = calleeuserid;
    }

    public int getCallstatus() {
        return callstatus;
    }

    public void setCallstatus(int callstatus) {
        this.callstatus = callstatus;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public long getOpentime_utc () {
        return opentime_utc;
    }

    /**
     * The field is a long but this setter takes an int, which is widened on assignment, so a value
     * outside int range, such as 3000000000, cannot be passed here.
     */
    public void setOpentime_utc (int opentime_utc) {
        this.opentime_utc = opentime_utc;
    }

    public long getOvertime_utc () {
        return overtime_utc;
    }

    /**
     * As with the open time, an int argument is widened into the long field, so only int-range
     * values fit.
     */
    public void setOvertime_utc (int overtime_utc) {
        this.overtime_utc = overtime_utc;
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

    public int getStarid() {
        return starid;
    }

    public void setStarid(int starid) {
        this.starid = starid;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public boolean isIsfollow() {
        return isfollow;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

    public int getIsonline() {
        return isonline;
    }

    public void setIsonline(int isonline) {
        this.isonline = isonline;
    }

    public int getIsidle() {
        return isidle;
    }

    public void setIsidle(int isidle) {
        this.isidle = isidle;
    }

    /**
     * Headwear id and its expired flag are separate fields; setting one leaves the other as it
     * was.
     */
    public int getHeadwearId () {
        return headwearId;
    }

    public void setHeadwearId (int headwearId) {
        this.headwearId = headwearId;
    }

    public boolean isHeadwearExpired () {
        return headwearExpired;
    }

    public void setHeadwearExpired (boolean headwearExpired) {
        this.headwearExpired = headwearExpired;
    }

    public int getAnchor_lv () {
        return anchor_lv;
    }

    public void setAnchor_lv (int anchor_lv) {
        this.anchor_lv = anchor_lv;
    }

    public int getCountry () {
        return country;
    }

    public void setCountry (int country) {
        this.country = country;
    }

    public int getLiveState () {
        return liveState;
    }

    public void setLiveState (int liveState) {
        this.liveState = liveState;
    }

    /**
     * The getter repeats the field's is-prefix, giving the pair isIsRead and setIsRead.
     */
    public boolean isIsRead () {
        return isRead;
    }

    public void setIsRead (boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isIsVisible () {
        return isVisible;
    }

    public void setIsVisible (boolean isVisible) {
        this.isVisible = isVisible;
    }

    public String getMsg () {
        return msg;
    }

    public void setMsg (String msg) {
        this.msg = msg;
    }



}
