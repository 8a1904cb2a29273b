/*
 * Binds RechargeListActivity's six annotated view fields to views found by id in the given source,
 * and sends clicks on the back area to onViewClick; unbind clears the same six fields. Every
 * lookup is required, so bind only succeeds once the layout holding all six ids exists.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;

public class RechargeListActivity$$ViewBinder<T extends RechargeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent; this one view
        // serves both as the flTitleLeft field and as the click source.
        view = (View) finder.findRequiredView(source, R.id.fl_title_left, "field 'flTitleLeft' and method 'onViewClick'");
        target.flTitleLeft = (FrameLayout) finder.castView(view, R.id.fl_title_left, "field 'flTitleLeft'");
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap calls onViewClick, and so finish, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvTitleCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.rvBillList = (RecyclerViewLoadMore) finder.castView((View) finder.findRequiredView(source, R.id.rv_bill_list, "field 'rvBillList'"), R.id.rv_bill_list, "field 'rvBillList'");
        target.csrlBillRefresh = (CustomSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.csrl_bill_refresh, "field 'csrlBillRefresh'"), R.id.csrl_bill_refresh, "field 'csrlBillRefresh'");
        target.tvNoPayRecord = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_pay_record, "field 'tvNoPayRecord'"), R.id.tv_no_pay_record, "field 'tvNoPayRecord'");
        target.tvTitleLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'"), R.id.tv_title_left, "field 'tvTitleLeft'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listener stays on its view, but the activity no
        // longer holds references to the views.
        target.flTitleLeft = null;
        target.tvTitleCenter = null;
        target.rvBillList = null;
        target.csrlBillRefresh = null;
        target.tvNoPayRecord = null;
        target.tvTitleLeft = null;
    }
}
