/*
 * Links the result screen's presenter, which starts the certification query, with its view, which
 * receives the outcome through showQueryResult.
 */
package com.teldaren.com.ui.certification.result;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

public interface ContractCertificationResult {
    interface SubPresenter extends IBasePresenter.ISubPresenter {

        void queryCertificationResult();


    }

    interface SubView extends IBaseView.ISubView {
        /**
         * 通过查询回调当前的认证结果
         *
         * @param isOk
         * @param msg
         */
        void showQueryResult(boolean isOk, String msg);
    }
}
