/*
 * Binds the backpack screen's views into a BackpackActivity and wires its click handlers. bind
 * looks up each required view in the source by resource id, casts it to the type of the matching
 * field and stores it on the target. Three of those views (the title-left frame, the
 * v_check_backpack view and the v_null_rider_btn view) also get a click listener that forwards to
 * target.onViewClicked. unbind sets the same sixteen fields back to null, so bind must run before
 * any of them is read.
 */
package com.teldaren.com.ui.mine.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;
import com.teldaren.com.ui.mine.view.BackPackEmptyLayout;

public class BackpackActivity$$ViewBinder<T extends BackpackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description text names both the field and the click method because this one view
        // feeds both; ButterKnife uses it in the error message when the view is absent.
        view = finder.findRequiredView(source, R.id.fl_title_left, "field 'flTitleLeft' and method 'onViewClicked'");
        // castView casts to the declared field type (FrameLayout here), so a layout that uses a
        // different widget class for this id fails at bind time rather than later.
        target.flTitleLeft = finder.castView(view, R.id.fl_title_left, "field 'flTitleLeft'");
        // DebouncingOnClickListener suppresses rapid repeat clicks; doClick hands the clicked view
        // to onViewClicked, which then branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitleLeft = finder.castView(finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'"), R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleCenter = finder.castView(finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        // The v_check_backpack id is stored in the vNullHeadwearBtn field; the field is a plain
        // View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.v_check_backpack, "field 'vNullHeadwearBtn' and method 'onViewClicked'");
        target.vNullHeadwearBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vNullHeadwearBg = finder.castView(finder.findRequiredView(source, R.id.v_null_headwear_bg, "field 'vNullHeadwearBg'"), R.id.v_null_headwear_bg, "field 'vNullHeadwearBg'");

        target.v_null_gift_bg = finder.castView(finder.findRequiredView(source, R.id.v_null_gift_bg, "field 'v_null_gift_bg'"), R.id.v_null_gift_bg, "field 'v_null_gift_bg'");

        target.rvHeadwear = finder.castView(finder.findRequiredView(source, R.id.rv_headwear, "field 'rvHeadwear'"), R.id.rv_headwear, "field 'rvHeadwear'");
        target.clHeadwearParent = finder.castView(finder.findRequiredView(source, R.id.cl_headwear_parent, "field 'clHeadwearParent'"), R.id.cl_headwear_parent, "field 'clHeadwearParent'");
        // Same pattern as the headwear button: the view is kept as a plain View and its clicks
        // also go to onViewClicked.
        view = finder.findRequiredView(source, R.id.v_null_rider_btn, "field 'vNullRiderBtn' and method 'onViewClicked'");
        target.vNullRiderBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vNullRiderBg = finder.castView(finder.findRequiredView(source, R.id.v_null_rider_bg, "field 'vNullRiderBg'"), R.id.v_null_rider_bg, "field 'vNullRiderBg'");
        target.rvRider = finder.castView(finder.findRequiredView(source, R.id.rv_rider, "field 'rvRider'"), R.id.rv_rider, "field 'rvRider'");
        target.rv_gift = finder.castView(finder.findRequiredView(source, R.id.rv_gift, "field 'rv_gift'"), R.id.rv_gift, "field 'rv_gift'");

        target.clRiderParent = finder.castView(finder.findRequiredView(source, R.id.cl_rider_parent, "field 'clRiderParent'"), R.id.cl_rider_parent, "field 'clRiderParent'");
        // The three empty-state views are BackPackEmptyLayout instances; the activity toggles them
        // when another user's section has no items.
        target.emptyRiderOthers = finder.castView(finder.findRequiredView(source, R.id.empty_rider_others, "field 'emptyRiderOthers'"), R.id.empty_rider_others, "field 'emptyRiderOthers'");
        target.emptyHeadOthers = finder.castView(finder.findRequiredView(source, R.id.empty_head_others, "field 'emptyHeadOthers'"), R.id.empty_head_others, "field 'emptyHeadOthers'");
        target.empty_gift_others = finder.castView(finder.findRequiredView(source, R.id.empty_gift_others, "field 'empty_gift_others'"), R.id.empty_gift_others,"field 'empty_gift_others'");
    }

    @Override
    public void unbind(T target) {
        target.flTitleLeft = null;
        target.tvTitleLeft = null;
        target.tvTitleCenter = null;
        target.vNullHeadwearBtn = null;
        target.vNullHeadwearBg = null;
        target.v_null_gift_bg = null;
        target.rvHeadwear = null;
        target.clHeadwearParent = null;
        target.vNullRiderBtn = null;
        target.vNullRiderBg = null;
        target.rvRider = null;
        target.rv_gift = null;
        target.clRiderParent = null;
        target.emptyRiderOthers = null;
        target.emptyHeadOthers = null;
        target.empty_gift_others =null;
    }
}
