/*
 * Shows store products as rows, each with a picture, a name and its first listed price. When that
 * first price is marked sold out, the row swaps the price and drill-down icon for a sold-out
 * image. The adapter inflates one row layout per holder and, on bind, hands the bean at that
 * position to the holder, which fills its views. Click handling goes through the base holder, with
 * the outer container as the registered target.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class UniqueIdListAdapter extends AdapterBase<UniqueIdListAdapter.RecordListVH, StoreListBean> {

    public UniqueIdListAdapter(Context context) {
        // Starts with no initial item; rows come from the list the base class holds and getList
        // returns.
        super(context, (StoreListBean) null);
    }

    @NonNull
    @Override
    public RecordListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View vLayout = getLayoutInflater().inflate(R.layout.item_recycler_store_unqueid_list_layout, parent, false);
        return new RecordListVH(vLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        StoreListBean bean = getList().get(position);
        // A null entry skips binding, so that holder keeps whatever content it showed before.
        if (bean != null) {
            holder.bindView(getContext(), bean);
        }
    }

    static class RecordListVH extends BaseViewHolder {
        //可点击的外层容器
        private ConstraintLayout vParent;

        //id 图片
        private ImageView ivIdImg;
        //名称
        private TextView tvName;
        //下钻图标
        private ImageView ivDrill;
        //id 价格
        private TextView tvPrice;
        //售罄图片
        private ImageView ivSortOut;
        //主的容器
        private ConstraintLayout clIdParent;

        /**
         * Read once when the holder is created, so a later language change shows only in holders
         * created after it.
         */
        private String language = UserConfig.getInstance().getLanguage();
        RecordListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            vParent = itemView.findViewById(R.id.cl_id_list_parent);
            ivIdImg = itemView.findViewById(R.id.iv_id_img);
            tvName = itemView.findViewById(R.id.tv_id_text);
            ivDrill = itemView.findViewById(R.id.iv_drill);
            tvPrice = itemView.findViewById(R.id.tv_id_price);
            ivSortOut = itemView.findViewById(R.id.iv_sort_out);
            clIdParent = itemView.findViewById(R.id.cl_id_item_parent);
            // Only the outer container is registered as the click target, not the whole item view.
            addOnClickListener(vParent);
        }

        public void bindView(Context context, StoreListBean bean) {
            // Set visible on every bind, whatever state the reused holder had.
            clIdParent.setVisibility(View.VISIBLE);
            //图片
            ImageLoader.getInstance()
                    .load(bean.getProd_pic())
                    .with(context)
                    .error(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .into(ivIdImg);
            //名称
            tvName.setText(bean.getProd_name());
            //price
            if(bean.getProd_price_list().size() > 0){
                // Only the first price entry is used; with two entries, the second is never shown.
                tvPrice.setText(String.valueOf(bean.getProd_price_list().get(0).getPrice()));
                if (bean.getProd_price_list().get(0).isIs_sold_out()) {//售罄
                    ivDrill.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.GONE);
                    ivSortOut.setVisibility(View.VISIBLE);
                    // A language of "ar" gets its own sold-out image; every other language uses
                    // the default one.
                    if (language.equals("ar")) {
                        ivSortOut.setImageResource(R.mipmap.pic_sold_out_ar);
                    } else {
                        ivSortOut.setImageResource(R.mipmap.pic_sold_out);
                    }
                }else { //正常
                    // Visibility is restored because holders are reused: a holder last bound to a
                    // sold-out row would otherwise keep its price hidden.
                    ivDrill.setVisibility(View.VISIBLE);
                    tvPrice.setVisibility(View.VISIBLE);
                    ivSortOut.setVisibility(View.GONE);
                }
            }
        }
    }
}
