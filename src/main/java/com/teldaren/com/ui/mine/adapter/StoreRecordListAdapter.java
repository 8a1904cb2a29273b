/*
 * Shows a user's store purchase records, each with a product image or ID badge, purchase time,
 * bought duration and pay result. bindView chooses a display path by product type: types 1 and 2
 * load an image looked up by product id, and type 3 shows the ID content view instead. For all
 * three, the duration comes from matching the record's product id and price id against the product
 * list that ApplicationBase keeps for that type. Row backgrounds alternate by position.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.bean.StoreRecordBean;
import com.teldaren.com.widget.IdContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.util.List;

public class StoreRecordListAdapter extends AdapterBase<StoreRecordListAdapter.RecordListVH, StoreRecordBean> {

    public StoreRecordListAdapter(Context context) {
        // The cast selects which AdapterBase constructor overload receives the null.
        super(context, (StoreRecordBean) null);
    }

    @NonNull
    @Override
    public RecordListVH onCreateViewHolder(@NonNull ViewGroup viewgroup, int i) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_storecord_list_layout, viewgroup, false);
        return new RecordListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordListVH holder, int position) {
        super.onBindViewHolder(holder, position);

        StoreRecordBean item = getList().get(position);
        if (item != null) {
            // The position is passed on so that bindView can alternate row colours.
            holder.bindView(getContext(), item, position);
        }
    }

    static class RecordListVH extends BaseViewHolder {

        private View vParent;
        private ImageView ivStoreImg;
        private TextView tvTime;
        private TextView tvTimeValue;
        private TextView tvTimeDur;
        private TextView tvPayStatus;
        private IdContentView idContentView;

        RecordListVH(View itemView) {
            super(itemView);

            findView(itemView);
        }

        private void findView(View itemView) {
            vParent = itemView.findViewById(R.id.view6);
            ivStoreImg = itemView.findViewById(R.id.iv_store_img);
            tvTime = itemView.findViewById(R.id.tv_duration);
            tvTimeValue = itemView.findViewById(R.id.tv_time_value);
            tvPayStatus = itemView.findViewById(R.id.tv_pay_status);
            tvTimeDur = itemView.findViewById(R.id.tv_time_dur);
            idContentView = itemView.findViewById(R.id.id_store_record);
        }

        public void bindView(Context ctx, StoreRecordBean item, int position) {

            // Reset first because holders are recycled. Without it, a row shown earlier as type 3
            // would keep the ID view visible and the image hidden.
            idContentView.setVisibility(View.GONE);
            ivStoreImg.setVisibility(View.VISIBLE);

            // Types other than 1, 2 and 3 load no image and set no duration, so those views keep
            // their earlier values.
            if (item.getProd_type_id() == 1) {
                String rideUrl = ApplicationBase.getRideFromId(item.getProd_id());
                // An empty URL skips the load, so the image view keeps whatever it showed before.
                if (!(rideUrl.equals(""))) {
                    ImageLoader.getInstance()
                            .load(rideUrl)
                            .with(ctx)
                            .into(ivStoreImg);
                }
                // The product and price ids are matched against the rider product list.
                getDurTimeFromBean(ctx, item.getProd_id(), item.getProd_price_id()
                        , tvTimeValue, tvTimeDur, ApplicationBase.getRiderBean());
            } else if (item.getProd_type_id() == 2) {
                //头饰
                String headUrl = ApplicationBase.getHeadwearFromId(item.getProd_id());
                if (!(headUrl.equals(""))) {
                    ImageLoader.getInstance()
                            .load(headUrl)
                            .with(ctx)
                            .into(ivStoreImg);
                }
                // The same lookup as type 1, but against the headwear product list.
                getDurTimeFromBean(ctx, item.getProd_id(), item.getProd_price_id()
                        , tvTimeValue, tvTimeDur, ApplicationBase.getHeadwearBean());
            } else if (item.getProd_type_id() == 3) {

                idContentView.setVisibility(View.VISIBLE);
                ivStoreImg.setVisibility(View.GONE);

                String idUrl = ApplicationBase.getIdFromName(item.getProd_id());
                if (!(idUrl.equals(""))) {
                    ImageLoader.getInstance()
                            .load(idUrl)
                            .with(ctx)
                            .into(ivStoreImg);
                }

                // The number shown comes from converting the name looked up for this product id
                // with ToolNumber.toLong. Zero is passed as the uid.
                long uniqueId = ToolNumber.toLong(ApplicationBase.getIdNameFromName(item.getProd_id()));
                idContentView.setIdContent(uniqueId, 0L, item.getProd_id(), 12, "#333333"
                        , ApplicationBase.getIdTypeFromName(item.getProd_id()));
                getDurTimeFromBean(ctx, item.getProd_id(), item.getProd_price_id()
                        , tvTimeValue, tvTimeDur, ApplicationBase.getIdListBean());
            }

            // Create time is shown as given, with no formatting.
            tvTime.setText(item.getCreate_time());
            // Even positions get white and odd ones #fafafa, so position 0 is white and position 1
            // is light grey.
            if ((position % 2) == 0) {
                vParent.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                vParent.setBackgroundColor(Color.parseColor("#fafafa"));
            }

            // Any result other than 0 counts as failed and shows in red-pink. Only 0 shows success
            // in green.
            if (item.getResult() != 0) {
                tvPayStatus.setText(ctx.getString(R.string.pay_failed1));
                tvPayStatus.setTextColor(Color.parseColor("#FF6C8A"));
            } else {
                tvPayStatus.setText(ctx.getString(R.string.pay_success1));
                tvPayStatus.setTextColor(Color.parseColor("#20CEA3"));
            }

        }

        /**
         * Finds the product in the given list, then its price entry, and writes that entry's
         * duration. Days are checked before months, and months before years.
         */
        private void getDurTimeFromBean(Context ctx, int prodId, int priceId
                , TextView tvTimeValue, TextView tvTimeDur, List<StoreListBean> allRideBean) {
            // With no list, both duration views are left untouched.
            if (allRideBean == null) {
                return;
            }

            for (StoreListBean bean : allRideBean) {
                if (bean.getProd_id() == prodId) {
                    for (StoreListBean.ProdPriceListBean listBean : bean.getProd_price_list()) {

                        if (listBean.getProd_price_id() == priceId) {
                            if (listBean.getDays() > 0) {
                                tvTimeValue.setText(String.valueOf(listBean.getDays()));
                                tvTimeDur.setText(ctx.getString(R.string.days));
                            } else if (listBean.getMonths() > 0) {
                                tvTimeValue.setText(String.valueOf(listBean.getMonths()));
                                tvTimeDur.setText(ctx.getString(R.string.months));
                            } else if (listBean.getYears() > 0) {
                                tvTimeValue.setText(String.valueOf(listBean.getYears()));
                                tvTimeDur.setText(ctx.getString(R.string.Years));
                            }
                            // Stops at the first price entry whose id matches. If its days, months
                            // and years are all zero or less, nothing is written.
                            return;
                        }

                    }
                    // Returns after the first product with this id even when none of its prices
                    // match. A later entry with the same product id is never searched, and the
                    // views stay unchanged.
                    return;
                }
            }
        }
    }

}
