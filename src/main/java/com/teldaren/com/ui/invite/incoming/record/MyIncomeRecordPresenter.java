/*
 * Keeps the selected date and page index for the income record screen and turns them into paged
 * coin log requests. The constructor sets the date to today and shows it; timePick replaces the
 * date, shows it and fetches again from page zero. fetchIncomeRecord sends a protobuf request for
 * 20 rows per page. An error code of 0 goes to showIncomeRecordData; any other code, or a failed
 * or incomplete reply, shows a message and calls showIncomeRecordNoDataView.
 */
package com.teldaren.com.ui.invite.incoming.record;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.common.base.PresenterBase;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolDate;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolRx;

import okhttp3.ResponseBody;

import pbnua.Http;

public class MyIncomeRecordPresenter extends PresenterBase<ContractMyIncomeRecord.SubPresenter, ContractMyIncomeRecord.SubView> implements ContractMyIncomeRecord.SubPresenter {

    /*默认选择当前时间*/
    private String mSelectDate;
    /**
     * Zero-based index of the most recently requested page; a refresh resets it and each load-more
     * adds one.
     */
    private int mPage;

    public MyIncomeRecordPresenter(@NonNull IBaseView<ContractMyIncomeRecord.SubPresenter, ContractMyIncomeRecord.SubView> view) {
        super(view);
        mPage = 0;
        // The current time is divided by 1000, so this call receives seconds. The dashed
        // yyyy-MM-dd form is kept for the request, and the view gets the same date with dots in
        // place of the dashes.
        mSelectDate = ToolDate.getFormatDate(System.currentTimeMillis() / 1000, "yyyy-MM-dd");
        getView().getSubView().showTimePicked(mSelectDate.replaceAll("-", "."));
    }

    @Override
    public void timePick(Activity activity) {
        // The callback stores the picked date before it fetches, so the new request carries the
        // picked day.
        TimePickerView pvTime = new TimePickerBuilder(activity, (date, v) -> {//选中事件回调
            mSelectDate = ToolDate.getFormatDate(date, "yyyy-MM-dd");
            getView().getSubView().showTimePicked(mSelectDate.replaceAll("-", "."));
            fetchIncomeRecord(true);
        }).build();
        pvTime.show();
    }

    @Override
    public void fetchIncomeRecord(boolean isRefresh) {
        // The page changes before the request is built: after pages 0 and 1 have loaded, a
        // load-more sends page 2, and a refresh sends 0.
        if (isRefresh) {
            mPage = 0;
        } else {
            mPage = mPage + 1;
        }
        Http.CoinLogReq coinLogReq = Http.CoinLogReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setPageIndex(mPage)
                .setPageSize(20)
                .setCreateDate(mSelectDate)
                .build();

        RetrofitServiceManager.getInstance().getUserService()
                .getCoinLog(ProtoBuffUtil.createRequestBody(coinLogReq.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivityCtx()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.CoinLogRsp>(Http.CoinLogRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean success, Http.CoinLogRsp coinLogRsp) {
                        // A success flag alone is not enough; the reply and its base header must
                        // both exist before the error code is read.
                        if (success && coinLogRsp != null && coinLogRsp.getBase() != null) {
                            if (coinLogRsp.getBase().getErrCode() == 0) {
                                // hasMore is true only when exactly 20 rows come back: 20 rows
                                // keep load-more enabled, while 7 rows end it.
                                getView().getSubView().showIncomeRecordData(coinLogRsp, isRefresh, ToolList.getSize(coinLogRsp.getCoinLogListList()) == 20);
                            } else {
                                // The server's own error text is shown as is; the generic
                                // data_error string is used for failed or incomplete replies
                                // below.
                                getView().getMsgIndicator().showErrorMsg(coinLogRsp.getBase().getErrMsg());
                                getView().getSubView().showIncomeRecordNoDataView();
                            }
                        } else {
                            getView().getMsgIndicator().showErrorMsg(getActivityCtx().getString(R.string.data_error));
                            getView().getSubView().showIncomeRecordNoDataView();
                        }
                    }
                });
    }

    @Override
    public ContractMyIncomeRecord.SubPresenter getSubPresenter() {
        return this;
    }
}
