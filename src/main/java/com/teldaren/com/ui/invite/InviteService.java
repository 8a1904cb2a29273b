/*
 * Retrofit endpoint declarations for invite, family and ride requests. Each method posts a
 * prebuilt RequestBody and returns the raw ResponseBody, so the caller decodes the reply, as
 * InvitePresenter does with protobuf.
 */
package com.teldaren.com.ui.invite;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InviteService {

    /**
     * Paths have no leading slash, so Retrofit resolves them against its configured base URL.
     */
    @POST(Urls.URL_GET_DIAMONDS)
    Observable<ResponseBody> getDiamonds(@Body RequestBody body);

    @POST(Urls.URL_GET_INVITE_FRIEND_DATA)
    Observable<ResponseBody> getFriendListData(@Body RequestBody body);

    @POST(Urls.URL_GET_INVITE_STATUS)
    Observable<ResponseBody> getInviteStatus(@Body RequestBody body);

    @POST(Urls.URL_GET_INVITE_CODE)
    Observable<ResponseBody> inputInviteCode(@Body RequestBody body);

    @POST(Urls.URL_GET_INVITE_INFO_DATA)
    Observable<ResponseBody> getInviteData(@Body RequestBody body);

    @POST(Urls.URL_GET_INVITE_DIAMOND)
    Observable<ResponseBody> getInviteDiamond(@Body RequestBody body);


    /********************************************** family ******************************************************/

    @POST("family/create")
    Observable<ResponseBody> familyCreate(@Body RequestBody body);

    /**
     * The family endpoints, from create through status, use literal paths here rather than
     * constants from Urls.
     */
    @POST("family/family_info")
    Observable<ResponseBody> familyInfo(@Body RequestBody body);

    @POST("family/update_family_info")
    Observable<ResponseBody> updatefamilyInfo(@Body RequestBody body);

    @POST("family/bind")
    Observable<ResponseBody> familyBind(@Body RequestBody body);

    @POST("family/status")
    Observable<ResponseBody> checkFamilyStatus(@Body RequestBody body);

    @POST("nua/get_ride")
    Observable<ResponseBody> getVehicle(@Body RequestBody body);
}
