/*
 * Lists VIP purchase plans built from price entries, highlighting one chosen row and labelling
 * each plan by its length in days, months or years. The adapter keeps the chosen index and passes
 * it, with the row's own position, to the holder. The holder compares the two to pick the
 * background. setChoosePosition only stores the index, so rows show a new choice only when they
 * are next bound. The whole item view is registered as the click target.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class VipPayAdapter extends AdapterBase<VipPayAdapter.VipBuyListVH, StoreListBean.ProdPriceListBean> {
    /**
     * Defaults to 0, so the first row is highlighted until another index is set; an index outside
     * the list highlights no row.
     */
    private int choosePosion;

    public VipPayAdapter(Context context) {
        super(context, (StoreListBean.ProdPriceListBean) null);
    }

    /**
     * Does not refresh the list; the caller must trigger rebinding for the highlight to move.
     */
    public void setChoosePosition(int position) {
        this.choosePosion = position;
    }

    @NonNull
    @Override
    public VipBuyListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View vLayout = getLayoutInflater().inflate(R.layout.item_vip_buy, parent, false);
        return new VipBuyListVH(vLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull VipBuyListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        StoreListBean.ProdPriceListBean bean = getList().get(position);
        if (bean != null) {
            holder.bindView(getContext(), bean, choosePosion,position);
        }
    }

    static class VipBuyListVH extends BaseViewHolder {
        private TextView tvPayPrice;
        private ConstraintLayout csrlContent;
        private TextView tvAwardDiamond;
        private TextView tvVipType;

        VipBuyListVH(View itemView) {
            super(itemView);
            findView(itemView);
            addOnClickListener(itemView);
        }

        private void findView(View itemView) {
            csrlContent = itemView.findViewById(R.id.csrlContent);
            tvPayPrice = itemView.findViewById(R.id.tvPayPrice);
            tvAwardDiamond = itemView.findViewById(R.id.tvAwardDiamond);
            tvVipType = itemView.findViewById(R.id.tvVipType);
        }

        public void bindView(Context context, StoreListBean.ProdPriceListBean bean, int choosePosion, int position) {
            // Exactly one position can match; for example, a choosePosion of 2 highlights only the
            // third row.
            if (choosePosion == position) {
                csrlContent.setBackgroundResource(R.drawable.bg_3dp_radios_border_select);
            } else {
                csrlContent.setBackgroundResource(R.drawable.bg_3dp_radios_border_normal);
            }
            // The award amount goes through ToolText.format before being placed in the vip_buy_get
            // template.
            tvAwardDiamond.setText(String.format(context.getString(R.string.vip_buy_get), ToolText.format(bean.getAward_diamond())));
            // Built once and reused by whichever plan branch below applies.
            String price = "$ " + ToolNumber.scanNumKeepNoPointUnnecessary(bean.getPrice_android());
            // Days are checked first, so an entry with both days and months set is shown as a day
            // plan.
            if (bean.getDays() > 0) { //按天
                tvVipType.setText(R.string.vip_discounts);
                tvPayPrice.setText(String.format(context.getString(R.string.vip_price_days), price, bean.getDays()));
            } else if (bean.getMonths() > 0) { //按月
                // Exactly 3 months gets the season label; 6 months falls to the month label and
                // template, with 6 as the count.
                if (bean.getMonths() == 3) { //一个季度
                    tvVipType.setText(R.string.vip_buy_season);
                    tvPayPrice.setText(String.format(context.getString(R.string.vip_price_season), price, bean.getMonths()));
                } else {
                    tvVipType.setText(R.string.vip_buy_month);
                    tvPayPrice.setText(String.format(context.getString(R.string.vip_price_month), price, bean.getMonths()));
                }
            } else if (bean.getYears() > 0) { //按年
                tvVipType.setText(R.string.vip_buy_year);
                tvPayPrice.setText(String.format(context.getString(R.string.vip_price_years), price, bean.getYears()));
            }
        }
    }
}
