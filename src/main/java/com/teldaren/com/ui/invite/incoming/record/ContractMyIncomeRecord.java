/*
 * Pairs the sub-presenter and sub-view of the income record screen. The view forwards date picks
 * and page requests to the presenter, which answers through showTimePicked, showIncomeRecordData
 * or showIncomeRecordNoDataView. An isRefresh of true restarts from page zero; false fetches the
 * next page.
 */
package com.teldaren.com.ui.invite.incoming.record;

import android.app.Activity;

import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;

import pbnua.Http;

public interface ContractMyIncomeRecord {
    interface SubPresenter extends IBasePresenter.ISubPresenter{

        /**
         * 时间选择器选择
         * @param activity
         */
        void timePick(Activity activity);

        /**
         * 获取收益记录
         * @param isRefresh
         */
        void fetchIncomeRecord(boolean isRefresh);
    }

    interface SubView extends IBaseView.ISubView{

        /**
         * 显示选中内容
         * @param timeSelected
         */
        void showTimePicked(String timeSelected);

        /**
         * 显示数据
         * @param coinLogRsp
         * @param isRefresh
         * @param hasMore
         */
        void showIncomeRecordData(Http.CoinLogRsp coinLogRsp, boolean isRefresh, boolean hasMore);

        /**
         * 显示无数据View
         */
        void showIncomeRecordNoDataView();
    }
}
