/*
 * Lists past PK records. Each Pk.RecordUser row shows the opponent's head image, nickname and
 * income, plus a status badge whose text, colour and background are chosen from getPkResult.
 * Holders look up their four views once in the constructor. Binding reads the record at the
 * position from AdapterBase's list and sets every view, so a recycled row keeps nothing from its
 * previous record.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import pbpk.Pk;

public class RoomPkRecodeAdapter extends AdapterBase<RoomPkRecodeAdapter.PKRecommedListVH, Pk.RecordUser> {

    public RoomPkRecodeAdapter(Context context) {
        super(context, (Pk.RecordUser) null);
    }

    @NonNull
    @Override
    public PKRecommedListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_pk_recode_layout, parent, false);
        return new PKRecommedListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PKRecommedListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        Pk.RecordUser data = getList().get(position);
        if (data != null) {
            holder.bindView(getContext(), data);
        }
    }


    static class PKRecommedListVH extends BaseViewHolder {

        private TextView tvPkStatus;
        private CustomRoundView imgHead;
        private TextView tvMatchName;
        private TextView tvEearnings;


        PKRecommedListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            tvPkStatus = itemView.findViewById(R.id.tvPkStatus);
            imgHead = itemView.findViewById(R.id.imgHead);
            tvMatchName = itemView.findViewById(R.id.tvMatchName);
            tvEearnings = itemView.findViewById(R.id.tvEearnings);
        }

        public void bindView(Context context, Pk.RecordUser data) {
            // The default head image is shown while the head loads and stays if loading fails.
            ImageLoader.getInstance().load(data.getHead())
                    .with(context)
                    .placeholder(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .into(imgHead);

            // Both lines fill a format string resource with one argument; the income is passed
            // through ToolText.format before it is inserted.
            tvMatchName.setText(String.format(context.getString(R.string.room_pk_record_opponent), data.getNick()));//PK对手
            tvEearnings.setText(String.format(context.getString(R.string.room_pk_record_income_coins), ToolText.format(data.getIncomeGold())));//收益积分

            // The branches are checked in order. A pkResult of 99 always shows the tie badge, even
            // if the uid is also 99. Otherwise, a pkResult equal to this record's uid shows the
            // failed badge, and any other value, including 0, shows the win badge. Example: with
            // uid 500, pkResult 500 gives failed and pkResult 300 gives win.
            if (data.getPkResult() == 99L) {
                tvPkStatus.setText(context.getString(R.string.tie));//平局
                tvPkStatus.setTextColor(ContextCompat.getColor(context, R.color.pk_equal));
                tvPkStatus.setBackgroundResource(R.drawable.circle_pk_equle);
            } else if (data.getPkResult() == data.getUid()) {
                tvPkStatus.setText(context.getString(R.string.failed));//失败
                tvPkStatus.setTextColor(ContextCompat.getColor(context, R.color.pk_fail));
                tvPkStatus.setBackgroundResource(R.drawable.circle_pk_fail);
            } else {
                tvPkStatus.setText(context.getString(R.string.win));//赢
                tvPkStatus.setTextColor(ContextCompat.getColor(context, R.color.pk_success));
                tvPkStatus.setBackgroundResource(R.drawable.circle_pk_success);
            }


        }


    }
}
