/*
 * Turns each withdrawal record into a row that shows its apply time, the amount as a decimal and a
 * colored status label. Rows are inflated and their views looked up once per holder. bindView then
 * fills those views each time the RecyclerView rebinds a recycled holder.
 */
package com.teldaren.com.ui.withdraw.record;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.math.BigDecimal;
import java.util.List;

import pbnua.Http;

public class AdapterWithdrawRecord extends AdapterBase<AdapterWithdrawRecord.WithdrawRecordVH, Http.CashWithdrawRecord> {

    public AdapterWithdrawRecord(Context context, List<Http.CashWithdrawRecord> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public WithdrawRecordVH onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // The parent is passed only for layout params, with attachToRoot false, because the
        // RecyclerView attaches the row itself.
        View itemView = getLayoutInflater().inflate(R.layout.item_recycler_withdraw_record_list_layout, parent, false);
        return new WithdrawRecordVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawRecordVH holder, int position) {
        super.onBindViewHolder(holder, position);
        Http.CashWithdrawRecord model = getList().get(position);
        // A null entry is skipped, so the holder keeps the text from whatever record it showed
        // last.
        if (model != null) {
            holder.bindView(getContext(), model);
        }
    }

    static class WithdrawRecordVH extends BaseViewHolder {
        private TextView tvTime;
        private TextView tvPayNum;
        private TextView tvStatus;

        WithdrawRecordVH(View itemView) {
            super(itemView);
            findView(itemView);
            addOnClickListener(itemView);
        }

        private void findView(View view) {
            tvTime = view.findViewById(R.id.tv_bill_time);
            tvStatus = view.findViewById(R.id.tv_bill_pay_status);
            tvPayNum = view.findViewById(R.id.tv_pay_num);
        }

        public void bindView(Context context, Http.CashWithdrawRecord model) {
            tvTime.setText(model.getApplyTime());
            // The amount is in cents: 12345 is shown as 123.45 and 10000 as 100.
            tvPayNum.setText(String.format(context.getString(R.string.withdraw_record_amount), BigDecimal.valueOf(model.getWithdrawAmount(), 2).stripTrailingZeros().toPlainString()));
            showStatusText(context, model);
        }

        private void showStatusText(Context context, Http.CashWithdrawRecord model) {
            // Statuses 1 to 3 share one blue-grey color, 4 is red and 5 is green. Any other number
            // hits default and changes neither text nor color, so a recycled holder keeps the
            // previous row's label.
            switch (model.getStatus().getNumber()) {
                case 1:
                    tvStatus.setTextColor(Color.parseColor("#657CC0"));
                    tvStatus.setText(context.getString(R.string.withdraw_record_status_auditing));
                    break;
                case 2:
                    tvStatus.setTextColor(Color.parseColor("#657CC0"));
                    tvStatus.setText(context.getString(R.string.withdraw_record_status_audited));
                    break;
                case 3:
                    tvStatus.setTextColor(Color.parseColor("#657CC0"));
                    tvStatus.setText(context.getString(R.string.withdraw_record_status_paying));
                    break;
                case 4:
                    tvStatus.setTextColor(Color.parseColor("#F34B6E"));
                    tvStatus.setText(context.getString(R.string.withdraw_record_status_rejected));
                    break;
                case 5:
                    tvStatus.setTextColor(Color.parseColor("#23BE77"));
                    tvStatus.setText(context.getString(R.string.withdraw_record_status_completed));
                    break;
                default:
                    break;
            }
        }
    }
}
