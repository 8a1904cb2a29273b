/*
 * Carries out the album screen's network work: uploading a photo file, deleting photos by url, and
 * turning album entries into url lists. Uploads run on BaseHandlerThread and report back through
 * showAlbumUploadSuccess, which the activity moves onto the UI thread. Deletions go out as a
 * protobuf AlbumDeleteReq through the Retrofit user service; the loading indicator is shown before
 * the call and hidden on every reply path. Both deleteAlbum and the activity's image browser rely
 * on covert to leave the add tile out.
 */
package com.teldaren.com.ui.mine.album;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.other.BaseHandlerThread;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.login.helper.UploadImgHelper;
import com.teldaren.com.ui.mine.album.model.AlbumModel;
import com.teldaren.com.ui.mine.bean.UploadAvatarBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pblobby.HttpLobby;

public class PresenterAlbumPoster extends PresenterBase<ContractAlbumPoster.SubPresenter, ContractAlbumPoster.SubView> implements ContractAlbumPoster.SubPresenter {

    private UploadImgHelper uploadImgHelper;

    public PresenterAlbumPoster(@NonNull IBaseView<ContractAlbumPoster.SubPresenter, ContractAlbumPoster.SubView> view) {
        super(view);
        // The view's activity must be an ActivityRx, or this cast fails when the presenter is
        // created.
        uploadImgHelper = new UploadImgHelper(((ActivityRx) view.getActivityCtx()), null);
    }

    @Override
    public void uploadAlbum(File file) {
        // A null file is ignored without telling the view.
        if (file == null) {
            return;
        }
        // uploadImage returns its reply directly, so it runs on the shared handler thread and the
        // view callback arrives off the UI thread.
        BaseHandlerThread.getInstance().post(() -> {
            // The result is parsed as JSON; the view is notified only when a non-null URL comes
            // back, so failures, a reply that is not JSON too, are silent.
            String s = uploadImgHelper.uploadImage(file, 3);
            UploadAvatarBean avatarBean;
            try {
                avatarBean = new Gson().fromJson(s, UploadAvatarBean.class);
            } catch (JsonParseException e) {
                return;
            }
            if (avatarBean != null && avatarBean.getData() != null && avatarBean.getData().getUrl() != null) {
                getView().getSubView().showAlbumUploadSuccess(avatarBean.getData().getUrl());
            }
        });
    }

    @Override
    public void deleteAlbum(List<AlbumModel> files) {
        // A null or empty list shows a message and returns before any loading indicator or
        // request.
        if (ToolList.isNullOrEmpty(files)) {
            getView().getMsgIndicator().showMsg(getActivityCtx().getString(R.string.album_poster_select_to_delete));
            return;
        }
        getView().getMsgIndicator().showLoading();
        // The request carries the common base fields from ProtoBuffUtil plus the urls of the
        // selected entries, with the add tile filtered out by covert.
        HttpLobby.AlbumDeleteReq.Builder builder = HttpLobby.AlbumDeleteReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq());
        builder.addAllUrls(covert(files));
        HttpLobby.AlbumDeleteReq album = builder.build();
        RetrofitServiceManager.getInstance().getUserService()
                .deleteAlbum(ProtoBuffUtil.createRequestBody(album.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).safeSubscribe(new BasePbObserver<ResponseBody, HttpLobby.AlbumDeleteRsp>(HttpLobby.AlbumDeleteRsp.class.getName()) {
            @Override
            protected void onResponse(boolean success, HttpLobby.AlbumDeleteRsp data) {
                // A failed call, a missing reply or base, or a gone activity all hide the loading
                // indicator; the error text is shown only while the activity still exists.
                if (!success || data == null || data.getBase() == null || getActivityCtx() == null) {
                    getView().getMsgIndicator().hideLoading();
                    if (getActivityCtx() != null) {
                        getView().getMsgIndicator().showMsg(getActivityCtx().getString(R.string.data_error));
                    }
                    return;
                }
                // Error code 0 counts as success and lets the view drop the deleted entries; any
                // other code shows the server's errMsg and leaves the list unchanged.
                if (data.getBase().getErrCode() == 0) {
                    getView().getMsgIndicator().hideLoading();
                    getView().getMsgIndicator().showMsg(getActivityCtx().getString(R.string.album_poster_deleted));
                    getView().getSubView().showAlbumDeleteSuccess();
                } else {
                    getView().getMsgIndicator().hideLoading();
                    getView().getMsgIndicator().showMsg(data.getBase().getErrMsg());
                }

            }
        });

    }

    @Override
    public ArrayList<String> covert(List<AlbumModel> data) {
        ArrayList<String> photoList = new ArrayList<>();
        if (ToolList.isNullOrEmpty(data)) {
            return photoList;
        }
        for (AlbumModel albumModel : data) {
            // The add tile is skipped, so three photos plus the tile give three urls.
            if (albumModel.isAddModel()) {
                continue;
            }
            photoList.add(albumModel.getAlbumUrl());
        }
        return photoList;
    }

    @Override
    public ContractAlbumPoster.SubPresenter getSubPresenter() {
        // Returns itself because this class implements SubPresenter, so the activity's
        // getPresenter().getSubPresenter() reaches these methods.
        return this;
    }
}
