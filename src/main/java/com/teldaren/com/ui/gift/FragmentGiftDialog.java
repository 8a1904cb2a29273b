package com.teldaren.com.ui.gift;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.base.FragmentDialogBase;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.livingroom.helper.GiftCacheHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板：礼物列表、钻石余额、充值、选择数量并赠送。
 * 参数 key_gift_params_model（GiftDialogParamsModel，预选礼物与数量）
 */
public class FragmentGiftDialog extends FragmentDialogBase<ContractGift.SubPresenter, ContractGift.SubView>
        implements ContractGift.SubView {

    private static final int[] GIFT_COUNTS = {1, 10, 66, 99, 188, 520, 1314};

    private GiftDialogParamsModel mParams;
    private IGiftOperation mGiftOperation;
    private final List<DataBean> mGifts = new ArrayList<>();
    private int mSelected = -1;
    private int mCountIndex;

    private TextView tvToName;
    private TextView tvDiamond;
    private TextView tvCount;
    private RecyclerView rvGift;
    private GiftAdapter mAdapter;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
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
        mParams = arguments == null ? null : arguments.getParcelable("key_gift_params_model");
        if (mParams == null) {
            mParams = new GiftDialogParamsModel();
        }
        tvToName = findView(R.id.gift_tv_to_name);
        tvDiamond = findView(R.id.gift_tv_diamond);
        tvCount = findView(R.id.gift_tv_count);
        rvGift = findView(R.id.gift_rv_list);
        tvToName.setText(getString(R.string.screens_gift_send_to, mParams.getToName() == null ? "" : mParams.getToName()));
        updateDiamonds();
    }

    @Override
    public void initAdapter() {
        mGifts.clear();
        mGifts.addAll(GiftCacheHelper.getInstance().getGiftList());
        // 预选上次送的礼物与数量
        mSelected = -1;
        for (int i = 0; i < mGifts.size(); i++) {
            if (mGifts.get(i).getId() == mParams.getGiftId()) {
                mSelected = i;
            }
        }
        mCountIndex = 0;
        for (int i = 0; i < GIFT_COUNTS.length; i++) {
            if (String.valueOf(GIFT_COUNTS[i]).equals(mParams.getGiftCount())) {
                mCountIndex = i;
            }
        }
        tvCount.setText("x" + GIFT_COUNTS[mCountIndex]);
        mAdapter = new GiftAdapter();
        rvGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvGift.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        findView(R.id.gift_tv_recharge).setOnClickListener(this);
        findView(R.id.gift_tv_send).setOnClickListener(this);
        tvCount.setOnClickListener(this);
    }

    @Override
    public void bindData() {
    }

    @Override
    public void onViewClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.gift_tv_recharge) {
            if (mGiftOperation != null) {
                mGiftOperation.doRecharge();
            }
        } else if (id == R.id.gift_tv_count) {
            mCountIndex = (mCountIndex + 1) % GIFT_COUNTS.length;
            tvCount.setText("x" + GIFT_COUNTS[mCountIndex]);
        } else if (id == R.id.gift_tv_send) {
            sendGift();
        }
    }

    private void sendGift() {
        if (mSelected < 0 || mSelected >= mGifts.size()) {
            ToolToast.showToast(R.string.screens_gift_choose);
            return;
        }
        DataBean gift = mGifts.get(mSelected);
        int count = GIFT_COUNTS[mCountIndex];
        // 余额不足，去充值
        if ((long) gift.getPrice() * count > UserConfig.getInstance().getUserDiamond()) {
            if (mGiftOperation != null) {
                mGiftOperation.doRecharge();
            }
            return;
        }
        gift.setCount(count);
        mParams.setGiftBean(gift);
        mParams.setGiftId(gift.getId());
        mParams.setGiftCount(String.valueOf(count));
        getPresenter().getSubPresenter().sendGift(mParams);
    }

    public void setGiftOperationIml(IGiftOperation giftOperation) {
        mGiftOperation = giftOperation;
    }

    /**
     * 刷新钻石余额
     */
    public void updateDiamonds() {
        if (tvDiamond != null) {
            tvDiamond.setText(String.valueOf(UserConfig.getInstance().getUserDiamond()));
        }
    }

    /**
     * 送礼成功：自己送的刷新余额
     */
    public void onSendGiftSuccess(String senderId, long userDiamonds, long userGold) {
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
            holder.itemView.setSelected(position == mSelected);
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
            final TextView tvName;
            final TextView tvPrice;

            Holder(View itemView) {
                super(itemView);
                ivPic = itemView.findViewById(R.id.gift_item_pic);
                tvName = itemView.findViewById(R.id.gift_item_name);
                tvPrice = itemView.findViewById(R.id.gift_item_price);
            }
        }
    }
}
