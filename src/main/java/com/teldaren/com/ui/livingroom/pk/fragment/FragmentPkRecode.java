/*
 * Shows the current user's PK history. onCreateView binds the views, attaches a vertical list
 * adapter and starts a single record request. A successful reply fills the times, rate and reward
 * summary and hands the response's user list to the adapter. A server error only toasts its
 * message, and a network or parse failure is only logged, leaving the views as the layout defines
 * them. Back presses go to the OnBackLinstener supplied through setOnBackClick.
 */
package com.teldaren.com.ui.livingroom.pk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldaren.com.R;
import com.teldaren.com.common.base.FragmentBase;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.livingroom.adapter.RoomPkRecodeAdapter;
import com.teldaren.com.ui.livingroom.pk.linsterner.OnBackLinstener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import pbpk.Pk;

public class FragmentPkRecode extends FragmentBase {
    @Bind(R.id.recycleRecode)
    RecyclerView   recycleRecode;
    @Bind(R.id.tvTimes)
    TextView       tvTimes;
    @Bind(R.id.tvRate)
    TextView       tvRate;
    @Bind(R.id.tvReward)
    TextView       tvReward;


    private RoomPkRecodeAdapter adapter;
    private OnBackLinstener     linstener;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_pk_recode;
    }

    @Override
    public void onClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mFragmentView);
        adapter = new RoomPkRecodeAdapter(getActivity());
        recycleRecode.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleRecode.setAdapter(adapter);
        // The record is fetched once each time the view is created, and this class has no refresh
        // path.
        iniData();

        return mFragmentView;
    }

    private void iniData() {
        Pk.PkRecordReq pkRecordReq = Pk.PkRecordReq.newBuilder().setBase(ProtoBuffUtil.createBaseReq()).build();

        this.addDisposable(RetrofitServiceManager.getInstance()
                .getLivingService().pkRecode(ProtoBuffUtil.createRequestBody(pkRecordReq.toByteArray()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // Parsing runs inside the consumer, so a malformed body is passed to the error
                    // consumer below and is only logged.
                    Pk.PkRecordRsp response = Pk.PkRecordRsp.parseFrom(responseBody.bytes());
                    if (response != null && response.getBase() != null) {
                        if (response.getBase().getErrCode() == 0) {
                            //请求结果成功
                            setRecodeView(response);
                            // The adapter receives the response's user list as is, with no
                            // filtering, unlike the recommendation list in FragmentPkInvent.
                            adapter.setList(response.getUsersList());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.getshortToast(getActivity(), response.getBase().getErrMsg());
                        }
                    }

                }, throwable -> LogUtils.loge(throwable.getMessage())));
    }

    private void setRecodeView(Pk.PkRecordRsp response) {
        tvTimes.setText(String.valueOf(response.getPkTimes()));
        // The rate is the raw value followed by a percent sign, so for example 65 becomes "65%".
        // No rounding or scaling is done here.
        tvRate.setText(response.getWinRate() + "%");
        tvReward.setText(ToolText.format(response.getSumIncome()));
    }

    @OnClick(R.id.imgBack)
    public void onViewClick(View view) {
        // Only imgBack is wired, so this switch has a single case.
        switch (view.getId()) {
            case R.id.imgBack:
                linstener.onBack();
                break;
        }
    }

    public void setOnBackClick(OnBackLinstener linstener) {
        this.linstener = linstener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
