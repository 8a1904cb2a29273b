/*
 * Fetches the list of ranking periods. For each period it adds one radio button and one
 * FragmentPopularInnerList page to a non-swiping pager. Each button's id is its list index, so the
 * checked id doubles as the page index. The response callback clears the fragment list, builds the
 * buttons and fragments, then sets the adapter, and attaches the check listener last.
 */
package com.teldaren.com.ui.livingroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldaren.com.R;
import com.teldaren.com.common.base.FragmentBase;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.livingroom.view.NoScrollViewPager;
import com.teldaren.com.ui.mine.adapter.MyFragmentPagerNoTitalAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pbh5.H5;

public class FragmentPopularList extends FragmentBase {

    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.vpInner)
    NoScrollViewPager vpInner;
    private int rankType;
    private long anchorId;
    /**
     * Page i belongs to the radio button whose id is i.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        ButterKnife.bind(this, mFragmentView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 1 when absent; it is forwarded to every child page as "action".
            rankType = bundle.getInt("action", 1);
            anchorId = bundle.getLong("anchorId");
        }
        initData();
        return mFragmentView;
    }

    private void initData() {
        H5.PeriodCfgReq periodCfgReq = H5.PeriodCfgReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .build();
        Disposable disposable = RetrofitServiceManager.getInstance().getLivingService().getPeriodCfg(
                ProtoBuffUtil.createRequestBody(periodCfgReq.toByteArray()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    H5.PeriodCfgRsp periodCfgRsp = H5.PeriodCfgRsp.parseFrom(result.bytes());
                    if (periodCfgRsp == null || periodCfgRsp.getBase() == null) {
                        return;
                    }
                    if (periodCfgRsp.getBase().getErrCode() == 0) {
                        List<H5.PeriodCfg> mList = periodCfgRsp.getDataList();
                        mFragments.clear();
                        initButtonAndFragment(mList);
                        // The adapter is created only after mFragments holds one page per period,
                        // because it takes the whole list at construction.
                        initAdapter();
                        // The listener is attached after the first button is checked, so that
                        // initial check does not call setCurrentItem; the pager starts on page 0
                        // anyway.
                        initListener();
                    } else {
                        ToastUtils.getshortToast(getActivity(), periodCfgRsp.getBase().getErrMsg());
                    }
                }, throwable -> {
                    LogUtils.loge(throwable.getMessage());
                });
        addDisposable(disposable);
    }

    private void initAdapter() {
        MyFragmentPagerNoTitalAdapter adapter = new MyFragmentPagerNoTitalAdapter(getChildFragmentManager(), mFragments);
        vpInner.setAdapter(adapter);
    }

    private void initButtonAndFragment(List<H5.PeriodCfg> mList) {
        for (int i = 0; i < mList.size(); i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setTextSize(15f);
            // Each label is the period's begin time and end time joined by "--".
            radioButton.setText(mList.get(i).getBeginTime() + "--" + mList.get(i).getEndTime());
            radioButton.setTextColor(getResources().getColor(R.color.white));
            // Removing the button drawable hides the radio circle; the selector background is what
            // shows the checked state.
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setSingleLine();
            radioButton.setPadding(10,4,10,4);
            radioButton.setBackgroundResource(R.drawable.bg_popular_time_selector);
            // The id equals the list index, and onCheckedChanged passes it straight to
            // setCurrentItem.
            radioButton.setId(i);
            RadioGroup.LayoutParams layoutParams = null;
            int mWidth = ToolDisplay.getScreenWidth(getActivity());
            // With four or more periods each button is (screen width − 70dp) / 4 wide; with fewer
            // it is (screen width − 60dp) / 3. For example, a 1080px screen at density 3 gives
            // (1080 − 210) / 4 = 217px or (1080 − 180) / 3 = 300px. The 70dp and 60dp match the
            // margins below: 25 + 10 + 10 + 25 for four buttons and 25 + 10 + 25 for three.
            if(mList.size()>= 4){
                float mWidthChild = mWidth - ToolDisplay.dip2Px(getActivity(),70f);
                layoutParams = new RadioGroup.LayoutParams((int)mWidthChild / 4,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }else{
                float mWidthChild = mWidth - ToolDisplay.dip2Px(getActivity(),60f);
                layoutParams = new RadioGroup.LayoutParams((int)mWidthChild / 3,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Before addView the child count equals i when the group starts empty. The first
            // button gets a 20dp start margin and is checked, and the last gets a 20dp end margin.
            // A single period takes only the first branch.
            if(radioGroup.getChildCount() == 0){
                layoutParams.setMarginStart((int) ToolDisplay.dip2Px(getActivity(),20f));
                layoutParams.setMarginEnd((int) ToolDisplay.dip2Px(getActivity(),5f));
                radioButton.setChecked(true);
            }else if(radioGroup.getChildCount() == mList.size() -1){
                layoutParams.setMarginStart((int) ToolDisplay.dip2Px(getActivity(),5f));
                layoutParams.setMarginEnd((int) ToolDisplay.dip2Px(getActivity(),20f));
                radioButton.setChecked(false);
            }else{
                layoutParams.setMarginStart((int) ToolDisplay.dip2Px(getActivity(),5f));
                layoutParams.setMarginEnd((int) ToolDisplay.dip2Px(getActivity(),5f));
                radioButton.setChecked(false);
            }
            radioButton.setLayoutParams(layoutParams);
            radioGroup.addView(radioButton);
            initFragment(mList.get(i));
        }
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the checked button's id, which equals its page index.
                vpInner.setCurrentItem(i);
            }
        });
    }

    private void initFragment(H5.PeriodCfg periodCfg) {
        FragmentPopularInnerList fragmentInner = new FragmentPopularInnerList();
        Bundle bundle = new Bundle();
        // The keys "action", "timeAction" and "anchorId" are the ones FragmentPopularInnerList
        // reads back.
        bundle.putInt("action", rankType);
        bundle.putInt("timeAction", periodCfg.getPeriodId());
        bundle.putLong("anchorId", anchorId);
        fragmentInner.setArguments(bundle);
        mFragments.add(fragmentInner);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_popular_vp;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the radio group and pager fields after the base teardown.
        ButterKnife.unbind(this);
    }
}
