/*
 * Runs a full-screen dialog that shows recommended callers as a swipeable card stack and can start
 * a call with the top card. bindData shows the one-time guide and asks the presenter for
 * recommendations. showCallRecommend builds a fresh AdapterRecommend and attaches the card layout
 * manager and swipe helper. It then posts an exposure report of the uids the adapter has bound.
 * The presenter answers with showExposureUserSuccess, which clears those ids. After each swipe,
 * the adapter list's size decides whether the no-data view shows, and the call button calls the
 * first listed user and closes the dialog.
 */
package com.teldaren.com.ui.call.recommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teldaren.com.R;
import com.teldaren.com.base.api.user.request.RecommendExposureParams;
import com.teldaren.com.common.base.FragmentDialogBase;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.call.recommend.swipe.CardItemTouchHelperCallback;
import com.teldaren.com.ui.call.recommend.swipe.CardLayoutManager;
import com.teldaren.com.ui.call.recommend.swipe.OnSwipeListener;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

import java.util.List;

public class CallRecommendDialog extends FragmentDialogBase<ContractCallRecommend.SubPresenter, ContractCallRecommend.SubView> implements ContractCallRecommend.SubView {

    private LinearLayout llGuide;
    private RecyclerView rvRecommend;
    private LinearLayout llNoData;
    private ConstraintLayout clRecommendContent;
    private AppCompatTextView tvRecommendTip;
    private String mRecommendTips;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start: the window is made transparent, undimmed and full screen.
        // setCancelable(false) blocks back and outside touches, leaving the close and call buttons
        // to dismiss it.
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.sku_open;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0f;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        setCancelable(false);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.dialog_call_recommend;
    }

    @Override
    public void initVariable(Bundle bundle) {
        // The bundle must be non-null, since getString is called on it directly; a missing key
        // gives null.
        mRecommendTips = bundle.getString("key_recommend_tips");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llGuide = findView(R.id.ll_guide);
        rvRecommend = findView(R.id.rv_recommend);
        llNoData = findView(R.id.ll_nodata);
        clRecommendContent = findView(R.id.cl_content);
        tvRecommendTip = findView(R.id.tv_recommend_title);
        // Only a non-empty tip replaces the layout's own title text.
        if (ToolText.isNotEmpty(mRecommendTips)) tvRecommendTip.setText(mRecommendTips);


    }

    @Override
    public void initListener() {
        // ll_guide is registered too, so tapping the guide overlay hides it.
        ToolView.setOnClickListener(this, findView(R.id.ll_guide), findView(R.id.iv_close), findView(R.id.tv_recommend_call));
    }

    @Override
    public void bindData() {

        // The guide check runs before the fetch, so the guide appears whether or not
        // recommendations arrive.
        checkIfNeedShowFirstGuide();
        // true marks the request as a refresh, so the result replaces the adapter's list.
        getPresenter().getSubPresenter().fetchCallRecommend(true);
    }

    @Nullable
    @Override
    public IBasePresenter<ContractCallRecommend.SubPresenter, ContractCallRecommend.SubView> createPresenter() {
        return new PresenterCallRecommend(this);
    }

    @Override
    public void onViewClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_recommend_call:
                goToCall();
                break;
            case R.id.ll_guide:
                llGuide.setVisibility(View.GONE);
                break;
        }

    }


    private AdapterRecommend mAdapter;


    @Override
    public void showCallRecommend(boolean isRefresh, List<UserInfoBean.DataBean> list) {
        // Results are ignored while the fragment is hidden. A null or empty list leaves the
        // current adapter and cards unchanged.
        if (isHidden()) return;
        if (ToolList.isNullOrEmpty(list)) {
            return;
        }
        // A new adapter is built for every non-empty result, replacing any earlier adapter along
        // with its gathered exposure ids.
        mAdapter = new AdapterRecommend(getActivityCtx());


        if (isRefresh) {
            mAdapter.setList(list);
        } else {
            mAdapter.getList().addAll(list);
        }

        rvRecommend.setAdapter(mAdapter);
        // Must follow the adapter assignment, because the card callback is built from the current
        // mAdapter.
        initCardView(list);
        mAdapter.notifyDataSetChanged();


        // Reports once layout has bound the shown cards, so their ids are in the list.
        rvRecommend.post(this::exposureUsers);

    }

    private void initCardView(List<UserInfoBean.DataBean> mLists) {
        CardItemTouchHelperCallback cardCallback = new CardItemTouchHelperCallback(mAdapter, mLists);
        cardCallback.setOnSwipedListener(new OnSwipeListener<UserInfoBean.DataBean>() {

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                // Fades the dragged card by up to 20%: a ratio of 0.5 either way gives 1 - 0.5 *
                // 0.2 = 0.9, and a ratio of 1 gives 0.8.
                viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, UserInfoBean.DataBean userHomeList, int position) {
                // Restores full opacity, since the holder can be reused for another card.
                viewHolder.itemView.setAlpha(1f);
                // The list size after the swipe decides between the card content and the no-data
                // view.
                isNeedRequestMore(mAdapter.getList().size());
            }

            @Override
            public void onSwipedClear() {
                // Rebinds all cards three seconds after the stack is cleared. The lambda reads
                // mAdapter when it runs, so it acts on whichever adapter is current then.
                rvRecommend.postDelayed(() -> mAdapter.notifyDataSetChanged(), 3000L);
            }

        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(cardCallback);
        // The layout manager is given the touch helper, and the helper is attached only after that
        // manager is set on the RecyclerView.
        CardLayoutManager cardLayoutManager = new CardLayoutManager(rvRecommend, touchHelper);


        rvRecommend.setLayoutManager(cardLayoutManager);
        touchHelper.attachToRecyclerView(rvRecommend);
    }

    @Override
    public void showExposureUserSuccess() {
        if (mAdapter != null) {
            mAdapter.clearExposureUserIds();
        }
    }

    private void checkIfNeedShowFirstGuide() {
        // The first-show flag is reset as soon as the guide is shown, so the guide appears once
        // even if it is never tapped.
        if (UserConfig.getInstance().isFirstShowCallRecommend()) {
            llGuide.setVisibility(View.VISIBLE);
            UserConfig.getInstance().setIsFirstShowCallRecommend(false);
        } else {
            llGuide.setVisibility(View.GONE);
        }

    }

    private void goToCall() {
        // Does nothing before the first non-empty result. After that, the dialog closes only when
        // there is a first user to call.
        if (mAdapter == null) return;
        if (mAdapter.getList().size() > 0) {
            UserInfoBean.DataBean firstUser = mAdapter.getList().get(0);
            CallDataManager.getInstance().navigateToCallerActivity(getActivity(), firstUser.getUid(), firstUser.getCall_price());
            dismissAllowingStateLoss();
        }
    }

    private void isNeedRequestMore(int top_size) {
        checkNoData(top_size);
    }

    private void checkNoData(int top_size) {
        // Zero remaining cards hides the content and shows the no-data layout; any other count
        // shows the content again.
        if (top_size == 0) {
            clRecommendContent.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            clRecommendContent.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }

    public void exposureUsers() {
        getPresenter().getSubPresenter().exposureUsers(getRecommendExposureParams());
    }

    /**
     * Wraps the adapter's live id list. mAdapter must be set, which holds when this runs from the
     * post in showCallRecommend.
     */
    private RecommendExposureParams getRecommendExposureParams() {
        RecommendExposureParams recommendExposureParams = new RecommendExposureParams();
        List<Long> exposureUserIds = mAdapter.getExposureUserIds();
        recommendExposureParams.setUserIds(exposureUserIds);
        return recommendExposureParams;
    }

    @Override
    public ContractCallRecommend.SubView getSubView() {
        return this;
    }
}
