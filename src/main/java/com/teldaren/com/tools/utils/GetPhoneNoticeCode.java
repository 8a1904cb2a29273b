/*
 * Returns the device identifier from UDIDUtil.getUDID for the given context, unchanged.
 */
package com.teldaren.com.tools.utils;

import android.content.Context;

/**
 * 设备唯一标识, 与公共请求参数 dev_uuid 相同
 */
public class GetPhoneNoticeCode {

    public static String getPhoneCode(Context context) {
        return UDIDUtil.getUDID(context);
    }
}
