/*
 * Fetches video chat list pages and banner data for one list type and hands the results to the
 * list view. The type, set before the first fetch, picks the server method and decides whether
 * banners are fetched at all. One page counter is shared by refresh and load more. Each list
 * response stops the refresh spinner and then either shows the rows or shows an error toast.
 */
package com.teldaren.com.ui.chat;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.home.params.GetBannerReqParams;
import com.teldaren.com.base.api.home.params.GetChatListRequestParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.chat.bean.BannerListBean;
import com.teldaren.com.ui.chat.bean.ChatListBean;

import java.util.List;

import okhttp3.RequestBody;

public class VideoChatListPresenter extends PresenterBase<ContractVideoChatList.SubPresenter, ContractVideoChatList.SubView> implements ContractVideoChatList.SubPresenter {
    /**
     * Zero-based page index of the latest list request.
     */
    private int mPage;
    private int mVideoChatType;

    VideoChatListPresenter(@NonNull IBaseView<ContractVideoChatList.SubPresenter, ContractVideoChatList.SubView> view){
        super(view);
    }

    @Override
    public void setVideoChatType(int type) {
        mVideoChatType = type;
    }

    @Override
    public void fetchVideoChatList(boolean isRefresh) {
        // Refresh restarts at page index 0; load more advances one page per call, and steps
        // back if that request fails.
        if (isRefresh) mPage = 0;
        else mPage++;

        // 请求对象
        GetChatListRequestParams requestParams = new GetChatListRequestParams();
        requestParams.setCountry(-1);
        requestParams.setPageindex(mPage);
        // Every request asks for 30 rows, the same count the view treats as a full page.
        requestParams.setPagesize(30);

        // Each list type maps to its own server method, each with an empty tag.
        switch (mVideoChatType) {
            case FragmentVideoChatList.VIDEO_CHAT_TYPE_HOME:
                requestParams.setMethod("get_popular_room_list_1v1");
                requestParams.setTag("");
                break;
            case FragmentVideoChatList.VIDEO_CHAT_TYPE_FOLLOW:
                requestParams.setMethod("get_follow_room_list_1v1");
                requestParams.setTag("");
                break;
            case FragmentVideoChatList.VIDEO_CHAT_TYPE_NEW:
                requestParams.setMethod("get_tag_room_list_1v1");
                requestParams.setTag("");
                break;
        }

        // The params are turned into the request body; the view's activity context must be an
        // ActivityRx for the compose cast to succeed.
        RequestBody customRequestBody = CustomRequestBody.create(requestParams);
        RetrofitServiceManager.getInstance().getHomeService().getChatListDetail(customRequestBody)
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<ChatListBean>>>() {
                    // The spinner stops before any branch, so failure and success both end the
                    // refresh state.
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<List<ChatListBean>> data){
                        // 停止刷新
                        getView().getSubView().hideRefresh();
                        // 数据返回错误
                        if (!isSuccess || null == data) {
                            if (!isRefresh) {
                                // For example, if page 3 fails, mPage drops back to 2, so the next
                                // scroll asks for page 3 again; a failed refresh needs no rollback
                                // because it restarted at 0.
                                mPage--;
                                getView().getSubView().loadMoreFail();
                            }
                            // A transport failure or a missing body shows the same generic error
                            // toast for refresh and load more.
                            ToolToast.showToast(getActivityCtx().getString(R.string.data_error));
                            return;
                        }
                        // 数据返回成功
                        if (data.isResultOk()) {
                            // 展示视频聊天列表
                            getView().getSubView().showVideoChatList(isRefresh , data.getData());
                        } else {
                            // A reply that arrives but is not result-OK is handled like a
                            // transport failure, except the toast shows the server's own message.
                            if (!isRefresh) {
                                mPage--;
                                getView().getSubView().loadMoreFail();
                            }
                            ToolToast.showToast(data.getErrmsg());
                        }
                    }
                });
    }

    @Override
    public void fetchBanner() {
        // Banners belong only to the home list; other types return without a request.
        if (mVideoChatType != FragmentVideoChatList.VIDEO_CHAT_TYPE_HOME) {
            return;
        }
        // 请求对象
        GetBannerReqParams bannerParams = new GetBannerReqParams();
        bannerParams.setArea("0");
        bannerParams.setBanner_type(1);
        bannerParams.setMethod("get_banner_list");
        RequestBody requestBody = CustomRequestBody.create(bannerParams);
        RetrofitServiceManager.getInstance().getHomeService().getBannerList(requestBody)
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean isSuccess, String s){
                        if (!isSuccess) {
                            return;
                        }
                        // The banner reply arrives as raw text and is parsed here with Gson.
                        // Failed requests never reach the view, and the view ignores a null or
                        // empty banner list.
                        BannerListBean bannerListBean = new Gson().fromJson(s, BannerListBean.class);
                        getView().getSubView().showBannerList(bannerListBean);
                    }
                });
    }

    @Override
    public ContractVideoChatList.SubPresenter getSubPresenter() {
        return this;
    }

}
