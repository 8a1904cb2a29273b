/*
 * Parcelable bundle of what the gift dialog needs: the receiver's id and name, call and action
 * ids, and the preselected gift id, count and DataBean. The dialog reads it from its arguments and
 * writes the last sent gift back into it before handing it to the presenter.
 */
package com.teldaren.com.ui.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.gift.entity.DataBean;

/**
 * 礼物面板的参数：送给谁、谁送的、选中的礼物和数量
 */
public class GiftDialogParamsModel implements Parcelable {

    private long callId;
    private long receiverUserId;
    private long giftActionId;
    private String toName;
    private int giftId;
    /**
     * Kept as text; the dialog compares it with its count options as strings and writes it back
     * with String.valueOf.
     */
    private String giftCount;
    private DataBean giftBean;

    public GiftDialogParamsModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both methods.
     */
    protected GiftDialogParamsModel(Parcel in) {
        callId = in.readLong();
        receiverUserId = in.readLong();
        giftActionId = in.readLong();
        toName = in.readString();
        giftId = in.readInt();
        giftCount = in.readString();
        // DataBean's class loader is needed to rebuild the nested gift; a null giftBean comes back
        // as null.
        giftBean = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(callId);
        dest.writeLong(receiverUserId);
        dest.writeLong(giftActionId);
        dest.writeString(toName);
        dest.writeInt(giftId);
        dest.writeString(giftCount);
        dest.writeParcelable(giftBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so the model can be recreated from the dialog arguments.
     */
    public static final Creator<GiftDialogParamsModel> CREATOR = new Creator<GiftDialogParamsModel>() {
        @Override
        public GiftDialogParamsModel createFromParcel(Parcel in) {
            return new GiftDialogParamsModel(in);
        }

        @Override
        public GiftDialogParamsModel[] newArray(int size) {
            return new GiftDialogParamsModel[size];
        }
    };

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public long getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(long receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public void setGiftActionId(long giftActionId) {
        this.giftActionId = giftActionId;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public DataBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(DataBean giftBean) {
        this.giftBean = giftBean;
    }
}
