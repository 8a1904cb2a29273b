/*
 * Shows one ranking page for a single period. It reads the rank type, period id and anchor id from
 * its arguments and posts a protobuf top-list request through Retrofit and RxJava. The whole list
 * goes to the top view and the user-info view, and the entries after the first three go to the
 * RecyclerView. Tapping a row opens a live room or a user page. The subscription is handed to the
 * base class through addDisposable.
 */
package com.teldaren.com.ui.livingroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldaren.com.R;
import com.teldaren.com.common.base.FragmentBase;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.livingroom.adapter.PopularListAdapter;
import com.teldaren.com.ui.livingroom.helper.JumToLivingRoomHelper;
import com.teldaren.com.ui.livingroom.view.PopularListUserInfoView;
import com.teldaren.com.ui.livingroom.view.PopularRankTopView;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pbh5.H5;

public class FragmentPopularInnerList extends FragmentBase {

    private int rankType;
    private int timeType;
    /**
     * Compared with each entry's uid on click; it is 0 when the arguments carry no "anchorId".
     */
    private long anchorId;
    @Bind(R.id.UserInfoView)
    PopularListUserInfoView userInfoView;
    @Bind(R.id.RankTopView)
    PopularRankTopView rankTopView;
    @Bind(R.id.recycleRank)
    RecyclerView recycleRank;
    private PopularListAdapter mRankAdapter;
    private JumToLivingRoomHelper helper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The bind call and the return both use mFragmentView, so the base call has to come first.
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        ButterKnife.bind(this, mFragmentView);
        Bundle bundle = getArguments();
        if(bundle!=null){
            // These keys match the ones FragmentPopularList writes; a missing rank or time type
            // falls back to 1.
            rankType = bundle.getInt("action",1);
            timeType = bundle.getInt("timeAction",1);
            anchorId = bundle.getLong("anchorId");
        }
        // The adapter is set up before the request starts, so the response callback always finds
        // mRankAdapter ready.
        initAdapter();
        initData();
        return mFragmentView;
    }

    private void initAdapter() {
        mRankAdapter = new PopularListAdapter(getActivity());
        recycleRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleRank.setAdapter(mRankAdapter);
        mRankAdapter.setOnItemClickListener((view, position) -> {
                H5.CharmItem charmItem = mRankAdapter.getList().get(position);
                jumStep(charmItem);
        });
    }

    private void jumStep(H5.CharmItem charmItem) {
        // Opens the live room only when the entry is live (state 1) and is not the anchor given in
        // arguments. For example, a live entry whose uid equals anchorId opens UserCenterActivity
        // instead.
        if(charmItem.getLiveState() ==1 && charmItem.getUid() != anchorId ){
            // The helper is created on the first jump and reused for later ones.
            if (helper == null) {
                helper = new JumToLivingRoomHelper();
            }
            helper.jumToLivingRoom(getActivity(),charmItem.getUid(),charmItem.getRoomId());
        }else{
            Intent in = new Intent(getActivity(), UserCenterActivity.class);
            in.putExtra("userId",charmItem.getUid());
            startActivity(in);
        }
    }

    private void initData() {
        H5.CharmTop100Req charmTop100Req = H5.CharmTop100Req.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setDay(rankType)
                .setPeriodId(timeType)
                .build();
        Disposable disposable = RetrofitServiceManager.getInstance().getLivingService().getPeriodRankList(
                ProtoBuffUtil.createRequestBody(charmTop100Req.toByteArray()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // If parseFrom throws inside this consumer, RxJava routes the exception to the
                    // error consumer below, which only logs it.
                    H5.CharmTop100Rsp charmTop100Rsp = H5.CharmTop100Rsp.parseFrom(result.bytes());
                    if (charmTop100Rsp == null || charmTop100Rsp.getBase() == null) {
                        return;
                    }
                    // Error code 0 means success; any other code shows the server's message as a
                    // short toast.
                    if (charmTop100Rsp.getBase().getErrCode() == 0) {
                        List<H5.CharmItem> mList = charmTop100Rsp.getDataList();
                        rankTopView.bindView(getActivity(),mList,anchorId);
                        userInfoView.bindView(getActivity(),mList,anchorId);
                        // The RecyclerView is filled only when there are more than three entries.
                        // With 10 entries, subList(3, 10) passes 7 rows starting at the fourth
                        // entry. With three or fewer, the adapter is not updated.
                        if(mList!= null && mList.size()>3){
                            mList = mList.subList(3,mList.size());
                            mRankAdapter.setList(mList);
                            mRankAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.getshortToast(getActivity(),charmTop100Rsp.getBase().getErrMsg());
                    }
                }, throwable -> {
                    LogUtils.loge(throwable.getMessage());
                });
        addDisposable(disposable);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_popular_inner_vp;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown nulls the three bound views.
        ButterKnife.unbind(this);
    }
}
