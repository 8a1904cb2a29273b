/*
 * A bottom sheet that shows a product image and a horizontal row of its price options, displays
 * the selected option's price with discount markers, and sends that option's ids to an
 * OrderListener when buy is tapped. setDataList must supply the product and an action string
 * before showing. The action "store_uniqueid" selects a renewal-price display, and any other
 * action selects the discount display. bindView clears all selection flags, selects entry 0 and
 * builds the adapter with a tap handler. The handler moves the selection, reapplies the same
 * pricing rules to the tapped option and records it in mChoosePosition, which onViewClick reads.
 */
package com.teldaren.com.ui.mine.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.mine.adapter.RiderPriceRvAdapter;
import com.teldaren.com.ui.mine.bean.StoreListBean;

import java.util.List;

public class FragmentDialogRiderInfo extends BaseDialogFragment {

    /**
     * bindView and the tap handler call equals on this value, so it must be non-null by the time
     * the view binds.
     */
    private String mAction;
    private OrderListener mOrderListener;
    private Context mContext;
    private StoreListBean mDataBean;
    /**
     * Index into the price list of the option that buy will order. It is 0 after binding and
     * updated by each item tap.
     */
    private int mChoosePosition = 0;
    private RiderPriceRvAdapter mRiderPriceRvAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void bindView(View v) {
        ImageView iv_rider_icon = v.findViewById(R.id.iv_rider_img);
        RecyclerView rv_price = v.findViewById(R.id.rv_price);
        TextView tv_now_choosen_price = v.findViewById(R.id.tv_now_choose_price);
        TextView tv_orgin_price = v.findViewById(R.id.tv_orgin_price);
        TextView tv_buy_btn = v.findViewById(R.id.tv_buy_rider_btn);
        TextView tv_discount_num = v.findViewById(R.id.tv_discount_num);
        TextView tv_first_pay = v.findViewById(R.id.tv_first_pay_notice);

        ToolView.setOnClickListener(this::onViewClick, tv_buy_btn);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Lays the price options out in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        if (mDataBean == null) {
            dismissAllowingStateLoss();
            return;
        }

        // Loads the product picture from prod_pic into the header image through the app's
        // ImageLoader.
        ImageLoader.getInstance()
                .load(mDataBean.getProd_pic())
                .with(mContext)
                .into(iv_rider_icon);

        List<StoreListBean.ProdPriceListBean> prodPriceList = mDataBean.getProd_price_list();

        // Selection flags are stored on the beans themselves, so they are cleared first in case an
        // earlier use left one set.
        for (StoreListBean.ProdPriceListBean mbean : prodPriceList) {
            mbean.setSelect(false);
        }


        // With an empty list there is nothing to buy, so the sheet shows an error toast and closes.
        if (prodPriceList.size() < 1) {
            ToastUtils.getshortToast(mContext, mContext.getString(R.string.data_error));
            dismissAllowingStateLoss();
            return;
        }


        // For store_uniqueid, only an entry that is not a renewal changes the display: the
        // struck-through list price appears and renewal_price is shown. A renewal entry leaves
        // these views as they were.
        if (mAction.equals("store_uniqueid")) {
            if (!prodPriceList.get(0).isIs_renewal()) {
                tv_orgin_price.setVisibility(View.VISIBLE);
                tv_now_choosen_price.setText(String.valueOf(prodPriceList.get(0).getRenewal_price()));
            }
        } else {
            // Three checks run in turn, and each can overwrite the price text. A discount below
            // 100 shows discount_price. A first discount below 100 on a first order then shows
            // first_price and the badge. Finally, a discount of exactly 100 with no first-order
            // discount shows the list price and hides every marker. For example, discount 80,
            // first discount 50 and a first order shows "50% OFF for First" with first_price.
            if (prodPriceList.get(0).getDiscount() < 100) {
                tv_orgin_price.setVisibility(View.VISIBLE);
                tv_now_choosen_price.setText(String.valueOf(prodPriceList.get(0).getDiscount_price()));
            }  if (prodPriceList.get(0).getFirst_discount() < 100 && prodPriceList.get(0).isUser_first_order()) {
                tv_discount_num.setVisibility(View.VISIBLE);
                tv_first_pay.setVisibility(View.VISIBLE);
                tv_discount_num.setText(prodPriceList.get(0).getFirst_discount() + "% OFF for First");
                tv_now_choosen_price.setText(String.valueOf(prodPriceList.get(0).getFirst_price()));
            } else {
                tv_first_pay.setVisibility(View.GONE);
                tv_discount_num.setVisibility(View.GONE);
            }

            // At 100 (no discount) with no first-order discount applying, the list price is shown
            // and all markers are hidden.
            if (prodPriceList.get(0).getDiscount() == 100
                    && !(prodPriceList.get(0).getFirst_discount() < 100 && prodPriceList.get(0).isUser_first_order())) {
                tv_first_pay.setVisibility(View.GONE);
                tv_discount_num.setVisibility(View.GONE);
                tv_orgin_price.setVisibility(View.GONE);
                tv_now_choosen_price.setText(String.valueOf(prodPriceList.get(0).getPrice()));
            }

        }

        // The struck-through text always holds the list price formatted through x_diamonds,
        // whether or not it is visible.
        tv_orgin_price.setText(String.format(mContext.getString(R.string.x_diamonds), String.valueOf(prodPriceList.get(0).getPrice())));
        // Strike-through marks the list price as the figure before any discount.
        tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // Tapping an option moves the selection flag to it, records it as the choice and
        // recomputes the price views for it.
        RiderPriceRvAdapter.OnItemClickListener onItemClickListener = (itemView, position) -> {
            for (int i = 0; i < prodPriceList.size(); i++) {
                if ( i == position) {
                    prodPriceList.get(i).setSelect(true);
                    mChoosePosition = i;
                } else {
                    prodPriceList.get(i).setSelect(false);
                }
            }

            // Uses the same action and discount rules as the initial display, applied to the
            // tapped option.
            if (mAction.equals("store_uniqueid")) {
                if (!prodPriceList.get(position).isIs_renewal()) {
                    tv_orgin_price.setVisibility(View.VISIBLE);
                    tv_now_choosen_price.setText(String.valueOf(prodPriceList.get(position).getRenewal_price()));
                }
            } else {
                if (prodPriceList.get(position).getDiscount() < 100) {
                    tv_orgin_price.setVisibility(View.VISIBLE);
                    tv_now_choosen_price.setText(String.valueOf(prodPriceList.get(position).getDiscount_price()));
                } if (prodPriceList.get(position).getFirst_discount() < 100
                        && prodPriceList.get(position).isUser_first_order()) {
                    tv_discount_num.setVisibility(View.VISIBLE);
                    tv_first_pay.setVisibility(View.VISIBLE);
                    tv_discount_num.setText(prodPriceList.get(position).getFirst_discount() + "% OFF for First");
                    tv_now_choosen_price.setText(String.valueOf(prodPriceList.get(position).getFirst_price()));
                } else {
                    tv_first_pay.setVisibility(View.GONE);
                    tv_discount_num.setVisibility(View.GONE);
                }

                if (prodPriceList.get(position).getDiscount() == 100
                        && !(prodPriceList.get(position).getFirst_discount() < 100
                        && prodPriceList.get(position).isUser_first_order())) {
                    tv_first_pay.setVisibility(View.GONE);
                    tv_discount_num.setVisibility(View.GONE);
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_now_choosen_price.setText(String.valueOf(prodPriceList.get(position).getPrice()));
                }

            }

            tv_orgin_price.setText(String.format(mContext.getString(R.string.x_diamonds), String.valueOf(prodPriceList.get(position).getPrice())));

            // The adapter is assigned after this handler is created, and the refresh redraws every
            // option's selection mark.
            if (mRiderPriceRvAdapter != null)
                mRiderPriceRvAdapter.notifyDataSetChanged();
        };



        // Entry 0 starts selected, and mChoosePosition is reset to match it.
        prodPriceList.get(0).setSelect(true);
        mChoosePosition = 0;

        // The adapter receives the same list, so flags changed by the tap handler show up after
        // notifyDataSetChanged.
        mRiderPriceRvAdapter = new RiderPriceRvAdapter(mContext, prodPriceList, onItemClickListener);
        rv_price.setLayoutManager(layoutManager);
        rv_price.setAdapter(mRiderPriceRvAdapter);
    }


    public void show(FragmentManager supportFragmentManager) {
        // Registers the sheet under the fixed tag "riderinfo".
        show(supportFragmentManager, "riderinfo");
    }

    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_buy_rider_btn) {
            // Sends prod_price_id and prod_id of the chosen option. The listener must be set
            // before buy is tapped, and the sheet is not closed here.
            mOrderListener.decideOrder(mDataBean.getProd_price_list().get(mChoosePosition).getProd_price_id(),
                    mDataBean.getProd_price_list().get(mChoosePosition).getProd_id());
        }
    }

    /**
     * Must be called before the sheet is shown, since bindView reads both values.
     */
    public void setDataList(StoreListBean dataBean, String action) {
        mDataBean = dataBean;
        mAction = action;
    }

    public void setOnOrderListener(OrderListener orderListener) {
        mOrderListener = orderListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_riderinfo_layout;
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
         * id is the chosen option's prod_price_id and prodId is its prod_id.
         */
        void decideOrder(int id, int prodId);
    }

}
