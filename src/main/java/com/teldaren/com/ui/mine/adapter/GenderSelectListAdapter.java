/*
 * Lists gender choices as RecyclerView rows in the room-action row layout, each entry an Integer
 * code with its text view as the click target. Code 1 shows the "boy" string and code 2 the "girl"
 * string.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class GenderSelectListAdapter extends AdapterBase<GenderSelectListAdapter.ActionListVH, Integer> {

    public GenderSelectListAdapter(Context context) {
        // The cast picks the base constructor overload whose second parameter is the item type.
        super(context, (Integer) null);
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
        Integer gender = getList().get(position);
        // A null entry is skipped; otherwise switch would throw a NullPointerException when it
        // unboxes the Integer.
        if (gender != null) {
            holder.bindView(getContext(), gender);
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
            // The text view is both the label and the only click target, so a click reports the
            // row through the BaseViewHolder listener.
            addOnClickListener(itemView.findViewById(R.id.tv_action_item));
        }

        public void bindView(Context context, Integer gender) {
            // Only codes 1 and 2 set text; for any other code the view keeps whatever text it had.
            switch (gender) {
                case 1:
                    tvAction.setText(context.getString(R.string.boy));
                    break;
                case 2:
                    tvAction.setText(context.getString(R.string.girl));
                    break;
            }
        }
    }
}
