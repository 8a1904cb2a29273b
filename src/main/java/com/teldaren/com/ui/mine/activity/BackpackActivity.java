/*
 * Shows a user's backpack as three horizontal lists: headwear, riders and gift items. initView
 * binds the views, works out whose backpack is shown and whether it belongs to the logged-in user,
 * attaches the adapters, and calls fetchItemList. fetchItemList asks ProdOperationHelper for the
 * item lists and, for each section, shows the list, a prompt background or an empty layout. Row
 * clicks act only on the user's own backpack: a tap toggles that row's menu, while renew and wear
 * go through the helper and reload the lists when they succeed. Adapters are created lazily by
 * their getters, so setup code and listeners share one instance per list.
 */
package com.teldaren.com.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.ui.livingroom.adapter.AdapterBackpackGift;
import com.teldaren.com.ui.mine.adapter.BackpackListAdapter;
import com.teldaren.com.ui.mine.bean.RiderPayBean;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.dialog.FragmentDialogRiderInfo;
import com.teldaren.com.ui.mine.helper.ProdOperationHelper;
import com.teldaren.com.ui.mine.view.BackPackEmptyLayout;
import com.teldaren.com.widget.recyclerview.AdapterRecyclerBase;

import java.util.ArrayList;
import java.util.List;

import pblucky.BackpackOuterClass;

