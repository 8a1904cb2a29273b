/*
 * Supplies the recharge options grid as a BaseAdapter over a list of RechargeCfgListBean.DataBean,
 * where each cell shows a diamond count, a price and an optional bonus-diamond line. A new cell
 * gets a fixed size from the screen width, and a recycled cell keeps the size it was given. An
 * adapter built for the room recolors the diamond and price text to shades of white. The VIP level
 * and its expiry flag are read from UserConfig when the adapter is built.
 */
package com.teldaren.com.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.mine.bean.RechargeCfgListBean;

import java.text.DecimalFormat;
import java.util.List;

public class MyPayAdapter extends BaseAdapter {
    Context ctx;
    /**
     * Held by reference and must not be null, since getCount calls size on it.
     */
    List<RechargeCfgListBean.DataBean> payItemList;
    /**
     * These views are fields of the adapter rather than a holder, and they are looked up again
     * for each row that is bound.
     */
    private TextView count_dou;
    private TextView my_price;
    private TextView my_org_price;
    private TextView tvDiamondMore;
    private boolean mIsRoom = false;
    private final int mVip;
    private final boolean vipExpired;

    public MyPayAdapter(Context ctx, List<RechargeCfgListBean.DataBean> payItemList,
                         boolean isRoom) {
        this.ctx = ctx;
        this.payItemList = payItemList;
        this.mIsRoom = isRoom;
        mVip = UserConfig.getInstance().getVip();
        vipExpired = UserConfig.getInstance().getVipExpired();
    }

    @Override
    public int getCount() {
        return payItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return payItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids don't stay with an item when the list changes.
        return position;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    @TargetApi(16)
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.userinfo_grid_pay_item,
                    parent,
                    false);
            // same width and height for every item
            int mWidth = ToolScreen.getScreenWidth(ctx) - ToolSize.dp2Px(ctx, 60.0F);
            int oneItem = mWidth / 3;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(oneItem, oneItem * 70 / 106);
            convertView.setLayoutParams(params);

        }
        count_dou = (TextView) convertView.findViewById(R.id.my_count_dou);
        my_price = (TextView) convertView.findViewById(R.id.my_price);
        my_org_price = (TextView) convertView.findViewById(R.id.my_org_price);
        tvDiamondMore = (TextView) convertView.findViewById(R.id.tv_diamond_more);
        // Any failure while filling the cell is caught and printed, and the cell is still
        // returned.
        try {
            RechargeCfgListBean.DataBean item = payItemList.get(position);

            count_dou.setText(ToolText.format(item.getDiamonds()));
            // The price is divided by 100 before it is turned into a whole number, so 600 shows as
            // ￥6.
            my_price.setText("￥" + ToolNumber.toLong(item.getDiscount_price() / 100));

            // The bonus line appears only for a positive bonus and is hidden otherwise, so a
            // recycled cell does not keep an old bonus.
            if (item.getGive_diamonds() > 0) {
                tvDiamondMore.setVisibility(View.VISIBLE);
                tvDiamondMore.setText(String.format(ctx.getString(R.string.recharge_diamond_more_counts), ToolText.format(item.getGive_diamonds())));
            } else {
                tvDiamondMore.setVisibility(View.GONE);
            }


            // The colors are set only in room mode; since the flag is fixed per adapter, every
            // cell of one adapter looks the same. 0x80ffffff is white at half alpha.
            if (mIsRoom) {
                count_dou.setTextColor(Color.WHITE);
                my_price.setTextColor(0x80ffffff);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Formats m / n with two decimal places.
     */
    private String txfloat(int m, int n) {
        // For example, m = 1 and n = 3 gives "0.33", and m = 5 and n = 2 gives "2.50".
        DecimalFormat df = new DecimalFormat("0.00");
        float s = (float) m / (float) n;
        return df.format(s);
    }
}
