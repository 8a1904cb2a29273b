/*
 * Uploads images to the server in two ways. uploadCover and uploadIDImage go through the Retrofit
 * upload service asynchronously, show the outcome as a toast, and delete the local file on a
 * background handler thread once any response arrives. uploadIDImage also reports the returned
 * photo address to onPIcUpload. uploadImage, uploadHeadImage and uploadFamilyHeadImage instead
 * build a multipart form by hand and run a blocking OkHttp call, returning the raw response body
 * or null. These blocking methods must therefore run off the main thread. Every hand-built form
 * carries token, key, nonce, timestamp, type and an MD5 sign over those fields, and the file
 * part's MIME type is read from the image header.
 */
package com.teldaren.com.ui.login.helper;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.user.Urls;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.NetHelper;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.other.BaseHandlerThread;
import com.teldaren.com.tools.tool.ToolFile;
import com.teldaren.com.tools.tool.ToolJson;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.MakeSign;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.livingroom.bean.UploadIdCardPicModel;
import com.teldaren.com.ui.login.inf.OnPIcUpload;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadImgHelper {

    /**
     * Values sent in the "type" form field: uploadHeadImage sends TYPE_HEAD and
     * uploadFamilyHeadImage sends TYPE_FAMILY.
     */
    public final static int TYPE_HEAD = 0;
    public final static int TYPE_FAMILY = 1;
    public final static int TYPE_CIRCLE = 2;
    public final static int TYPE_ALBUM = 3;

    private boolean bPermission = false;
    /**
     * A weak reference keeps the helper from holding the activity alive; getActivity returns null
     * once it is collected, and callbacks recheck it.
     */
    private WeakReference<ActivityRx> mActivity;
    /**
     * Set only by the two-argument constructor; uploadIDImage calls it on success, so that flow
     * needs this constructor.
     */
    private OnPIcUpload onPIcUpload;

    public UploadImgHelper(ActivityRx activityBase) {
        mActivity = new WeakReference<>(activityBase);
    }

    public UploadImgHelper(ActivityRx activity, OnPIcUpload onPIcUpload) {
        this.mActivity = new WeakReference<>(activity);
        this.onPIcUpload = onPIcUpload;
    }

    /**
     * 上传成功后拿到图片地址
     */
    public interface ResultSuccessListener extends OnPIcUpload {
        void onCompleted(String picPath);

        /**
         * Lets implementers write only onCompleted; the uploaded address is forwarded unchanged.
         */
        @Override
        default void upLoadSuccess(String imgUrl) {
            onCompleted(imgUrl);
        }
    }

    public void uploadCover(File file) {
        // If the file is missing or the activity is gone, nothing is sent and the file is left in
        // place.
        if (!file.exists() || getActivity() == null)
            return;

        File finalFile = file;
        RetrofitServiceManager.getInstance()
                .getUploadService()
                .uploadIdCard(NetHelper.createPartForOne("head[]", finalFile, null))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<UploadIdCardPicModel>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<UploadIdCardPicModel> stringNetResponseWithData) {
                        // The temporary file is deleted on every response, success or not, on a
                        // background thread so disk work stays off the main thread.
                        BaseHandlerThread.getInstance().post(() -> ToolFile.deleteFile(finalFile));

                        if (!isSuccess && getActivity() != null) {
                            ToastUtils.getshortToast(getActivity(), getActivity().getString(R.string.pic_is_too_large));
                            return;
                        }

                        // Errcode 0 shows upload_success; any other code shows "errorcode" joined
                        // directly to the number, so errcode 1003 displays "errorcode1003".
                        if (stringNetResponseWithData.getErrcode() == 0) {
                            if (getActivity() != null)
                                ToastUtils.getshortToast(getActivity(), getActivity().getString(R.string.upload_success));
                        } else
                            ToastUtils.getshortToast(getActivity(), "errorcode" + stringNetResponseWithData.getErrcode());
                    }
                });
    }

    public String uploadHeadImage(File file) {
        return uploadImage(file, TYPE_HEAD);
    }

    /**
     * Blocks on a synchronous call and returns the response body as a string, or null after
     * logging any exception. The form fields come from addOtherParams, followed by the file part
     * "head[]" under the file's own name.
     */
    public String uploadImage(File file, int type) {
        OkHttpClient client = new OkHttpClient();
        // The MIME type comes from the image header, not the file name; a PNG yields "image/png"
        // even if the name ends in .jpg.
        String type1 = getPicType(file);
        String url = Urls.URL_UPLOADIMG_FULL;
        try {
            MediaType MEDIA_TYPE_PNG = MediaType.parse(type1);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            HashMap<String, Object> map = new HashMap<>();
            // type is put in the map before addOtherParams signs it, so the sign covers type too.
            map.put("type", type);
            addOtherParams(map, builder);
            RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
            builder.setType(MultipartBody.FORM);
            String picKey = "head[]";
            RequestBody requestBody = builder.setType(MultipartBody.FORM).addFormDataPart(picKey, file.getName(), fileBody).build();
            Request request = new Request.Builder().url(url).post(requestBody).build();
            // The Firebase Performance wrapper times the call; it still runs synchronously on the
            // calling thread.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            return response.body().string();
        } catch (UnknownHostException | UnsupportedEncodingException e) {
            Log.e("", "Error: " + e.getLocalizedMessage());
        } catch (Exception e) {
            Log.e("", "Other Error: " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Builds the same form as uploadImage with TYPE_FAMILY, but assembles the signed common fields
     * inline instead of calling addCommonParams.
     */
    public String uploadFamilyHeadImage(File file) {
        OkHttpClient client = new OkHttpClient();
        String type = getPicType(file);
        String url = Urls.URL_UPLOADIMG_FULL;
        try {
            MediaType MEDIA_TYPE_PNG = MediaType.parse(type);
            MultipartBody.Builder builder = new MultipartBody.Builder();

            HashMap map = new HashMap<String, Object>();

            String token = UserConfig.getInstance().getUserToken();
            if (ToolText.isNotEmpty(token)) {
                map.put("token", token);
            }
            map.put("key", "horoscope");
            String nonce = String.valueOf(RadomNum.getRadomNum(10));
            map.put("nonce", nonce);
            // The timestamp is in whole seconds: 12345678 ms becomes 12345.
            long tm = System.currentTimeMillis() / 1000;
            map.put("timestamp", tm);
            // type is added before signing, so it is part of the signed fields.
            map.put("type", TYPE_FAMILY);
            //Add sign to map
            String signJson = ToolJson.map2Json(map);
            map.put("sign", MakeSign.getSign32Md5(JSONObject.parseObject(signJson, HashMap.class)));
            // Null values are skipped and every other value is sent as its string form, in HashMap
            // iteration order.
            for (Map.Entry entry : (Iterable<Map.Entry>) map.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }

                builder.addFormDataPart(entry.getKey() + "", entry.getValue() + "").setType(MultipartBody.FORM);
            }

            RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
            builder.setType(MultipartBody.FORM);
            String picKey = "head[]";
            RequestBody requestBody = builder.setType(MultipartBody.FORM).addFormDataPart(picKey, file.getName(), fileBody)
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            return response.body().string();
        } catch (UnknownHostException | UnsupportedEncodingException e) {
            Log.e("", "Error: " + e.getLocalizedMessage());
        } catch (Exception e) {
            Log.e("", "Other Error: " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * photo_type is sent as an extra field next to the file. Unlike uploadCover, there is no check
     * that the file exists or that the activity is still alive before sending.
     */
    public void uploadIDImage(File file, int photo_type) {
        HashMap<String, Object> km = new HashMap<>();
        km.put("photo_type", photo_type);
        RetrofitServiceManager.getInstance()
                .getUploadService()
                .uploadIdCard(NetHelper.createPartForOne("head[]", file, km))
                .compose(ToolRx.processDefault(getActivity()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<UploadIdCardPicModel>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<UploadIdCardPicModel> stringNetResponseWithData) {
                        BaseHandlerThread.getInstance().post(() -> ToolFile.deleteFile(file));

                        if (!isSuccess && getActivity() != null) {
                            ToastUtils.getshortToast(getActivity(), getActivity().getString(R.string.pic_is_too_large));
                            return;
                        }

                        if (stringNetResponseWithData.getErrcode() == 0) {
                            if (getActivity() != null)
                                ToastUtils.getshortToast(getActivity(), getActivity().getString(R.string.upload_success));

                            // The photo address from the reply goes to the listener only when
                            // errcode is 0.
                            onPIcUpload.upLoadSuccess(stringNetResponseWithData.getData().getPhoto());
                        } else
                            ToastUtils.getshortToast(getActivity(), stringNetResponseWithData.getErrmsg());
                    }
                });
    }

    /**
     * A null map is replaced by an empty one. The signed common fields are added, then every
     * non-null entry becomes a string form field on the builder.
     */
    private static void addOtherParams(HashMap<String, Object> map, MultipartBody.Builder builder) {
        if (map == null) {
            map = new HashMap<>();
        }

        addCommonParams(map);

        for (Map.Entry entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }

            builder.addFormDataPart(entry.getKey() + "", entry.getValue() + "").setType(MultipartBody.FORM);
        }
    }

    /**
     * Mutates the caller's map in place. The token is added only when non-empty, so requests
     * without a login omit it. The sign is computed last, over everything already in the map,
     * including any fields the caller put there first.
     */
    public static void addCommonParams(@NonNull HashMap<String, Object> map) {
        String token = UserConfig.getInstance().getUserToken();
        if (ToolText.isNotEmpty(token)) {
            map.put("token", token);
        }

        map.put("key", "horoscope");

        String nonce = String.valueOf(RadomNum.getRadomNum(10));
        map.put("nonce", nonce);

        long tm = System.currentTimeMillis() / 1000;
        map.put("timestamp", tm);

        //Add sign to map
        String signJson = ToolJson.map2Json(map);
        map.put("sign", MakeSign.getSign32Md5(JSONObject.parseObject(signJson, HashMap.class)));
    }

    /**
     * Returns the MIME type reported by the image decoder, or null when the decoder cannot read
     * the file as an image.
     */
    public String getPicType(File file) {
        String path = file.getPath();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the image header is read to learn its MIME type
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        return opts.outMimeType;
    }

    /**
     * Returns null when the weak reference has been cleared or was never set.
     */
    @Nullable
    private ActivityRx getActivity() {
        return mActivity != null ? mActivity.get() : null;
    }
}
