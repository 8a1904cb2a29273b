/*
 * Call error codes as int constants. Source retention keeps the annotation out of compiled
 * classes, while the constants stay usable.
 */
package com.teldaren.com.ui.call.contants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ErrorCodeConst {

    int CALL_FEE_NOT_ENOUGH = 301;//余额不足
    int CALL_BUSY_USER = 302;//对方忙
    int CALL_EXPIRED_ERROR = 304;//通话已过期
    int CALL_USER_BLACK_ERROR = 308;//被呼叫方黑名单
    int CALL_NOT_TIME = 309;//呼叫不合法，联系客服
    int CALL_CURRENT_IN_ERROR = 311;//正在呼叫中

}
