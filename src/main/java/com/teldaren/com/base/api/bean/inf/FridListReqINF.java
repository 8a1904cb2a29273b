/*
 * Retrofit service posting a ListBaseReq to /lobby/profile, the same path the profile services
 * use, and parsing the reply as FriendListBean.
 */
package com.teldaren.com.base.api.bean.inf;

import com.teldaren.com.base.api.bean.ListBaseReq;
import com.teldaren.com.ui.mine.bean.FriendListBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FridListReqINF {

    @POST("/lobby/profile")
    Observable<FriendListBean> postLoginReq(@Body ListBaseReq body);
}
