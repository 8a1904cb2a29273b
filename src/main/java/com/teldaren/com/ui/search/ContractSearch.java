/*
 * Pairs the search screen's view callbacks with the presenter requests that feed them. The
 * requests cover paged search results, recommended rooms and recent searches, plus recording a
 * searched user and clearing the search history.
 */
package com.teldaren.com.ui.search;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.mine.bean.SearchBean;

import java.util.List;

public interface ContractSearch {
    public interface SubView extends IBaseView.ISubView {
        void showRecentSearchData(List<SearchBean> list);
        void showRecommendData(List<ChatListBean> chatList);
        void showSearchData(List<SearchBean> list);
        /**
         * SearchPresenter calls this instead of showSearchData when a page holds fewer than 20
         * results.
         */
        void showNoMoreSearch(List<SearchBean> list);
        void showError();
    }

    public interface SubPresenter extends IBasePresenter.ISubPresenter {
        void getSearchList(String searchStr, int pageIndex);
        void getRecommendList();
        void getRecentSearchList();
        void pushSearch(long id);
        void cleanRecentSearch();
    }
}
