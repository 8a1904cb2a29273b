/*
 * Splits the recommendation screen into a presenter side, which fetches recommendations and
 * reports exposed users, and a view side. The view side receives the fetched list with its flag
 * and learns when a report succeeds.
 */
package com.teldaren.com.ui.call.recommend;

import com.teldaren.com.base.api.user.request.RecommendExposureParams;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

import java.util.List;

public interface ContractCallRecommend {

    interface SubPresenter extends IBasePresenter.ISubPresenter {
        void fetchCallRecommend(boolean isFirst);
        void exposureUsers(RecommendExposureParams recommendExposureParams);
    }

    interface SubView extends IBaseView.ISubView {
        void showCallRecommend(boolean isFirst, List<UserInfoBean.DataBean> callRecommendBean);
        void showExposureUserSuccess();
    }

}
