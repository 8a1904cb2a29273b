/*
 * A bottom sheet that shows the price and term of the first entry in a product's price list, and
 * hands that entry's ids and price to an OrderListener when the buy button is tapped. The caller
 * supplies the data through setDataList and the listener through setOnOrderListener before showing
 * the sheet. bindView and onViewClick both read entry 0 and pick the price by the same rule, so
 * the price sent matches the price shown. If the data or its price list is missing or empty,
 * bindView closes the sheet.
 */
package com.teldaren.com.ui.mine.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.ui.mine.bean.StoreListBean;

public class FragmentDialogBuyIdInfo extends BaseDialogFragment {
    private Context mContext;
    private String mAction;
    /**
     * Must be set before the buy button is tapped, because onViewClick calls it directly.
     */
    private OrderListener mOrderListener;
    private StoreListBean mDataBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void bindView(View v) {
        setDimAmount(0f);
        TextView tv_price = v.findViewById(R.id.tv_price);
        TextView tv_duration = v.findViewById(R.id.tv_duration);
        TextView tv_buy_btn = v.findViewById(R.id.tv_buy_btn);
        TextView tv_days = v.findViewById(R.id.tv_days);

        // setDataList must be called before showing; without data the sheet closes at once instead
        // of rendering.
        // With an empty price list there is nothing to buy either.
        if (mDataBean == null || mDataBean.getProd_price_list() == null || mDataBean.getProd_price_list().isEmpty()) {
            dismissAllowingStateLoss();
            return;
        }

        // Only entry 0 is shown or ordered; any other entries in the list are ignored.
        StoreListBean.ProdPriceListBean prodPriceListBean = mDataBean.getProd_price_list().get(0);

        // Price rule: a first order shows price; otherwise a renewal shows renewal_price; anything
        // else shows price. For example, with price 100 and renewal_price 80, a renewal that is
        // not a first order shows 80, while a first order shows 100 even if it is also flagged as
        // a renewal.
        if (prodPriceListBean.isUser_first_order()) {
            tv_price.setText(String.valueOf(prodPriceListBean.getPrice()));
        } else if (prodPriceListBean.isIs_renewal()) {
            tv_price.setText(String.valueOf(prodPriceListBean.getRenewal_price()));
        } else {
            tv_price.setText(String.valueOf(prodPriceListBean.getPrice()));
        }

        // The term uses the first positive value among days, months and years. For example, days 0
        // and months 3 shows "3" with the months label. If all three are zero, both views keep the
        // text from the layout.
        if (prodPriceListBean.getDays() > 0) {
            tv_duration.setText(String.valueOf(prodPriceListBean.getDays()));
            tv_days.setText(mContext.getString(R.string.days));
        } else if (prodPriceListBean.getMonths() > 0) {
            tv_duration.setText(String.valueOf(prodPriceListBean.getMonths()));
            tv_days.setText(mContext.getString(R.string.months));
        } else if (prodPriceListBean.getYears() > 0){
            tv_duration.setText(String.valueOf(prodPriceListBean.getYears()));
            tv_days.setText(mContext.getString(R.string.Years));
        }

        ToolView.setOnClickListener(this::onViewClick, tv_buy_btn);
    }

    /**
     * Must be called before the sheet is shown, since bindView reads mDataBean.
     */
    public void setDataList(StoreListBean dataBean, String action) {
        mDataBean = dataBean;
        mAction = action;
    }


    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_buy_btn) {
            StoreListBean.ProdPriceListBean prodPriceListBean = mDataBean.getProd_price_list().get(0);

            // Repeats the display rule from bindView, so the price passed to the listener equals
            // the one on screen.
            int sendPrice = 0;

            if (prodPriceListBean.isUser_first_order()) {
                sendPrice = prodPriceListBean.getPrice();
            } else if (prodPriceListBean.isIs_renewal()) {
                sendPrice = prodPriceListBean.getRenewal_price();
            } else {
                sendPrice = prodPriceListBean.getPrice();
            }
            // Passes prod_price_id, prod_id, the first-order flag and the chosen price. The sheet
            // is not closed here.
            mOrderListener.decideOrder(prodPriceListBean.getProd_price_id(),
                    prodPriceListBean.getProd_id(), prodPriceListBean.isUser_first_order(), sendPrice);
        }
    }

    public void show(FragmentManager supportFragmentManager) {
        // Registers the sheet under the fixed tag "FragmentDialogBuyIdInfo".
        show(supportFragmentManager, "FragmentDialogBuyIdInfo");
    }

    public void setOnOrderListener(OrderListener orderListener) {
        mOrderListener = orderListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_buy_id;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    public interface OrderListener {
        /**
         * sendPrice is the price the sheet showed: price, or renewal_price for a renewal that is
         * not a first order.
         */
        void decideOrder(int id, int prodId, boolean isFirstOrder, int sendPrice);
    }


}
