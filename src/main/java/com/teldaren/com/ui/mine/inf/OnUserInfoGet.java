/*
 * Callback handed a UserInfoBean holding the fetched user's information.
 */
package com.teldaren.com.ui.mine.inf;

import com.teldaren.com.ui.mine.bean.UserInfoBean;

public interface OnUserInfoGet {

    void onGetUserInfo(UserInfoBean userInfoBean);
}
