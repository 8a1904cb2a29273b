/*
 * Loads family ranking pages from the living service and sends follow or unfollow requests for an
 * anchor, reporting both back to the list screen. Page requests carry the page index, a page size
 * of 30, the rank time type, the family id and a fixed method name. Replies arrive through
 * BaseObserver after the stream is composed with ToolRx.processDefault for the hosting activity.
 * The page counter is the only state kept between calls, and it decides whether the screen
 * replaces or appends rows.
 */
package com.teldaren.com.ui.home.rank;

import android.support.annotation.NonNull;

import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.live.param.RankListParam;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.ui.livingroom.bean.RankListResBean;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;

public class FamilyAnchorListPresenter extends PresenterBase<ContractFamilyAnchorList.SubPresenter, ContractFamilyAnchorList.SubView> implements ContractFamilyAnchorList.SubPresenter {

    /**
     * Page index shared by refresh and load-more; it is incremented before the request and
     * stepped back when a load-more fails, so that page is requested again next time.
     */
    private int mPage;

    public FamilyAnchorListPresenter(@NonNull IBaseView<ContractFamilyAnchorList.SubPresenter, ContractFamilyAnchorList.SubView> view) {
        super(view);
    }

    @Override
    public void fetchFamilyAnchorListData(boolean isRefresh, long familyId, int rankTimeType) {
        // Refresh restarts at 0, and load-more moves to the next index before the request. For
        // example, after pages 0 and 1 the next load-more asks for 2.
        if (isRefresh) {
            mPage = 0;
        } else {
            ++mPage;
        }
        RankListParam params = new RankListParam();
        params.setPageindex(mPage);
        // 30 is also the row count the activity uses to judge a full page.
        params.setPagesize(30);
        params.setRanktype(rankTimeType);
        params.setMethod("get_family_rank");
        params.setUid(familyId);

        RetrofitServiceManager.getInstance().getLivingService().getRankList(CustomRequestBody.create(params))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BaseObserver<RankListResBean>() {
                    @Override
                    protected void onResponse(boolean success, RankListResBean response) {
                        // The refresh spinner stops on every reply, whether it succeeded or not.
                        getView().getSubView().hideRefresh();
                        if (!success) {
                            // A failed refresh needs no rollback because the counter is already 0.
                            if (!isRefresh) {
                                --mPage;
                            }
                            getView().getMsgIndicator().showMsg(getActivityCtx().getString(R.string.data_error));
                            return;
                        }
                        // Rows are passed on with the current counter, which tells the screen to
                        // replace the list (0) or append to it.
                        if (ToolList.isNotEmpty(response.getData())) {
                            //有数据
                            getView().getSubView().showFamilyAnchorListView(mPage, response);
                        } else {
                            //无数据
                            if (isRefresh) {
                                getView().getSubView().showNoDataView();
                            }
                        }
                    }
                });
    }

    @Override
    public void followAction(boolean isFollow, long anchorId) {
        AddOrCancelFocusReq req = new AddOrCancelFocusReq();
        // isFollow is the desired state: true follows and false unfollows.
        req.setFollow(isFollow);
        req.setMethod("submit_followuser");
        req.setUid(anchorId);
        RetrofitServiceManager.getInstance().getUserService().postFocsReq(CustomRequestBody.create(req))
                .compose(ToolRx.processDefault(((ActivityRx) getActivityCtx())))
                .safeSubscribe(new BaseObserver<NetResponseWithData<AddOrCancelFocusBean>>() {
                    @Override
                    protected void onResponse(boolean success, NetResponseWithData<AddOrCancelFocusBean> response) {
                        if (!success) {
                            getView().getMsgIndicator().showMsg(getActivityCtx().getString(R.string.data_error));
                            return;
                        }
                        if (response.isResultOk()) {
                            // The row is updated only after the server confirms, and the screen
                            // receives the requested state rather than a value from the reply.
                            getView().getSubView().showFollowActionResult(isFollow);
                            getView().getMsgIndicator().showMsg(isFollow ? getActivityCtx().getString(R.string.focus_success) : getActivityCtx().getString(R.string.unfocus_success));
                        } else {
                            getView().getMsgIndicator().showMsg(getActivityCtx().getString(R.string.data_error));
                        }
                    }
                });
    }

    @Override
    public ContractFamilyAnchorList.SubPresenter getSubPresenter() {
        return this;
    }
}
