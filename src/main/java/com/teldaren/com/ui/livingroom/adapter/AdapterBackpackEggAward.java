/*
 * Binds one page of Backpack entries for AdapterBackpacEggAwardPager. Each entry's prop id is
 * looked up in GiftCacheHelper to get the gift's price, name and picture, and its count is shown
 * as "x" plus the number. A check mark is shown when the entry's prop id matches the pager's
 * static chooseGiftId.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.livingroom.helper.GiftCacheHelper;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.util.List;

import pblucky.BackpackOuterClass.Backpack;

/**
 * 背包中的礼物
 */
public class AdapterBackpackEggAward extends AdapterBase<AdapterBackpackEggAward.ViewHolder, Backpack> {
    private Context mContext;

    private List<Backpack> mList;
    private int chooseGiftid;

    public AdapterBackpackEggAward(Context context, List<Backpack> list) {
        super(context, list);
        mContext = context;
        mList = list;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = getLayoutInflater().inflate(R.layout.item_recycler_egg_gift, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Backpack backpack = mList.get(position);
        DataBean dataBean = GiftCacheHelper.getInstance().getGift(backpack.getPropId());


        // For example, a prop count of 3 displays as "x3".
        holder.tvGiftCount.setText(String.format("x%d", backpack.getPropCount()));

        // When the cache has no gift for this id, only the count is set for this bind.
        if (dataBean != null) {
            holder.tv_amount.setText(ToolText.formatNoZero(dataBean.getPrice()));
            holder.tv_gift_name.setText(dataBean.getName());
            ImageLoader.getInstance().load(dataBean.getPic()).with(mContext).centerCrop().placeholder(R.drawable.icon_gift_default).into(holder.iv_gift);
        }


        // Because the comparison reads the shared static id, a choice made on one page clears the
        // mark on other pages once they rebind.
        if (AdapterBackpacEggAwardPager.chooseGiftId == backpack.getPropId()) {
            holder.iv_check_box.setVisibility(View.VISIBLE);
        } else {
            holder.iv_check_box.setVisibility(View.GONE);
        }
    }


    public class ViewHolder extends BaseViewHolder {
        private ImageView iv_gift;
        private TextView tv_gift_name;
        private TextView tv_amount;
        private TextView tvGiftCount;
        private ImageView iv_check_box;

        public ViewHolder(View itemView) {
            super(itemView);
            // Registering the whole cell lets the pager's item-click listener receive a tap
            // anywhere on it.
            addOnClickListener(itemView);
            iv_gift = itemView.findViewById(R.id.iv_gift);
            tv_gift_name = itemView.findViewById(R.id.tv_gift_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tvGiftCount = itemView.findViewById(R.id.tvGiftCount);
            iv_check_box = itemView.findViewById(R.id.iv_check_box);
        }
    }
}
