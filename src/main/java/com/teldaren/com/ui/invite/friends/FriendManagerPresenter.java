/*
 * Loads the user's friend list one page at a time from the invite service and hands each page to
 * the view, along with the user's own contribution summary. The only state is the page counter.
 * Each call moves the counter before the request is built. The response callback then either
 * delivers the data or undoes that move, so a failed "load more" can be retried for the same page.
 * Missing or failed responses and server error codes are shown to the user through the view's
 * message indicator.
 */
package com.teldaren.com.ui.invite.friends;

import android.support.annotation.NonNull;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import pbnua.Http;

public class FriendManagerPresenter extends PresenterBase<ContractFriendManager.SubPresenter, ContractFriendManager.SubView> implements ContractFriendManager.SubPresenter {

    /**
     * Index of the last page requested; starts at 0 and is shared by refresh and load-more calls.
     */
    private int mPage = 0;

    public FriendManagerPresenter(@NonNull IBaseView<ContractFriendManager.SubPresenter, ContractFriendManager.SubView> mView) {
        super(mView);
    }

    @Override
    public void fetchFriendDevoteData(final boolean isRefresh) {
        // A refresh restarts at page 0; any other call asks for the next page, so the counter
        // moves before the request and steps back if that request fails.
        if (isRefresh) {
            mPage = 0;
        } else {
            mPage++;
        }
        // The page size of 10 here must match the 10 used below to decide whether more pages may
        // follow.
        Http.FriendsReq req = Http.FriendsReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setPageIndex(mPage)
                .setPageSize(10)
                .build();
        RetrofitServiceManager.getInstance()
                .getInviteService()
                .getFriendListData(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.FriendsRsp>(Http.FriendsRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean success, Http.FriendsRsp rsp) {
                        // A transport failure, an empty body or a missing base header are all
                        // treated alike and shown as a generic data error.
                        if (!success || rsp == null || rsp.getBase() == null) {
                            if (!isRefresh) {
                                mPage--;
                            }
                            getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                            return;
                        }
                        int code = rsp.getBase().getErrCode();
                        if (code == 0) {
                            // The list is copied before it reaches the view. A full page means
                            // more may follow: 10 friends gives true, 7 gives false. A last page
                            // of exactly 10 still reports more, and the next request then returns
                            // fewer.
                            getView().getSubView().showFriendListData(new ArrayList<>(rsp.getFriendsList()), isRefresh, ToolList.getSize(rsp.getFriendsList()) == 10);
                            getView().getSubView().showFriendDevoteData(rsp.getUserInfo());
                        } else {
                            if (!isRefresh) {
                                mPage--;
                            }
                            // Tells the view there is no data and no further page, so it can stop
                            // any loading state, before the server's own message is shown.
                            getView().getSubView().showFriendListData(null, false, false);
                            getView().getMsgIndicator().showErrorMsg(rsp.getBase().getErrMsg());
                        }
                    }
                });
    }

    @Override
    public ContractFriendManager.SubPresenter getSubPresenter() {
        return this;
    }
}
