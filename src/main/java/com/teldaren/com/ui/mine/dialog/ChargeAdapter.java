/*
 * ListView adapter for recharge options: each row shows an option's diamond count and its price,
 * and tapping the price hands that option to an ICallback. Rows reuse views through a ViewHolder
 * kept in the view tag. A static helper strips non-digit characters from a string.
 */
package com.teldaren.com.ui.mine.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.ui.mine.bean.RechargeCfgListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChargeAdapter extends BaseAdapter {

    /**
     * Only grows: addAll appends, duplicates are kept, and nothing here clears or replaces
     * entries.
     */
    private List<RechargeCfgListBean.DataBean> mChargeItems = new ArrayList<>();
    private Context mContext;
    private ICallback mCallback;

    public ChargeAdapter(Context context) {
        mContext = context;
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows every option
     * twice; a null list throws from ArrayList.addAll.
     */
    public void addAll(List<RechargeCfgListBean.DataBean> items) {
        mChargeItems.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mChargeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mChargeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view is inflated only when none is recycled; otherwise the holder stored in
        // its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_charge, null);
            holder = new ViewHolder();
            holder.mTvBeanNum = (TextView) convertView.findViewById(R.id.tv_bean_num);
            holder.mTvPriceNum = (TextView) convertView.findViewById(R.id.tv_price_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillView(holder, position);
        return convertView;
    }

    private void fillView(ViewHolder holder, int pos) {
        final RechargeCfgListBean.DataBean skuDetail = mChargeItems.get(pos);
        // amount is treated as hundredths: 499 / 100f prints "$4.99", while 500 prints "$5.0"
        // because float-to-string keeps one decimal.
        holder.mTvPriceNum.setText("$" + (skuDetail.getAmount() / 100f) );
        holder.mTvBeanNum.setText(String.valueOf(skuDetail.getDiamonds()));

        // The listener is reattached on every bind, so a recycled row reports the item now shown
        // in it, not the one it first held.
        holder.mTvPriceNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, taps are ignored.
                if (mCallback != null) {
                    mCallback.buy(holder.mTvPriceNum, skuDetail);
                }
            }
        });

    }

    static class ViewHolder {
        TextView mTvBeanNum;
        TextView mTvPriceNum;
    }

    public interface ICallback {
        public void buy(View view, RechargeCfgListBean.DataBean skuDetail);
    }

    /**
     * Removes every character except ASCII digits, e.g. "a1b-2" gives "12"; null or empty input
     * gives "".
     */
    public static String findAllNumber(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        Matcher m = Pattern.compile("[^0-9]").matcher(src);

        return m.replaceAll("").trim();


    }
}
