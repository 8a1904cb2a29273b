/*
 * Declares a one-method callback that receives a user's info data bean.
 */
package com.teldaren.com.ui.common.helper;

import com.teldaren.com.ui.mine.bean.UserInfoBean;

public interface UserInfoCallBack {
    void callBack(final UserInfoBean.DataBean dataBean);
}
