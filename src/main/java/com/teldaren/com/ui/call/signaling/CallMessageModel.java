/*
 * Carries the data of one call signaling message (status, both participant ids, call id, notice
 * text, gift with count and diamond balance) as mutable properties. It implements Parcelable so it
 * can be put into Intents or Bundles and rebuilt by the framework through CREATOR.
 */
package com.teldaren.com.ui.call.signaling;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;
import com.teldaren.com.ui.common.bean.GiftBean;

public class CallMessageModel extends BaseParcelableBean {

    private int callStatus;
    private int callerUserId;
    private int calleeUserId;
    private int callId;

    private String noticeStr;
    /**
     * May be null; writeParcelable and readParcelable carry a null gift through the Parcel.
     */
    private GiftBean gift;
    private int giftNumber;

    private long userDiamonds;

    public CallMessageModel() {
    }

    public String getNoticeStr() {
        return noticeStr;
    }

    public void setNoticeStr(String noticeStr) {
        this.noticeStr = noticeStr;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public int getCallerUserId() {
        return callerUserId;
    }

    public void setCallerUserId(int callerUserId) {
        this.callerUserId = callerUserId;
    }

    public int getCalleeUserId() {
        return calleeUserId;
    }

    public void setCalleeUserId(int calleeUserId) {
        this.calleeUserId = calleeUserId;
    }

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }

    public long getUserDiamonds() {
        return userDiamonds;
    }

    public void setUserDiamonds(long userDiamonds) {
        this.userDiamonds = userDiamonds;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout of the Parcel. The Parcel constructor reads the fields
        // back in the same order, so a new field must go at the same position in both.
        dest.writeInt(this.callStatus);
        dest.writeInt(this.callerUserId);
        dest.writeInt(this.calleeUserId);
        dest.writeInt(this.callId);
        dest.writeString(this.noticeStr);
        dest.writeParcelable(this.gift, flags);
        dest.writeInt(this.giftNumber);
        dest.writeLong(this.userDiamonds);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; any mismatch would shift every later
     * value.
     */
    protected CallMessageModel(Parcel in) {
        this.callStatus = in.readInt();
        this.callerUserId = in.readInt();
        this.calleeUserId = in.readInt();
        this.callId = in.readInt();
        this.noticeStr = in.readString();
        // Passes GiftBean's class loader so that the nested parcelable can be instantiated.
        this.gift = in.readParcelable(GiftBean.class.getClassLoader());
        this.giftNumber = in.readInt();
        this.userDiamonds = in.readLong();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CallMessageModel> CREATOR = new Parcelable.Creator<CallMessageModel>() {
        @Override
        public CallMessageModel createFromParcel(Parcel source) {
            return new CallMessageModel(source);
        }

        @Override
        public CallMessageModel[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new CallMessageModel[size];
        }
    };
}
