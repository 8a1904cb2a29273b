/*
 * Shows call records as RecyclerView rows with the other party's avatar, nickname, level, end
 * time, anchor-level animation and a status line. The adapter inflates one row layout per holder
 * and hands each non-null record to its holder's bindView, which fills every view. The status line
 * is picked from the record's call status, and for status -1 it is the call's length that datediff
 * computes from the open and over times. Each holder creates one LvWebpHelper on its first bind
 * and reuses it for every later bind.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.ui.mine.bean.CallRecordBean;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.LevelContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallRecordListAdapter extends AdapterBase<CallRecordListAdapter.RecordListVH, CallRecordBean> {

    public CallRecordListAdapter(Context context) {
        // The cast picks the base constructor overload whose second parameter is the item type,
        // since a bare null would not choose one.
        super(context, (CallRecordBean) null);
    }


    @NonNull
    @Override
    public RecordListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_callrecord_list_layout, parent, false);
        return new RecordListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null entry leaves the holder as it was last bound.
        CallRecordBean bean = getList().get(position);
        if (bean != null) {
            holder.bindView(getContext(), bean);
        }
    }

    static class RecordListVH extends BaseViewHolder {
        private CustomRoundView ivHead;
        private TextView tvName;
        private LevelContentView lcvLevel;
        private TextView tvDate;
        private TextView tvState;
        private SimpleDraweeView ivAnchorLv;
        /**
         * Created from the Context passed to bindView on the first bind, then reused by this
         * holder.
         */
        private LvWebpHelper lvWebpHelper;

        RecordListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            lcvLevel = itemView.findViewById(R.id.lcv_level);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvState = itemView.findViewById(R.id.tv_state);
            ivAnchorLv = itemView.findViewById(R.id.iv_anchor_lv);
            // The whole row is the click target; the cast needs cls_parent to be a
            // ConstraintLayout in the row layout, or a ClassCastException is thrown here.
            addOnClickListener((ConstraintLayout) itemView.findViewById(R.id.cls_parent));
        }

        public void bindView(Context context, CallRecordBean bean) {
            // The default head image shows while loading and replaces the avatar if the load
            // fails.
            ImageLoader.getInstance().load(bean.getHead())
                    .placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head)
                    .with(context)
                    .into(ivHead);
            tvName.setText(bean.getNick());
            lcvLevel.setLevelContentParam(bean.getLv());
            tvDate.setText(bean.getOvertime());
            if (lvWebpHelper == null) {
                lvWebpHelper = new LvWebpHelper(context);
            }
            lvWebpHelper.playWebp(ivAnchorLv, bean.getAnchor_lv(), bean.getAnchor_lv());
            // Statuses -3, -2 and 4 all show the grey "no answer" text, -5 shows grey "canceled",
            // and -1, a connected call, shows its length in pink.
            switch (bean.getCallstatus()) {
                case -3:
                    tvState.setText(context.getString(R.string.call_no_answer));
                    tvState.setTextColor(Color.parseColor("#666666"));
                    break;
                case -2:
                    tvState.setText(context.getString(R.string.call_no_answer));
                    tvState.setTextColor(Color.parseColor("#666666"));
                    break;
                case -1:
                    // Over time comes first so the difference is end minus start, for example
                    // 12:05:30 minus 12:00:00 gives "05:30".
                    tvState.setText(datediff(bean.getOvertime(), bean.getOpentime()));
                    tvState.setTextColor(Color.parseColor("#ec2c7a"));
                    break;
                case 4:
                    tvState.setText(context.getString(R.string.call_no_answer));
                    tvState.setTextColor(Color.parseColor("#666666"));
                    break;
                case -5:
                    tvState.setText(context.getString(R.string.canceled));
                    tvState.setTextColor(Color.parseColor("#666666"));
                    break;
            }
        }

        /**
         * Both strings must match yyyy-MM-dd HH:mm:ss; if either fails to parse, the exception is
         * caught and the empty string is returned.
         */
        private String datediff(String overDate, String openDate) {

            String str = "";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date d1 = sdf.parse(overDate);
                Date d2 = sdf.parse(openDate);

                // Whole days and then whole hours are taken off the millisecond difference before
                // minutes are counted.
                long sub = d1.getTime() - d2.getTime();
                long subDay = sub / (24 * 3600 * 1000);


                sub = sub - subDay * 24 * 3600 * 1000;
                long subHour = sub / (3600 * 1000);


                sub = sub - subHour * 3600 * 1000;
                long subMinute = sub / (60 * 1000);

                // total seconds within the hour
                long subSec = sub / 1000;

                // Under ten seconds the seconds get a leading zero, for example 7 s gives "00:07",
                // and from 10 to 59 s, 42 s gives "00:42".
                if (subSec < 10) {
                    str = "00" + ":" + "0" + subSec;

                } else if (subSec >= 10 && subSec < 60) {
                    str = "00" + ":" + subSec;
                } else if (subSec >= 60 && subMinute < 10) {
                    // Under ten minutes the minutes get a leading zero, and so do the seconds left
                    // over, for example 330 s gives 5 minutes and 330 % 60 = 30, so "05:30".
                    if (subSec % 60 < 10) {
                        str = "0" + subMinute + ":" + "0" + subSec % 60;
                    } else {
                        str = "0" + subMinute + ":" + subSec % 60;
                    }

                } else if (subMinute >= 10) {
                    // From ten minutes on, the minutes are not padded but the seconds are, for
                    // example 725 s gives 12 minutes and 5 seconds, so "12:05".
                    str = subMinute + ":" + (subSec % 60 < 10 ? "0" : "") + subSec % 60;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }
    }
}
