/*
 * Shows report config entries as a list of tappable text rows. onCreateViewHolder inflates one row
 * layout per holder, and onBindViewHolder takes the entry at the position from AdapterBase's list
 * and hands it to the holder, which shows its type name.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.bean.ReportConfigBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class RoomActionListAdapter extends AdapterBase<RoomActionListAdapter.ActionListVH, ReportConfigBean.DataBean> {

    public RoomActionListAdapter(Context context) {
        // The cast to DataBean selects which AdapterBase constructor overload is called with null.
        super(context, (ReportConfigBean.DataBean) null);
    }

    @NonNull
    @Override
    public ActionListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_roomactionlist_layout, parent, false);
        return new ActionListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        ReportConfigBean.DataBean data = getList().get(position);
        // A null entry skips binding, so a recycled row keeps the text it last showed.
        if (data != null) {
            holder.bindView(getContext(), data);
        }
    }


    static class ActionListVH extends BaseViewHolder {


        private TextView tvAction;

        ActionListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            tvAction = itemView.findViewById(R.id.tv_action_item);
            // The text view, not the whole row, is passed to addOnClickListener, so taps are
            // registered on the text.
            addOnClickListener(itemView.findViewById(R.id.tv_action_item));
        }

        public void bindView(Context context, ReportConfigBean.DataBean data) {
            tvAction.setText(data.getTypename());
        }

    }
}
