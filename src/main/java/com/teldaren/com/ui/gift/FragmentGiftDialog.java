/*
 * Declares the contract between the gift dialog and its presenter: the presenter sends gifts and
 * loads the gift list, while the view adds nothing of its own.
 */
package com.teldaren.com.ui.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.base.FragmentDialogBase;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.common.bean.BackPackSendBean;
import com.teldaren.com.ui.common.bean.BackPackSendEvn;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.adapter.AdapterBackpacEggAwardPager;
import com.teldaren.com.ui.livingroom.adapter.AdapterBackpackPager;
import com.teldaren.com.ui.livingroom.helper.GiftCacheHelper;
import com.teldaren.com.ui.mine.activity.VipActivity;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.helper.ProdOperationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import pblucky.BackpackOuterClass.Backpack;

/**
 * 礼物面板：礼物列表与背包（背包礼物、道具）、钻石余额、充值、选择数量并赠送。
 * 参数 key_gift_params_model（GiftDialogParamsModel，预选礼物与数量），key_vip_room_id（开通 VIP 的房间）
 */
public class FragmentGiftDialog extends FragmentDialogBase<ContractGift.SubPresenter, ContractGift.SubView>
        implements ContractGift.SubView {

    /**
     * Counts the user cycles through by tapping the count label; mCountIndex points into this
     * array, and both send paths read the count from it.
     */
    private static final int[] GIFT_COUNTS = {1, 10, 66, 99, 188, 520, 1314};
    /** 背包每页 2 行 4 列, 与 AdapterBackpackPager 的页大小一致 */
    private static final int BACKPACK_PAGE_SIZE = 8;

    /**
     * Never null after initView, because missing arguments become an empty model; sendGift also
     * writes the last sent gift, id and count back into it.
     */
    private GiftDialogParamsModel mParams;
    /**
     * Recharge handler supplied by the host; while it is null, recharge requests from the button
     * or from a low balance are dropped without any message.
     */
    private IGiftOperation mGiftOperation;
    private final List<DataBean> mGifts = new ArrayList<>();
    /**
     * Index into mGifts of the chosen gift, or -1 when nothing is chosen; sendGift rejects any
     * value outside the list.
     */
    private int mSelected = -1;
    /**
     * Always a valid index into GIFT_COUNTS, because it is set from the params in initAdapter and
     * afterwards only advanced modulo the array length.
     */
    private int mCountIndex;

    private TextView tvToName;
    private TextView tvDiamond;
    private TextView tvCount;
    private RecyclerView rvGift;
    private GiftAdapter mAdapter;
    /**
     * Room id forwarded to VipActivity when a gift needs a higher VIP level; it is 0 when the
     * dialog got no arguments.
     */
    private int mRoomId;
    /**
     * True while the backpack tab is showing; decides which of the two send paths sendGift takes.
     */
    private boolean mIsBackpack;
    /** 背包中选中的礼物, 由 AdapterBackpacEggAwardPager 的粘性 BackPackSendEvn 告知 */
    private int mBackpackGiftId = -1;
    private TextView tvTabGift;
    private TextView tvTabBackpack;
    private View llBackpack;

    @Override
    public void onStart() {
        super.onStart();
        // Without a window there is nothing to position, so the layout styling is skipped.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the panel to the bottom edge at full width and wrapped height, with no dim
        // behind it and a transparent window background so only the panel layout is visible.
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0f;
        window.setAttributes(params);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.dialog_screens_gift;
    }

    @Nullable
    @Override
    public IBasePresenter<ContractGift.SubPresenter, ContractGift.SubView> createPresenter() {
        // PresenterGift receives this fragment as its view.
        return new PresenterGift(this);
    }

    @Override
    public ContractGift.SubView getSubView() {
        return this;
    }

    @Override
    public void initVariable(Bundle bundle) {
    }

    @Override
    public void initView(Bundle arguments) {
        // Missing arguments or a missing model become an empty GiftDialogParamsModel, so later
        // reads of mParams never hit null.
        mParams = arguments == null ? null : arguments.getParcelable("key_gift_params_model");
        if (mParams == null) {
            mParams = new GiftDialogParamsModel();
        }
        tvToName = findView(R.id.gift_tv_to_name);
        tvDiamond = findView(R.id.gift_tv_diamond);
        tvCount = findView(R.id.gift_tv_count);
        rvGift = findView(R.id.gift_rv_list);
        mRoomId = arguments == null ? 0 : arguments.getInt("key_vip_room_id");
        tvTabGift = findView(R.id.gift_tv_tab_gift);
        tvTabBackpack = findView(R.id.gift_tv_tab_backpack);
        llBackpack = findView(R.id.gift_ll_backpack);
        // Guarded because EventBus throws when the same subscriber registers twice; since the
        // subscription is sticky, onBackPackSendEvn receives the latest BackPackSendEvn at
        // registration time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Falls back to an empty name so the format string never receives null.
        tvToName.setText(getString(R.string.screens_gift_send_to, mParams.getToName() == null ? "" : mParams.getToName()));
        // Works only because tvDiamond was assigned above; before that updateDiamonds does
        // nothing.
        updateDiamonds();
    }

    @Override
    public void initAdapter() {
        // Reads mParams and tvCount, so initView must have run first; the list is cleared and
        // rebuilt from the cache, so repeated calls do not duplicate entries.
        mGifts.clear();
        mGifts.addAll(GiftCacheHelper.getInstance().getGiftList());
        // 预选上次送的礼物与数量
        mSelected = -1;
        // There is no break, so if several entries share the id the last one wins; with no match
        // mSelected stays -1 and nothing is highlighted.
        for (int i = 0; i < mGifts.size(); i++) {
            if (mGifts.get(i).getId() == mParams.getGiftId()) {
                mSelected = i;
            }
        }
        mCountIndex = 0;
        // giftCount is stored as text, so each option is compared as a string: "66" selects index
        // 2, while null or a value not in the array, such as "5", leaves index 0, which is x1.
        for (int i = 0; i < GIFT_COUNTS.length; i++) {
            if (String.valueOf(GIFT_COUNTS[i]).equals(mParams.getGiftCount())) {
                mCountIndex = i;
            }
        }
        tvCount.setText("x" + GIFT_COUNTS[mCountIndex]);
        mAdapter = new GiftAdapter();
        // Four gifts per grid row.
        rvGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvGift.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        findView(R.id.gift_tv_recharge).setOnClickListener(this);
        findView(R.id.gift_tv_send).setOnClickListener(this);
        tvCount.setOnClickListener(this);
        tvTabGift.setOnClickListener(this);
        tvTabBackpack.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView so that the destroyed view stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBackPackSendEvn(BackPackSendEvn evn) {
        // Only stored here; the backpack send path reads it.
        mBackpackGiftId = evn.getGiftId();
    }

    @Override
    public void bindData() {
    }

    @Override
    public void onViewClick(@NonNull View v) {
        int id = v.getId();
        // Does something only once setGiftOperationIml has been called.
        if (id == R.id.gift_tv_recharge) {
            if (mGiftOperation != null) {
                mGiftOperation.doRecharge();
            }
        } else if (id == R.id.gift_tv_count) {
            // Wraps around: from 1314 at index 6, the next tap gives (6 + 1) % 7 = 0, which is x1.
            mCountIndex = (mCountIndex + 1) % GIFT_COUNTS.length;
            tvCount.setText("x" + GIFT_COUNTS[mCountIndex]);
        } else if (id == R.id.gift_tv_send) {
            sendGift();
        } else if (id == R.id.gift_tv_tab_gift || id == R.id.gift_tv_tab_backpack) {
            // Both tabs share this branch: the active tab gets the accent color, the list and
            // backpack containers swap visibility, and the backpack is fetched again on every
            // switch to it.
            mIsBackpack = id == R.id.gift_tv_tab_backpack;
            tvTabGift.setTextColor(getResources().getColor(mIsBackpack ? R.color.screens_white : R.color.screens_accent));
            tvTabBackpack.setTextColor(getResources().getColor(mIsBackpack ? R.color.screens_accent : R.color.screens_white));
            rvGift.setVisibility(mIsBackpack ? View.GONE : View.VISIBLE);
            llBackpack.setVisibility(mIsBackpack ? View.VISIBLE : View.GONE);
            if (mIsBackpack) {
                fetchBackpack();
            }
        }
    }

    /**
     * 背包：礼物与道具各一个分页网格
     */
    private void fetchBackpack() {
        // Two independent requests fill the two pagers, one for gifts and one for props; either
        // reply may arrive after the dialog is gone, hence the isActive checks before any view is
        // touched.
        ProdOperationHelper helper = new ProdOperationHelper(getActivity(), "");
        helper.getBackpackEggAwadeList(new ProdOperationHelper.OnGetBackpackEggListFinish() {
            @Override
            public void onEggAwardResult(List<Backpack> backpacks) {
                if (!isActive()) {
                    return;
                }
                ViewPager vpGift = findView(R.id.gift_vp_backpack_gift);
                AdapterBackpacEggAwardPager adapter = new AdapterBackpacEggAwardPager(getContext(), getActivity());
                // The adapter gets pages of BACKPACK_PAGE_SIZE items, the hint container and the
                // pager before it is attached.
                adapter.init(toPages(backpacks), findView(R.id.gift_ll_backpack_gift_hint), vpGift);
                vpGift.setAdapter(adapter);
            }

            @Override
            public void onEggAwardResultError() {
            }
        });
        helper.getBackpackList(ToolNumber.toLong(UserConfig.getInstance().getUserId()), (headWearList, riderList, idList) -> {
            if (!isActive()) {
                return;
            }
            // Headwear, rider and id items are joined in that order into one prop grid.
            List<StoreListBean> prods = new ArrayList<>(headWearList);
            prods.addAll(riderList);
            prods.addAll(idList);
            ViewPager vpProd = findView(R.id.gift_vp_backpack_prod);
            // The adapter gets the flat list in its constructor and the paged copy in init.
            AdapterBackpackPager adapter = new AdapterBackpackPager(getContext(), prods, getActivity());
            adapter.init(toPages(prods), findView(R.id.gift_ll_backpack_prod_hint), vpProd);
            vpProd.setAdapter(adapter);
        });
    }

    /**
     * Splits a list into consecutive pages of BACKPACK_PAGE_SIZE: 19 items give pages of 8, 8 and
     * 3, and an empty list gives no pages. Each page is copied out of subList so it does not
     * remain a view of the source list.
     */
    private static <T> List<List<T>> toPages(List<T> list) {
        List<List<T>> pages = new ArrayList<>();
        for (int i = 0; i < list.size(); i += BACKPACK_PAGE_SIZE) {
            pages.add(new ArrayList<>(list.subList(i, Math.min(i + BACKPACK_PAGE_SIZE, list.size()))));
        }
        return pages;
    }

    private void sendGift() {
        // A backpack send needs only the id from the sticky event and goes straight to ImManager,
        // without the VIP and balance checks that follow.
        if (mIsBackpack) {
            if (mBackpackGiftId < 0) {
                ToolToast.showToast(R.string.screens_gift_choose);
                return;
            }
            BackPackSendBean bean = new BackPackSendBean();
            bean.setGiftId(mBackpackGiftId);
            bean.setdUserid(mParams.getReceiverUserId());
            // The count comes from the same selector used for regular gifts.
            bean.setGiftCount(GIFT_COUNTS[mCountIndex]);
            ImManager.getInstance().registerSendBackPackGiftEvent(bean);
            return;
        }
        if (mSelected < 0 || mSelected >= mGifts.size()) {
            ToolToast.showToast(R.string.screens_gift_choose);
            return;
        }
        DataBean gift = mGifts.get(mSelected);
        // The check below multiplies price by count in long, so the product cannot overflow int.
        // For example, price 100 × 520 = 52000 against a balance of 50000 goes to recharge instead
        // of sending.
        int count = GIFT_COUNTS[mCountIndex];
        // VIP 礼物需要相应等级, 不够时去开通 VIP
        if (gift.getVip() > BusinessVip.getValidVipLevel()) {
            startActivity(new Intent(getContext(), VipActivity.class).putExtra("key_vip_room_id", mRoomId));
            return;
        }
        // 余额不足，去充值
        if ((long) gift.getPrice() * count > UserConfig.getInstance().getUserDiamond()) {
            if (mGiftOperation != null) {
                mGiftOperation.doRecharge();
            }
            return;
        }
        // Stamps the count on the chosen DataBean and records the gift, id and count in mParams,
        // which is what the presenter receives.
        gift.setCount(count);
        mParams.setGiftBean(gift);
        mParams.setGiftId(gift.getId());
        mParams.setGiftCount(String.valueOf(count));
        getPresenter().getSubPresenter().sendGift(mParams);
    }

    /**
     * Optional; without it, recharge taps and sends with too low a balance do nothing.
     */
    public void setGiftOperationIml(IGiftOperation giftOperation) {
        mGiftOperation = giftOperation;
    }

    /**
     * 刷新钻石余额
     */
    public void updateDiamonds() {
        // The host may call this before initView has bound the view, hence the null check.
        if (tvDiamond != null) {
            tvDiamond.setText(String.valueOf(UserConfig.getInstance().getUserDiamond()));
        }
    }

    /**
     * 送礼成功：自己送的刷新余额
     */
    public void onSendGiftSuccess(String senderId, long userDiamonds, long userGold) {
        // Updates the label only for the current user's own sends and only with a positive
        // balance, so a reply carrying 0 diamonds leaves the shown value alone.
        if (userDiamonds > 0 && UserConfig.getInstance().getUserId().equals(senderId) && tvDiamond != null) {
            tvDiamond.setText(String.valueOf(userDiamonds));
        }
    }

    private class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            DataBean gift = mGifts.get(position);
            holder.tvName.setText(gift.getName());
            holder.tvPrice.setText(String.valueOf(gift.getPrice()));
            ImageLoader.getInstance().load(gift.getPic()).with(holder.itemView.getContext()).into(holder.ivPic);
            BusinessVip.showVipGiftTagIcon(gift.getVip(), holder.ivVip);
            // The selected state drives the highlight of the item.
            holder.itemView.setSelected(position == mSelected);
            // Reads getAdapterPosition at click time because the position captured at bind time
            // can be stale; rebinding the old and the new row moves the highlight, and tapping the
            // selected item just rebinds that row.
            holder.itemView.setOnClickListener(v -> {
                int old = mSelected;
                mSelected = holder.getAdapterPosition();
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(mSelected);
            });
        }

        @Override
        public int getItemCount() {
            return mGifts.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView ivPic;
            final ImageView ivVip;
            final TextView tvName;
            final TextView tvPrice;

            Holder(View itemView) {
                super(itemView);
                ivPic = itemView.findViewById(R.id.gift_item_pic);
                ivVip = itemView.findViewById(R.id.gift_item_vip);
                tvName = itemView.findViewById(R.id.gift_item_name);
                tvPrice = itemView.findViewById(R.id.gift_item_price);
            }
        }
    }
}
