/*
 * Request parameters for sending a gift: count, gift id, call id, a chat message UUID, the
 * receiver and an action id and type, on top of the common RequestParams. Numbers are boxed so a
 * field can be left unset as null. Parceling writes the parent's data first, then these seven
 * values in a fixed order, and the Parcel constructor reads them back in that same order through
 * CREATOR.
 */
package com.teldaren.com.base.api.gift.reqparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.network.retrofit.RequestParams;

public class SendGiftRequestParams extends RequestParams {

    /**
     * Null means "not set"; each boxed field keeps that state through parceling because writeValue
     * and readValue carry a type tag alongside the value.
     */
    private Integer giftNumbers;
    private Integer giftId;
    private Integer callId;
    private String chatMsgUuid;
    private Long receiverUserId;
    private Long giftActionId;
    private Integer giftActionType;

    public Integer getGiftNumbers() {
        return giftNumbers;
    }

    public void setGiftNumbers(Integer giftNumbers) {
        this.giftNumbers = giftNumbers;
    }

    public Integer getGiftId() {
        return giftId;
    }

    public void setGiftId(Integer giftId) {
        this.giftId = giftId;
    }

    public Integer getCallId() {
        return callId;
    }

    public void setCallId(Integer callId) {
        this.callId = callId;
    }

    public String getChatMsgUuid() {
        return chatMsgUuid;
    }

    public void setChatMsgUuid(String chatMsgUuid) {
        this.chatMsgUuid = chatMsgUuid;
    }

    public Long getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(Long receiverUserId) {
        this.receiverUserId = receiverUserId;
    }


    public Long getGiftActionId() {
        return giftActionId;
    }

    public void setGiftActionId(Long giftActionId) {
        this.giftActionId = giftActionId;
    }

    public Integer getGiftActionType() {
        return giftActionType;
    }

    public void setGiftActionType(Integer giftActionType) {
        this.giftActionType = giftActionType;
    }

    public SendGiftRequestParams() {
    }

    /**
     * writeValue rather than writeInt or writeLong, because the primitive writers cannot store
     * null; a null giftId, for example, is written as a null tag and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.giftNumbers);
        dest.writeValue(this.giftId);
        dest.writeValue(this.callId);
        dest.writeString(this.chatMsgUuid);
        dest.writeValue(this.receiverUserId);
        dest.writeValue(this.giftActionId);
        dest.writeValue(this.giftActionType);
    }

    /**
     * Each readValue result is cast to the type written at the same position; reordering either
     * side would give a ClassCastException or a wrong value.
     */
    protected SendGiftRequestParams(Parcel in) {
        super(in);
        this.giftNumbers = (Integer) in.readValue(Integer.class.getClassLoader());
        this.giftId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.callId = (Integer) in.readValue(Integer.class.getClassLoader());
        // The UUID uses writeString and readString, which also handle a null string.
        this.chatMsgUuid = in.readString();
        this.receiverUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.giftActionId = (Long) in.readValue(Long.class.getClassLoader());
        this.giftActionType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<SendGiftRequestParams> CREATOR = new Parcelable.Creator<SendGiftRequestParams>() {
        @Override
        public SendGiftRequestParams createFromParcel(Parcel source) {
            return new SendGiftRequestParams(source);
        }

        @Override
        public SendGiftRequestParams[] newArray(int size) {
            return new SendGiftRequestParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
