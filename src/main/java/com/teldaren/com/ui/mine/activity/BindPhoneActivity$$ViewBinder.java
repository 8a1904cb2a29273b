/*
 * Wires a BindPhoneActivity to its layout: bind looks up each required view in source by id, casts
 * it into the matching target field and, for clickable views, attaches a listener that forwards to
 * onViewClicked, while unbind later clears those fields. ButterKnife's Finder fails with the
 * quoted description when a required view is missing, so every id here must exist in the inflated
 * layout.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; the title back area and the change-number text only get a click
        // handler and are never stored on the target.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
        view = finder.findRequiredView(source, R.id.rl_common_top, "field 'rlCommonTop'");
        target.rlCommonTop = finder.castView(view, R.id.rl_common_top, "field 'rlCommonTop'");
        view = finder.findRequiredView(source, R.id.tv_phonenum, "field 'tvPhonenum'");
        target.tvPhonenum = finder.castView(view, R.id.tv_phonenum, "field 'tvPhonenum'");
        view = finder.findRequiredView(source, R.id.tv_cancel_bind, "field 'tvCancelBind' and method 'onViewClicked'");
        target.tvCancelBind = finder.castView(view, R.id.tv_cancel_bind, "field 'tvCancelBind'");
        // The debouncing listener drops extra taps that arrive before the main thread re-enables
        // it, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_change_bindphone, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four stored fields are cleared; the click listeners attached in bind stay on
        // their views.
        target.tvTitleCenter = null;
        target.rlCommonTop = null;
        target.tvPhonenum = null;
        target.tvCancelBind = null;
    }
}
