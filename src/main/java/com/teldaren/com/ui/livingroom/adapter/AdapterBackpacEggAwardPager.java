/*
 * Shows a backpack's prize items as swipeable pages, each page a RecyclerView laid out by vlayout
 * as a four-column grid. The chosen item is held in the static chooseGiftId, which
 * AdapterBackpackEggAward reads to draw its check mark. Every page build and every item click
 * posts a sticky BackPackSendEvn carrying that id, so a subscriber that registers later still gets
 * the latest choice. init must run before any page is built because it supplies the inherited
 * mDataLists. It also adds the page-change listener that refreshes each page and moves the dot
 * indicator.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.ui.common.bean.BackPackSendEvn;
import com.teldaren.com.widget.recyclerview.AdapterRecyclerBase;
import com.teldaren.com.widget.viewpager.AdapterPagerBase;
import com.teldaren.com.widget.vlayout.JCDelegateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pblucky.BackpackOuterClass.Backpack;

public class AdapterBackpacEggAwardPager extends AdapterPagerBase<List<Backpack>> {
    private final Context context;
    private LinearLayout mItemHintContainer;
    private LinearLayout.LayoutParams mItmeHintlayoutParams;
    private List<AdapterBackpackEggAward> adapterList;
    /**
     * Static, so every pager instance shares it and it outlives each pager; -1 means nothing has
     * been chosen yet and triggers the default pick in instantiateItem.
     */
    public static int chooseGiftId = -1;  //背包中用户选择的礼物id
    private int mSelImgResId = R.drawable.bg_exchange_select;
    private int mUnSelImgResId = R.drawable.bg_exchange_normal;
    private FragmentActivity mActivity;

    public AdapterBackpacEggAwardPager(@NonNull Context context, FragmentActivity activity) {
        this.context = context;
        this.mActivity = activity;
        adapterList = new ArrayList<>();
    }


    /**
     * Builds one grid page per position; each call stores its adapter in adapterList at the page's
     * position, replacing the adapter of any earlier build of that page.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        RecyclerView rv_vlayout = new RecyclerView(context);
        rv_vlayout.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        rv_vlayout.setLayoutManager(virtualLayoutManager);
        final JCDelegateAdapter delegateAdapter = new JCDelegateAdapter(virtualLayoutManager);
        rv_vlayout.setAdapter(delegateAdapter);


        List<Backpack> list = mDataLists.get(position);
        final AdapterBackpackEggAward adapterBackpack = new AdapterBackpackEggAward(context, list);
        // Pads with nulls so set() works when pages are built out of order; for example, building
        // position 2 first on an empty list adds three nulls and then fills index 2.
        while (adapterList.size() <= position) {
            adapterList.add(null);
        }
        adapterList.set(position, adapterBackpack);
        //每行4个的网格
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        int verticalGap = ToolSize.dp2Px(context, 2);
        int horizontalGap = ToolSize.dp2Px(context, 2);
        layoutHelper.setHGap(0);
        layoutHelper.setVGap(0);
        layoutHelper.setAutoExpand(false);
        int px = ToolSize.dp2Px(context, 0);
        layoutHelper.setMarginLeft(px);
        layoutHelper.setMarginRight(px);
        adapterBackpack.setLayoutHelper(layoutHelper);

        delegateAdapter.addAdapter(adapterBackpack);

        // Assumes page 0 holds at least one item. The first build of page 0 with no choice picks
        // that page's first item. Any other build re-posts the current id, which is -1 if page 0
        // has not been built yet.
        if (position == 0 && chooseGiftId == -1) {
            chooseGiftId = mDataLists.get(0).get(0).getPropId();
            BackPackSendEvn sendEvn = new BackPackSendEvn(mDataLists.get(0).get(0).getPropId());
            EventBus.getDefault().postSticky(sendEvn);
        } else {
            BackPackSendEvn sendEvn = new BackPackSendEvn(chooseGiftId);
            EventBus.getDefault().postSticky(sendEvn);
        }


        adapterBackpack.setOnItemClickListener(new AdapterRecyclerBase.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

                // position is the page captured when the page was built and pos is the item within
                // it, so together they index the nested list.
                chooseGiftId = mDataLists.get(position).get(pos).getPropId();
                // Only this page's grid is redrawn here; other pages pick up the new check mark
                // when onPageSelected refreshes them.
                adapterBackpack.notifyDataSetChanged();//刷新数据，显示对勾
                Backpack backpack = mDataLists.get(position).get(pos);
                BackPackSendEvn sendEvn = new BackPackSendEvn(backpack.getPropId());
                EventBus.getDefault().postSticky(sendEvn);
            }
        });
        container.addView(rv_vlayout);

        return rv_vlayout;
    }


    /**
     * The hint container is stored even when dataList is null, but the listener and the data are
     * then left unset.
     */
    public void init(List<List<Backpack>> dataList, LinearLayout itemHintContainer, ViewPager
            viewPager) {

        mItemHintContainer = itemHintContainer;

        if (dataList == null) {
            return;
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // adapterList can be shorter than position or hold a null for a page never built,
                // so the lookup may throw; the catch keeps the indicator update below running.
                try {
                    adapterList.get(position).notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setItemViewHint(position);
            }
        });

        // Assigned after the listener is added; the listener only reads adapterList, so this order
        // is harmless.
        mDataLists = dataList;

        if (mItemHintContainer != null) {
            initPageItemHintView();
        }
    }


    private void showRechargeDialog() {
    }


    /**
     * 选中页的指示view
     */
    private void initPageItemHintView() {

        int pages = mDataLists.size();

        // A single page or none gets no indicator dots, and the container is not cleared in that
        // case.
        if (pages <= 1) {
            return;
        }

        mItemHintContainer.removeAllViews();

        mItmeHintlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10-pixel left margin is in raw pixels, not dp, so dot spacing varies with screen
        // density.
        mItmeHintlayoutParams.setMargins(10, 0, 0, 0);
        mItmeHintlayoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < pages; i++) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(mItmeHintlayoutParams);
            // Page 0 starts highlighted, which matches a ViewPager that opens on its first page.
            if (i == 0) {
                image.setImageResource(mSelImgResId);
            } else {
                image.setImageResource(mUnSelImgResId);
            }
            mItemHintContainer.addView(image);
        }
    }

    /**
     * 设置当前位置的指示
     */
    private void setItemViewHint(int index) {
        if (mItemHintContainer == null) {
            return;
        }
        int childCount = mItemHintContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The cast relies on every child being one of the ImageViews added by
            // initPageItemHintView.
            ImageView childView = (ImageView) mItemHintContainer.getChildAt(i);
            if (childView != null) {
                childView.setImageResource(index == i ? mSelImgResId : mUnSelImgResId);
            }
        }
    }

}
