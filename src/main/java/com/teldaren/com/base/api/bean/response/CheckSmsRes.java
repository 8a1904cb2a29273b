/*
 * Reply model for the SMS check call: it extends BaseResp with two counters and a message id and
 * travels between Android components as a Parcelable. writeToParcel writes the base fields first,
 * then user_count, code_count and msg_id. The Parcel constructor reads them back in the same
 * order, so the two must change together.
 */
package com.teldaren.com.base.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseResp;

public class CheckSmsRes extends BaseResp {

    private int user_count;
    private int code_count;
    //返回短信唯一的 id
    private String msg_id;

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getCode_count() {
        return code_count;
    }

    public void setCode_count(int code_count) {
        this.code_count = code_count;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(user_count);
        parcel.writeInt(code_count);
        parcel.writeString(msg_id);
    }

    public CheckSmsRes() {}

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor,
     * and to size arrays.
     */
    public static final Parcelable.Creator<CheckSmsRes> CREATOR = new Parcelable.Creator<CheckSmsRes>() {
        @Override
        public CheckSmsRes createFromParcel(Parcel parcel) {
            return new CheckSmsRes(parcel);
        }

        @Override
        public CheckSmsRes[] newArray(int i) {
            return new CheckSmsRes[i];
        }

    };

    /**
     * Must read in exactly the order writeToParcel wrote; any mismatch shifts every later value.
     */
    protected CheckSmsRes(Parcel parcel) {
        super(parcel);
        this.user_count = parcel.readInt();
        this.code_count = parcel.readInt();
        this.msg_id = parcel.readString();
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
