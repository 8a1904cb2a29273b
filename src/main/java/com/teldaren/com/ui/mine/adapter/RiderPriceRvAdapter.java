/*
 * Shows the price options of one store product as selectable tiles. Each tile shows a duration
 * number with its unit, a selected or unselected style, and a sale badge. Each holder's view uses
 * the adapter itself as its click listener. Binding stores the adapter position in the view's tag,
 * and onClick reads that tag back to report the tapped position to the listener given at
 * construction. The highlight follows each entry's isSelect flag, so it changes only when that
 * flag changes and the item is bound again.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.ui.mine.bean.StoreListBean;

import java.util.List;

public class RiderPriceRvAdapter extends RecyclerView.Adapter<RiderPriceRvAdapter.ViewHolder> implements
        View.OnClickListener {

    private LayoutInflater mInflater;

    private Context ctx;
    /**
     * Kept by reference from the constructor. getItemCount reads its size on every call, so
     * changes to this same list appear after the adapter is notified.
     */
    private List<StoreListBean.ProdPriceListBean> contentList;

    /**
     * Taps are ignored in onClick while this is null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public RiderPriceRvAdapter(Context ctx, List<StoreListBean.ProdPriceListBean> contentList,
                               OnItemClickListener mOnItemClickListener) {
        this.ctx = ctx;
        this.contentList = contentList;
        this.mOnItemClickListener = mOnItemClickListener;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes from the XML are not used
        // and RecyclerView supplies its default layout params.
        View v = mInflater.inflate(R.layout.riderprice_hrolist_item, null);
        ViewHolder holder = new ViewHolder(v);
        // One listener serves every row. The row is identified later by the tag that
        // onBindViewHolder stores.
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is set before the try, so a click still reports its position even if the binding
        // below throws.
        holder.itemView.setTag(position);
        try {
            StoreListBean.ProdPriceListBean contentList1 = contentList.get(position);
            // The price is written first and is then overwritten by the duration when days, months
            // or years is positive. If all three are zero or less, the price stays and the unit
            // text keeps whatever this recycled holder last showed.
            holder.tvTime.setText(String.valueOf(contentList1.getPrice()));

            // Days are checked before months, and months before years. An entry with days 7 and
            // months 1 shows 7 with the days string.
            if (contentList1.getDays() > 0) {
                holder.tvTime.setText(String.valueOf(contentList1.getDays()));
                holder.tvTimeDur.setText(ctx.getString(R.string.days));
            } else if (contentList1.getMonths() > 0) {
                holder.tvTime.setText(String.valueOf(contentList1.getMonths()));
                holder.tvTimeDur.setText(ctx.getString(R.string.months));
            } else if (contentList1.getYears() > 0) {
                holder.tvTime.setText(String.valueOf(contentList1.getYears()));
                holder.tvTimeDur.setText(ctx.getString(R.string.Years));
            }

            // Background and both text colours switch together, so a selected entry shows yellow
            // text on the selected drawable.
            if (contentList1.isSelect()) {
                holder.llParent.setBackgroundResource(R.drawable.bg_rider_price_inselect);
                holder.tvTime.setTextColor(ctx.getResources().getColor(R.color.bg_yellow_ffaa01));
                holder.tvTimeDur.setTextColor(ctx.getResources().getColor(R.color.bg_yellow_ffaa01));
            } else {
                holder.llParent.setBackgroundResource(R.drawable.bg_rider_price_unselect);
                holder.tvTime.setTextColor(ctx.getResources().getColor(R.color.c_ff666666));
                holder.tvTimeDur.setTextColor(ctx.getResources().getColor(R.color.c_ff666666));
            }

            // Only a discount of exactly 100 hides the sale badge. Any other value, such as 80,
            // shows it.
            if (contentList1.getDiscount() == 100) {
                holder.ivOnSale.setVisibility(View.GONE);
            } else {
                holder.ivOnSale.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any failure while binding, such as a position past the end of the list, is only
            // printed. The holder is then left partly bound with its earlier values.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Uses the position stored at the last bind. Nothing is re-read from the adapter at
            // click time.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Looks up the four views by id once per holder, so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvTimeDur;
        private ImageView ivOnSale;
        private LinearLayout llParent;

        public ViewHolder(View v) {
            super(v);
            llParent = (LinearLayout) v.findViewById(R.id.ll_rider_price_parent);
            tvTime = (TextView) v.findViewById(R.id.tv_duration);
            tvTimeDur = (TextView) v.findViewById(R.id.tv_time_dur);
            ivOnSale = (ImageView) v.findViewById(R.id.iv_onsale);
        }
    }
}
