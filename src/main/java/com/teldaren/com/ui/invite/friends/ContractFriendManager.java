/*
 * Defines the contract between the friend manager screen and its presenter. The presenter side has
 * one fetch call with a refresh flag. The view side takes the top card data and list pages, and
 * offers the screen's navigation actions.
 */
package com.teldaren.com.ui.invite.friends;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

import java.util.List;

import pbnua.Http;

public interface ContractFriendManager {
    public interface SubPresenter extends IBasePresenter.ISubPresenter {
        /**
         * The activity passes true for its first load from bindData and false from the list's
         * load-more listener.
         */
        void fetchFriendDevoteData(boolean isRefresh);
    }

    interface SubView extends IBaseView.ISubView {
        void showFriendDevoteData(Http.UserInfo friendDevoteData);

        /**
         * isRefresh picks between replacing the list and appending to it. isLoadMore is handed to
         * the list's loadMoreFinish.
         */
        void showFriendListData(List<Http.Friend> friendList, boolean isRefresh, boolean isLoadMore);

        void navigateToDevoteHistory();

        void navigateToDevoteDay();

        void navigateToDevoteMonth();

        void navigateToDevoteRule();

        void inviteFriend();

        void navigateToFriendDetail();
    }
}
