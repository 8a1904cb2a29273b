/*
 * Lists gold-to-diamond exchange offers and lets the user trade gold for one. initAdapter installs
 * an empty adapter and calls fetchConfig, which loads the offers in protobuf form and fills the
 * list. Tapping an offer's exchange button checks the stored gold balance, asks for confirmation
 * in a CustomDialog, and on confirm calls exchangeGold with the offer id. A successful reply for
 * the current user stores the new gold and diamond totals and updates the balance text.
 */
package com.teldaren.com.ui.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.mine.adapter.GoldExchangeListAdapter;
import com.teldaren.com.ui.mine.dialog.CustomDialog;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import pbnua.Http;

public class GoldExchangeActivity extends ActivityBaseBusiness {

    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.rv_coins_exchange)
    RecyclerView rvCoinsExchange;
    @Bind(R.id.tv_balance_num)
    TextView tvBalanceNum;

    /**
     * Holds the offers in Http.GoldToDiamondsCfg form. fetchConfig replaces its list, and the
     * click handler reads offers from it by position.
     */
    private GoldExchangeListAdapter mAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        Toolbar.LayoutParams topParam = (Toolbar.LayoutParams) ((RelativeLayout) findViewById(R.id.rl_common_top)).getLayoutParams();
        if (this != null)
            topParam.topMargin += ToolStatusbar.getStatusHeight(this);
        tvTitleCenter.setText(getString(R.string.gold_exchange));
        // The balance shown is the locally stored gold. Only a successful exchange updates it on
        // this screen.
        tvBalanceNum.setText(String.valueOf(UserConfig.getInstance().getUserGold()));
    }

    @Override
    public void initAdapter() {
        rvCoinsExchange.setLayoutManager(new VirtualLayoutManager(this));
        mAdapter = new GoldExchangeListAdapter(this);
        mAdapter.setList(new ArrayList<>());
        rvCoinsExchange.setAdapter(mAdapter);
        // The offers are fetched only after mAdapter exists, because the reply writes straight
        // into it.
        fetchConfig();
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((view, position) -> onItemClickRvent(view, position));
    }

    private void onItemClickRvent(View view, int position) {
        switch (view.getId()) {
            case R.id.ll_exchange_btn:
                Http.GoldToDiamondsCfg bean = mAdapter.getList().get(position);
                // The check uses the local balance: an offer costing 500 gold with 300 stored
                // shows "not enough" and no dialog, while an exact 500 passes.
                if (bean.getGold() > UserConfig.getInstance().getUserGold()) {
                    ToolToast.showToast(getString(R.string.gold_not_enough));
                    return;
                }
                CustomDialog customDialog = new CustomDialog();
                // The tip text gets two arguments, the offer's gold cost first and its diamond
                // count second.
                customDialog.setDialogMsg(getString(R.string.tip),
                        String.format(getString(R.string.gold_exchange_tips), bean.getGold(), bean.getDiamonds()));
                customDialog.setClickListener(new CustomDialog.ClickListener() {
                    @Override
                    public void clickLeft() {
                        customDialog.dismiss();
                        exchangeGold(bean.getId());
                    }

                    @Override
                    public void clickRight() {
                        customDialog.dismiss();
                    }
                });
                customDialog.show(getSupportFragmentManager(), "CustomDialogGoldexchange");
                break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_gold_exchange;
    }

    @OnClick(R.id.fl_title_left)
    public void onViewClicked() {
        finish();
    }

    private void fetchConfig() {
        // The request carries only the common base block from ProtoBuffUtil. No filter or paging
        // is sent.
        Http.GoldToDiamondsCfgReq cfgReq = Http.GoldToDiamondsCfgReq
                .newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .build();
        RetrofitServiceManager.getInstance().getUserService()
                .getExchangeConfig(ProtoBuffUtil.createRequestBody(cfgReq.toByteArray()))
                .compose(ToolRx.processDefault(ActivityRx.class.cast(getActivityCtx())))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.GoldToDiamondsCfgRsp>(Http.GoldToDiamondsCfgRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isSuccess, Http.GoldToDiamondsCfgRsp rsp) {
                        // A failed call or a null reply shows the generic data error, while a
                        // non-zero errCode shows the server's own message. Only errCode 0 replaces
                        // the offers.
                        if (!isSuccess || rsp == null) {
                            ToolToast.showToast(getActivityCtx().getString(R.string.data_error));
                            return;
                        } else {
                            if (rsp.getErrCode() == 0) {
                                mAdapter.setList(rsp.getDataList());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToolToast.showToast(rsp.getErrMsg());
                            }
                        }
                    }
                });
    }

    private void exchangeGold(int xchgId) {
        Http.GoldToDiamondsReq exchangeReq = Http.GoldToDiamondsReq
                .newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setXchgId(xchgId)
                .build();
        RetrofitServiceManager.getInstance().getUserService()
                .doExchange(ProtoBuffUtil.createRequestBody(exchangeReq.toByteArray()))
                .compose(ToolRx.processDefault(ActivityRx.class.cast(getActivityCtx())))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.GoldToDiamondsRsp>(Http.GoldToDiamondsRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isSuccess, Http.GoldToDiamondsRsp rsp) {
                        if (!isSuccess || rsp == null) {
                            ToolToast.showToast(getActivityCtx().getString(R.string.data_error));
                            return;
                        } else {
                            if (rsp.getErrCode() == 0) {
                                // The balances are applied only when the reply's uid, as text,
                                // equals the stored user id. Any other reply changes nothing on
                                // screen.
                                if (UserConfig.getInstance().getUserId().equals(String.valueOf(rsp.getData().getUid()))) {
                                    // Both totals are stored in UserConfig, but only gold is shown
                                    // on this screen.
                                    UserConfig.getInstance().setUserDiamond(rsp.getData().getDiamonds());
                                    UserConfig.getInstance().setUserGold(rsp.getData().getGold());
                                    tvBalanceNum.setText(String.valueOf(rsp.getData().getGold()));
                                }
                            } else {
                                ToolToast.showToast(rsp.getErrMsg());
                            }
                        }
                    }
                });
    }

}
