/*
 * Lists gold-to-diamond exchange options, one Http.GoldToDiamondsCfg per row. Each row shows the
 * formatted gold amount and a sentence built from the diamond amount, with that number coloured.
 * The gold text is the registered click target of each row, and null entries are skipped at bind
 * time.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import pbnua.Http;

public class AdapterRoomGoldExchange extends AdapterBase<AdapterRoomGoldExchange.ActionListVH, Http.GoldToDiamondsCfg> {

    public AdapterRoomGoldExchange(Context context) {
        // The cast picks the base constructor overload that takes a single bean, passed here as
        // null.
        super(context, (Http.GoldToDiamondsCfg) null);

    }

    @NonNull
    @Override
    public ActionListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.item_recycler_room_gold_config_layout, parent, false);
        return new ActionListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        Http.GoldToDiamondsCfg item = getList().get(position);
        if (item != null) {
            holder.bindView(getContext(), item);
        }

    }


    static class ActionListVH extends BaseViewHolder {
        private TextView tvExchangeDiamond, tvExchangeGold;


        ActionListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            tvExchangeDiamond = (TextView) itemView.findViewById(R.id.tv_exchange_diamonds_num);
            tvExchangeGold = (TextView) itemView.findViewById(R.id.tv_exchange_gold_num);
            // The gold amount text is each row's registered click target.
            addOnClickListener(tvExchangeGold);
        }

        public void bindView(Context context, Http.GoldToDiamondsCfg item) {
            showGoldText(context, item);
            tvExchangeGold.setText(ToolText.format(item.getGold()));
        }

        /**
         * Fills the live_gold_exchange_text template with the formatted diamond amount and colours
         * that amount inside the result.
         */
        private void showGoldText(Context context, Http.GoldToDiamondsCfg item) {
            String goldNum = ToolText.format(item.getDiamonds());
            String textFormat = context.getString(R.string.live_gold_exchange_text);
            String textContent = String.format(textFormat, goldNum);
            SpannableString spannableString = new SpannableString(textContent);
            //获取指定关键字的起始结束坐标
            int startIndex = 3, endIndex = startIndex + goldNum.length();
            //开启样式去处理特定字符
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFBB02")), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvExchangeDiamond.setText(spannableString);
        }
    }

}
