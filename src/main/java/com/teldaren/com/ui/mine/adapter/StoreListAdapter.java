/*
 * Shows store products as a grid of tiles, each with the product image and the first price in that
 * product's price list. Rows come from AdapterBase's list. After binding, each tile's height is
 * recomputed from the screen width so that every tile keeps the same shape. Only the tile's parent
 * view is registered for clicks, through BaseViewHolder.addOnClickListener.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class StoreListAdapter extends AdapterBase<StoreListAdapter.RecordListVH, StoreListBean> {

    public StoreListAdapter(Context context) {
        // The cast selects which AdapterBase constructor overload receives the null.
        super(context, (StoreListBean) null);
    }

    @NonNull
    @Override
    public RecordListVH onCreateViewHolder(@NonNull ViewGroup viewgroup, int i) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_store_list_layout, viewgroup, false);
        return new RecordListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordListVH holder, int position) {
        super.onBindViewHolder(holder, position);

        StoreListBean item = getList().get(position);
        // A null entry skips binding, but the height below is still set for that row.
        if (item != null) {
            holder.bindView(getContext(), item);
        }
        // two columns, each item keeps a 166:192 width-to-height ratio
        int width = ToolScreen.getScreenWidth(getContext()) - ToolSize.dp2Px(getContext(), 30.0F);
        // All the division is integer, so the half-width is truncated before scaling and the final
        // height is truncated again.
        holder.itemView.getLayoutParams().height = (width / 2 * 192) / 166;
    }

    static class RecordListVH extends BaseViewHolder {

        private View vParent;
        private ImageView ivWearLabel;
        private ImageView ivRiderImg;
        private TextView tvRiderName;
        private LinearLayout llExpireTime;
        private TextView tvRiderPrice;

        RecordListVH(View itemView) {
            super(itemView);

            findView(itemView);
        }

        private void findView(View itemView) {
            vParent = itemView.findViewById(R.id.v_rider_list_parent);
            ivWearLabel = itemView.findViewById(R.id.iv_wear_label);
            ivRiderImg = itemView.findViewById(R.id.iv_rider_img);
            tvRiderName = itemView.findViewById(R.id.tv_rider_item_name);
            llExpireTime = itemView.findViewById(R.id.ll_expiretime_parent);
            tvRiderPrice = itemView.findViewById(R.id.tv_rider_price);

            addOnClickListener(vParent);
        }

        public void bindView(Context ctx, StoreListBean item) {

            ImageLoader.getInstance()
                    .load(item.getProd_pic())
                    .with(ctx)
                    .placeholder(R.mipmap.pic_goods_loading)
                    .error(R.mipmap.pic_goods_loading)
                    .into(ivRiderImg);

            // Only the first price in the list is shown. An empty list leaves the price text at
            // its last bound value or the layout default.
            if (item.getProd_price_list().size() > 0) {
                tvRiderPrice.setText(String.valueOf(item.getProd_price_list().get(0).getPrice()));
            }

        }
    }

}
