/*
 * Pairs the family anchor list screen with its presenter. The view asks for pages and for follow
 * toggles. The presenter reports back with page data, the follow outcome, the end of refreshing
 * and the empty state.
 */
package com.teldaren.com.ui.home.rank;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.ui.livingroom.bean.RankListResBean;

/**
 * 家族主播列表
 */
public interface ContractFamilyAnchorList {

    interface SubPresenter extends IBasePresenter.ISubPresenter {

        void fetchFamilyAnchorListData(boolean isRefresh, long familyId, int rankTimeType);

        void followAction(boolean isFollow, long anchorId);

    }

    interface SubView extends IBaseView.ISubView {

        void showFamilyAnchorListView(int page, RankListResBean resBean);

        void showFollowActionResult(boolean isFollow);

        void hideRefresh();

        void showNoDataView();
    }

}
