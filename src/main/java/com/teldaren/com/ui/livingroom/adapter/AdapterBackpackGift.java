/*
 * Binds Backpack entries to gift cells. It shows each entry's count and, when GiftCacheHelper
 * knows the prop id, the gift's price, name and picture. Unlike the egg-award adapter, it takes no
 * list in its constructor, reads entries through the inherited getList(), and shows no selection
 * mark.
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

import pblucky.BackpackOuterClass.Backpack;

/**
 * 背包中的礼物
 */
public class AdapterBackpackGift extends AdapterBase<AdapterBackpackGift.ViewHolder, Backpack> {
    private Context mContext;

    public AdapterBackpackGift(Context context) {
        // The cast makes Java pick the AdapterBase constructor that takes a single Backpack rather
        // than one that takes a list.
        super(context, (Backpack) null);
        mContext = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = getLayoutInflater().inflate(R.layout.item_back_gift, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Entries come from the base class's list, so data must be supplied through AdapterBase
        // before any binding happens.
        Backpack backpack = getList().get(position);
        DataBean dataBean = GiftCacheHelper.getInstance().getGift(backpack.getPropId());

        holder.tvGiftCount.setText(String.format("x%d", backpack.getPropCount()));

        if (dataBean != null) {
            // Price uses ToolText.format here, while the egg-award adapter uses formatNoZero for
            // the same field.
            holder.tv_amount.setText(ToolText.format(dataBean.getPrice()));
            holder.tv_gift_name.setText(dataBean.getName());
            ImageLoader.getInstance().load(dataBean.getPic()).with(mContext).centerCrop().placeholder(R.drawable.icon_gift_default).into(holder.iv_gift);
        }
    }


    public class ViewHolder extends BaseViewHolder {
        private ImageView iv_gift;
        private TextView tv_gift_name;
        private TextView tv_amount;
        private TextView tvGiftCount;

        public ViewHolder(View itemView) {
            super(itemView);
            addOnClickListener(itemView);
            iv_gift = itemView.findViewById(R.id.iv_gift);
            tv_gift_name = itemView.findViewById(R.id.tv_gift_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tvGiftCount = itemView.findViewById(R.id.tvGiftCount);
        }

    }

}
