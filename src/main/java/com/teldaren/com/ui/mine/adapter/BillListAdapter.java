/*
 * Lists payment bill records in a vlayout AdapterBase list, each row showing the add time, a
 * success or failure label and the amount. The amount arrives as an integer and is shown divided
 * by 100 with two decimals after a dollar sign.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.ui.mine.bean.BillListBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.text.DecimalFormat;

public class BillListAdapter extends AdapterBase<BillListAdapter.BillListVH, BillListBean.DataBean> {

    public BillListAdapter(Context context) {
        // Starts with no bill entries; rows appear once the base class list is filled.
        super(context, (BillListBean.DataBean) null);
    }

    @NonNull
    @Override
    public BillListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_billlist_layout, parent, false);
        return new BillListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillListVH holder, int position) {
        super.onBindViewHolder(holder, position);

        // A null entry skips binding, so a recycled row keeps its earlier text.
        BillListBean.DataBean bean = getList().get(position);
        if (bean != null) {
            holder.bindView(getContext(), bean);
        }
    }

    static class BillListVH extends BaseViewHolder {

        private TextView tvTime, tvStatus, tvPayNum;

        BillListVH(View itemView) {
            super(itemView);

            findView(itemView);
        }

        private void findView(View itemView) {
            tvTime = itemView.findViewById(R.id.tv_bill_time);
            tvStatus = itemView.findViewById(R.id.tv_bill_pay_status);
            tvPayNum = itemView.findViewById(R.id.tv_pay_num);
        }

        public void bindView(Context mContext, BillListBean.DataBean bean) {
            tvTime.setText(bean.getAddtime());
            // Only a result of 0 counts as success; every other value, negative ones included,
            // shows the failure text and colour.
            if (bean.getResult() == 0) {
                tvStatus.setText(mContext.getString(R.string.pay_success));
                tvStatus.setTextColor(Color.parseColor("#3ED38F"));
            } else {
                tvStatus.setTextColor(Color.parseColor("#FF6C8A"));
                tvStatus.setText(mContext.getString(R.string.pay_failed));
            }
            // For example a money value of 1999 becomes 1999 / 100 = 19.99, shown as "$19.99".
            tvPayNum.setText("$" + txfloat(bean.getMoney(), 100));
        }

        /**
         * Divides a by b in float and formats with at least one integer digit and exactly two
         * decimals, so 5 and 100 give "0.05". A zero b yields float infinity, which DecimalFormat
         * prints as its infinity symbol rather than throwing.
         */
        public static String txfloat(int a, int b) {
            DecimalFormat df = new DecimalFormat("0.00");
            float c = ((float) a) / b;
            return df.format(c);
        }
    }
}
