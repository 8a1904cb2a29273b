/*
 * Implements the search presenter over a shared Retrofit and RxJava pipeline. Each method builds a
 * params object with a server method name and posts it through CustomRequestBody. The stream is
 * then bound to the hosting activity, and results are reported through the sub view. Every call
 * casts the host context to ActivityRx. Search results come 20 per page and recommendations as a
 * first page of 10. Recent searches can be read, added to by user id and cleared.
 */
package com.teldaren.com.ui.search;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.home.params.GetChatListRequestParams;
import com.teldaren.com.base.api.user.request.BaseBean;
import com.teldaren.com.base.api.user.request.OnlyMethodParams;
import com.teldaren.com.base.api.user.request.SearchUserReqParams;
import com.teldaren.com.base.api.user.request.SetRecentSearchParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.mine.bean.SearchBean;

import java.util.List;

public class SearchPresenter extends PresenterBase<ContractSearch.SubPresenter, ContractSearch.SubView> implements ContractSearch.SubPresenter {
    public SearchPresenter(@NonNull IBaseView<ContractSearch.SubPresenter, ContractSearch.SubView> baseView) {
        super(baseView);
    }

    /**
     * searchtype 0 and a page size of 20 are fixed, so callers supply only the keywords and the
     * page index.
     */
    @Override
    public void getSearchList(String searchStr, int pageIndex) {

        SearchUserReqParams searchUserReqParams = new SearchUserReqParams();
        searchUserReqParams.setKeywords(searchStr);
        searchUserReqParams.setMethod("request_search");
        searchUserReqParams.setSearchtype(0);
        searchUserReqParams.setPageindex(pageIndex);
        searchUserReqParams.setPagesize(20);

        RetrofitServiceManager.getInstance().getUserService().gteSearchUsreList(CustomRequestBody.create(searchUserReqParams))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<SearchBean>>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<List<SearchBean>> data) {

                        if (!isSuccess) {
                            getView().getSubView().showError();
                            return;
                        }
                        // A full page means more results may follow, and a shorter page means the
                        // end. Example: 20 results go to showSearchData, while 7 go to
                        // showNoMoreSearch. If the last page holds exactly 20, it still reports
                        // more, and the next request then returns an empty page that goes to
                        // showNoMoreSearch.
                        if (data.getData().size() >= 20) {
                            getView().getSubView().showSearchData(data.getData());
                        } else {
                            getView().getSubView().showNoMoreSearch(data.getData());
                        }

                    }
                });
    }

    @Override
    public void getRecommendList() {

        // Requests the first page of 10 search_recommend rooms, with country -1 and an empty tag.
        GetChatListRequestParams params = new GetChatListRequestParams();
        params.setCountry(-1);
        params.setPageindex(0);
        params.setPagesize(10);
        params.setMethod("search_recommend");
        params.setTag("");


        RetrofitServiceManager.getInstance().getHomeService().getChatListDetail(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<ChatListBean>>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<List<ChatListBean>> data) {

                        // Failures go to showError, the same as for search.
                        if (!isSuccess) {
                            getView().getSubView().showError();
                            return;
                        }
                        getView().getSubView().showRecommendData(data.getData());
                    }
                });
    }

    @Override
    public void getRecentSearchList() {


        OnlyMethodParams onlyMethodParams = new OnlyMethodParams();
        onlyMethodParams.setMethod("get_recent_search");

        RetrofitServiceManager.getInstance().getHomeService().getRecentSearch(CustomRequestBody.create(onlyMethodParams))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<NetResponseWithData<List<SearchBean>>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<List<SearchBean>> data) {

                        // A failed fetch returns without calling showError, so the recent list
                        // stays as it was.
                        if (!isSuccess){
                            return;
                        }
                        getView().getSubView().showRecentSearchData(data.getData());

                    }
                });
    }

    /**
     * Records the given user id in the server's recent searches. The outcome only goes to the log,
     * with the id appended, and the view is never told.
     */
    @Override
    public void pushSearch(long id) {

        SetRecentSearchParams setRecentSearchParams = new SetRecentSearchParams();
        setRecentSearchParams.setMethod("set_recent_search");
        setRecentSearchParams.setUid(id);

        RetrofitServiceManager.getInstance().getHomeService().setRecentSearch(CustomRequestBody.create(setRecentSearchParams))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<BaseBean>() {
                    @Override
                    protected void onResponse(boolean isSuccess, BaseBean data) {

                        if (!isSuccess){
                           Logger.d("搜索用户上传失败"+id);
                           return;
                        }

                        Logger.d("搜索用户上传成功"+id);
                    }
                });
    }

    @Override
    public void cleanRecentSearch() {


        OnlyMethodParams onlyMethodParams = new OnlyMethodParams();
        onlyMethodParams.setMethod("clean_recent_search");


        // Clearing uses the same setRecentSearch endpoint as recording a user and differs only by
        // the method name clean_recent_search.
        RetrofitServiceManager.getInstance().getHomeService().setRecentSearch(CustomRequestBody.create(onlyMethodParams))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<BaseBean>() {
                    @Override
                    protected void onResponse(boolean isSuccess, BaseBean data) {

                        if (!isSuccess){
                            // A toast reports the outcome either way. On success the view receives
                            // null, so showRecentSearchData has to accept null as an empty list.
                            Toast.makeText(getActivityCtx(),R.string.failed,Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getActivityCtx(),R.string.successful,Toast.LENGTH_SHORT).show();
                            getView().getSubView().showRecentSearchData(null);
                        }

                    }
                });

    }

    /**
     * The presenter serves as its own sub-presenter.
     */
    @Override
    public ContractSearch.SubPresenter getSubPresenter() {
        return this;
    }
}
