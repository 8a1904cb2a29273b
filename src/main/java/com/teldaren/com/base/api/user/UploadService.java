/*
 * Declares the Retrofit endpoint that uploads identity-card photos as multipart form parts and
 * returns the parsed reply as an RxJava Observable.
 */
package com.teldaren.com.base.api.user;

import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.ui.livingroom.bean.UploadIdCardPicModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {

    /**
     * Each MultipartBody.Part is written into the body exactly as the caller built it, so part
     * names, file names and content types must already be set on it. An empty list makes OkHttp
     * reject the multipart body.
     */
    @Multipart
    @POST(Urls.URL_UPLOAD_IDCARD)
    Observable<NetResponseWithData<UploadIdCardPicModel>> uploadIdCard(@Part List<MultipartBody.Part> partList);

}
