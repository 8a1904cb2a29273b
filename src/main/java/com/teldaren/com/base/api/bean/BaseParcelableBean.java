/*
 * Base for Parcelable beans that fixes describeContents at 0, so subclasses supply only
 * writeToParcel and a CREATOR.
 */
package com.teldaren.com.base.api.bean;

import android.os.Parcelable;

public abstract class BaseParcelableBean implements Parcelable {

    public BaseParcelableBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
