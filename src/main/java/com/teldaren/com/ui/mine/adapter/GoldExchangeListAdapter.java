/*
 * Lists gold-to-diamond exchange options as RecyclerView rows, one per Http.GoldToDiamondsCfg
 * entry. Each row shows the diamond and gold amounts formatted by ToolText.format. The exchange
 * button is registered as the row's click target when the holder is created.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import pbnua.Http;

public class GoldExchangeListAdapter extends AdapterBase<GoldExchangeListAdapter.ConfigListVH, Http.GoldToDiamondsCfg> {

    public GoldExchangeListAdapter(Context context) {
        // The cast picks the base constructor overload whose second parameter is the item type.
        super(context, (Http.GoldToDiamondsCfg) null);
    }

    @NonNull
    @Override
    public ConfigListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_goldconfig_layout, parent, false);
        return new ConfigListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConfigListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        Http.GoldToDiamondsCfg cfg = getList().get(position);
        // A null entry leaves the holder as it was last bound.
        if (cfg != null) {
            holder.bindView(getContext(), cfg);
        }
    }

    static class ConfigListVH extends BaseViewHolder {
        private TextView tvDiamonds;
        private TextView tvGold;
        private LinearLayout llExchangeBtn;

        ConfigListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            tvDiamonds = itemView.findViewById(R.id.tv_exchange_diamonds_num);
            tvGold = itemView.findViewById(R.id.tv_exchange_gold_num);
            llExchangeBtn = itemView.findViewById(R.id.ll_exchange_btn);
            // Only the exchange button, not the whole row, reports clicks.
            addOnClickListener(llExchangeBtn);
        }

        public void bindView(Context context, Http.GoldToDiamondsCfg cfg) {
            // The diamond and gold amounts come from the same entry, so each row shows one
            // exchange pair.
            tvDiamonds.setText(ToolText.format(cfg.getDiamonds()));
            tvGold.setText(ToolText.format(cfg.getGold()));
        }
    }
}
