/*
 * Source-only int annotation limiting share content values to link URL or image, declared as flags
 * so lint also accepts combined values.
 */
package com.teldaren.com.common.share;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef(flag = true, value = {
        ShareContentType.LINK_URL,
        ShareContentType.IMAGE
})
public @interface ShareContentType {
    int LINK_URL = 1;
    int IMAGE = 2;
}
