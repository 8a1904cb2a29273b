/*
 * Shows backpack items as swipeable pages, each a RecyclerView with a four-column grid built from
 * one sublist of the paged data, plus a row of page-indicator dots that follows the ViewPager.
 * init stores the page sublists, registers the page listener and builds the dots, and
 * instantiateItem reads those sublists, so init has to run before pages are built. Item clicks are
 * mapped back into the flat mProdListBead list by page offset. Depending on the view clicked, a
 * click opens the renew payment flow, wears the item, or toggles the item's menu. After each
 * change the page adapters are refreshed, and a renewal that fails for lack of balance shows a
 * recharge prompt.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.ui.mine.activity.ChinaPayActivity;
import com.teldaren.com.ui.mine.activity.GooglePayActivity;
import com.teldaren.com.ui.mine.bean.RiderPayBean;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.helper.ProdOperationHelper;
import com.teldaren.com.widget.viewpager.AdapterPagerBase;
import com.teldaren.com.widget.vlayout.JCDelegateAdapter;

import java.util.List;

public class AdapterBackpackPager extends AdapterPagerBase<List<StoreListBean>> {

    private final Context context;
    /**
     * Flat list of every backpack item across all pages; click handlers index into it using the
     * page offset.
     */
    private List<StoreListBean> mProdListBead;
    private FragmentActivity mActivity;
    /**
     * Holds one indicator ImageView per page, filled by initPageItemHintView and updated by
     * setItemViewHint.
     */
    private LinearLayout mItemHintContainer;

    private int mSelImgResId = R.drawable.bg_exchange_select;
    private int mUnSelImgResId = R.drawable.bg_exchange_normal;
    private LinearLayout.LayoutParams mItmeHintlayoutParams;
    private ProdOperationHelper mProdHelper;

    public AdapterBackpackPager(Context context, List<StoreListBean> prodList, FragmentActivity mActivity) {
        this.context = context;
        this.mProdListBead = prodList;
        this.mActivity = mActivity;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        mProdHelper = new ProdOperationHelper(context, "");//用于在逻辑上操作商品item
        // Each page is a new full-size RecyclerView, and it is also the object returned to the
        // ViewPager for this position.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(virtualLayoutManager);

        final JCDelegateAdapter delegateAdapter = new JCDelegateAdapter(virtualLayoutManager);
        recyclerView.setAdapter(delegateAdapter);

        // The page's own sublist feeds the grid, while click handling works on the flat list.
        List<StoreListBean> prodList = mDataLists.get(position);
        final AdapterBackpack adapterBackpack = new AdapterBackpack(context, prodList);
        // Four columns with no gaps, no auto-expansion and zero side margins, so cells sit edge to
        // edge.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        ToolSize.dp2Px(context, 2.0F);
        ToolSize.dp2Px(context, 2.0F);
        layoutHelper.setHGap(0);
        layoutHelper.setVGap(0);
        layoutHelper.setAutoExpand(false);
        int margin = ToolSize.dp2Px(context, 0f);
        layoutHelper.setMarginLeft(margin);
        layoutHelper.setMarginRight(margin);
        adapterBackpack.setLayoutHelper(layoutHelper);
        delegateAdapter.addAdapter(adapterBackpack);

        adapterBackpack.setOnItemClickListener((view, viewType) -> {
            // The offset assumes eight items per page, so viewType is the tapped item's slot
            // within this page; for example, slot 3 on page 2 gives 2 * 8 + 3 = 19.
            int startIndex = position * 8;
            int index = viewType + startIndex;//数据集合中真正对应的index
            // Clicks that map past the end of the flat list are ignored.
            if (index >= mProdListBead.size()) return;
            switch (view.getId()) {
                case R.id.tv_renew:
                    mProdHelper.openPayDialog(mProdListBead.get(index), "", new ProdOperationHelper.OnPayFinish() {
                        @Override
                        public void onPayFinish(RiderPayBean.DataBean data) {
                            //商品使用成功
                            for (int i = 0; i < mProdListBead.size(); i++) {
                                // Walks every item from this page's start to the end of the list:
                                // the item whose prod_id matches the paid product gets the new
                                // expiry and is marked in use, every other item there is marked
                                // not in use, and all their menus close.
                                int itemIndex = i + position * 8;
                                if (itemIndex < mProdListBead.size()) {
                                    if (data.getProd_id() == mProdListBead.get(itemIndex).getProd_id()) {
                                        mProdListBead.get(position * 8 + i).setExpiretime_utc_onlyuseinbackpack(data.getProd_expired_utc());
                                        mProdListBead.get(position * 8 + i).setInuser_onlyuseinbackpack(true);
                                    } else {
                                        mProdListBead.get(position * 8 + i).setInuser_onlyuseinbackpack(false);
                                    }
                                    mProdListBead.get(position * 8 + i).setOpenMenu_onlyuseinbackpack(false);
                                }
                            }
                            // Only this page's adapter is refreshed after a renewal.
                            adapterBackpack.notifyDataSetChanged();
                        }

                        @Override
                        public void onPayNoMoney() {
                            //余额不足
                            showRechargeDialog();
                        }
                    });
                    break;
                case R.id.tv_wear:
                    // Wearing marks only the returned id as in use across all pages and clears the
                    // rest of its type, so at most one item of each type shows as worn.
                    mProdHelper.inUseItem(mProdListBead.get(index).getProd_id(), id -> {
                        for (int i = 0; i < mProdListBead.size(); i++) {
                            int itemIndex = i;
                            if (itemIndex < mProdListBead.size()) {
                                if (id == mProdListBead.get(itemIndex).getProd_id()) {
                                    mProdListBead.get(itemIndex).setInuser_onlyuseinbackpack(true);
                                } else if (mProdListBead.get(itemIndex).getProd_type_id() == mProdListBead.get(index).getProd_type_id()) {
                                    mProdListBead.get(itemIndex).setInuser_onlyuseinbackpack(false);
                                }
                                mProdListBead.get(itemIndex).setOpenMenu_onlyuseinbackpack(false);
                            }
                        }
                        adapterBackpack.notifyDataSetChanged();
                        // Wear state can change on any page, so every RecyclerView page currently
                        // attached to the container is refreshed, not just this one.
                        for (int c = 0; c < container.getChildCount(); c++) {
                            if (container.getChildAt(c) instanceof RecyclerView) {
                                RecyclerView.Adapter<?> pageAdapter = ((RecyclerView) container.getChildAt(c)).getAdapter();
                                if (pageAdapter != null) pageAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    break;
                // Tapping an item toggles its own menu and closes the menu of every other item
                // from this page's start onward, so at most one of them stays open.
                case R.id.cl_item_parent:
                    for (int i = 0; i < mProdListBead.size(); i++) {
                        int itemIndex = i + startIndex;
                        if (itemIndex < mProdListBead.size()) {
                            if (i == viewType) {
                                mProdListBead.get(itemIndex).setOpenMenu_onlyuseinbackpack(!mProdListBead.get(itemIndex).isOpenMenu_onlyuseinbackpack());
                            } else {
                                mProdListBead.get(itemIndex).setOpenMenu_onlyuseinbackpack(false);
                            }
                        }
                    }
                    adapterBackpack.notifyDataSetChanged();
                    break;
            }
        });
        // The page must be added to the container before it is returned, or the ViewPager has
        // nothing to show for this position.
        container.addView(recyclerView);
        return recyclerView;
    }

    /**
     * The container is stored even when datalist is null, but then no page listener is added and
     * no dots are built.
     */
    public void init(List<List<StoreListBean>> datalist, LinearLayout layout, ViewPager vp) {
        mItemHintContainer = layout;
        if (datalist == null) return;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //商品Item的页码位置
                setItemViewHint(position);
            }
        });

        // Replaces the page sublists that instantiateItem reads.
        mDataLists = datalist;
        initPageItemHintView();
    }

    /**
     * Builds one dot per page with the first dot selected; with one page or none it returns early,
     * so no dots are built.
     */
    private void initPageItemHintView() {
        int sie = mDataLists.size();
        if (sie <= 1) return;
        // Old dots are removed first, so calling init again does not duplicate them.
        mItemHintContainer.removeAllViews();
        mItmeHintlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10-pixel left margin separates neighbouring dots; all dots share this one LayoutParams
        // object.
        mItmeHintlayoutParams.setMargins(10, 0, 0, 0);
        mItmeHintlayoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < sie; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(mItmeHintlayoutParams);
            if (i == 0) {
                imageView.setImageResource(mSelImgResId);
            } else {
                imageView.setImageResource(mUnSelImgResId);
            }
            mItemHintContainer.addView(imageView);
        }
    }

    private void showRechargeDialog() {
        // Returns without a dialog when the activity is missing or finishing, so the dialog is
        // never shown on a dead activity.
        if (mActivity == null || mActivity.isFinishing()) return;
        CustomDialog customDialog = new CustomDialog();
        customDialog.setDialogMsg(mActivity.getString(R.string.tip), mActivity.getString(R.string.balance_not_enough));
        customDialog.setClickListener(new CustomDialog.ClickListener() {
            @Override
            public void clickLeft() {
                if ("googleplay".equals("china")) {
                    mActivity.startActivity(new Intent(mActivity, ChinaPayActivity.class));
                } else {
                    mActivity.startActivity(new Intent(mActivity, GooglePayActivity.class));
                }
                // The left button opens a payment screen and then dismisses the dialog; dismissing
                // with state loss allowed avoids an exception if state was already saved.
                customDialog.dismissAllowingStateLoss();
            }

            @Override
            public void clickRight() {
                customDialog.dismissAllowingStateLoss();
            }
        });
        // The dialog is shown through the activity's support fragment manager under the tag
        // "CustomDialog".
        customDialog.show(mActivity.getSupportFragmentManager(), "CustomDialog");
    }

    /** 设置图标 */
    private void setItemViewHint(int page) {
        // Returns without changes until init has set the container.
        if (mItemHintContainer == null) return;
        int size = mItemHintContainer.getChildCount();   //得到有几个子View
        for (int i = 0; i < size; i++) {
            // The cast relies on the container holding only the ImageViews added by
            // initPageItemHintView.
            ImageView view = (ImageView) mItemHintContainer.getChildAt(i);
            if (view == null) continue;

            // The dot whose index equals the selected page uses the selected image; with three
            // pages and page 1 selected, only the middle dot does.
            if (page == i) {
                view.setImageResource(mSelImgResId);   //实心
            } else { //空心
                view.setImageResource(mUnSelImgResId);
            }
        }
    }
}
