/*
 * Connects GoldExchangeActivity's title, offer list and balance views to the views in source, and
 * routes clicks on the back area to onViewClicked. The back area is looked up only to attach the
 * click and is never stored, so unbind clears only the three fields.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class GoldExchangeActivity$$ViewBinder<T extends GoldExchangeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitleCenter = finder.castView(finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.rvCoinsExchange = finder.castView(finder.findRequiredView(source, R.id.rv_coins_exchange, "field 'rvCoinsExchange'"), R.id.rv_coins_exchange, "field 'rvCoinsExchange'");
        target.tvBalanceNum = finder.castView(finder.findRequiredView(source, R.id.tv_balance_num, "field 'tvBalanceNum'"), R.id.tv_balance_num, "field 'tvBalanceNum'");
        ((View) finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitleCenter = null;
        target.rvCoinsExchange = null;
        target.tvBalanceNum = null;
    }
}
