/*
 * Contract pairing the video chat list screen with its presenter: the presenter fetches pages of
 * chat rows and banner data for one list type, and pushes the rows, the end of refresh and any
 * load-more failure back through the view methods.
 */
package com.teldaren.com.ui.chat;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.ui.chat.bean.BannerListBean;
import com.teldaren.com.ui.chat.bean.ChatListBean;

import java.util.List;

public interface ContractVideoChatList {
    interface SubView extends IBaseView.ISubView {
        void showVideoChatList(boolean isRefresh, List<ChatListBean> listBeanList);
        void showBannerList(BannerListBean bannerListBean);
        void hideRefresh();
        void loadMoreFail();
    }

    interface SubPresenter extends IBasePresenter.ISubPresenter {
        void fetchVideoChatList(boolean isRefresh);
        void setVideoChatType(int type);
        void fetchBanner();
    }

}
