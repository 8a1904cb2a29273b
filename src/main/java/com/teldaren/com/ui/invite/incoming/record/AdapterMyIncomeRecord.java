/*
 * Binds each coin log entry to one row that shows its time, its detail text and its signed coin
 * change, with the background alternating by position. The list itself is kept by AdapterBase; the
 * activity replaces or extends it and then calls notifyDataSetChanged. onCreateViewHolder inflates
 * the row layout for each new holder, and onBindViewHolder passes the entry at that position to
 * the holder's bindView.
 */
package com.teldaren.com.ui.invite.incoming.record;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.util.List;

import pbnua.Http;

/**
 * Description: 我的收益记录列表adapter
 */

public class AdapterMyIncomeRecord extends AdapterBase<AdapterMyIncomeRecord.FriendListVH, Http.CoinLog> {

    public AdapterMyIncomeRecord(Context context, List<Http.CoinLog> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public AdapterMyIncomeRecord.FriendListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_my_income_record_list_layout, parent, false);
        return new AdapterMyIncomeRecord.FriendListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterMyIncomeRecord.FriendListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        // Null entries are not bound, so that holder's views are left unchanged.
        Http.CoinLog coinLog = getList().get(position);
        if (coinLog != null) {
            holder.bindView(getContext(), coinLog, position);
        }
    }


    /**
     * Looks up the three text views and the row container once, when the holder is created, so
     * that binding can reuse them.
     */
    static class FriendListVH extends BaseViewHolder {
        private ConstraintLayout clParent;
        private TextView tvTime;
        private TextView tvContent;
        private TextView tvCoinCount;

        FriendListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            tvTime = (TextView) itemView.findViewById(R.id.tv_duration);
            tvContent = (TextView) itemView.findViewById(R.id.tv_record_content);
            tvCoinCount = (TextView) itemView.findViewById(R.id.tv_coin_count);
            clParent =  (ConstraintLayout) itemView.findViewById(R.id.cl_parent);
        }

        private void bindView(Context context, @NonNull Http.CoinLog coinLog, int position) {
            tvTime.setText(coinLog.getCreateTime());
            // Only strictly positive changes get a plus sign. Zero and negative changes get a
            // minus sign in front of the absolute value, so 12 shows as +12 and both -12 and 0
            // show with a leading minus.
            tvCoinCount.setText(coinLog.getChangeGold() > 0 ? ("+" + ToolText.format(coinLog.getChangeGold())) : ("-" + ToolText.format(Math.abs(coinLog.getChangeGold()))));
            tvContent.setText(coinLog.getDetail());
            showContentBgByPosition(context, position);
        }

        private void showContentBgByPosition(Context context, int position) {
            // Even positions use c_fffafafa and odd positions use white_ffffffff. The adapter
            // position decides the color, so the stripes follow the list order and not the
            // recycled view.
            if (position % 2 == 0) {
                clParent.setBackground(ContextCompat.getDrawable(context, R.color.c_fffafafa));
            } else {
                clParent.setBackground(ContextCompat.getDrawable(context, R.color.white_ffffffff));
            }
        }
    }
}