public class BackpackActivity extends ActivityBaseBusiness {
    @Bind(R.id.fl_title_left)
    FrameLayout flTitleLeft;
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.v_check_backpack)
    View vNullHeadwearBtn;
    @Bind(R.id.v_null_headwear_bg)
    ConstraintLayout vNullHeadwearBg;
    @Bind(R.id.v_null_gift_bg)
    ConstraintLayout v_null_gift_bg;
    @Bind(R.id.rv_headwear)
    RecyclerView rvHeadwear;
    @Bind(R.id.cl_headwear_parent)
    ConstraintLayout clHeadwearParent;
    @Bind(R.id.v_null_rider_btn)
    View vNullRiderBtn;
    @Bind(R.id.v_null_rider_bg)
    ConstraintLayout vNullRiderBg;
    @Bind(R.id.rv_rider)
    RecyclerView rvRider;
    @Bind(R.id.rv_gift)
    RecyclerView rv_gift;
    @Bind(R.id.cl_rider_parent)
    ConstraintLayout clRiderParent;
    @Bind(R.id.empty_rider_others)
    BackPackEmptyLayout emptyRiderOthers;
    @Bind(R.id.empty_head_others)
    BackPackEmptyLayout emptyHeadOthers;
    @Bind(R.id.empty_gift_others)
    BackPackEmptyLayout empty_gift_others;
    /**
     * Id of the user whose backpack is shown, read from the "aimuserid" intent extra; without the
     * extra it falls back to the logged-in user's id.
     */
    private long mAimuserid;
    /**
     * True when the shown backpack is the logged-in user's. It gates every row action and chooses
     * between the prompt background and the empty layout for empty sections.
     */
    private boolean isSelfBackpack;
    /**
     * Replaced wholesale by each fetch result, and the same list object is then handed to the
     * headwear adapter.
     */
    private List<StoreListBean> mHeadWearList;
    private BackpackListAdapter mHeadwearAdapter;
    private ProdOperationHelper mProdHelper;
    private List<StoreListBean> mRiderList;
    private BackpackListAdapter mRiderAdapter;
    private FragmentDialogRiderInfo mFragmentDialogInfo;
    private AdapterBackpackGift mGiftAdapter;

    /**
     * true makes the empty layout VISIBLE and false makes it GONE, so a hidden empty layout takes
     * no space beside the list.
     */
    private void updateHeadEmptyLayout(boolean visibility) {
        emptyHeadOthers.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private void updateRiderEmptyLayout(boolean visibility) {
        emptyRiderOthers.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
    private void updateGiftEmptyLayout(boolean visibility) {
        empty_gift_others.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_backpack;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Makes the status bar fully transparent, then adds the status bar height to the top bar's
        // top margin so the bar is drawn below it. The cast requires the top bar's layout params
        // to be Toolbar.LayoutParams.
        ToolStatusbar.setStatusBarFullTransparent(this,true);
        RelativeLayout rl_common_top = findViewById(R.id.rl_common_top);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) rl_common_top.getLayoutParams();
        layoutParams.topMargin+= ToolStatusbar.getStatusHeight(this);
        // Must come before any @Bind field is used; tvTitleCenter on the next line would still be
        // null otherwise.
        ButterKnife.bind(this);
        tvTitleCenter.setText(getString(R.string.backpack));
        // For the "ar" language setting, the left title view is turned 180 degrees to mirror it
        // for right-to-left reading.
        if (UserConfig.getInstance().getLanguage().equals("ar")){
            tvTitleLeft.setRotation(180);}
        // Example: opening the screen without the extra gives the current user's id, so
        // isSelfBackpack becomes true and rows accept clicks.
        mAimuserid = getIntent().getLongExtra("aimuserid",
                ToolNumber.toLong(UserConfig.getInstance().getUserId()));
        isSelfBackpack = (mAimuserid == ToolNumber.toLong(UserConfig.getInstance().getUserId()));

        // Empty lists keep both fields non-null until the first fetch result replaces them.
        mHeadWearList = new ArrayList<>();
        mRiderList = new ArrayList<>();

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager_headwear = new LinearLayoutManager(this);
        layoutManager_headwear.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHeadwear.setLayoutManager(layoutManager_headwear);
        rvHeadwear.setAdapter(getHeadWearAdapter());

        LinearLayoutManager layoutManager_rider = new LinearLayoutManager(this);
        layoutManager_rider.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRider.setLayoutManager(layoutManager_rider);
        rvRider.setAdapter(getRiderAdapter());

        LinearLayoutManager layoutManager_gift = new LinearLayoutManager(this);
        layoutManager_gift.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_gift.setLayoutManager(layoutManager_gift);
        rv_gift.setAdapter(getGiftAdapter());

        // The helper must exist before fetchItemList runs and before any row action, since all of
        // them call through it.
        mProdHelper = new ProdOperationHelper(this,"");
        fetchItemList();

    }

    @Override
    public void initListener() {
        getHeadWearAdapter().setOnItemClickListener((view, position) -> onHeadwearItemClickEvent(view, position));
        getRiderAdapter().setOnItemClickListener((view, position) -> onRiderItemClickEvent(view, position));
        // Gift rows have no action here; any tap only shows the back_pack_only_send message.
        getGiftAdapter().setOnItemClickListener(new AdapterRecyclerBase.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ToolToast.showToast(getString(R.string.back_pack_only_send));
            }
        });
    }

    /**
     * The clicked view's id tells which part of the row was tapped: the row itself, the renew
     * button or the wear button. Taps on another user's backpack are ignored.
     */
    private void onHeadwearItemClickEvent(View view, int position) {
        if (!isSelfBackpack) return;
        switch (view.getId()) {
            case R.id.v_rider_list_parent:
                // Flips the tapped row's menu flag and clears all other rows, so at most one menu
                // is open. Example: with row 1 open, tapping row 2 closes row 1 and opens row 2;
                // tapping row 2 again closes it.
                for (int i = 0; i < getHeadWearAdapter().getList().size(); i++) {
                    if (i == position) {
                        getHeadWearAdapter().getList().get(i).setOpenMenu_onlyuseinbackpack
                                (!getHeadWearAdapter().getList().get(i).isOpenMenu_onlyuseinbackpack());
                    } else {
                        getHeadWearAdapter().getList().get(i).setOpenMenu_onlyuseinbackpack(false);
                    }
                }
                getHeadWearAdapter().notifyDataSetChanged();
                break;
            case R.id.tv_renew:
                StoreListBean bean_c = getHeadWearAdapter().getList().get(position);
                // Opens the payment dialog for headwear. A completed payment reloads all lists,
                // and a balance shortfall leads to the recharge prompt.
                mProdHelper.openPayDialog(bean_c, "store_headwear", new ProdOperationHelper.OnPayFinish() {
                    @Override
                    public void onPayFinish(RiderPayBean.DataBean result) {
                        fetchItemList();
                    }

                    @Override
                    public void onPayNoMoney() {

                        goRechargeActivity();

                    }
                });
                break;
            case R.id.tv_wear:
                StoreListBean bean_a = getHeadWearAdapter().getList().get(position);
                // Marks the product as in use by its prod id, then reloads the lists so the rows
                // reflect the new state.
                mProdHelper.inUseItem(bean_a.getProd_id(), result -> {
                    fetchItemList();
                });


                break;
        }
    }

    /**
     * Same flow as the headwear handler, applied to the rider list and using the "store_rider"
     * product type for renewals.
     */
    private void onRiderItemClickEvent(View view, int position) {
        if (!isSelfBackpack) return;
        switch (view.getId()) {
            case R.id.v_rider_list_parent:
                for (int i = 0; i < getRiderAdapter().getList().size(); i++) {
                    if (i == position) {
                        getRiderAdapter().getList().get(i).setOpenMenu_onlyuseinbackpack
                                (!getRiderAdapter().getList().get(i).isOpenMenu_onlyuseinbackpack());
                    } else {
                        getRiderAdapter().getList().get(i).setOpenMenu_onlyuseinbackpack(false);
                    }
                }
                getRiderAdapter().notifyDataSetChanged();
                break;
            case R.id.tv_renew:
                StoreListBean bean_a = getRiderAdapter().getList().get(position);
                mProdHelper.openPayDialog(bean_a, "store_rider", new ProdOperationHelper.OnPayFinish() {
                    @Override
                    public void onPayFinish(RiderPayBean.DataBean result) {
                        fetchItemList();
                    }

                    @Override
                    public void onPayNoMoney() {

                        goRechargeActivity();

                    }
                });
                break;
            case R.id.tv_wear:
                StoreListBean bean_c = getRiderAdapter().getList().get(position);
                mProdHelper.inUseItem(bean_c.getProd_id(), result -> {
                    fetchItemList();
                });


                break;
        }
    }

    /**
     * Shows a two-button dialog. The left button opens GooglePayActivity and closes the dialog;
     * the right button only closes it. dismissAllowingStateLoss avoids an exception if the
     * activity state has already been saved.
     */
    private void goRechargeActivity() {
        CustomDialog customDialog = new CustomDialog();
        customDialog.setDialogMsg(getString(R.string.tip), getString(R.string.balance_not_enough));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                Intent intent = new Intent(BackpackActivity.this, GooglePayActivity.class);
                startActivity(intent);
                customDialog.dismissAllowingStateLoss();
            }

            @Override
            public void clickRight() {
                customDialog.dismissAllowingStateLoss();
            }
        });
        customDialog.show(getSupportFragmentManager(), "CustomDialog");
    }

    /**
     * Sends two requests to the helper. The first callback fills the headwear and rider sections;
     * the second fills the gift section. The third list passed to the first callback is not used
     * here.
     */
    private void fetchItemList() {
        mProdHelper.getBackpackList(mAimuserid, (headWearList, riderList, otherList) -> {
            mHeadWearList = headWearList;
            mRiderList = riderList;
            // Each section ends in one of three states. With items, the list is shown. When empty
            // on the user's own backpack, the prompt background is shown. When empty on another
            // user's backpack, the empty layout is shown instead.
            if (mHeadWearList.size() > 0) {
                rvHeadwear.setVisibility(View.VISIBLE);
                vNullHeadwearBg.setVisibility(View.GONE);
                // The adapter receives the fetched list itself, then notifyDataSetChanged redraws
                // every row.
                getHeadWearAdapter().setList(mHeadWearList);
                getHeadWearAdapter().notifyDataSetChanged();
                updateHeadEmptyLayout(false);
            } else {
                rvHeadwear.setVisibility(View.GONE);
                if (isSelfBackpack) {
                    vNullHeadwearBg.setVisibility(View.VISIBLE);
                } else {
                    vNullHeadwearBg.setVisibility(View.GONE);
                    updateHeadEmptyLayout(true);
                }
            }

            // Same three-way choice as the headwear section, applied to the rider list and its
            // views.
            if (mRiderList.size() > 0) {
                rvRider.setVisibility(View.VISIBLE);
                vNullRiderBg.setVisibility(View.GONE);
                getRiderAdapter().setList(mRiderList);
                getRiderAdapter().notifyDataSetChanged();
                updateRiderEmptyLayout(false);
            } else {
                rvRider.setVisibility(View.GONE);
                if (isSelfBackpack) {
                    vNullRiderBg.setVisibility(View.VISIBLE);
                } else {
                    vNullRiderBg.setVisibility(View.GONE);
                    updateRiderEmptyLayout(true);
                }
            }
        });
        mProdHelper.getBackpackEggAwadeList(new ProdOperationHelper.OnGetBackpackEggListFinish() {
            @Override
            public void onEggAwardResult(List<BackpackOuterClass.Backpack> backpack) {
                // The gift section follows the same three-way choice, using the gift adapter and
                // v_null_gift_bg.
                if (backpack.size() > 0) {
                    rv_gift.setVisibility(View.VISIBLE);
                    v_null_gift_bg.setVisibility(View.GONE);
                    getGiftAdapter().setList(backpack);
                    getGiftAdapter().notifyDataSetChanged();
                    updateGiftEmptyLayout(false);
                } else {
                    rv_gift.setVisibility(View.GONE);
                    if (isSelfBackpack) {
                        v_null_gift_bg.setVisibility(View.VISIBLE);
                    } else {
                        v_null_gift_bg.setVisibility(View.GONE);
                        updateGiftEmptyLayout(true);
                    }

                }
            }

            @Override
            public void onEggAwardResultError() {
                rv_gift.setVisibility(View.GONE);
                if (isSelfBackpack) {
                    v_null_gift_bg.setVisibility(View.VISIBLE);
                } else {
                    v_null_gift_bg.setVisibility(View.GONE);
                    updateGiftEmptyLayout(true);
                }
            }
        });
    }


    /**
     * Builds the adapter on first call with an empty list and a LinearLayoutHelper; later calls
     * return that same instance. This lets initView and initListener reach the same adapter in
     * either order.
     */
    public BackpackListAdapter getHeadWearAdapter() {
        if (mHeadwearAdapter == null) {
            mHeadwearAdapter = new BackpackListAdapter(this);
            mHeadwearAdapter.setList(new ArrayList<>());
            mHeadwearAdapter.setLayoutHelper(new LinearLayoutHelper());
        }
        return mHeadwearAdapter;
    }

    public BackpackListAdapter getRiderAdapter() {
        if (mRiderAdapter == null) {
            mRiderAdapter = new BackpackListAdapter(this);
            mRiderAdapter.setList(new ArrayList<>());
            mRiderAdapter.setLayoutHelper(new LinearLayoutHelper());
        }
        return mRiderAdapter;
    }

    public AdapterBackpackGift getGiftAdapter() {
        if (mGiftAdapter == null) {
            mGiftAdapter = new AdapterBackpackGift(this);
            mGiftAdapter.setList(new ArrayList<>());
            mGiftAdapter.setLayoutHelper(new LinearLayoutHelper());
        }
        return mGiftAdapter;
    }

    /**
     * Receives the clicks wired by the view binder. The back frame only finishes the activity. The
     * other two open StoreActivity with a "prod_type" extra ("store_headwear" or "store_rider")
     * and then finish this screen.
     */
    @OnClick({R.id.fl_title_left, R.id.v_check_backpack, R.id.v_null_rider_btn})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, StoreActivity.class);
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.v_check_backpack:
                intent.putExtra("prod_type", "store_headwear");
                startActivity(intent);
                finish();
                break;
            case R.id.v_null_rider_btn:
                intent.putExtra("prod_type", "store_rider");
                startActivity(intent);
                finish();
                break;
        }
    }


}
