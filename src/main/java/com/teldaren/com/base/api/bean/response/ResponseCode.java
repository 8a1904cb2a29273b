/*
 * Declares the success (1) and failure (0) status codes as constants of a source-retained
 * annotation.
 */
package com.teldaren.com.base.api.bean.response;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ResponseCode {
    //成功
    int SUCCESS = 1;

    //失败
    int FAILED = 0;
}
