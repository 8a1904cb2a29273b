/*
 * Carries one call's details and copies them into and out of an Android Parcel: a user id,
 * nickname, picture URL, elapsed time, income and consume amounts, level, star id, follow state
 * and caller id. writeToParcel and the Parcel constructor list the ten fields in matching order. A
 * new field must go at the same position in both, or every later value shifts. Only this class's
 * own fields are written, since writeToParcel never calls the parent's version.
 */
package com.teldaren.com.base.api.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class CallDetailBean extends BaseParcelableBean {
    private long userId;
    private String nickName;
    private String headPicUrl;
    private int elapsedTime;
    private long income;
    private long consume;
    private int userLevel;
    private int starId;
    private boolean followed;
    private long callerId;
    public long getConsume() {
        return consume;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public long getIncome() {
        return income;
    }

    public void setIncome(long income) {
        this.income = income;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public long getCallerId() {
        return callerId;
    }

    public void setCallerId(long callerId) {
        this.callerId = callerId;
    }

    public CallDetailBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is long, string, string, int, long, long, int, int, byte, long. The
        // reader below depends on exactly this sequence.
        dest.writeLong(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.headPicUrl);
        dest.writeInt(this.elapsedTime);
        dest.writeLong(this.income);
        dest.writeLong(this.consume);
        dest.writeInt(this.userLevel);
        dest.writeInt(this.starId);
        // followed is sent as one byte, 1 for true and 0 for false.
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.callerId);
    }

    /**
     * Reads back in the same order as writeToParcel. The two strings may come back null, because
     * writeString and readString carry null through.
     */
    protected CallDetailBean(Parcel in) {
        this.userId = in.readLong();
        this.nickName = in.readString();
        this.headPicUrl = in.readString();
        this.elapsedTime = in.readInt();
        this.income = in.readLong();
        this.consume = in.readLong();
        this.userLevel = in.readInt();
        this.starId = in.readInt();
        // Any nonzero byte counts as true, not only 1.
        this.followed = in.readByte() != 0;
        this.callerId = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<CallDetailBean> CREATOR = new Parcelable.Creator<CallDetailBean>() {
        @Override
        public CallDetailBean createFromParcel(Parcel source) {
            return new CallDetailBean(source);
        }

        @Override
        public CallDetailBean[] newArray(int size) {
            return new CallDetailBean[size];
        }
    };
}
