/*
 * Links the two roles of the withdrawal record screen: the presenter fetches one page, where
 * isRefresh restarts from the first, and the view gets the rows back through
 * showWithdrawRecordList.
 */
package com.teldaren.com.ui.withdraw.record;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

import java.util.List;

import pbnua.Http;

public interface ContractWithdrawRecord {
    interface SubView extends IBaseView.ISubView {
        // 显示提现记录列表
        void showWithdrawRecordList(List<Http.CashWithdrawRecord> list, boolean isRefresh, boolean isHasMore);
    }

    interface SubPresenter extends IBasePresenter.ISubPresenter {
        // 请求用户提现记录数据
        void fetchUserWithdrawRecordData(boolean isRefresh);
    }
}
